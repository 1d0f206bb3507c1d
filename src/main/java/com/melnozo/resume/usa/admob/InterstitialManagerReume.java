package com.melnozo.resume.usa.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melnozo.resume.usa.utils.Utils;

import java.util.Date;

/**
 * Loads and shows up to two interstitials: slot 1 ("alto") is preferred and slot 2 ("baixo") is
 * the fallback. Each slot has its own minimum gap between showings, kept in Adkey.
 */
public class InterstitialManagerReume {
    private String TAG = "InterstitialManager";
    private String NAME_ACTIVITY;
    private InterstitialAd interstitial_1;
    private InterstitialAd interstitial_2;

    private Activity activity;

    /**
     * Loading starts right away, so an ad may be ready before showAnuncio is first called.
     */
    public InterstitialManagerReume(Activity activity) {
        this.activity = activity;
        //carregar anuncio
        carregarAnuncioInterstitial();
    }

    public InterstitialManagerReume(String TAG, String NAME_ACTIVITY, Activity activity) {
        this.TAG = TAG;
        this.activity = activity;
        this.NAME_ACTIVITY = NAME_ACTIVITY;
        carregarAnuncioInterstitial();
    }

    public boolean existAnuncioCarregado() {
        return interstitial_1 != null || interstitial_2 != null;
    }

    /**
     * Shows at most one ad per call. If both slots are loaded but still inside their intervals,
     * nothing is shown and nothing is reloaded here.
     */
    public void showAnuncio() {

        if (interstitial_1 == null && interstitial_2 == null) {
            log(TAG + "showAnuncio() Sem Interstitial carregado, abortar missao;");
            return;
        }

        //caso tenha um cache de anuncio, decidir qual vai exibir
        boolean permitirExibirAltoAnuncio = true;
        boolean permitirExibirBaixoAnuncio = true;

        // A result of -1 is treated as "no earlier showing", which never blocks.
        long segundosUltimoExibido1 = Utils.diffSegundos(Adkey.dateShowAnuncio1, new Date());
        log("showAnuncio() TEMPO QUE EXIBIU O ANUNCIO ALTO: " + segundosUltimoExibido1 + " de " + Adkey.tempoShowAnuncioSeconds1);

        // Example: last dismissed 12 s ago with an interval of 20 blocks slot 1. At 20 s or more
        // it is allowed.
        if (segundosUltimoExibido1 != -1 && segundosUltimoExibido1 < Adkey.tempoShowAnuncioSeconds1) {
            log("showAnuncio() AINDA NÃO PODE EXIBIR ANUNCIO ALTO: " + segundosUltimoExibido1 + " de " + Adkey.tempoShowAnuncioSeconds1);
            //enquanto o intervalo minimo nao passou, nao deixar mostrar o alto
            permitirExibirAltoAnuncio = false;
        }

        long segundosUltimoExibido2 = Utils.diffSegundos(Adkey.dateShowAnuncio2, new Date());
        log("showAnuncio() TEMPO QUE EXIBIU O ANUNCIO BAIXO: " + segundosUltimoExibido2);

        if (segundosUltimoExibido2 != -1 && segundosUltimoExibido2 < Adkey.tempoShowAnuncioSeconds2) {
            log("showAnuncio() AINDA NÃO PODE EXIBIR ANUNCIO BAIXO: " + segundosUltimoExibido2 + " de " + Adkey.tempoShowAnuncioSeconds2);
            //enquanto o intervalo minimo nao passou, nao deixar mostrar o baixo
            permitirExibirBaixoAnuncio = false;
        }


        // A loaded slot 1 that is still cooling down falls through to slot 2, if slot 2 is
        // allowed.
        if (interstitial_1 != null && permitirExibirAltoAnuncio) {
            interstitial_1.show(activity);
            log(TAG + "Exibiu o alto");
        } else if (interstitial_2 != null && permitirExibirBaixoAnuncio) {
            interstitial_2.show(activity);
            log(TAG + "Baixo");
        }

    }


