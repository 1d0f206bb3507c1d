/*
 * Splash screen that uses the stored subscription flag to decide whether to show app-open ads
 * before entering the app. It starts the config service if it is not running. For subscribers it
 * then goes straight to startMainActivity. Otherwise it hides the system bars, schedules a start
 * button to appear after ten seconds and loads the first app-open ad, falling back to a second ad
 * unit and then to the main screens if both fail. interstitialCanceled, set in onPause, keeps a
 * late ad from being shown and makes onResume move on, while mJaChamouIntent keeps the main
 * screens from being launched twice.
 */
package com.melnozo.resume.usa;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.billingv5.MainSubscribeActivity;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.service.LoadConfigService;
import com.melnozo.resume.usa.utils.Utils;

import java.util.Date;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    /**
     * Tag for the second ad's log lines; log() writes under the same literal tag.
     */
    private static final String TAG = "AdmobAnuncio";
    private View mControlsView;
    private View mContentView;
    /**
     * Becomes true once the main screens have been launched; after that, startMainActivity only
     * finishes this activity.
     */
    boolean mJaChamouIntent = false;



    private AppOpenAd appOpenAdSplash1;
    private AppOpenAd appOpenAdSplash2;
    /**
     * Set on every onPause and never reset in this class. Load callbacks check it before showing
     * an ad, and onResume uses it as the signal to continue.
     */
    boolean interstitialCanceled = false;
    /**
     * Field initializers run during construction, so this holds the activity itself well before
     * onCreate.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        mControlsView = findViewById(R.id.fullscreen_content_controls);
        mContentView = findViewById(R.id.fullscreen_content);

        AssinaturaPreference preference = new AssinaturaPreference(context);
        // Adkey.showAnuncio is static, so any class reading Adkey sees the value decided here.
        Adkey.showAnuncio = !preference.isAssinatura();//Mostra o abuncio se não é Assinante

        log("IS PREMIUM  : " + preference.isAssinatura());
        log("SHOW ANUNCI0: " + Adkey.showAnuncio);

        // Start service para pegar a configuração do servidor
        if (!Utils.isMyServiceRunning(context, LoadConfigService.class)) {
            log("Iniciando servico para pegar as config do servidor");
            Intent serviceIntent = new Intent(context, LoadConfigService.class);
            try {
                // On newer Android versions startService can throw IllegalStateException when the
                // app may not start background services; catching it lets the splash carry on.
                startService(serviceIntent);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        if(Adkey.showAnuncio){
            log("Iniciou para chamar anuncio");

            // Hidden only on the ad path; subscribers leave immediately and never see a
            // full-screen splash.
            hide();

            // 10 * 1000 = 10000 ms. After that the start button appears, giving the user a way
            // forward if no ad callback moves the screen on.
            delayedHide(10 * 1000);

            showAnuncioInterstitial1();
        }else{
            log("É Premium, chamar startMainActivity()");
            startMainActivity();
        }

    }

    @Override
    protected void onPause() {
        // Also fires when a full-screen ad covers this activity, so the flag marks both an ad
        // being shown and the user leaving.
        interstitialCanceled = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Still false on the first resume after onCreate, so nothing happens then. After a pause,
        // such as an ad shown and dismissed or the user returning, the splash continues to the
        // main screens.
        if (interstitialCanceled) {
            startMainActivity();
        }
    }

    /**
     * API 30 and above hide the status and navigation bars through WindowInsetsController; older
     * versions use the system UI flags with immersive sticky mode.
     */
    private void hide() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContentView.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        } else {
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Created without a Looper argument, it binds to the thread constructing the activity, the
     * main thread, so the runnable can touch views.
     */
    private final Handler mHideHandler = new Handler();


    /**
     * Shows the start button and attaches its click handler, which goes to the main screens and
     * finishes the splash.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            ImageButton startApp = findViewById(R.id.buttonStartApp);
            startApp.setVisibility(View.VISIBLE);
            startApp.setOnClickListener ( new View.OnClickListener () {
                public void onClick ( View v ) {
                    startMainActivity();
                    mJaChamouIntent = true;
                    finish();
                }
            } );

        }
    };

    private void delayedHide(int delayMillis) {
        // Removing first ensures repeated calls leave a single pending post and restart the delay.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }


    /**
     * Starts MainSubscribeActivity with validar_assinatura set to true and then MainActivity, in
     * that order, and finishes so the splash leaves the back stack. If the launch has already
     * happened it only finishes.
     */
    public void startMainActivity(){
        if (mJaChamouIntent){
            finish();
        }else {
            Intent audioIntent = new Intent(context, MainSubscribeActivity.class);
            audioIntent.putExtra("validar_assinatura",true);
            startActivity(audioIntent);
            startActivity(new Intent(this,MainActivity.class));
            mJaChamouIntent = true;
            finish();
        }
    }

    /**
     * Loads the first app-open ad unit in portrait. A loaded ad is shown at once, which pauses
     * this activity, and onResume continues after the ad closes. A load failure hands over to the
     * second unit.
     */
    public void showAnuncioInterstitial1() {


        AdRequest adRequest = new AdRequest.Builder().build();

        AppOpenAd.load(this,
                Adkey.ad_splash_open_ads_1,
                adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        if (interstitialCanceled) {
                            // The activity was already paused before the ad arrived, so the ad is
                            // dropped rather than shown over another screen.
                            return;
                        }
                        appOpenAdSplash1 = appOpenAd;
                        appOpenAdSplash1.setImmersiveMode(true);
                        appOpenAdSplash1.show(SplashActivity.this);
                        appOpenAdSplash1.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A failure to show only clears the reference and logs; the start
                                // button from onCreate stays as the way forward.
                                appOpenAdSplash1 = null;
                                log("Splash: O anúncio não foi exibido. mInterstitial1");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                appOpenAdSplash1 = null;
                                log("O anúncio foi exibido o alto.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                appOpenAdSplash1 = null;
                                log("Splash: O anúncio foi descartado. appOpenAdSplash1");
                                // Dismissing the first ad records the time in both static date
                                // fields.
                                Adkey.dateShowAnuncio1 = new Date();//Ultima vez que foi mostrada a abuncio
                                Adkey.dateShowAnuncio2 = new Date();//Ultima vez que foi mostrada a abuncio
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                log("Clicou no anuncio Alto.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        log("Não foi possivel carregar o appOpen1: " + loadAdError.getMessage());
                        // Toasts and error details appear only in debug builds of the Adkey
                        // settings.
                        if (Adkey.debug) {
                            Toast.makeText(SplashActivity.this, "Falhou alto", Toast.LENGTH_SHORT).show();
                            Log.i("AdmobAnuncio", loadAdError.getMessage());
                            String domain = loadAdError.getDomain();
                            int code = loadAdError.getCode();
                            String message = loadAdError.getMessage();
                            String errorMessage = String.format(
                                    Locale.getDefault(),
                                    "domain: %s, code: %d, message: %s", domain, code, message);
                            Toast.makeText(SplashActivity.this, "onAdFailedToLoad() with error: " + errorMessage, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        appOpenAdSplash1 = null;
                        // Second and last attempt.
                        showAnuncioInterstitial2();
                    }
                });
    }

    /**
     * Same flow as the first ad, but with the second unit; a load failure here ends the chain by
     * going to the main screens.
     */
    public void showAnuncioInterstitial2() {

        AdRequest adRequest = new AdRequest.Builder().build();

        AppOpenAd.load(this,
                Adkey.ad_splash_open_ads_2,
                adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // Mirrors the early return in the first callback: an ad arriving after a
                        // pause is not shown.
                        if (!interstitialCanceled) {
                            appOpenAdSplash2 = appOpenAd;
                            appOpenAdSplash2.setImmersiveMode(true);
                            appOpenAdSplash2.show(SplashActivity.this);
                            appOpenAdSplash2.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    appOpenAdSplash2 = null;
                                    Log.i(TAG, "Splash: O anúncio não foi exibido. appOpenAdSplash2");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    appOpenAdSplash2 = null;
                                    Log.i(TAG, "Splash: O anúncio foi exibido o baixo.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    appOpenAdSplash2 = null;
                                    Log.i(TAG, "Splash: O anúncio foi descartado. appOpenAdSplash2");
                                    // Unlike the first ad's dismissal, only dateShowAnuncio1 is
                                    // updated here.
                                    Adkey.dateShowAnuncio1 = new Date();//Ultima vez que foi mostrada a abuncio
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.i(TAG, "Clicou no anuncio Alto.");
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (Adkey.debug) {
                            log("Não foi possivel carregar o appOpenAd2: " + loadAdError.getMessage());
                            Toast.makeText(SplashActivity.this, "Falhou", Toast.LENGTH_SHORT).show();
                            String domain = loadAdError.getDomain();
                            int code = loadAdError.getCode();
                            String message = loadAdError.getMessage();
                            String errorMessage =
                                    String.format(
                                            Locale.getDefault(),
                                            "domain: %s, code: %d, message: %s",
                                            domain,
                                            code,
                                            message);
                            Toast.makeText(
                                    SplashActivity.this,
                                    "onAdFailedToLoad() with error: " + errorMessage,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                        appOpenAdSplash2 = null;
                        // Neither ad loaded, so the app continues without one.
                        startMainActivity();
                    }
                });
    }

    /**
     * Writes only when Adkey.debug is set, prefixing the class's simple name.
     */
    public void log(String msg) {
        if (Adkey.debug) {
            Log.i("AdmobAnuncio", getClass().getSimpleName() + ": " + msg);
        }
    }
}
