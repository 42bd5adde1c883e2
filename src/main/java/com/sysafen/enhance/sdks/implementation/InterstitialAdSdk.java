/*
 * Fixes the type text and the autoEnable answer for every interstitial connector, and maps each ad
 * state a subclass reports onto the general SDK event of the same meaning. The mapping methods are
 * final, so a subclass can only report states, never reroute them; showing, with or without a
 * placement, and forced hiding are left to each subclass.
 */
package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

/**
 * Base of the interstitial ad connectors; turns their ad states into the SDK events.
 */
public abstract class InterstitialAdSdk extends Sdk
{
    @Override
    public String getSdkType(){ return "interstitial"; }

    @Override
    public boolean autoEnable(){ return false; }

    public abstract boolean showInterstitialAd();
    public abstract boolean showInterstitialAd(String placement);
    public abstract void forceHide();

    protected final void onInterstitialLoading(){ onSdkLoading(); }
    protected final void onInterstitialReady(){ onSdkReady(); }
    protected final void onInterstitialUnavailable(){ onSdkUnavailable(); }
    protected final void onInterstitialShowing(){ onSdkShowing(); }
    protected final void onInterstitialClicked(){ onSdkClicked(); }
    protected final void onInterstitialCompleted(){ onSdkCompleted(); }
    protected final void onInterstitialFailedToShow(){ onSdkFailedToShow(); }
}
