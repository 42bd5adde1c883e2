/*
 * Adapts the HeyZap incentivized-ad SDK to the RewardedAdSdk contract. initializeSdkImpl registers
 * result and status listeners with IncentivizedAd and starts the first fetch, but only when the
 * shared CommonHeyzap instance reports rewarded ads as enabled and configured. Three flags
 * coordinate the flow: fetchAd runs only when the adapter is configured, no ad is ready and the
 * last fetch has resolved. The onAvailable and onFailedToFetch listeners resolve a fetch,
 * showRewardedAd consumes the ready ad, and onHide starts the next fetch. Consent queries are
 * delegated to CommonHeyzap.
 */
package com.sysafen.thirdparty.rewarded;

import android.app.Activity;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;
import com.sysafen.thirdparty.common.CommonHeyzap;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

public class RewardedHeyZap extends RewardedAdSdk
{
	/**
	 * Set true by onAvailable and false on fetch failure. It is also cleared just before display,
	 * so a second show call cannot reuse the same ad.
	 */
	boolean m_isRewardedAdReady;
	boolean m_isConfigured;
	/**
	 * Starts true so the first fetchAd is allowed. It is false while a fetch is outstanding, which
	 * blocks duplicate fetches until a listener reports the outcome.
	 */
	boolean m_isStateKnown = true;

	/**
	 * Held around the reward-grant and ad-completed notifications so those two do not run
	 * concurrently with each other.
	 */
	private Object m_lock = new Object(); // Used with synchronized

	// State
	Placement m_shownPlacement;

