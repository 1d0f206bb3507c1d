/*
 * Base activity that gives each screen instance one interstitial manager and one banner manager,
 * driven from the lifecycle. onResume calls carregarIntersticialOnResume, which builds the
 * managers on the first resume. After that it only asks the interstitial manager to load again.
 * The screens below call exibirIntersticialShow from finish.
 */
package com.melnozo.resume.usa.activity;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;

/**
 * The ad handling the section screens share: the interstitial and banner are loaded on resume
 * while Adkey.showAnuncio is on, and exibirIntersticialShow shows an interstitial only when one is
 * already loaded.
 */
public abstract class AnuncioActivity extends AppCompatActivity {

    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    //------------------------------------------------------------
    public void carregarIntersticialOnResume(){
        if (Adkey.showAnuncio) {
            // The manager is built once and then reused, so later resumes never create a second
            // one. Until it exists, exibirIntersticialShow has nothing to show.
            if (interstitialManagerReume == null){
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            }
            else{
                // A reload is requested only when no ad is held, so an ad that is already loaded
                // is kept for the next show.
                if (!interstitialManagerReume.existAnuncioCarregado()){
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }
            // Like the interstitial manager, the banner manager is created once per activity
            // instance and is not rebuilt on later resumes.
            if (adBannerManagerResume==null){
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }

    }

    public void exibirIntersticialShow(){
        if (Adkey.showAnuncio){
            if (interstitialManagerReume!=null && interstitialManagerReume.existAnuncioCarregado()){
                interstitialManagerReume.showAnuncio();
            }
        }
    }
}
