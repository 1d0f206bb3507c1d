// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd. No ad network here: load always
// fails (asynchronously, main thread), so no instance ever exists and the instance members stay abstract.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError.failLater(callback::onAdFailedToLoad);
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