	@Override
	protected void initializeSdkImpl()
	{
		if (getCommonInstance() != null
			&& getCommonInstance().isRewardedEnabled()
			&& getCommonInstance().isConfigured())
		{
			try
			{
				IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener()
				{
					@Override
					public void onComplete(String tag)
					{
						synchronized (m_lock)
						{
							logDebug("rewarded: onComplete for tag: " + tag);
							// The reward is always reported as amount zero of type ITEM, and the
							// tag is only logged.
							onRewardedAdGranted(0, RewardType.ITEM);
						}
					}

					@Override
					public void onIncomplete(String tag)
					{
						logDebug("rewarded: onIncomplete for tag: " + tag);
					}
				});

				IncentivizedAd.setOnStatusListener(new HeyzapAds.OnStatusListener()
				{
					@Override
					public void onShow(String tag)
					{
						logDebug("rewarded: onShow for tag: " + tag);
						onRewardedAdShowing(m_shownPlacement);
					}

					@Override
					public void onClick(String tag)
					{
						logDebug("rewarded: onClick for tag: " + tag);
						onRewardedAdClicked(m_shownPlacement);
					}

					@Override
					public void onHide(String tag)
					{
						synchronized (m_lock)
						{
							logDebug("rewarded: onHide for tag: " + tag);
							onRewardedAdCompleted();
						}

						// Refetches after the ad closes, outside the lock. showRewardedAd already
						// cleared the ready flag, so fetchAd's guard passes unless a fetch is
						// still pending.
						fetchAd();
					}

					@Override
					public void onFailedToShow(String tag)
					{
						logDebug("rewarded: onFailedToShow for tag: " + tag);
						onRewardedAdFailedToShow(m_shownPlacement);
					}

					@Override
					public void onAvailable(String tag)
					{
						logDebug("rewarded: onAvailable for tag: " + tag);
						m_isRewardedAdReady = true;
						m_isStateKnown = true;
						// Readiness is reported for Placement.ANY rather than for a specific
						// placement.
						onRewardedAdReady(Placement.ANY);
					}

					@Override
					public void onFailedToFetch(String tag)
					{
						logDebug("rewarded: onFailedToFetch for tag: " + tag);
						m_isRewardedAdReady = false;
						m_isStateKnown = true;
						onRewardedAdUnavailable(Placement.ANY);
					}

					@Override
					public void onAudioStarted()
					{
						logDebug("rewarded: onAudioStarted");
					}

					@Override
					public void onAudioFinished()
					{
						logDebug("rewarded: onAudioFinished");
					}
				});

				logDebug("load rewarded ad");
				// Set before the first fetchAd, because fetchAd does nothing while unconfigured.
				// If a listener registration throws, this stays false and every show call fails.
				m_isConfigured = true;
				fetchAd();
			}
			catch (Exception ex)
			{
				logDebug("exception initializing Heyzap: " + ex.toString());
				ex.printStackTrace();
			}
			catch (Error er)
			{
				logDebug("error initializing Heyzap: " + er.toString());
				er.printStackTrace();
			}
		}
		else
		{
			logDebug("rewarded ads not configured");
		}
	}

	@Override
	public boolean requiresDataConsent()
	{
		return true;
	}

	@Override
	protected void onDataConsentStatusChange(DataConsent.Status oldConsentStatus,
											 DataConsent.Status newConsentStatus)
	{

	}

	@Override
	public boolean autoConfirmDataConsentOptIn()
	{
		return true;
	}

	@Override
	public DataConsent.Status getDataConsentStatus()
	{
		return getCommonInstance().getDataConsentStatus();
	}

	@Override
	public DataConsent.Type getDataConsentGivenType()
	{
		return getCommonInstance().getDataConsentGivenType();
	}

	@Override
	public DataConsent.Type getRecommendedDataConsentType()
	{
		return getCommonInstance().getRecommendedDataConsentType();
	}

	private void fetchAd()
	{
		// Example: after onFailedToFetch, ready is false and known is true, so a call refetches.
		// While a fetch is outstanding, known is false and the call only logs.
		if (m_isConfigured && !m_isRewardedAdReady && m_isStateKnown)
		{
			m_isStateKnown = false;
			onRewardedAdLoading();
			IncentivizedAd.fetch();
		}
		else
		{
			logDebug("[Rewarded] Can't reload ad.");
		}
	}

	@Override
	public boolean isAvailable(Placement placement)
	{
		boolean result = false;

		try
		{
			// Both the SDK's availability and the local ready flag must agree. Any throw yields
			// false.
			boolean isAvailableInSdk = IncentivizedAd.isAvailable();

			if (m_isConfigured && isAvailableInSdk && m_isRewardedAdReady)
			{
				result = true;
			}
		}
		catch (Exception ignored){}
		catch (Error ignored){}

		return result;
	}

	@Override
	public void showRewardedAd(RewardCallback callbacks, Placement placement)
	{
		// initCallbacks runs before any branch, so it applies even when the show fails.
		initCallbacks(callbacks, placement);
		if (m_isConfigured)
		{
			try
			{
				if (IncentivizedAd.isAvailable() && m_isRewardedAdReady)
				{
					Activity adActivity = Enhance.getForegroundActivity();
					// Cleared before display so that isAvailable returns false and the fetch in
					// onHide can proceed.
					m_isRewardedAdReady = false;
					m_shownPlacement = placement;
					IncentivizedAd.display(adActivity);
				}
				else
				{
					// A fetch is attempted before reporting failure; fetchAd skips it if one is
					// already pending.
					fetchAd();
					logDebug("no rewarded ad is currently available");
					onRewardedAdFailedToShow(placement);
				}
			}
			catch (Exception ex)
			{
				logError("exception showing Heyzap rewarded ad: " + ex.toString(), ex);
				onRewardedAdFailedToShow(placement);
			}
			catch (Error er)
			{
				logError("error showing Heyzap rewarded ad: " + er.toString(), er);
				onRewardedAdFailedToShow(placement);
			}
		}
		else
		{
			logDebug("not configured");
			onRewardedAdFailedToShow(placement);
		}
	}

	protected CommonHeyzap getCommonInstance()
	{
		return CommonHeyzap.getInstance();
	}

	@Override
	public void forceHide()
	{
	}

	@Override
	public String getSdkName()
	{
		return "HeyZap";
	}

	@Override
	public String getSdkVersion()
	{
		String version;

		try {
			version = HeyzapAds.getVersion();
		} catch (Exception ex) {
			logVersionError("exception in HeyzapAds.getVersion: " + ex.toString(), ex);
			// "0.0.0" is returned whenever the SDK version cannot be read.
			version = "0.0.0";
		} catch (Error er) {
			logVersionError("error in HeyzapAds.getVersion: " + er.toString(), er);
			version = "0.0.0";
		}

		return version;
	}

	@Override
	public String getSdkId()
	{
		return "heyzap";
	}

	@Override
	public void networkIsConnected()
	{
		// These are the same conditions fetchAd checks, so a reconnect only retries when no fetch
		// is pending and no ad is held.
		if (m_isConfigured && m_isStateKnown && !m_isRewardedAdReady)
		{
			logDebug("networkIsConnected: load rewarded ad");
			fetchAd();
		}
	}
}
