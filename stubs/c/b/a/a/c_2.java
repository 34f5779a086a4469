/*
 * Stand-in for the consent library's consent information. With no consent server to ask, only a
 * request whose debug settings hold for this device gets an answer, from its debug geography:
 * 1 (EEA) makes consent required (2) unless it was obtained (3), 2 makes it not required (1).
 * Any other request fails with an internet error.
 */
package c.b.a.a;

import android.app.Activity;

public class c_2 {
    int consentStatus = 0;
    private boolean taggedUnderAgeOfConsent = false;

    c_2() {}

    public void requestConsentInfoUpdate(Activity activity, d params, b_2 successListener, a_2 failureListener) {
        c.b.a.a.a_2 debugSettings = params.debugSettings;
        if (debugSettings == null || !debugSettings.b() || (debugSettings.geography != 1 && debugSettings.geography != 2)) {
            failureListener.onConsentInfoUpdateFailure(new e(2, "No consent server can be reached."));
            return;
        }
        taggedUnderAgeOfConsent = params.taggedUnderAgeOfConsent;
        if (debugSettings.geography == 2) {
            consentStatus = 1;
        } else if (consentStatus != 3) {
            consentStatus = 2;
        }
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return consentStatus == 2 && !taggedUnderAgeOfConsent;
    }

    public void reset() {
        consentStatus = 0;
    }

    public interface b_2 {
        void onConsentInfoUpdateSuccess();
    }

    public interface a_2 {
        void onConsentInfoUpdateFailure(e formError);
    }
}
