package com.prirovio.adspro.cpp.gdpr;

import static com.prirovio.adspro.cpp.example.AdsProExample.CALLS;
import static org.junit.Assert.assertEquals;

import com.prirovio.adspro.cpp.admob.AdsProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** isConsentRequired answers from the update only on its first call, so this case has a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class GdprConsentUpdateFailureTest {
    @Test
    public void failedUpdateWithoutTestConsentCountsAsRequired() {
        AdsProActivity activity = Robolectric.buildActivity(AdsProActivity.class).setup().get();
        CALLS.clear();
        GdprConsentWrapper.isConsentRequired(activity, false, false, 0, 1);
        assertEquals(Collections.singletonList("1: [1]"), CALLS);
    }
}
