/*
 * Loads and shows rewarded video ads from the Google Mobile Ads SDK for native code. loadAd and
 * show post their work to the activity's UI thread and answer through AdsProHelper.callCxxCallback
 * with the pointer passed to that call. initialize stores two long-lived pointers: one is handed
 * to a FullScreenContentCallbackWrapper for each loaded ad, and the other is passed to
 * nativeCallRewardCallback when the user earns a reward. The caller builds the AdRequest.
 */
package com.prirovio.adspro.cpp.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.prirovio.adspro.cpp.AdsProHelper;

public class RewardedVideoWrapper {
    private Activity mActivity;
    private long mFullscreenCallbackPtr;
    private long mRewardCallbackPtr;
    private RewardedAd mRewardedAd;

    public RewardedVideoWrapper(Activity activity) {
        if (activity == null || !AdsProActivity.class.isAssignableFrom(activity.getClass())) {
            Log.e("AdsPro", "Passed an invalid activity to RewardedVideoWrapper.");
            throw new IllegalArgumentException();
        }
        this.mActivity = activity;
    }

    private native void nativeCallRewardCallback(long callbackPtr, String type, int amount);

    /**
     * Must run before an ad loads, because onAdLoaded reads mFullscreenCallbackPtr at load time;
     * both pointers stay 0 until set here.
     */
    public void initialize(long fullscreenCallbackPtr, long rewardCallbackPtr) {
        this.mFullscreenCallbackPtr = fullscreenCallbackPtr;
        this.mRewardCallbackPtr = rewardCallbackPtr;
    }

    public void loadAd(final String adUnit, final AdRequest adRequest, final long callbackPtr) {
        Log.i("AdsPro", String.format("Loading a rewarded video ad with ad unit %s.", adUnit));
        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                RewardedAd.load(RewardedVideoWrapper.this.mActivity, adUnit, adRequest, new RewardedAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AdsPro", String.format("Failed to load rewarded video ad: %s", loadAdError.toString()));
                        // A failed load clears any earlier ad, so show then reports
                        // ERROR_CODE_UNINITIALIZED.
                        RewardedVideoWrapper.this.mRewardedAd = null;
                        AdsProHelper.callCxxCallback(callbackPtr, loadAdError.getCode());
                    }

                    public void onAdLoaded(RewardedAd rewardedAd) {
                        Log.i("AdsPro", "Rewarded video ad loaded.");
                        RewardedVideoWrapper.this.mRewardedAd = rewardedAd;
                        RewardedVideoWrapper.this.mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallbackWrapper(RewardedVideoWrapper.this.mFullscreenCallbackPtr));
                        AdsProHelper.callCxxCallback(callbackPtr, AdsProHelper.ERROR_CODE_NONE);
                    }
                });
            }
        });
    }

    public void show(final long callbackPtr) {
        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (RewardedVideoWrapper.this.mRewardedAd != null) {
                    RewardedVideoWrapper.this.mRewardedAd.show(RewardedVideoWrapper.this.mActivity, new OnUserEarnedRewardListener() {
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // mRewardCallbackPtr is read when the reward arrives, so a later
                            // initialize changes where rewards go; in this native call the type
                            // comes before the amount.
                            RewardedVideoWrapper.this.nativeCallRewardCallback(RewardedVideoWrapper.this.mRewardCallbackPtr, rewardItem.getType(), rewardItem.getAmount());
                        }
                    });
                    // Success means show was requested; the ad's later events go through the
                    // full-screen callback wrapper.
                    AdsProHelper.callCxxCallback(callbackPtr, AdsProHelper.ERROR_CODE_NONE);
                    return;
                }
                Log.w("AdsPro", "No add loaded for rewarded video.");
                AdsProHelper.callCxxCallback(callbackPtr, AdsProHelper.ERROR_CODE_UNINITIALIZED);
            }
        });
    }
}
