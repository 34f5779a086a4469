/*
 * Stand-in for the mobile ads SDK's rewarded interstitial ad, with no ad server behind it: it
 * loads and shows as the rewarded ad stand-in does. Immersive mode only matters on a real
 * screen, so it is accepted and not acted on.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedInterstitialAd extends RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
        if (adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id."));
        } else {
            loadCallback.onAdLoaded(new RewardedInterstitialAd());
        }
    }

    public void setImmersiveMode(boolean immersiveModeEnabled) {}
}
