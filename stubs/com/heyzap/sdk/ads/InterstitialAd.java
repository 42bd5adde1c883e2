/*
 * Stand-in for the Heyzap ads SDK, which no package registry serves: the interstitial ad.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class InterstitialAd
{
    private static final AdUnit unit = new AdUnit();

    private InterstitialAd(){}

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener){ unit.setListener(listener); }

    public static void fetch(){ unit.fetch(); }

    public static boolean isAvailable(){ return unit.isAvailable(); }

    public static void display(Activity activity){ unit.display(() -> {}); }
}
