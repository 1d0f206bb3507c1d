/*
 * Ad listener that only acts when an ad opens, storing the current time in the shared static
 * dateShowAnuncio, and only for ad type 2.
 */
package com.melnozo.resume.usa.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

public class ToastAdListener extends AdListener {

    private Context mContext;
    /**
     * Stays 1 when the one-argument constructor is used, so onAdOpened then records nothing.
     */
    private int tipo_ad = 1;

    /**
     * Copied once, when the class is initialized, so later click-driven changes to
     * Adkey.tempoShowAnuncioSeconds1 do not reach this field.
     */
    public static int tempoShowAnuncioSeconds = Adkey.tempoShowAnuncioSeconds1;
    public static Date dateShowAnuncio;
    public static boolean isShowDialogInfoAnunTelaCheia;
    public static Date dateControllerAnuncioFullScreen;

    public ToastAdListener(Context context, int tipo_ad) {
        mContext = context;
        this.tipo_ad = tipo_ad;
    }

    public ToastAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getCode();
    }

    @Override
    public void onAdOpened() {
        if (tipo_ad == 2) {
            dateShowAnuncio = new Date();
        }

    }

    @Override
    public void onAdClosed() {
    }
}
