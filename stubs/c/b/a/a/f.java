/* Stand-in for the consent library's entry point: the app's one consent information, and its form. */
package c.b.a.a;

import android.content.Context;

public class f {
    private static c_2 consentInformation;

    private f() {}

    public static synchronized c_2 a(Context context) {
        if (consentInformation == null) {
            consentInformation = new c_2();
        }
        return consentInformation;
    }

    /**
     * Answers at once from the local status, whereas the library first fetches the form from its
     * server.
     */
    public static void b(Context context, b_2 successListener, a_2 failureListener) {
        c_2 information = a(context);
        if (information.isConsentFormAvailable()) {
            successListener.onConsentFormLoadSuccess(new c.b.a.a.b_2(information));
        } else {
            failureListener.onConsentFormLoadFailure(new e(3, "No consent form is available."));
        }
    }

    public interface b_2 {
        void onConsentFormLoadSuccess(c.b.a.a.b_2 consentForm);
    }

    public interface a_2 {
        void onConsentFormLoadFailure(e formError);
    }
}
