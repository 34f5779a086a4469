/*
 * Stand-in for the consent library's debug settings. b() holds when testing is forced, or when an
 * added test device id is this device's: the upper-case MD5 hex of its ANDROID_ID.
 */
package c.b.a.a;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    final int geography;
    private final Context context;
    private final List<String> testDeviceIds;
    private final boolean forceTesting;

    private a_2(a_3 builder) {
        this.geography = builder.geography;
        this.context = builder.context;
        this.testDeviceIds = new ArrayList<>(builder.testDeviceIds);
        this.forceTesting = builder.forceTesting;
    }

    public boolean b() {
        if (forceTesting) {
            return true;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            return testDeviceIds.contains(String.format("%032X", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException ex) {
            return false;
        }
    }

    public static class a_3 {
        private final Context context;
        private final List<String> testDeviceIds = new ArrayList<>();
        private int geography = 0;
        private boolean forceTesting = false;

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 c(int geography) {
            this.geography = geography;
            return this;
        }

        public a_3 a(String hashedDeviceId) {
            testDeviceIds.add(hashedDeviceId);
            return this;
        }

        public a_3 d(boolean forceTesting) {
            this.forceTesting = forceTesting;
            return this;
        }

        public a_2 b() {
            return new a_2(this);
        }
    }
}
