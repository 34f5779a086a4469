package com.prirovio.adspro.cpp.admob;

import static com.prirovio.adspro.cpp.example.AdsProExample.CALLS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class RewardedInterstitialWrapperTest {
    private AdsProActivity activity;
    private RewardedInterstitialWrapper interstitial;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AdsProActivity.class).setup().get();
        interstitial = new RewardedInterstitialWrapper(activity, 9);
        CALLS.clear();
    }

    @Test
    public void loadsAndShowsAnAdWithItsEventsThenIsDestroyedOnce() {
        interstitial.loadAd("unit", new String[]{"game"}, 1);
        interstitial.setImmersiveMode(false);
        interstitial.show(2);
        interstitial.destroy();
        interstitial.destroy();
        // Load answers 1 with 100; the show then sends index 4, index 3, the reward as index 5
        // with amount 10 in the code slot and type coins in the message slot, and index 1, before
        // 2 gets 100; of the two destroys only the first reports -1.
        assertEquals(Arrays.asList("1: [100]", "9: [4, 0, ]", "9: [3, 0, ]", "9: [5, 10, coins]", "9: [1, 0, ]", "2: [100]", "9: [-1, 0, ]"), CALLS);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnActivityThatIsNotAnAdsProActivity() {
        new RewardedInterstitialWrapper(Robolectric.buildActivity(Activity.class).setup().get(), 9);
    }

    @Test
    public void adRequestCarriesTheKeywords() {
        assertEquals(new HashSet<>(Arrays.asList("game", "level")), activity.createAdRequest(new String[]{"game", "level"}).getKeywords());
    }

    @Test
    public void emptyAdUnitReportsInvalidRequestAndLeavesNoAdToShow() {
        interstitial.loadAd("", new String[0], 3);
        interstitial.show(4);
        // The failed load answers 1; show then finds no ad and answers 101 without sending any
        // event.
        assertEquals(Arrays.asList("3: [1]", "4: [101]"), CALLS);
    }

    @Test
    public void secondShowOfOneAdFailsToShow() {
        // Zero pointers keep the load and first show out of the list, and it is cleared anyway, so
        // only the second show's calls remain.
        interstitial.loadAd("unit", new String[0], 0);
        interstitial.show(0);
        CALLS.clear();
        interstitial.show(5);
        assertEquals(Arrays.asList("9: [2, 1, AdError{code=1, message=The ad has already been shown.}]", "5: [100]"), CALLS);
    }

    @Test
    public void destroyBeforeAShowRunsDropsItsEventsAndReward() throws InterruptedException {
        interstitial.loadAd("unit", new String[0], 0);
        // show is called from a thread other than the main one and returns; going by the expected
        // list, its work, result included, waits on the main looper.
        Thread nativeThread = new Thread(() -> interstitial.show(6));
        nativeThread.start();
        nativeThread.join();
        interstitial.destroy();
        // Only now does the main looper run the queued show; after destroy it still answers 6 with
        // 100 but sends no event or reward to 9.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("9: [-1, 0, ]", "6: [100]"), CALLS);
    }
}
