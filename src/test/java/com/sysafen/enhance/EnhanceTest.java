/*
 * Checks Enhance together with the Heyzap connectors: that it follows the resumed activity,
 * initializes only enabled connectors once consent comes, stores the consent under the connector's
 * id, records how consent was given, broadcasts ad states with the connector's extras, keeps
 * connector configuration and logs under the connector's id.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import co.enhance.core.DataConsent;

import com.heyzap.sdk.ads.HeyzapAds;
import com.sysafen.thirdparty.common.CommonHeyzap;
import com.sysafen.thirdparty.interstitial.InterstitialHeyZap;
import com.sysafen.thirdparty.rewarded.RewardedHeyZap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class EnhanceTest extends AppTestCase
{
    @Test
    public void startKeepsTheAppAndFollowsTheResumedActivity()
    {
        startApp();
        assertSame(app, Enhance.getApplicationInstance());
        assertSame(activity.get(), Enhance.getForegroundActivity());

        // Pausing the held activity clears it, because onActivityPaused compares the paused one
        // with the one held.
        activity.pause();
        assertNull(Enhance.getForegroundActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), Enhance.getForegroundActivity());
        // Pausing second clears the field since second is the one held; resuming the first then
        // sets it back.
        second.pause();
        activity.resume();
        assertSame(activity.get(), Enhance.getForegroundActivity());
    }

    @Test
    public void onlyEnabledConnectorsAreInitializedWhenConsentComes()
    {
        CommonHeyzap common = new CommonHeyzap();
        InterstitialHeyZap interstitial = new InterstitialHeyZap();
        RewardedHeyZap rewarded = new RewardedHeyZap();
        giveMetadata(PUBLISHER_KEY, true, true);
        startAndEnable(true, common, interstitial, rewarded);
        // Disabled after enabling, so it stays out of the initialization that consent triggers.
        interstitial.disable();
        // No consent yet, so the initialization run by Enhance.start left the common connector
        // uninitialized.
        assertFalse(common.isSdkInitialized());

        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        assertTrue(common.isSdkInitialized());
        assertTrue(rewarded.isSdkInitialized());
        assertFalse(interstitial.isEnabled());
        assertFalse(interstitial.isSdkInitialized());
    }

    @Test
    public void consentIsStoredAndHandedOnToHeyzap()
    {
        CommonHeyzap common = new CommonHeyzap();
        InterstitialHeyZap interstitial = new InterstitialHeyZap();
        startAndEnable(true, common);
        SharedPreferences stored = app.getSharedPreferences("enhance.dataconsent", Context.MODE_PRIVATE);
        // A one-element array lets the lambda count; the listener is expected once, on the first
        // opt-in, and not on the later opt-out.
        int[] completed = {0};
        common.setDataConsentOptInCompleteListener(() -> completed[0]++);

        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        assertTrue(HeyzapAds.hasGdprConsent());
        // The keys follow storeSdkDataConsentResult: the id heyzap plus .status or .type, each
        // holding the enum constant's name.
        assertEquals("OPTED_IN", stored.getString("heyzap.status", null));
        assertEquals("API", stored.getString("heyzap.type", null));
        assertEquals(1, completed[0]);

        common.setDataConsentStatus(DataConsent.Status.OPTED_OUT);
        assertFalse(HeyzapAds.hasGdprConsent());
        assertEquals("OPTED_OUT", stored.getString("heyzap.status", null));
        // The interstitial connector, never enabled, is expected to report the status set on the
        // common one.
        assertEquals(DataConsent.Status.OPTED_OUT, interstitial.getDataConsentStatus());
        assertEquals(1, completed[0]);

        // With the stored values wiped, setting the same status again must write nothing, so an
        // unchanged status is not stored again.
        stored.edit().clear().commit();
        common.setDataConsentStatus(DataConsent.Status.OPTED_OUT);
        assertTrue(stored.getAll().isEmpty());
    }

    @Test
    public void theGivenTypeIsTheDialogsWhileItIsAwaitedOrLeft()
    {
        CommonHeyzap common = new CommonHeyzap();
        startApp();
        // No status has been set, so there is no given type.
        assertNull(common.getDataConsentGivenType());
        common.setDataConsentStatus(DataConsent.Status.SDK_DIALOG_WAITING);
        assertEquals(DataConsent.Type.SDK_DIALOG, common.getDataConsentGivenType());
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        assertEquals(DataConsent.Type.SDK_DIALOG, common.getDataConsentGivenType());
        common.setDataConsentStatus(DataConsent.Status.OPTED_OUT);
        // Expected types: waiting gives the dialog type, the opt-in after it keeps it, and the
        // later opt-out counts as given through the API.
        assertEquals(DataConsent.Type.API, common.getDataConsentGivenType());
    }

    @Test
    public void adStatesReachTheAppWithTheConnectorsExtras()
    {
        CommonHeyzap common = new CommonHeyzap();
        InterstitialHeyZap interstitial = new InterstitialHeyZap();
        giveMetadata(PUBLISHER_KEY, true, false);
        startAndEnable(true, common, interstitial);
        // Shown before consent, when nothing is fetched, so the first event is a failed show.
        interstitial.showInterstitialAd();
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);
        interstitial.showInterstitialAd();

        // Traced: the failed show before consent; consent fetches, giving loading and ready; the
        // show raises showing, and the ad hiding gives completed; the next fetch gives loading and
        // ready again.
        assertEquals(Arrays.asList("sdkOnFailedToShow", "sdkOnLoading", "sdkOnReady", "sdkOnShowing",
                "sdkOnCompleted", "sdkOnLoading", "sdkOnReady"), receivedEvents());
        for(Intent event : events)
        {
            // Every event carries the connector's id, its type text and the SDK version as extras.
            assertEquals("heyzap", event.getStringExtra("sdkId"));
            assertEquals("interstitial", event.getStringExtra("sdkType"));
            assertEquals(HeyzapAds.getVersion(), event.getStringExtra("sdkVersion"));
        }
    }

    @Test
    public void configurationIsReadBackAndSeenByTheHook()
    {
        List<String> changes = new ArrayList<>();
        // An anonymous subclass records each call of the configuration hook.
        CommonHeyzap common = new CommonHeyzap()
        {
            @Override
            protected void onSdkConfigurationChanged(String key, String value){ changes.add(key + "=" + value); }
        };
        common.setSdkConfiguration("placement", "menu");
        common.setSdkConfiguration("placement", "level");
        assertEquals("level", common.getSdkConfiguration("placement"));
        assertNull(common.getSdkConfiguration("missing"));
        // The hook runs on each set, including a second set of the same key, in call order.
        assertEquals(Arrays.asList("placement=menu", "placement=level"), changes);
    }

    @Test
    public void connectorsLogUnderTheirIdAndDescribeThemselves()
    {
        ShadowLog.clear();
        startWithConsent(true, new CommonHeyzap(), new RewardedHeyZap());
        // Connector messages are logged under enhance.sdk. followed by the connector id.
        assertFalse(ShadowLog.getLogsForTag("enhance.sdk.heyzap").isEmpty());
        // toString joins the SDK name, its type in parentheses, v with the version, and the id.
        assertEquals("HeyZap (rewarded) v" + HeyzapAds.getVersion() + " (id=heyzap)", new RewardedHeyZap().toString());
    }
}
