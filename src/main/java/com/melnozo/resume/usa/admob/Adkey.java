/*
 * Static, mutable ad settings and state shared by the ad code: unit ids, on/off flags, minimum
 * seconds between interstitial shows, the dates of the last dismissals and a click count.
 * InterstitialManagerReume reads these before loading or showing. Its ad callbacks write the
 * dates, the gap times, the click count and showAnuncio, so values carry over between manager
 * instances in the same process.
 */
package com.melnozo.resume.usa.admob;

import java.util.Date;

public class Adkey {

    /**
     * When false, InterstitialManagerReume's log method writes nothing.
     */
    public static boolean debug = false;
    public static final String TAG = "admobAnuncio";

    public static String ad_intersticial_1 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
    public static String ad_intersticial_2 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
    public static String ad_premiado_cv_1 = "YOUR_REWARDED_AD_UNIT_ID_1";
    public static String ad_premiado_cv_2 = "YOUR_REWARDED_AD_UNIT_ID_2";
    public static String ad_splash_open_ads_1 = "YOUR_APP_OPEN_AD_UNIT_ID_1";
    public static String ad_splash_open_ads_2 = "YOUR_APP_OPEN_AD_UNIT_ID_2";


    public static int anuncioPremiadoCountExibir = 10;
    public static boolean flMenuBottonShowMinhaNotificacao = true;

    public static boolean flInterstitial1 = true;
    public static boolean flInterstitial2 = true;

    public static boolean showAnuncio = true;
    public static boolean showAnuncioDialog = true;

    /**
     * After a click on an interstitial, that ad's minimum gap is raised to this value, e.g. from
     * 20 to 50 seconds.
     */
    public static int tempoSegundosAumentarAposClique1 = 50;
    public static int tempoSegundosAumentarAposClique2 = 50;

    /**
     * Set when interstitial 1 is dismissed; dismissing interstitial 2 also resets it, which delays
     * both.
     */
    public static Date dateShowAnuncio1;
    public static Date dateShowAnuncio2;

    /**
     * Counts clicks on both interstitials; once it exceeds 10, showAnuncio is set to false.
     */
    public static int anuncioTotalClique = 0;

    public static int tempoShowAnuncioSeconds1 = 20;
    public static int tempoShowAnuncioSeconds2 = 20;

    //ANUNCIO PREMIADO
    public static boolean flVideoPremiado = true;

    //BANNER
    public static boolean flBannerCarregar1 = true;
    public static boolean flBannerCarregar2 = true;
    public static boolean flBannerCarregar3 = true;

    public Adkey() {

    }


}
