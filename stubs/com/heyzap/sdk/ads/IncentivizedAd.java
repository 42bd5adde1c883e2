/*
 * Stand-in for the Heyzap ads SDK, which no package registry serves: the rewarded ad, complete
 * once it has been shown.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class IncentivizedAd
{
    private static final AdUnit unit = new AdUnit();
    private static HeyzapAds.OnIncentiveResultListener resultListener;

    private IncentivizedAd(){}

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener){ resultListener = listener; }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener){ unit.setListener(listener); }

    public static void fetch(){ unit.fetch(); }

    public static boolean isAvailable(){ return unit.isAvailable(); }

    public static void display(Activity activity){ unit.display(() -> resultListener.onComplete(AdUnit.TAG)); }
}
