package com.prirovio.adspro.cpp.gdpr;

import static com.prirovio.adspro.cpp.example.AdsProExample.CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.prirovio.adspro.cpp.admob.AdsProActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The consent state outlives each case, as it does in the app, so the cases run in order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GdprConsentWrapperTest {
    private static final int EEA = 1;
    private static final int NOT_EEA = 2;
    private AdsProActivity activity;

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1e7a3d4e60");
        activity = Robolectric.buildActivity(AdsProActivity.class).setup().get();
        CALLS.clear();
    }

    @Test
    public void step1_consentIsRequiredInTheEeaAndTheFirstAnswerIsReused() {
        // The first answer, 1 for required, is kept: the second call, in geography 2, still
        // answers 1.
        GdprConsentWrapper.isConsentRequired(activity, false, true, EEA, 1);
        assertTrue(GdprConsentWrapper.isCurrentConsentRequired());
        GdprConsentWrapper.isConsentRequired(activity, false, true, NOT_EEA, 2);
        assertEquals(Arrays.asList("1: [1]", "2: [1]"), CALLS);
    }

    @Test
    public void step2_requestInTheEeaShowsTheFormThenKeepsTheConsent() {
        GdprConsentWrapper.requestConsent(activity, false, true, EEA, 3);
        GdprConsentWrapper.requestConsent(activity, false, true, EEA, 4);
        assertEquals(Arrays.asList("3: [3]", "4: [3]"), CALLS);
    }

    @Test
    public void step3_requestOutsideTheEeaNeedsNoConsent() {
        // Geography 2 sets status 1; after it, isConsentRequired answers 0 even when asked with
        // geography 1.
        GdprConsentWrapper.requestConsent(activity, false, true, NOT_EEA, 5);
        GdprConsentWrapper.isConsentRequired(activity, false, true, EEA, 6);
        assertFalse(GdprConsentWrapper.isCurrentConsentRequired());
        assertEquals(Arrays.asList("5: [1]", "6: [0]"), CALLS);
    }

    @Test
    public void step4_resetForgetsTheStatus() {
        // Status 1 is what step 3 left; reset brings both status and type to 0 and makes consent
        // count as required again.
        assertEquals(1, GdprConsentWrapper.getConsentStatus(activity));
        GdprConsentWrapper.resetConsent(activity);
        assertEquals(0, GdprConsentWrapper.getConsentStatus(activity));
        assertEquals(0, GdprConsentWrapper.getConsentType(activity));
        assertTrue(GdprConsentWrapper.isCurrentConsentRequired());
    }

    @Test
    public void step5_requestErrorsAreOffsetByTen() {
        // Both requests fail, and each pointer gets an error code raised by 10, here 15 and 12.
        GdprConsentWrapper.requestConsent(activity, true, true, EEA, 7);
        GdprConsentWrapper.requestConsent(activity, false, false, EEA, 8);
        assertEquals(Arrays.asList("7: [15]", "8: [12]"), CALLS);
    }
}
