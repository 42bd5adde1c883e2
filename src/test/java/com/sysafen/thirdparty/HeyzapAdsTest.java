/*
 * Runs the Heyzap connectors against HeyzapAds through the simulated app of AppTestCase: starting
 * with the manifest's publisher key once consent is given, refusing to start without a key or with
 * both ad kinds off, showing interstitials and rewarded ads, refetching after each close and after
 * a network returns, and showing through the mediation connectors.
 */
package com.sysafen.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.enhance.core.DataConsent;

import com.heyzap.sdk.ads.HeyzapAds;
import com.sysafen.enhance.AppTestCase;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;
import com.sysafen.thirdparty.common.CommonHeyZapMediation;
import com.sysafen.thirdparty.common.CommonHeyzap;
import com.sysafen.thirdparty.interstitial.InterstitialHeyZap;
import com.sysafen.thirdparty.interstitial.InterstitialHeyZapMediation;
import com.sysafen.thirdparty.rewarded.RewardedHeyZap;
import com.sysafen.thirdparty.rewarded.RewardedHeyZapMediation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HeyzapAdsTest extends AppTestCase
{
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Records each outcome as text: the value and type of a grant, such as 0 ITEM, or failed.
     */
    private final RewardCallback callback = new RewardCallback()
    {
        @Override
        public void onRewardGranted(int rewardValue, RewardType rewardType){ outcomes.add(rewardValue + " " + rewardType); }

        @Override
        public void onRewardFailed(){ outcomes.add("failed"); }
    };

    @Test
    public void consentStartsHeyzapWithTheKeyAndTheAdsFetch()
    {
        RewardedHeyZap rewarded = new RewardedHeyZap();
        startWithConsent(true, new CommonHeyzap(), new InterstitialHeyZap(), rewarded);
        assertEquals(PUBLISHER_KEY, HeyzapAds.getPublisherKey());
        assertTrue(rewarded.isAvailable(Placement.ANY));
        // One loading and ready pair for each of the two ad connectors, from the fetch that
        // follows the start.
        assertEquals(Arrays.asList("sdkOnLoading", "sdkOnReady", "sdkOnLoading", "sdkOnReady"), receivedEvents());
    }

    @Test
    public void withoutThePublisherKeyNothingStarts()
    {
        // A null key reaches getStringMetadata as a null value, so the connectors see no key.
        giveMetadata(null, true, true);
        assertNothingStartsAndShowsFail();
    }

    @Test
    public void withBothAdKindsDisabledNothingStarts()
    {
        giveMetadata(PUBLISHER_KEY, false, false);
        assertNothingStartsAndShowsFail();
    }

    private void assertNothingStartsAndShowsFail()
    {
        CommonHeyzap common = new CommonHeyzap();
        InterstitialHeyZap interstitial = new InterstitialHeyZap();
        RewardedHeyZap rewarded = new RewardedHeyZap();
        startAndEnable(true, common, interstitial, rewarded);
        common.setDataConsentStatus(DataConsent.Status.OPTED_IN);

        // Neither show may reach the SDK: the interstitial show returns false and the rewarded
        // show fails its callback.
        assertFalse(common.isConfigured());
        assertFalse(interstitial.showInterstitialAd());
        rewarded.showRewardedAd(callback, Placement.ANY);
        assertEquals(Arrays.asList("failed"), outcomes);
        // One failed-to-show event for each of the two shows.
        assertEquals(Arrays.asList("sdkOnFailedToShow", "sdkOnFailedToShow"), receivedEvents());
    }

    @Test
    public void anInterstitialShowsAndTheNextIsFetchedAfterItCloses()
    {
        InterstitialHeyZap interstitial = new InterstitialHeyZap();
        startWithConsent(true, new CommonHeyzap(), interstitial);
        assertTrue(interstitial.showInterstitialAd());
        // The first show closed while the network was up, so the next ad was already fetched and
        // the second show still succeeds.
        setNetwork(false);
        assertTrue(interstitial.showInterstitialAd("level-end"));
        events.clear();
        // The refetch after the second close failed without a network, so this show fails and
        // raises failed-to-show.
        assertFalse(interstitial.showInterstitialAd());
        assertTrue(receivedEvents().contains("sdkOnFailedToShow"));
    }

    @Test
    public void aRewardedAdGrantsItsRewardAndAShowWithNoneReadyFails()
    {
        RewardedHeyZap rewarded = new RewardedHeyZap();
        startWithConsent(true, new CommonHeyzap(), rewarded);
        setNetwork(false);
        // The shown ad completes, granting 0 ITEM; the refetch after it closes fails offline, so
        // the next show fails.
        rewarded.showRewardedAd(callback, Placement.ANY);
        assertFalse(rewarded.isAvailable(Placement.ANY));
        rewarded.showRewardedAd(callback, Placement.ANY);
        assertEquals(Arrays.asList("0 ITEM", "failed"), outcomes);
    }

    @Test
    public void aFetchThatFailedForWantOfANetworkIsRetriedWhenItComesBack()
    {
        InterstitialHeyZap interstitial = new InterstitialHeyZap();
        RewardedHeyZap rewarded = new RewardedHeyZap();
        startWithConsent(false, new CommonHeyzap(), interstitial, rewarded);
        assertFalse(rewarded.isAvailable(Placement.ANY));

        // Restoring the network alone fetches nothing; the connectors refetch when told through
        // networkIsConnected.
        setNetwork(true);
        interstitial.networkIsConnected();
        rewarded.networkIsConnected();
        assertTrue(rewarded.isAvailable(Placement.ANY));
        assertTrue(interstitial.showInterstitialAd());
    }

    @Test
    public void theMediationTwinsShowThroughTheMediationCommonConnector()
    {
        // Built before the mediation connector and never enabled; the twins are expected to show
        // through the mediation one passed to startWithConsent.
        new CommonHeyzap();
        InterstitialHeyZapMediation interstitial = new InterstitialHeyZapMediation();
        RewardedHeyZapMediation rewarded = new RewardedHeyZapMediation();
        startWithConsent(true, new CommonHeyZapMediation(), interstitial, rewarded);
        assertTrue(interstitial.showInterstitialAd());
        rewarded.showRewardedAd(callback, Placement.ANY);
        assertEquals(Arrays.asList("0 ITEM"), outcomes);
    }
}
