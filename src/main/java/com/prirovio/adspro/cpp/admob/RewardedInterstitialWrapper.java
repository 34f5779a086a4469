/*
 * Presents rewarded interstitial ads from the Google Mobile Ads SDK to native code. loadAd,
 * setImmersiveMode and show each post their work to the activity's UI thread. loadAd and show
 * answer the caller through AdsProHelper.callCxxCallback, using the pointer passed to that call. A
 * loaded ad is kept in mRewardedAd and wired to the one RewardedInterstitialCallbacks instance,
 * which turns full-screen events and rewards into indexed native calls against the pointer given
 * to the constructor. destroy zeroes that pointer, and no event is forwarded to native code after
 * that.
 */
package com.prirovio.adspro.cpp.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.prirovio.adspro.cpp.AdsProHelper;

public class RewardedInterstitialWrapper {
    /**
     * Package-private and shared: every loaded ad gets this same instance as its full-screen
     * callback, and show's reward listener also routes through it; destroy sets it to null.
     */
    RewardedInterstitialCallbacks mCallbacks;
    private Activity mActivity;
    private boolean mImmersiveModeEnabled = true;
    private RewardedInterstitialAd mRewardedAd;

    public RewardedInterstitialWrapper(Activity activity, long dataPtr) {
        // The activity must be an AdsProActivity because getRequest casts it to build each
        // AdRequest; a null or other activity throws before any field is set.
        if (activity == null || ! AdsProActivity.class.isAssignableFrom(activity.getClass()))
        {
            Log.e("AdsPro", "Passed an invalid activity to RewardedInterstitialWrapper.");
            throw new IllegalArgumentException();
        }

        this.mCallbacks = new RewardedInterstitialCallbacks(dataPtr);
        this.mActivity = activity;
    }

    private AdRequest getRequest(String[] keywords) {
        return ((AdsProActivity) this.mActivity).createAdRequest(keywords);
    }

    private native void nativeCallRewardCallback(long dataPtr, String type, int amount);

    public void destroy() {
        this.mActivity = null;
        // So that the RewardedInterstitialCallbacks class doesn't leak points to no longer valid C++ objects, clear there callbacks.
        if (mCallbacks != null) {
            // clearCallbacks sends the -1 invalidated event before zeroing the pointer, so the
            // native side is told once that no more events follow.
            mCallbacks.clearCallbacks();
            mCallbacks = null;
        }
    }

    public void loadAd(final String adUnit, final String[] keywords, final long dataPtr) {
        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.i("AdsPro", String.format("Loading a rewarded interstitial ad with ad unit %s.", adUnit));
                // The dataPtr here belongs to this load alone and is answered by whichever of the
                // two load callbacks runs.
                RewardedInterstitialAd.load(RewardedInterstitialWrapper.this.mActivity, adUnit, RewardedInterstitialWrapper.this.getRequest(keywords), new RewardedInterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AdsPro", String.format("Failed to load rewarded interstitial ad: %s", loadAdError.toString()));
                        // A failed load leaves mRewardedAd untouched, so an ad loaded earlier can
                        // still be shown.
                        AdsProHelper.callCxxCallback(dataPtr, loadAdError.getCode());
                    }

                    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
                        Log.i("AdsPro", "Rewarded interstitial ad loaded.");
                        // The immersive setting is applied here, so a value set before the load
                        // finished still takes effect.
                        RewardedInterstitialWrapper.this.mRewardedAd = rewardedAd;
                        RewardedInterstitialWrapper.this.mRewardedAd.setFullScreenContentCallback(RewardedInterstitialWrapper.this.mCallbacks);
                        RewardedInterstitialWrapper.this.mRewardedAd.setImmersiveMode(RewardedInterstitialWrapper.this.mImmersiveModeEnabled);
                        AdsProHelper.callCxxCallback(dataPtr, AdsProHelper.ERROR_CODE_NONE);
                    }
                });
            }
        });
    }

    public void setImmersiveMode(final boolean immersiveModeEnabled) {
        // The field is stored on the calling thread for future loads, while the ad already loaded,
        // if any, is updated on the UI thread.
        this.mImmersiveModeEnabled = immersiveModeEnabled;
        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (RewardedInterstitialWrapper.this.mRewardedAd != null) {
                    RewardedInterstitialWrapper.this.mRewardedAd.setImmersiveMode(immersiveModeEnabled);
                }
            }
        });
    }

    public void show(final long dataPtr) {
        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (RewardedInterstitialWrapper.this.mRewardedAd != null) {
                    Log.i("AdsPro", "Showing rewarded interstitial ad.");
                    RewardedInterstitialWrapper.this.mRewardedAd.show(RewardedInterstitialWrapper.this.mActivity, new OnUserEarnedRewardListener() {
                        public void onUserEarnedReward(RewardItem item) {
                            Log.i("AdsPro", String.format("User received reward for rewarded interstitial ad: %d %s.", item.getAmount(), item.getType()));
                            // destroy may have run since show, and then the reward has no one to go to.
                            if (RewardedInterstitialWrapper.this.mCallbacks != null) {
                                RewardedInterstitialWrapper.this.mCallbacks.onReward(item.getAmount(), item.getType());
                            }
                        }
                    });
                    // Success is reported as soon as show is requested, not when the ad closes;
                    // closing and the other events arrive later through mCallbacks.
                    AdsProHelper.callCxxCallback(dataPtr, AdsProHelper.ERROR_CODE_NONE);
                    return;
                }
                Log.w("AdsPro", "No add loaded for rewarded interstitial.");
                AdsProHelper.callCxxCallback(dataPtr, AdsProHelper.ERROR_CODE_UNINITIALIZED);
            }
        });
    }

    /**
     * Holds the native pointer given to the constructor and forwards each SDK event to
     * callCxxCallback with an event index; the lock keeps clearCallbacks from zeroing the pointer
     * in the middle of a call.
     */
    private class RewardedInterstitialCallbacks extends FullScreenContentCallback {
        private long data;
        private Object lock = new Object();

        public RewardedInterstitialCallbacks(long data) {
            this.data = data;
        }

        private native void callCxxCallback(int index, long data, int code, String message);

        private void callNative(int index) {
            callNative(index, 0, "");
        }

        // Event indices: -1 invalidated, 1 dismissed, 2 failed to show, 3 impression, 4 showed, 5 reward.
        private void callNative(int index, int code, String message) {
            // A zero pointer means cleared, so every event after clearCallbacks is dropped.
            synchronized (this.lock) {
                if (this.data != 0) {
                    callCxxCallback(index, this.data, code, message);
                }
            }
        }

        public void clearCallbacks() {
            synchronized (this.lock) {
                // callNative takes the same lock again, which Java allows because monitors are
                // reentrant; the -1 goes out while data is still set.
                callNative(-1);
                this.data = 0;
            }
        }

        public void onAdDismissedFullScreenContent() {
            callNative(1);
        }

        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.e("AdsPro", String.format("Failed to show rewarded interstitial: %s.", adError.toString()));
            callNative(2, adError.getCode(), adError.toString());
        }

        public void onAdImpression() {
            callNative(3);
        }

        public void onAdShowedFullScreenContent() {
            callNative(4);
        }

        public void onReward(int amount, String type) {
            // The reward amount travels in the code slot and the reward type in the message slot,
            // so 10 coins arrive as index 5, code 10, message coins.
            callNative(5, amount, type);
        }
    }
}
