/*
 * Runs a fallback chain for an adaptive anchored banner across three containers in the activity's
 * layout. The constructor hides all three containers and starts with banner 1. Each step is
 * skipped when its Adkey flag is off, and a load failure moves on to the next step. Whichever
 * banner loads shows its own container and hides the other two. Banner 3 ends the chain: if its
 * flag is off or it fails, nothing is shown. The activity's content view must already be set
 * before construction, because the containers are looked up by id.
 */
package com.melnozo.resume.usa.admob;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.melnozo.resume.usa.R;

public class AdBannerManagerResume {
    private String TAG;
    private String NOME_ACTIVITY;
    private Activity activity;

    /**
     * These are created in code and only added to their container when their step in the chain
     * runs.
     */
    private AdView adView1;
    private AdView adView2;
    private AdView adView3;
    private FrameLayout adContainerView1;
    private FrameLayout adContainerView2;
    private FrameLayout adContainerView3;


    public AdBannerManagerResume(Activity activity, String TAG, String NOME_ACTIVITY) {
        this.activity = activity;
        this.TAG = TAG;
        this.NOME_ACTIVITY = NOME_ACTIVITY;

        adView1 = new AdView(activity);
        adView2 = new AdView(activity);
        adView3 = new AdView(activity);


            // These lookups need setContentView to have run and all three ids to be present; a
            // missing id returns null, and the setVisibility calls below then throw.
            adContainerView1 = activity.findViewById(R.id.ad_view_container_1);
            adContainerView2 = activity.findViewById(R.id.ad_view_container_2);
            adContainerView3 = activity.findViewById(R.id.ad_view_container_3);

            adContainerView1.setVisibility(View.GONE);
            adContainerView2.setVisibility(View.GONE);
            adContainerView3.setVisibility(View.GONE);

        // Logs an empty line as a visual separator in the debug output.
        log("");
        log("Iniciou  AdBannerManager");
        carregarAdView1();
    }


    public void carregarAdView1() {

        // With the flag off, no view or request is created for banner 1 and control goes straight
        // to banner 2.
        if (!Adkey.flBannerCarregar1) {
            log("Adkey.flBannerCarregar1 está: " + Adkey.flBannerCarregar1);
            log("Então tentar carregar o carregarAdView2()");
            carregarAdView2();
        } else {
            adView1.setAdUnitId(activity.getString(R.string.ad_banner_1));
            // Unlike banners 2 and 3, there is no parent check here, so this method should run
            // only once per instance; addView throws if adView1 already has a parent.
            adContainerView1.addView(adView1);

            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            adView1.setAdSize(adSize);


            // The unit id and size are both set before loadAd, because the SDK needs both before
            // it will load.
            adView1.loadAd(adRequest);

            adView1.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    log("Carregou o banner 1");
                    adView1.setVisibility(View.VISIBLE);
                    adContainerView1.setVisibility(View.VISIBLE);
                    if (adContainerView2 != null) adContainerView2.setVisibility(View.GONE);
                    if (adContainerView3 != null) adContainerView3.setVisibility(View.GONE);
                }


                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    log("Falha ao carregar banner 1");
                    // A failure hands over to banner 2; container 1 stays hidden from the
                    // constructor.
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
            // This guard turns repeat calls into no-ops once banner 2 has been attached, whichever
            // path reached it first.
            if (adView2.getParent() != null) {
                log("Banner 2 já foi iniciado");
                return;
            }
            adView2.setAdUnitId(activity.getString(R.string.ad_banner_2));
            adContainerView2.addView(adView2);

            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            adView2.setAdSize(adSize);
            adView2.loadAd(adRequest);
            adView2.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    log("Carregou o banner 2");
                    adView2.setVisibility(View.VISIBLE);
                    adContainerView2.setVisibility(View.VISIBLE);
                    if (adContainerView1 != null) adContainerView1.setVisibility(View.GONE);
                    if (adContainerView3 != null) adContainerView3.setVisibility(View.GONE);

                }


                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    log("Falha ao carregar banner 2");
                    carregarAdView3();

                }
            });

        }
    }

    public void carregarAdView3() {
        // The flag check is all that runs here; when it is off, the chain ends and all three
        // containers stay hidden.
        if (!Adkey.flBannerCarregar3) {
            log("Adkey.flBannerCarregar3 está: " + Adkey.flBannerCarregar3);
            log("Então não vai exibir o banner");
        } else {
            if (adView3.getParent() != null) {
                log("Banner 3 já foi iniciado");
                return;
            }
            adView3.setAdUnitId(activity.getString(R.string.ad_banner_3));
            adContainerView3.addView(adView3);

            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            adView3.setAdSize(adSize);
            adView3.loadAd(adRequest);
            // Success shows container 3 and hides the other two, the same as the earlier steps.
            adView3.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    log("Carregou o banner 3");
                    adView3.setVisibility(View.VISIBLE);
                    adContainerView3.setVisibility(View.VISIBLE);
                    if (adContainerView1 != null) adContainerView1.setVisibility(View.GONE);
                    if (adContainerView2 != null) adContainerView2.setVisibility(View.GONE);
                }

                // Nothing follows a failure of banner 3, so this chain shows no banner.
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    if (Adkey.debug) {

                    }
                }
            });


        }
    }

    /**
     * Measures the full display width in dp and asks the SDK for an anchored adaptive size that
     * fits it in the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels are divided by density and the fraction dropped: 1080 px at density 3.0 gives 360
        // dp, and 1080 at 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    /**
     * Writes to Logcat only when Adkey.debug is set, under the tag "admobAnuncio" and prefixed
     * with the activity name and class name.
     */
    private void log(String msg) {
        if (Adkey.debug) {
            Log.i("admobAnuncio", NOME_ACTIVITY + "::" + getClass().getSimpleName() + ": " + msg);
        }
    }

}
