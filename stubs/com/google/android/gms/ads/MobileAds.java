/*
 * Stand-in for the mobile ads SDK's entry point, which no registry here serves: initialization
 * completes at once, and the app's mute and volume settings are kept and logged.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean appMuted = false;
    private static float appVolume = 1.0f;

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
        Log.i("MobileAds", "App muted: " + appMuted);
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
        Log.i("MobileAds", "App volume: " + appVolume);
    }
}
