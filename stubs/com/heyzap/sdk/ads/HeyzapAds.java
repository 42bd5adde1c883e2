/*
 * Stand-in for the Heyzap ads SDK, which no package registry serves: a plain replacement with
 * only the members that the connectors call. It shows no real ad; it keeps the publisher key and
 * the consent it is given, and an ad fetches once it is started and the device has a network.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class HeyzapAds
{
    public static final int DISABLE_AUTOMATIC_FETCH = 1;

    private static String publisherKey;
    private static Context context;
    private static boolean gdprConsent;

    private HeyzapAds(){}

    public interface OnStatusListener
    {
        void onShow(String tag);
        void onClick(String tag);
        void onHide(String tag);
        void onFailedToShow(String tag);
        void onAvailable(String tag);
        void onFailedToFetch(String tag);
        void onAudioStarted();
        void onAudioFinished();
    }

    public interface OnIncentiveResultListener
    {
        void onComplete(String tag);
        void onIncomplete(String tag);
    }

    /**
     * This stand-in never fetches by itself, so the flags change nothing.
     */
    public static void start(String key, Activity activity, int flags)
    {
        context = activity.getApplicationContext();
        publisherKey = key;
    }

    public static void setGdprConsent(boolean consent, Context appContext)
    {
        gdprConsent = consent;
    }

    public static String getVersion()
    {
        return "1.0.0-standin";
    }

    /** The key the SDK was started with, for a test to read. */
    public static String getPublisherKey()
    {
        return publisherKey;
    }

    /** The last consent handed in, for a test to read. */
    public static boolean hasGdprConsent()
    {
        return gdprConsent;
    }

    static boolean canFetch()
    {
        if(context == null)
            return false;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
