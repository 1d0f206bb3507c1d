/*
 * Runs the same three-step fallback chain as the adaptive banner manager, but over AdViews already
 * declared in a layout. The constructors find them in the activity or in a given view, hide all
 * three and start with banner 1. The outcome goes to an OnBannerListener: true when any banner
 * loads, false when the chain ends without one. No unit id or size is set in code, so each AdView
 * must already carry them from where it was declared.
 */
package com.melnozo.resume.usa.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.melnozo.resume.usa.R;

public class AdBannerRetangularManagerResume {
    private String TAG;
    private String NOME_ACTIVITY;
    private Activity activity;

    private AdView adView1;
    private AdView adView2;
    private AdView adView3;

    /**
     * A no-op default lets every callback be called without a null check; results that arrive
     * before a real listener is set are dropped.
     */
    private OnBannerListener mListener = b -> { };
    private View view;

    /**
     * Receives true when a banner is shown and false when the chain gives up.
     */
    public interface OnBannerListener {
        void OnBannerListener(boolean b);
    }


    public AdBannerRetangularManagerResume(Activity activity, String TAG, String NOME_ACTIVITY) {
        this.activity = activity;
        this.TAG = TAG;
        this.NOME_ACTIVITY = NOME_ACTIVITY;

        adView1 = activity.findViewById(R.id.adViewRetangular1);
        adView2 = activity.findViewById(R.id.adViewRetangular2);
        adView3 = activity.findViewById(R.id.adViewRetangular3);

        adView1.setVisibility(View.GONE);
        adView2.setVisibility(View.GONE);
        adView3.setVisibility(View.GONE);

        carregarAdView1();

    }

    /**
     * For layouts that do not belong to the activity's content view: the banners are looked up in
     * v, and the activity is passed only to the ad listeners.
     */
    public AdBannerRetangularManagerResume(View v, Activity activity, String TAG, String NOME_ACTIVITY) {
        this.view = v;
        this.activity = activity;
        this.TAG = TAG;
        this.NOME_ACTIVITY = NOME_ACTIVITY;

        adView1 = view.findViewById(R.id.adViewRetangular1);
        adView2 = view.findViewById(R.id.adViewRetangular2);
        adView3 = view.findViewById(R.id.adViewRetangular3);

        adView1.setVisibility(View.GONE);
        adView2.setVisibility(View.GONE);
        adView3.setVisibility(View.GONE);

        carregarAdView1();

    }

    /**
     * Hiding does not stop a load already in progress; a later onAdLoaded sets its view visible
     * again.
     */
    public void hideAnuncios() {
        if (adView1 != null) adView1.setVisibility(View.GONE);
        if (adView2 != null) adView2.setVisibility(View.GONE);
        if (adView3 != null) adView3.setVisibility(View.GONE);
    }

    public void carregarAdView1() {

        if (!Adkey.flBannerCarregar1) {
            log("Adkey.flBannerCarregar1 está: " + Adkey.flBannerCarregar1);
            log("Então tentar carregar o carregarAdView2()");
            carregarAdView2();
        } else {
            log("carregar o banner 1()");

            AdRequest adRequest = new AdRequest.Builder().build();

            // The listener is attached right after loadAd, on the same thread.
            adView1.loadAd(adRequest);

            adView1.setAdListener(new ToastAdListener(activity) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView1.setVisibility(View.VISIBLE);
                    if (adView2 != null) adView2.setVisibility(View.GONE);
                    if (adView3 != null) adView3.setVisibility(View.GONE);
                    // Reports success only after the other two views are hidden.
                    mListener.OnBannerListener(true);
                    AdBannerRetangularManagerResume.this.log("Carregou o alto");
                }


                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    AdBannerRetangularManagerResume.this.log("falhou o alto");
                    // A failure moves on to banner 2.
                    carregarAdView2();
                }
            });

        }

    }


    public void carregarAdView2() {

        if (!Adkey.flBannerCarregar2) {
            log("Adkey.flBannerCarregar2 está: " + Adkey.flBannerCarregar2);
            log("Então tentar carregar o carregarAdView3()");
            carregarAdView3();
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();

            adView2.loadAd(adRequest);
            adView2.setAdListener(new ToastAdListener(activity) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView2.setVisibility(View.VISIBLE);
                    AdBannerRetangularManagerResume.this.log("Carregou o medio");
                    mListener.OnBannerListener(true);
                    if (adView1 != null) adView1.setVisibility(View.GONE);
                    if (adView3 != null) adView3.setVisibility(View.GONE);

                }


                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A failure moves on to banner 3 without logging.
                    carregarAdView3();
                }
            });

        }
    }

    /**
     * Last in the chain: when flBannerCarregar3 is false or banner 3 fails, the listener is told
     * false.
     */
    public void carregarAdView3() {
        if (!Adkey.flBannerCarregar3) {
            log("Adkey.flBannerCarregar3 está: " + Adkey.flBannerCarregar3);
            log("Então não vai exibir o banner");
            // The false is posted rather than called directly. When the whole chain is skipped
            // during the constructor, this lets a listener set on the main thread right after
            // construction still receive it instead of the no-op default.
            new Handler(Looper.getMainLooper()).post(() -> mListener.OnBannerListener(false));
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView3.loadAd(adRequest);
            adView3.setAdListener(new ToastAdListener(activity) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView3.setVisibility(View.VISIBLE);
                    if (adView1 != null) adView1.setVisibility(View.GONE);
                    if (adView2 != null) adView2.setVisibility(View.GONE);
                    mListener.OnBannerListener(true);
                    AdBannerRetangularManagerResume.this.log("Carregou o baixo");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Banner 3 failing ends the chain: the listener receives false.
                    mListener.OnBannerListener(false);
                }
            });

        }
    }


    /**
     * Logs only when Adkey.debug is set, under the shared "admobAnuncio" tag.
     */
    private void log(String msg) {
        if (Adkey.debug) {
            Log.i("admobAnuncio", NOME_ACTIVITY + "::" + getClass().getSimpleName() + ": " + msg);
        }
    }

    /**
     * Replaces the default no-op; passing null would make the next callback throw
     * NullPointerException.
     */
    public void setOnFragmentInteractionListener(OnBannerListener mListener) {
        this.mListener = mListener;
    }
}
