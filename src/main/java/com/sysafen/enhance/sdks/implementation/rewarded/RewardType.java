package com.sysafen.enhance.sdks.implementation.rewarded;

/**
 * What a rewarded ad grants.
 */
public enum RewardType
{
    ITEM
}
