package com.sysafen.enhance.sdks.implementation.rewarded;

/**
 * Implemented by the app: told the outcome of a rewarded ad it asked to show.
 */
public interface RewardCallback
{
    void onRewardGranted(int rewardValue, RewardType rewardType);

    void onRewardFailed();
}
