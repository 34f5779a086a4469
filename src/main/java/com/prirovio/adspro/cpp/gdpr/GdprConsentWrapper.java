/*
 * Exposes user consent checks to native code through static methods that answer asynchronously via
 * AdsProHelper.callCxxCallback. The consent information object is stored in the static
 * mConsentInformation the first time isConsentRequired or requestConsent runs, and
 * isCurrentConsentRequired reads it from there. requestConsent refreshes the consent info, then
 * reports the status directly, or loads and shows the consent form, or reports an error. It
 * answers with a status from 0 to 3 or an error value, where each error value is either a form
 * error code plus 10 or GDPR_CONSENT_ERROR_FORM_UNAVAILABLE. getConsentStatus and resetConsent go
 * to f.a(activity) directly instead of the stored field.
 */
package com.prirovio.adspro.cpp.gdpr;

import android.app.Activity;
import android.util.Log;

import c.b.a.a.a_2;
import c.b.a.a.b_2;
import c.b.a.a.c_2;
import c.b.a.a.d;
import c.b.a.a.e;
import c.b.a.a.f;

import com.prirovio.adspro.cpp.AdsProHelper;

public class GdprConsentWrapper {
    /**
     * The error constants run from 11 to 15, above the statuses 0 to 3 that share the same
     * callback.
     */
    public static final int GDPR_CONSENT_ERROR_FORM_UNAVAILABLE = 15;
    public static final int GDPR_CONSENT_ERROR_INTERNAL_ERROR = 11;
    public static final int GDPR_CONSENT_ERROR_INTERNET_ERROR = 12;
    public static final int GDPR_CONSENT_ERROR_INVALID_OPERATION = 13;
    public static final int GDPR_CONSENT_ERROR_TIME_OUT = 14;
    public static final int GDPR_CONSENT_NOT_REQUIRED = 1;
    public static final int GDPR_CONSENT_OBTAINED = 3;
    public static final int GDPR_CONSENT_REQUIRED = 2;
    public static final int GDPR_CONSENT_UNKNOWN = 0;
    /**
     * Set when a consent form loads; the form is shown from the local parameter, not from this
     * field.
     */
    private static b_2 mConsentForm;
    private static c_2 mConsentInformation;

    /**
     * Reads the status afresh from f.a(activity) rather than from mConsentInformation, so it does
     * not depend on either request having run.
     */
    public static int getConsentStatus(Activity activity) {
        return f.a(activity).getConsentStatus();
    }

    public static int getConsentType(Activity activity) {
        return 0;
    }

    public static void isConsentRequired(final Activity activity, boolean forceTagUnderAgeOfConsent, boolean showTestConsent, int debugGeography, final long callbackPtr) {
        // Once the info object is stored, later calls answer from it without a new update and
        // ignore their flags and geography; the field is set before the update completes, so a
        // call made while an update is pending also answers at once.
        if (mConsentInformation != null) {
            AdsProHelper.callCxxCallback(callbackPtr, isCurrentConsentRequired() ? 1 : 0);
            return;
        }
        d.a_2 paramsBuilder = new d.a_2();
        if (showTestConsent) {
            a_2.a_3 debugConsentBuilder = new a_2.a_3(activity);
            debugConsentBuilder.c(debugGeography);
            debugConsentBuilder.a(AdsProHelper.getTestDeviceId(activity));
            paramsBuilder.b(debugConsentBuilder.b());
        }
        paramsBuilder.c(forceTagUnderAgeOfConsent);
        d params = paramsBuilder.a();
        mConsentInformation = f.a(activity);
        mConsentInformation.requestConsentInfoUpdate(activity, params, new c_2.b_2() {
            public void onConsentInfoUpdateSuccess() {
                Log.i("AdsPro", "Consent info updated.");
                AdsProHelper.callCxxCallback(callbackPtr, isCurrentConsentRequired() ? 1 : 0);
            }
        }, new c_2.a_2() {
            public void onConsentInfoUpdateFailure(e formError) {
                Log.e("AdsPro", String.format("Failed to update consent info: %d - %s", formError.a(), formError.b()));
                // An update failure reports 1, treating consent as required rather than passing
                // the error on as requestConsent does.
                AdsProHelper.callCxxCallback(callbackPtr, 1);
            }
        });
    }

    public static boolean isCurrentConsentRequired() {
        // Only status 1 counts as not required; with no info yet, or with status 0, 2 or 3, the
        // answer is true, so obtained consent still reads as required.
        return mConsentInformation == null || mConsentInformation.getConsentStatus() != GDPR_CONSENT_NOT_REQUIRED;
    }

