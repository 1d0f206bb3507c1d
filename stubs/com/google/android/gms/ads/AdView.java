// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a banner view. With no ad network here,
// loadAd always ends in onAdFailedToLoad on the listener set by then (the code sets it after loadAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.failLater(error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }
}
