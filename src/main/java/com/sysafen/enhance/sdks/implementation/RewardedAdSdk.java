/*
 * Like the interstitial base, fixes the type text and autoEnable answer for rewarded connectors
 * and maps their ad states onto the general SDK events, here through final hooks that also take a
 * placement. It adds one piece of state, the callback of the latest show: a subclass stores it
 * with initCallbacks, and the grant and failure hooks deliver outcomes to it.
 */
package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.core.Sdk;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;

/**
 * Base of the rewarded ad connectors; turns their ad states into the SDK events and hands the
 * reward, or the failure to show, to the callback of the last show.
 */
public abstract class RewardedAdSdk extends Sdk
{
    /**
     * Replaced by each initCallbacks call, so an outcome reported after a second show goes to that
     * show's callback, not to the first one's.
     */
    private RewardCallback rewardCallback;

    @Override
    public String getSdkType(){ return "rewarded"; }

    @Override
    public boolean autoEnable(){ return false; }

    public abstract boolean isAvailable(Placement placement);
    public abstract void showRewardedAd(RewardCallback callbacks, Placement placement);
    public abstract void forceHide();

    protected final void initCallbacks(RewardCallback callbacks, Placement placement)
    {
        rewardCallback = callbacks;
    }

    protected final void onRewardedAdLoading(){ onSdkLoading(); }
    protected final void onRewardedAdReady(Placement placement){ onSdkReady(); }
    protected final void onRewardedAdUnavailable(Placement placement){ onSdkUnavailable(); }
    protected final void onRewardedAdShowing(Placement placement){ onSdkShowing(); }
    protected final void onRewardedAdClicked(Placement placement){ onSdkClicked(); }
    protected final void onRewardedAdCompleted(){ onSdkCompleted(); }

    /**
     * The stored callback is called directly, so initCallbacks must have run first; the app hears
     * of the failure before the general failed-to-show event is raised.
     */
    protected final void onRewardedAdFailedToShow(Placement placement)
    {
        rewardCallback.onRewardFailed();
        onSdkFailedToShow();
    }

    /**
     * A grant goes only to the callback; no general SDK event is raised for it.
     */
    protected final void onRewardedAdGranted(int rewardValue, RewardType rewardType)
    {
        rewardCallback.onRewardGranted(rewardValue, rewardType);
    }
}