    public static void requestConsent(final Activity activity, boolean forceTagUnderAgeOfConsent, boolean showTestConsent, int debugGeography, final long callbackPtr) {
        Log.i("AdsPro", "Requesting user consent.");
        d.a_2 paramsBuilder = new d.a_2();
        if (showTestConsent) {
            a_2.a_3 debugConsentBuilder = new a_2.a_3(activity);
            debugConsentBuilder.c(debugGeography);
            debugConsentBuilder.d(true);
            debugConsentBuilder.a(AdsProHelper.getTestDeviceId(activity));
            a_2 debugConsent = debugConsentBuilder.b();
            if (debugConsent.b()) {
                Log.i("AdsPro", String.format("Using debug config with geography %d.", debugGeography));
            } else {
                Log.w("AdsPro", "This device is not setup as a test device.");
            }
            paramsBuilder.b(debugConsent);
        }
        paramsBuilder.c(forceTagUnderAgeOfConsent);
        d params = paramsBuilder.a();
        // Unlike isConsentRequired, this always sends a fresh update, reusing the stored object if
        // there is one.
        if (mConsentInformation == null) {
            mConsentInformation = f.a(activity);
        }
        mConsentInformation.requestConsentInfoUpdate(activity, params, new c_2.b_2() {
            public void onConsentInfoUpdateSuccess() {
                // Statuses 1 and 3 need no form and are passed through as they are; any other
                // status goes on to the form checks.
                if (GdprConsentWrapper.mConsentInformation.getConsentStatus() == GDPR_CONSENT_NOT_REQUIRED) {
                    Log.i("AdsPro", "Consent is not required.");
                    AdsProHelper.callCxxCallback(callbackPtr, GdprConsentWrapper.mConsentInformation.getConsentStatus());
                } else if (GdprConsentWrapper.mConsentInformation.getConsentStatus() == GDPR_CONSENT_OBTAINED) {
                    Log.i("AdsPro", "Consent obtained.");
                    AdsProHelper.callCxxCallback(callbackPtr, GdprConsentWrapper.mConsentInformation.getConsentStatus());
                } else if (GdprConsentWrapper.mConsentInformation.isConsentFormAvailable()) {
                    Log.i("AdsPro", "Loading consent form...");
                    f.b(activity, new f.b_2() {
                        public void onConsentFormLoadSuccess(b_2 consentForm) {
                            Log.i("AdsPro", "Consent form loaded.");
                            GdprConsentWrapper.mConsentForm = consentForm;
                            // The status is checked again after the form loads; only status 2
                            // shows the form, and any other status is reported unchanged below.
                            if (GdprConsentWrapper.mConsentInformation.getConsentStatus() == GDPR_CONSENT_REQUIRED) {
                                consentForm.show(activity, new b_2.a_2() {
                                    public void onConsentFormDismissed(e formError) {
                                        int consentStatus;
                                        if (formError == null) {
                                            Log.i("AdsPro", "Consent form dismissed.");
                                            consentStatus = GdprConsentWrapper.mConsentInformation.getConsentStatus();
                                        } else {
                                            Log.i("AdsPro", "Failed to show consent form.");
                                            // Error codes are offset by 10 so they don't collide with consent statuses.
                                            consentStatus = formError.a() + 10;
                                        }
                                        AdsProHelper.callCxxCallback(callbackPtr, consentStatus);
                                    }
                                });
                                // Returning here leaves the answer to the dismissal callback.
                                return;
                            }
                            Log.i("AdsPro", "Consent is not required.");
                            AdsProHelper.callCxxCallback(callbackPtr, GdprConsentWrapper.mConsentInformation.getConsentStatus());
                        }
                    }, new f.a_2() {
                        public void onConsentFormLoadFailure(e formError) {
                            Log.w("AdsPro", String.format("Failed to load consent form. Reason: %s", formError.b()));
                            // A form error code of 2 is sent as 12, the value of
                            // GDPR_CONSENT_ERROR_INTERNET_ERROR.
                            AdsProHelper.callCxxCallback(callbackPtr, formError.a() + 10);
                        }
                    });
                } else {
                    Log.w("AdsPro", "Consent form is not available.");
                    // Sent without the offset, since there is no form error code here to add 10
                    // to.
                    AdsProHelper.callCxxCallback(callbackPtr, GDPR_CONSENT_ERROR_FORM_UNAVAILABLE);
                }
            }
        }, new c_2.a_2() {
            public void onConsentInfoUpdateFailure(e formError) {
                Log.w("AdsPro", String.format("Failed to update consent info. Reason: %d - %s", formError.a(), formError.b()));
                AdsProHelper.callCxxCallback(callbackPtr, formError.a() + 10);
            }
        });
    }

    public static void resetConsent(Activity activity) {
        // mConsentInformation and mConsentForm stay set, so isConsentRequired keeps answering from
        // the stored object without a new update.
        f.a(activity).reset();
    }
}
