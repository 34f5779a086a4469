package com.prirovio.adspro.cpp.admob;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards the full-screen events of a rewarded video ad to native code with the pointer given at
 * construction, using the event indices of the rewarded interstitial callbacks. A zero pointer
 * drops every event.
 */
public class FullScreenContentCallbackWrapper extends FullScreenContentCallback {
    private long mCallbackPtr;

    public FullScreenContentCallbackWrapper(long callbackPtr) {
        this.mCallbackPtr = callbackPtr;
    }

    private native void nativeCallCxxCallback(long callbackPtr, int index, int code, String message);

    // Event indices: 1 dismissed, 2 failed to show, 3 impression, 4 showed.
    private void callNative(int index, int code, String message) {
        if (this.mCallbackPtr != 0) {
            nativeCallCxxCallback(this.mCallbackPtr, index, code, message);
        }
    }

    public void onAdDismissedFullScreenContent() {
        callNative(1, 0, "");
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("AdsPro", String.format("Failed to show rewarded video: %s.", adError.toString()));
        callNative(2, adError.getCode(), adError.toString());
    }

    public void onAdImpression() {
        callNative(3, 0, "");
    }

    public void onAdShowedFullScreenContent() {
        callNative(4, 0, "");
    }
}
