/*
 * Interstitial connector on top of Heyzap: it starts only when the common Heyzap instance reports
 * interstitials as enabled and configured, then registers one status listener and requests the
 * first ad. Three flags drive loading: ready, configured, and whether the last fetch has been
 * answered. fetchAd allows at most one outstanding fetch, and only while no ad is ready. The
 * listener maps Heyzap callbacks to the base interstitial events and fetches again after each ad
 * closes or fails to show, while consent queries are answered by the common instance.
 */
package com.sysafen.thirdparty.interstitial;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.InterstitialAdSdk;
import com.sysafen.thirdparty.common.CommonHeyzap;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

public class InterstitialHeyZap extends InterstitialAdSdk {

    /**
     * Set by onAvailable, and cleared by onFailedToFetch or when an ad is shown.
     */
    boolean m_isInterstitialReady;
    /**
     * Becomes true once the listener is registered; until then fetchAd only logs and
     * showInterstitialAd reports a failure.
     */
    boolean m_isConfigured;
    /**
     * False while a fetch is outstanding; it starts true so that the first fetchAd can go out.
     */
    private boolean m_isStateKnown = true;

    @Override
    protected void initializeSdkImpl()
    {
        // getCommonInstance is resolved virtually, so the mediation subclass checks its own common
        // instance here.
        if(getCommonInstance() != null && getCommonInstance().isInterstitialEnabled() && getCommonInstance().isConfigured())
        {
            try
            {
                // listen for interstitial status changes
                InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
                    @Override
                    public void onAvailable(String tag) {
                        logDebug("interstitial: onAvailable for tag: "+tag);
                        m_isInterstitialReady = true;
                        m_isStateKnown = true;
                        onInterstitialReady();
                    }

                    @Override
                    public void onFailedToFetch(String tag) {
                        logDebug("interstitial: onFailedToFetch for tag: "+tag);
                        m_isInterstitialReady = false;
                        m_isStateKnown = true;
                        onInterstitialUnavailable();
                    }

                    @Override
                    public void onShow(String tag) {
                        logDebug("interstitial: onShow for tag: "+tag);
                        onInterstitialShowing();
                    }

                    @Override
                    public void onClick(String tag) {
                        logDebug("interstitial: onClick for tag: "+tag);
                        onInterstitialClicked();
                    }

                    @Override
                    public void onHide(String tag) {
                        logDebug("interstitial: onHide for tag: "+tag);
                        onInterstitialCompleted();
                        // Showing already cleared the ready flag, and the earlier onAvailable set
                        // the state as known, so this fetch passes fetchAd's checks.
                        fetchAd();
                    }

                    @Override
                    public void onFailedToShow(String tag) {
                        logDebug("interstitial: onFailedToShow for tag: "+tag);
                        onInterstitialFailedToShow();
                        fetchAd();
                    }

                    @Override
                    public void onAudioStarted() {
                        logDebug("interstitial: onAudioStarted");
                    }

                    @Override
                    public void onAudioFinished() {
                        logDebug("interstitial: onAudioFinished");
                    }
                });

                logDebug("ready");
                m_isConfigured = true;

                // First request: with ready false and the state known, the fetch is sent and the
                // state stays unknown until onAvailable or onFailedToFetch answers.
                fetchAd();
            }
            catch (Exception ex)
            {
                logDebug("exception initializing Heyzap: "+ex.toString());
                ex.printStackTrace();
            }
            catch (Error er)
            {
                logDebug("error initializing Heyzap: "+er.toString());
                er.printStackTrace();
            }
        }
        else
            logDebug("interstitials not configured");
    }

    @Override
    public boolean requiresDataConsent(){
        return true;
    }

    @Override
    protected void onDataConsentStatusChange(DataConsent.Status oldConsentStatus, DataConsent.Status newConsentStatus) {

    }

    @Override
    public boolean autoConfirmDataConsentOptIn(){ return true;}

    /**
     * Consent status, given type and recommended type all come from the common instance, so this
     * connector shares one consent state with it.
     */
    @Override
    public DataConsent.Status getDataConsentStatus()
    {
        return getCommonInstance().getDataConsentStatus();
    }

    @Override
    public DataConsent.Type getDataConsentGivenType(){
        return getCommonInstance().getDataConsentGivenType();
    }

    @Override
    public DataConsent.Type getRecommendedDataConsentType(){
        return getCommonInstance().getRecommendedDataConsentType();
    }

    private void fetchAd(){
        // For example, a second call before Heyzap answers the first finds the state unknown and
        // only logs. Once an ad is ready, no further fetch is sent until that ad is shown.
        if(m_isConfigured && !m_isInterstitialReady && m_isStateKnown) {
            m_isStateKnown = false;
            onInterstitialLoading();
            InterstitialAd.fetch();
        }else {
            logDebug("[Interstitial] Can't reload ad.");
        }
    }

    @Override
    public boolean showInterstitialAd()
    {
        return showInterstitialAd(null);
    }

    @Override
    public boolean showInterstitialAd(String placement)
    {
        boolean shown = false;
        if(m_isConfigured)
        {
            try
            {
                // Heyzap's own availability is checked as well as the flag. The flag is cleared
                // before display so that the fetch after hide or failure is allowed.
                if(InterstitialAd.isAvailable() || m_isInterstitialReady)
                {
                    logDebug("show");
                    m_isInterstitialReady = false;

                    InterstitialAd.display(Enhance.getForegroundActivity());
                    shown = true;
                }
                else
                {
                    // Requests a new ad directly, without changing the state flags, and then
                    // reports the failure.
                    InterstitialAd.fetch();
                    logDebug("no ad is currently ready");
                    onInterstitialFailedToShow();
                }
            }
            catch (Exception ex)
            {
                logError("exception showing Heyzap ad: "+ex.toString(), ex);
                onInterstitialFailedToShow();
            }
            catch (Error er)
            {
                logError("error showing Heyzap ad: "+er.toString(), er);
                onInterstitialFailedToShow();
            }
        }
        else
        {
            logDebug("not configured");
            onInterstitialFailedToShow();
        }
        // True only when display was called without throwing; completion arrives later through the
        // listener.
        return shown;
    }

    @Override
    public void networkIsConnected() {
        // Uses the same conditions as fetchAd, so a reconnect retries only when the last fetch was
        // answered and no ad is waiting.
        if(m_isConfigured && m_isStateKnown && !m_isInterstitialReady) {
            logDebug("[Interstitial] networkIsConnected");
            fetchAd();
        }
    }

    /**
     * Overridden by the mediation subclass; returns null before a common instance has been
     * created.
     */
    protected CommonHeyzap getCommonInstance()
    {
        return CommonHeyzap.getInstance();
    }

    @Override
    public void forceHide()
    {
    }

    public String getSdkName()
    {
        return "HeyZap";
    }
    public String getSdkVersion()
    {
        try
        {
            return HeyzapAds.getVersion();
        }
        catch (Exception ex)
        {
            logVersionError("exception in HeyzapAds.getVersion: "+ex.toString(), ex);
            return "0.0.0";
        }
        catch (Error er)
        {
            logVersionError("error in HeyzapAds.getVersion: "+er.toString(), er);
            return "0.0.0";
        }
    }
    public String getSdkId(){ return "heyzap";}
}