    /**
     * Slot 2 is loaded only when slot 1 is disabled or fails to load. If slot 1 is merely cooling
     * down, the method returns without trying slot 2.
     */
    public void carregarAnuncioInterstitial() {

        log("Chamando carregarAnuncioInterstitial 1 ...");

        if (!Adkey.flInterstitial1) {
            //se o primeiro nao pode ser veiculado, tentar carregar o segundo
            log("Anuncio intersticial1 (" + Adkey.flInterstitial1 + ") nao pode ser carregado. Tentar carregar o intersticial2");
            carregarAnuncioInterstitial2();
            return;
        }

        long segundosUltimoExibido1 = Utils.diffSegundos(Adkey.dateShowAnuncio1, new Date());
        log("TEMPO QUE EXIBIU O ANUNCIO ALTO: " + segundosUltimoExibido1 + " de " + Adkey.tempoShowAnuncioSeconds1);

        boolean permitirAltoAnuncio = false;
        // Same rule as in showAnuncio, inverted: -1 or at least the full interval allows loading.
        if (segundosUltimoExibido1 == -1 || segundosUltimoExibido1 >= Adkey.tempoShowAnuncioSeconds1) {
            permitirAltoAnuncio = true;
        }

        if (!permitirAltoAnuncio) {
            log("carregarAnuncioInterstitial() - Ainda não pode carregar o alto e nem o baixo");
            return;
        }

        log("carregarAnuncioInterstitial() - Tentar Carregar o alto: " + segundosUltimoExibido1);


        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            // Loading is asynchronous, so interstitial_1 stays null until onAdLoaded runs. A later
            // successful load overwrites any ad already held.
            InterstitialAd.load(activity, Adkey.ad_intersticial_1, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    super.onAdLoaded(interstitialAd);
                    interstitial_1 = interstitialAd;
                    interstitial_1.setImmersiveMode(true);
                    log("Carregou o anuncio alto interstitial_1");

                    //setCallBack
                    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            interstitial_1 = null;
                            // The interval counts from dismissal, not from when the ad appeared.
                            Adkey.dateShowAnuncio1 = new Date();
                            log("O anúncio foi descartado. interstitial_x1");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            interstitial_1 = null;
                            log("O anúncio não foi exibido. interstitial_x1");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            interstitial_1 = null;
                            log("O anúncio foi exibido o alto.");
                        }

                        @Override
                        public void onAdClicked() {
                            // ADMOB: Called when a click is recorded for an ad.
                            // No onAdClicked foi criado para  contar quantos cliques ele deu
                            // sendo assim vamos aumentar este numero sempre que ele clicar
                            // E depois de ultrapassar um limite ele nao vai mais exibir anuncio

                            super.onAdClicked();
                            log("Clicou no anuncio Alto.");
                            // The counter is static and never reset here, so clicks add up across
                            // managers for the life of the process.
                            Adkey.anuncioTotalClique++;
                            // The interval is replaced, not increased. Repeated clicks leave it at
                            // tempoSegundosAumentarAposClique1 (50 by default, up from 20).
                            Adkey.tempoShowAnuncioSeconds1 = Adkey.tempoSegundosAumentarAposClique1;

                            log("Aumentou o tempo em de exibicao do auto para: " + Adkey.tempoShowAnuncioSeconds1);


                            // Triggers on the 11th click. This class never reads showAnuncio, so
                            // it still loads and shows interstitials afterwards.
                            if (Adkey.anuncioTotalClique > 10) {
                                //depois de ultrapassar o limite de 10 cliques, desativar o anuncio
                                log("Já clicou " + Adkey.anuncioTotalClique + ", então desativar o anuncio temporariamente.");
                                Adkey.showAnuncio = false;
                            }
                        }
                    };

                    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    super.onAdFailedToLoad(loadAdError);
                    log("onAdFailedToLoad alto: " + loadAdError.getMessage());
                    interstitial_1 = null;
                    // A failed slot 1 load falls back to slot 2 and goes through its own flag and
                    // interval checks.
                    carregarAnuncioInterstitial2();
                }
            });
        } catch (Exception ex) {
        }


    }

    /**
     * Also called from slot 1's paths. It has no fallback of its own.
     */
    public void carregarAnuncioInterstitial2() {

        if (!Adkey.flInterstitial2) {
            //se o segundo nao pode ser veiculado, entao abortar
            log("Anuncio intersticial2 (" + Adkey.flInterstitial2 + ") nao pode ser carregado." +
                    " Entao nao vai exibir anuncio do tipo intersticial");
            return;
        }

        long segundosUltimoExibido2 = Utils.diffSegundos(Adkey.dateShowAnuncio2, new Date());
        log("carregarAnuncioInterstitial2() Tempo de ultima exibição do baixo: " + segundosUltimoExibido2);

        boolean permitirBaixoAnuncio = false;
        if (segundosUltimoExibido2 == -1 || segundosUltimoExibido2 >= Adkey.tempoShowAnuncioSeconds2) {
            permitirBaixoAnuncio = true;
        }

        if (!permitirBaixoAnuncio) {
            log("carregarAnuncioInterstitial2() ainda não pode carregar o baixo: " + segundosUltimoExibido2);
            return;
        }

        log("carregarAnuncioInterstitial2() Carregar o baixo: " + segundosUltimoExibido2);


        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, Adkey.ad_intersticial_2, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                super.onAdLoaded(interstitialAd);
                interstitial_2 = interstitialAd;
                interstitial_2.setImmersiveMode(true);
                log("Carregou o anuncio baixo interstitial_2");

                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitial_2 = null;
                        // Dismissing slot 2 restarts both cooldowns, so slot 1 must also wait its
                        // full interval.
                        Adkey.dateShowAnuncio2 = new Date();
                        Adkey.dateShowAnuncio1 = new Date();
                        log("O anúncio foi descartado. interstitial_2, foi resetado dateShowAnuncio2 e dateShowAnuncio1 ");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitial_2 = null;
                        log("O anúncio não foi exibido. interstitial_2");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        interstitial_2 = null;
                        log("O anúncio foi exibido o baixo.");
                    }

                    @Override
                    public void onAdClicked() {
                        // ADMOB: Called when a click is recorded for an ad.
                        // No onAdClicked foi criado para  contar quantos cliques ele deu
                        // sendo assim vamos aumentar este numero sempre que ele clicar
                        // E depois de ultrapassar um limite ele nao vai mais exibir anuncio

                        super.onAdClicked();
                        log("Clicou no anuncio baixo.");
                        Adkey.anuncioTotalClique++;
                        Adkey.tempoShowAnuncioSeconds2 = Adkey.tempoSegundosAumentarAposClique2;

                        log("Aumentou o tempo em de exibicao do baixo para: " + Adkey.tempoShowAnuncioSeconds2);


                        if (Adkey.anuncioTotalClique > 10) {
                            //depois de ultrapassar o limite de 10 cliques, desativar o anuncio
                            log("Já clicou " + Adkey.anuncioTotalClique + ", então desativar o anuncio temporariamente.");
                            Adkey.showAnuncio = false;
                        }
                    }
                };

                interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                super.onAdFailedToLoad(loadAdError);
                // No retry or further fallback; nothing loads again until
                // carregarAnuncioInterstitial is called.
                interstitial_2 = null;
            }
        });
    }

    /**
     * Silent unless Adkey.debug is true. With the one-argument constructor, NAME_ACTIVITY is null
     * and prints as "null".
     */
    private void log(String text) {
        if (Adkey.debug) {
            Log.i(Adkey.TAG, NAME_ACTIVITY + "::" + getClass().getSimpleName() + ": " + text);
        }
    }

}
