/*
 * Gives each Robolectric test a simulated app: before every test it resets the library's static
 * state, and its helpers write the manifest meta-data, build and resume an activity, hand it to
 * Enhance.start, enable connectors in order and record every SDK event the app receives. A test
 * that needs configuration calls giveMetadata before starting, as startWithConsent does; events
 * are read through receivedEvents, which first delivers queued broadcasts.
 */
package com.sysafen.enhance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.core.Sdk;
import com.sysafen.thirdparty.common.CommonHeyZapMediation;
import com.sysafen.thirdparty.common.CommonHeyzap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the library as an app does: the host's meta-data, the app's activity handed to Enhance,
 * the connectors enabled, and a receiver for the SDK events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
    protected static final String PUBLISHER_KEY = "publisher-key";
    /**
     * Only broadcasts with one of these actions are recorded; any other event the library sends is
     * not seen by the tests.
     */
    protected static final String[] EVENTS = {"sdkOnLoading", "sdkOnReady", "sdkOnUnavailable",
            "sdkOnShowing", "sdkOnClicked", "sdkOnCompleted", "sdkOnFailedToShow"};

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<Intent> events = new ArrayList<>();
    protected ActivityController<Activity> activity;

    /** The library keeps static state, which outlives one test in Robolectric's sandbox. */
    @Before
    public void forgetEarlierApps() throws Exception
    {
        // Clearing the mediation singleton lets the first CommonHeyZapMediation built in this test
        // become the one getInstance returns; emptying the list keeps connectors enabled by
        // earlier tests out of initializeSdks.
        setStatic(CommonHeyzap.class, "m_instance", null);
        setStatic(CommonHeyZapMediation.class, "m_mediationInstance", null);
        Field sdks = Enhance.class.getDeclaredField("registeredSdks");
        sdks.setAccessible(true);
        ((List<?>) sdks.get(null)).clear();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception
    {
        // getDeclaredField finds only fields declared on owner itself, so each name must belong to
        // the class passed, not to a superclass.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The host's part: the meta-data of the app's manifest. */
    protected void giveMetadata(String publisherKey, boolean interstitials, boolean rewarded)
    {
        Bundle metaData = new Bundle();
        metaData.putString("fgl.heyzap.publisher_key", publisherKey);
        metaData.putBoolean("fgl.heyzap.interstitials_enable", interstitials);
        metaData.putBoolean("fgl.heyzap.rewarded_enable", rewarded);
        // Written into the package info that getApplicationInfo returns, where
        // Enhance.getStringMetadata reads it; a null key is stored as a null value, so
        // getStringMetadata returns null, and the booleans come back as the text true or false.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    protected void startApp()
    {
        // setup drives the activity through create, start and resume, so it is resumed before
        // Enhance.start takes it as the foreground activity.
        activity = Robolectric.buildActivity(Activity.class).setup();
        Enhance.start(activity.get());
        IntentFilter filter = new IntentFilter();
        for(String event : EVENTS)
            filter.addAction(event);
        // Not exported is enough because dispatchEventToApp limits each broadcast to the app's own
        // package.
        app.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent){ events.add(intent); }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** Starts the app with or without a network and enables the connectors, the common one first. */
    protected void startAndEnable(boolean network, Sdk... connectors)
    {
        startApp();
        setNetwork(network);
        for(Sdk connector : connectors)
            connector.enable();
    }

    /** The same for a configured app, which then gives consent through the common connector. */
    protected void startWithConsent(boolean network, Sdk... connectors)
    {
        giveMetadata(PUBLISHER_KEY, true, true);
        startAndEnable(network, connectors);
        // Needs at least one connector, and the first must be the common one, since consent is set
        // on it.
        connectors[0].setDataConsentStatus(DataConsent.Status.OPTED_IN);
    }

    @SuppressWarnings("deprecation")
    protected void setNetwork(boolean connected)
    {
        // The offline case is given as no active network info at all; HeyzapAds.canFetch reports
        // false both for that and for a network that is not connected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    protected List<String> receivedEvents()
    {
        // Broadcasts are delivered on the main looper; idling it first hands the still-queued ones
        // to the receiver before the names are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for(Intent event : events)
            names.add(event.getAction());
        return names;
    }
}
