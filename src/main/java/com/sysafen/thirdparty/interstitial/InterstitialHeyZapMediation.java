/*
 * Interstitial connector that reuses all of InterstitialHeyZap's loading and showing logic, but
 * reads configuration and consent from the mediation common instance instead of the plain Heyzap
 * one.
 */
package com.sysafen.thirdparty.interstitial;

import com.sysafen.thirdparty.common.CommonHeyZapMediation;
import com.sysafen.thirdparty.common.CommonHeyzap;
import com.heyzap.sdk.ads.HeyzapAds;

public class InterstitialHeyZapMediation extends InterstitialHeyZap
{
    @Override
    protected void initializeSdkImpl()
    {
        super.initializeSdkImpl();
    }

    /**
     * Every configuration check and consent query in the parent goes through this method, so this
     * swap is what changes the behaviour.
     */
    @Override
    protected CommonHeyzap getCommonInstance()
    {
        return CommonHeyZapMediation.getInstance();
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
