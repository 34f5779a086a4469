/*
 * Runs the library under Robolectric the way its native app would, with four shadows standing in
 * for the native callback methods so no native library has to load. Each shadow passes its pointer
 * and values to record, which prints the call and appends it to CALLS. The unit tests import that
 * same static list and clear it in their setUp, so it holds only the calls made since. run()
 * launches AdsProActivity with the initMobileAds extra, then drives the helper, the consent
 * wrapper and both ad wrappers, giving each call its own pointer so every printed answer shows
 * which call it belongs to.
 */
package com.prirovio.adspro.cpp.example;

import android.content.Intent;
import android.provider.Settings;

import com.prirovio.adspro.cpp.AdsProHelper;
import com.prirovio.adspro.cpp.admob.AdsProActivity;
import com.prirovio.adspro.cpp.admob.FullScreenContentCallbackWrapper;
import com.prirovio.adspro.cpp.admob.RewardedInterstitialWrapper;
import com.prirovio.adspro.cpp.admob.RewardedVideoWrapper;
import com.prirovio.adspro.cpp.gdpr.GdprConsentWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the native C++ app that calls the library: its shadows implement the library's native
 * methods by printing and recording each call with its pointer, and run() makes the calls that the
 * app makes, each with its own pointer. Run it with: mvn -B test -Dtest=AdsProExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsProExample {
    /** Every native call, as "pointer: [values]", in the order that the library made them. */
    public static final List<String> CALLS = new ArrayList<>();

    /**
     * Formats a call as the pointer, a colon and Arrays.toString of the values: record(9, 4, 0,
     * "") gives "9: [4, 0, ]", with the empty message leaving nothing after the last comma, which
     * is the form the tests compare against.
     */
    static void record(long pointer, Object... values) {
        String call = pointer + ": " + Arrays.toString(values);
        System.out.println("native call " + call);
        CALLS.add(call);
    }

    /**
     * Replaces the helper's static native callback, recording the error code under the callback
     * pointer.
     */
    @Implements(AdsProHelper.class)
    public static class ShadowAdsProHelper {
        @Implementation
        protected static void nativeCallCxxCallback(long callback, int errorCode) {
            record(callback, errorCode);
        }
    }

    @Implements(RewardedVideoWrapper.class)
    public static class ShadowRewardedVideoWrapper {
        @Implementation
        protected void nativeCallRewardCallback(long callbackPtr, String type, int amount) {
            // Type goes before amount, so a reward recorded here reads like "12: [coins, 10]".
            record(callbackPtr, type, amount);
        }
    }

    @Implements(FullScreenContentCallbackWrapper.class)
    public static class ShadowFullScreenContentCallbackWrapper {
        @Implementation
        protected void nativeCallCxxCallback(long callbackPtr, int index, int code, String message) {
            // Event index, code and message in that order, giving strings such as "11: [4, 0, ]".
            record(callbackPtr, index, code, message);
        }
    }

    /**
     * The nested callbacks class is named by its binary name, with the dollar sign, as a string
     * rather than a class literal.
     */
    @Implements(className = "com.prirovio.adspro.cpp.admob.RewardedInterstitialWrapper$RewardedInterstitialCallbacks")
    public static class ShadowRewardedInterstitialCallbacks {
        @Implementation
        protected void callCxxCallback(int index, long data, int code, String message) {
            // Here the pointer arrives second, after the index, so it is moved first to keep the
            // same "pointer: [values]" form as the other shadows.
            record(data, index, code, message);
        }
    }

    @Test
    public void run() {
        // Sends android.util.Log output to the console, so the library's log lines print between
        // the native calls.
        ShadowLog.stream = System.out;
        // ANDROID_ID is set before the activity starts, so the test device id printed below is
        // derived from this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1e7a3d4e60");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdsProActivity.class).putExtra("initMobileAds", true);
        // setup() takes the activity through onCreate, where the initMobileAds extra makes
        // AdsProHelper.onCreate start the SDK.
        AdsProActivity activity = Robolectric.buildActivity(AdsProActivity.class, intent).setup().get();

        // The SDK is already started by onCreate; AdsProHelperTest expects such a second call only
        // to answer its pointer with 0, here "1: [0]".
        AdsProHelper.initializeMobileAdsSDK(activity, 1);
        System.out.println("SDK initialized: " + AdsProHelper.isMobileAdsSdkInitialized());
        System.out.println("Test device id: " + AdsProHelper.getTestDeviceId(activity));
        AdsProHelper.setAppMuted(true);
        AdsProHelper.setAppVolume(0.5f);

        // The fourth argument is the debug geography, 1 as in GdprConsentWrapperTest, whose first
        // two steps make these same two calls in this order.
        GdprConsentWrapper.isConsentRequired(activity, false, true, 1, 2);
        GdprConsentWrapper.requestConsent(activity, false, true, 1, 3);
        System.out.println("Consent status: " + GdprConsentWrapper.getConsentStatus(activity));

        RewardedVideoWrapper video = new RewardedVideoWrapper(activity);
        // Full-screen events go to pointer 4 and rewards to pointer 5; RewardedVideoWrapperTest
        // shows events keep the pointer given before loadAd, while rewards follow the latest one.
        video.initialize(4, 5);
        video.loadAd("rewarded-video-unit", activity.createAdRequest(new String[]{"game", "level"}), 6);
        video.show(7);
        // A loaded ad shows only once, so this second show reports a failed-to-show event (index
        // 2) to pointer 4 before pointer 8 gets its answer.
        video.show(8);

        // Pointer 9 receives every event and reward of this ad, each tagged with an index.
        RewardedInterstitialWrapper interstitial = new RewardedInterstitialWrapper(activity, 9);
        interstitial.loadAd("rewarded-interstitial-unit", new String[]{"game"}, 10);
        interstitial.setImmersiveMode(false);
        interstitial.show(11);
        interstitial.show(12);
        // destroy reports index -1 to pointer 9.
        interstitial.destroy();

        video.loadAd("", activity.createAdRequest(new String[0]), 13);
    }
}
