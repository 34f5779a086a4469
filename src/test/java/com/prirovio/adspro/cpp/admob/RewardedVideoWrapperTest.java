package com.prirovio.adspro.cpp.admob;

import static com.prirovio.adspro.cpp.example.AdsProExample.CALLS;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoWrapperTest {
    private AdsProActivity activity;
    private RewardedVideoWrapper video;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AdsProActivity.class).setup().get();
        video = new RewardedVideoWrapper(activity);
        CALLS.clear();
    }

    @Test
    public void loadsAndShowsAnAdWithItsRewardAndEvents() {
        video.initialize(11, 12);
        video.loadAd("unit", activity.createAdRequest(new String[]{"game"}), 13);
        video.show(14);
        // Load 13 gets 100; the show sends 4 (showed), 3 (impression), the reward to 12 as type
        // then amount, and 1 (dismissed) to 11, then 14 gets 100.
        assertEquals(Arrays.asList("13: [100]", "11: [4, 0, ]", "11: [3, 0, ]", "12: [coins, 10]", "11: [1, 0, ]", "14: [100]"), CALLS);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnActivityThatIsNotAnAdsProActivity() {
        new RewardedVideoWrapper(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void failedLoadReportsItsCodeAndClearsTheAd() {
        // Before any load, show answers 101; after the failed load with 23, show answers 101
        // again, so the failure also drops the ad that the load with 22 brought.
        video.show(21);
        video.loadAd("unit", activity.createAdRequest(new String[0]), 22);
        video.loadAd("", activity.createAdRequest(new String[0]), 23);
        video.show(24);
        assertEquals(Arrays.asList("21: [101]", "22: [100]", "23: [1]", "24: [101]"), CALLS);
    }

    @Test
    public void eventsGoToTheFullScreenPointerGivenBeforeTheLoadAndASecondShowFails() {
        video.initialize(31, 32);
        video.loadAd("unit", activity.createAdRequest(new String[0]), 0);
        // Re-initializing after the load moves rewards to 42, but events stay with 31, the pointer
        // in force when the ad was loaded.
        video.initialize(41, 42);
        video.show(0);
        // The second show of the same ad fails with index 2, the SDK's code 1 and its message, and
        // 43 still gets 100.
        video.show(43);
        assertEquals(Arrays.asList("31: [4, 0, ]", "31: [3, 0, ]", "42: [coins, 10]", "31: [1, 0, ]",
                "31: [2, 1, AdError{code=1, message=The ad has already been shown.}]", "43: [100]"), CALLS);
    }
}
