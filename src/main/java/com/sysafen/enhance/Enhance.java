package com.sysafen.enhance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sysafen.enhance.sdks.implementation.core.Sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's core. The app starts it once with its Activity; it keeps the enabled SDKs in the
 * order they were enabled, initializes those that can be, stores their data consent results and
 * delivers their events to the app as broadcasts inside the app's package.
 */
public final class Enhance
{
    private static final String DATA_CONSENT_PREFERENCES = "enhance.dataconsent";

    private static final List<Sdk> registeredSdks = new ArrayList<>();
    private static Application application;
    private static Activity foregroundActivity;

    private Enhance(){}

    /**
     * Keeps the app's Application, follows the resumed activity from now on and initializes the
     * registered SDKs that can be.
     */
    public static void start(Activity activity)
    {
        application = activity.getApplication();
        foregroundActivity = activity;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityResumed(Activity resumed){ foregroundActivity = resumed; }

            @Override
            public void onActivityPaused(Activity paused)
            {
                if(foregroundActivity == paused)
                    foregroundActivity = null;
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState){}
            @Override
            public void onActivityStarted(Activity started){}
            @Override
            public void onActivityStopped(Activity stopped){}
            @Override
            public void onActivitySaveInstanceState(Activity saving, Bundle outState){}
            @Override
            public void onActivityDestroyed(Activity destroyed){}
        });
        initializeSdks();
    }

    public static Application getApplicationInstance(){ return application; }

    public static Activity getForegroundActivity(){ return foregroundActivity; }

    public static void registerSdk(Sdk sdk){ registeredSdks.add(sdk); }

    public static void unregisterSdk(Sdk sdk){ registeredSdks.remove(sdk); }

    private static void initializeSdks()
    {
        for(Sdk sdk : registeredSdks)
        {
            if(sdk.canInitializeSdk())
                sdk.initializeSdk();
        }
    }

    /**
     * Keeps the SDK's status and given type in the app's SharedPreferences, then initializes the
     * registered SDKs that the new result lets start.
     */
    public static void storeSdkDataConsentResult(Sdk sdk)
    {
        application.getSharedPreferences(DATA_CONSENT_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(sdk.getSdkId() + ".status", sdk.getDataConsentStatus().name())
                .putString(sdk.getSdkId() + ".type", sdk.getDataConsentGivenType().name())
                .apply();
        initializeSdks();
    }

    /**
     * The event name is the broadcast's action; only the app's own package receives it.
     */
    public static void dispatchEventToApp(String event, Bundle extras)
    {
        application.sendBroadcast(new Intent(event).setPackage(application.getPackageName()).putExtras(extras));
    }

    /**
     * Reads the app's manifest meta-data as text; null when the key is missing.
     */
    public static String getStringMetadata(String key)
    {
        try
        {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        }
        catch(PackageManager.NameNotFoundException ex)
        {
            return null;
        }
    }
}
