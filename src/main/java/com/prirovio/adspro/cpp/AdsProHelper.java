/*
 * Provides static glue between native code and the Mobile Ads SDK. onCreate can request GDPR
 * consent and start SDK initialization, while initializeMobileAdsSDK starts it and reports
 * completion through a native callback handle. Both completion listeners set a shared flag that
 * isMobileAdsSdkInitialized reads. The class also derives a cached uppercase MD5 hash of the
 * device's ANDROID_ID and forwards mute and volume settings to the SDK.
 */
package com.prirovio.adspro.cpp;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.prirovio.adspro.cpp.gdpr.GdprConsentWrapper;

import java.security.MessageDigest;

public class AdsProHelper {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int ERROR_CODE_APP_ID_MISSING = 8;
    public static final int ERROR_CODE_MEDIATION_NO_FILL = 9;
    public static final int ERROR_CODE_REQUEST_ID_MISMATCH = 10;

    public static final int ERROR_CODE_NONE = 100;
    public static final int ERROR_CODE_UNINITIALIZED = 101;
    public static final int ERROR_CODE_ACTIVITY_INACTIVE = 102;

    /**
     * Set only inside the SDK completion listeners, so it stays false until initialization
     * finishes, which may be after the starting call returns.
     */
    private static boolean mMobileAdsInitialized = false;
    /**
     * Holds the hash once computed, so ANDROID_ID is read and hashed only on the first call.
     */
    private static String mDeviceHashId = null;

    private AdsProHelper() {}

    public static void onCreate(Activity activity, boolean showGdprDialog, boolean initMobileAds) {
        if (showGdprDialog) {
            GdprConsentWrapper.requestConsent(activity, false, true, 0, 0);
        }

        if (initMobileAds) {
            Log.i("AdsPro", "Automatically initializing the Mobile Ads SDK.");
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                    Log.i("AdsPro", "Mobile Ads initialized");
                    mMobileAdsInitialized = true;
                }
            });
        }
    }

    // MD5 helper function, returns the lowercase hex digest or null on failure
    private static String MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(text.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // Setting bit 0x100 forces three hex digits, so substring(1,3) always yields two,
                // for example 0x0A gives "10a" and then "0a", keeping leading zeros.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }

    public static String getTestDeviceId(Activity activity) {
        if (mDeviceHashId == null) {
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceIdHash = MD5(deviceId);
            // The uppercase form is what gets cached and returned on every later call. A failed
            // hash is not cached and null is returned.
            if (deviceIdHash != null) {
                mDeviceHashId = deviceIdHash.toUpperCase();
            }
        }
        return mDeviceHashId;
    }

    private static native void nativeCallCxxCallback(long callback, int errorCode);

    public static void callCxxCallback(long callback, int errorCode) {
        // A zero handle means no callback was supplied, so the native method is skipped.
        if (callback != 0) {
            nativeCallCxxCallback(callback, errorCode);
        }
    }

    public static void initializeMobileAdsSDK(Activity activity, final long callback) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                mMobileAdsInitialized = true;
                // Completion is reported with code 0 regardless of the per-adapter details in
                // status.
                callCxxCallback(callback, 0);
            }
        });
    }

    public static boolean isMobileAdsSdkInitialized() {
        return mMobileAdsInitialized;
    }

    public static void setAppMuted(boolean mute) {
        MobileAds.setAppMuted(mute);
    }

    public static void setAppVolume(float volume) {
        MobileAds.setAppVolume(volume);
    }

}
