/*
 * Checks AdsProHelper under Robolectric through two kinds of evidence: native callbacks, which
 * land in AdsProExample.CALLS through that class's shadows, and log lines, read back from
 * ShadowLog by tag and exact message. Cases cover starting the SDK, the cached test device id, the
 * mute and volume settings, the zero-pointer guard and the consent request from onCreate.
 */
package com.prirovio.adspro.cpp;

import static com.prirovio.adspro.cpp.example.AdsProExample.CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.prirovio.adspro.cpp.admob.AdsProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsProHelperTest {
    private static final String ANDROID_ID = "5f2b9c1e7a3d4e60";

    @Before
    public void setUp() {
        // CALLS is one static list for every test class in the JVM, so it is emptied before each
        // case; the fixed ANDROID_ID keeps the expected hash below valid.
        putAndroidId(ANDROID_ID);
        CALLS.clear();
    }

    private static void putAndroidId(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private static AdsProActivity launch(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdsProActivity.class).putExtra(extra, true);
        return Robolectric.buildActivity(AdsProActivity.class, intent).setup().get();
    }

    /**
     * True only if some log line under the tag has exactly this message; a partial match does not
     * count.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void startsTheSdkFromOnCreateAndOnRequest() {
        assertFalse(AdsProHelper.isMobileAdsSdkInitialized());
        AdsProActivity activity = launch("initMobileAds");
        assertTrue(logged("AdsPro", "Mobile Ads initialized"));
        assertTrue(AdsProHelper.isMobileAdsSdkInitialized());

        // With the SDK already started, a new request only answers its pointer, with 0, and no
        // other call appears in the list.
        AdsProHelper.initializeMobileAdsSDK(activity, 7);
        assertEquals(Collections.singletonList("7: [0]"), CALLS);
    }

    @Test
    public void testDeviceIdIsTheUpperCaseMd5OfAndroidIdAndIsKept() {
        AdsProActivity activity = Robolectric.buildActivity(AdsProActivity.class).setup().get();
        // md5("5f2b9c1e7a3d4e60"), with its zero byte kept as "00".
        assertEquals("95866F4BB5295B130BC35A140A9D0620", AdsProHelper.getTestDeviceId(activity));
        // Changing ANDROID_ID afterwards must leave the answer unchanged, so the id is worked out
        // once and then kept.
        putAndroidId("another-android-id");
        assertEquals("95866F4BB5295B130BC35A140A9D0620", AdsProHelper.getTestDeviceId(activity));
    }

    @Test
    public void muteAndVolumeReachTheSdk() {
        AdsProHelper.setAppMuted(true);
        AdsProHelper.setAppVolume(0.25f);
        assertTrue(logged("MobileAds", "App muted: true"));
        assertTrue(logged("MobileAds", "App volume: 0.25"));
    }

    @Test
    public void zeroPointerIsNeverHandedToNativeCode() {
        // Pointer 0 produces no record at all, while pointer 3 gets its code 101.
        AdsProHelper.callCxxCallback(0, 100);
        AdsProHelper.callCxxCallback(3, 101);
        assertEquals(Arrays.asList("3: [101]"), CALLS);
    }

    @Test
    public void onCreateAsksForConsentWhenTheIntentSaysSo() {
        launch("showGdprDialog");
        assertTrue(logged("AdsPro", "Requesting user consent."));
    }
}
