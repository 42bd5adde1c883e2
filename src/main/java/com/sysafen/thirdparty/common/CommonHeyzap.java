/*
 * Shared Heyzap setup for the ad connectors: the first instance constructed becomes the static
 * instance returned by getInstance. Initialization starts Heyzap when a publisher key is present
 * in metadata and interstitial or rewarded ads are enabled there, and isConfigured tells the ad
 * classes whether that start succeeded. Consent changes are passed to Heyzap as a yes/no opt-in.
 */
package com.sysafen.thirdparty.common;

import android.app.Activity;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.InterstitialAdSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.heyzap.sdk.ads.HeyzapAds;

public class CommonHeyzap extends CommonSdk {
    protected String getPublisherKey()
    {
        return Enhance.getStringMetadata("fgl.heyzap.publisher_key");
    }

    public static CommonHeyzap getInstance()
    {
        return m_instance;
    }
    /**
     * Set only by the first constructor call, so later instances leave it unchanged; it is null
     * until an instance is created.
     */
    static CommonHeyzap m_instance;
    /**
     * Becomes true only after HeyzapAds.start returns without throwing.
     */
    boolean m_configured;

    public CommonHeyzap()
    {
        if(m_instance == null)
        {
            m_instance = this;
        }
    }

    @Override
    protected void initializeSdkImpl()
    {
        // A null key skips setup, which leaves m_configured false.
        String publisherKey = getPublisherKey();
        if(publisherKey != null)
        {
            if(isInterstitialEnabled() || isRewardedEnabled())
            {
                Activity adActivity = Enhance.getForegroundActivity();

                try
                {
                    logDebug("initialize SDK");
                    // Passes HeyzapAds.DISABLE_AUTOMATIC_FETCH; InterstitialHeyZap then requests
                    // its ads itself through fetch.
                    HeyzapAds.start(publisherKey, adActivity, HeyzapAds.DISABLE_AUTOMATIC_FETCH);
                    m_configured = true;
                }
                catch (Exception ex)
                {
                    logError("exception in HeyzapAds.start: "+ex.toString(), ex);
                }
                catch (Error er)
                {
                    // Errors are caught as well as exceptions, so a failure in the Heyzap library
                    // is logged instead of ending setup, and m_configured stays false.
                    logError("error in HeyzapAds.start: "+er.toString(), er);
                }
            }
            else
                logDebug("not configured");
        }
        else
            logDebug("not configured");
    }

    public boolean isInterstitialEnabled() {
        return InterstitialAdSdk.getBooleanMetadata("fgl.heyzap.interstitials_enable");
    }

    public boolean isRewardedEnabled() {
        return RewardedAdSdk.getBooleanMetadata("fgl.heyzap.rewarded_enable");
    }

    @Override
    public boolean requiresDataConsent(){
        return true;
    }

    @Override
    protected void onDataConsentStatusChange(DataConsent.Status oldConsentStatus,  DataConsent.Status newConsentStatus) {
        try {
            logDebug("Opted-In: " + isDataConsentOptedIn());
            HeyzapAds.setGdprConsent(isDataConsentOptedIn(), Enhance.getApplicationInstance());
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean autoConfirmDataConsentOptIn(){ return true;}

    @Override
    public DataConsent.Type getRecommendedDataConsentType(){ return DataConsent.Type.API;}

    public boolean isConfigured(){return m_configured;}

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
            // "0.0.0" is the version reported when the Heyzap call fails.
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
