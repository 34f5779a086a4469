/* Stand-in for the consent library's consent form: showing it stands for the user giving consent. */
package c.b.a.a;

import android.app.Activity;

public class b_2 {
    private final c_2 consentInformation;

    b_2(c_2 consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, a_2 dismissedListener) {
        consentInformation.consentStatus = 3;
        dismissedListener.onConsentFormDismissed(null);
    }

    public interface a_2 {
        void onConsentFormDismissed(e formError);
    }
}
