/*
 * Gates interstitial ads on the shared static ToastAdListener.dateShowAnuncio. The preload method
 * clears that timestamp once the gap reported by Utils.diffSegundos exceeds
 * ToastAdListener.tempoShowAnuncioSeconds. It then builds and starts loading a new InterstitialAd
 * only while the timestamp is null. The show method displays the ad it is given only when the
 * timestamp is still null and the ad reports it has loaded, so callers hand it the instance the
 * preload method returned.
 */
package com.melnozo.resume.usa.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melnozo.resume.usa.utils.Utils;

import java.util.Date;

public class AdMobUtil {

    public static InterstitialAd preLoadingAnuncioInterstitial_nao_usado(InterstitialAd interstitialAd, Context context){
        Log.i("rico","inicio");
        if (ToastAdListener.dateShowAnuncio != null){
            long diff = Utils.diffSegundos(ToastAdListener.dateShowAnuncio, new Date());
            Log.i("rico","inicio 1 : tempo: "+ diff);
            // The test is strictly greater, so a gap equal to the limit keeps the timestamp and no
            // ad is built on this call.
            if (diff > ToastAdListener.tempoShowAnuncioSeconds) {
                ToastAdListener.dateShowAnuncio = null;
                Log.i("rico","inicio 2");
            }else {
                Log.i("rico","inicio 2.1");
            }
        }

        if (ToastAdListener.dateShowAnuncio == null){
            Log.i("rico","inicio 3 : Anuncio precarregado");
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(Adkey.key_intersticial_start);
            interstitialAd.loadAd(new AdRequest.Builder().build());

            interstitialAd.setImmersiveMode(true);
            interstitialAd.setAdListener(new ToastAdListener(context, 2));
        }else{
            // Whatever instance was passed in is dropped; the null result makes the show method
            // skip it through its null check.
            interstitialAd = null;
            Log.i("rico","inicio 3.1 : Não carregar anuncio");
        }
        return interstitialAd;
    }

    public static void showAnuncioTelaFull_nao_usado(InterstitialAd interstitialAd, Context context){
        if (ToastAdListener.dateShowAnuncio == null){
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                Log.i("rico","inicio 4 : exivindo anuncio");
            }
        }else{
            Log.i("rico","inicio 4.1 : dateShowAnuncio is null");
        }
    }
}
