/*
 * Stores app usage state in the private SharedPreferences file app_prefs: three booleans (welcome
 * screen, rating done, rate-dialog flag) and nine int counters, five of them per social channel.
 * The constructor calls load(), which copies each key into a field or uses a default. Setters and
 * the add* methods change only those fields, and nothing reaches the file until save() commits all
 * twelve values in one editor. clear() writes fixed reset values, then reloads, so the fields and
 * the file agree afterwards. ConfigGeradorPreference opens the same file name, so key names in the
 * two classes must stay distinct or their values would overwrite each other.
 */
package com.melnozo.resume.usa.preferecia;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceApp {

    /**
     * This file name is shared with ConfigGeradorPreference. Only the key names keep their data
     * apart.
     */
    public static final String APP_PREFS = "app_prefs";

    private Context context;

    private SharedPreferences prefs;


    private boolean showTelaWelcome;
    private boolean avaliouApp;
    private int totalBtnCvGerado;
    private int totalBtnCvCompartilhado;
    private int totalAppAvaliado;
    private boolean showDialogRateByCompartilhouCv;
    private int totalBtnCompartilhadoApp;


    /**
     * These per-channel counters start at 0 when their keys are missing. They are raised one at a
     * time through the add* methods below.
     */
    private int socialTotalFacebook;
    private int socialTotalWhatsApp;
    private int socialTotalTwitter;
    private int socialTotalGplus;
    private int socialTotalGmail;


    public PreferenceApp(Context context) {

        this.context = context;
        load();
    }

    public void load() {

        // The file is opened again on each call instead of reusing an earlier handle. This gives
        // the same results, because the platform returns the same preferences object for a given
        // name.
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

        // showTelaWelcome defaults to true when its key is absent, so a first run reads as "show
        // the welcome screen". Every other boolean defaults to false and every counter to 0.
        setShowTelaWelcome(prefs.getBoolean("showTelaWelcome", true));
        setAvaliouApp(prefs.getBoolean("avaliouApp", false));
        setTotalBtnCvGerado(prefs.getInt("totalBtnCvGerado", 0));
        setTotalBtnCvCompartilhado(prefs.getInt("totalBtnCvCompartilhado", 0));
        setTotalAppAvaliado(prefs.getInt("totalAppAvaliado", 0));
        setShowDialogRateByCompartilhouCv(prefs.getBoolean("showDialogRateByCompartilhouCv", false));
        setTotalBtnCompartilhadoApp(prefs.getInt("totalBtnCompartilhadoApp", 0));
        setSocialTotalFacebook(prefs.getInt("socialTotalFacebook", 0));
        setSocialTotalWhatsApp(prefs.getInt("socialTotalWhatsApp", 0));
        setSocialTotalTwitter(prefs.getInt("socialTotalTwitter", 0));
        setSocialTotalGplus(prefs.getInt("socialTotalGplus", 0));
        setSocialTotalGmail(prefs.getInt("socialTotalGmail", 0));
    }

    public void save(){

        // Every field is written, including any that were never changed. A save from an instance
        // loaded earlier can therefore overwrite newer values that another instance has already
        // committed.
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showTelaWelcome",this.isShowTelaWelcome());
        editor.putBoolean("avaliouApp",this.isAvaliouApp());
        editor.putInt("totalBtnCvGerado",this.getTotalBtnCvGerado());
        editor.putInt("totalBtnCvCompartilhado",this.getTotalBtnCvCompartilhado());
        editor.putInt("totalAppAvaliado",this.getTotalAppAvaliado());
        editor.putBoolean("showDialogRateByCompartilhouCv",this.isShowDialogRateByCompartilhouCv());
        editor.putInt("totalBtnCompartilhadoApp",this.getTotalBtnCompartilhadoApp());
        editor.putInt("socialTotalFacebook",this.getSocialTotalFacebook());
        editor.putInt("socialTotalWhatsApp",this.getSocialTotalWhatsApp());
        editor.putInt("socialTotalTwitter",this.getSocialTotalTwitter());
        editor.putInt("socialTotalGplus",this.getSocialTotalGplus());
        editor.putInt("socialTotalGmail",this.getSocialTotalGmail());

        // commit() writes synchronously, and its boolean result is not checked here.
        editor.commit();
    }

    public void clear(){

        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The reset writes false, while load() uses true when the key is missing. After clear(),
        // the welcome flag therefore reads false and not the first-run value.
        editor.putBoolean("showTelaWelcome",false);
        editor.putBoolean("avaliouApp",false);
        editor.putInt("totalBtnCvGerado",0);
        editor.putInt("totalBtnCvCompartilhado",0);
        editor.putInt("totalAppAvaliado",0);
        editor.putBoolean("showDialogRateByCompartilhouCv",false);
        editor.putInt("totalBtnCompartilhadoApp",0);
        editor.putInt("socialTotalFacebook", 0);
        editor.putInt("socialTotalWhatsApp", 0);
        editor.putInt("socialTotalTwitter", 0);
        editor.putInt("socialTotalGplus", 0);
        editor.putInt("socialTotalGmail", 0);
        editor.commit();

        // Reloads so the in-memory fields match the values just written. Without this, the getters
        // would go on returning the old counts.
        this.load();

    }

    public boolean isShowTelaWelcome() {
        return showTelaWelcome;
    }

    public void setShowTelaWelcome(boolean telaWelcome) {
        showTelaWelcome = telaWelcome;
    }

    public boolean isAvaliouApp() {
        return avaliouApp;
    }

    public void setAvaliouApp(boolean avaliouApp) {
        this.avaliouApp = avaliouApp;
    }

    public int getTotalBtnCvGerado() {
        return totalBtnCvGerado;
    }

    public void setTotalBtnCvGerado(int totalBtnCvGerado) {
        this.totalBtnCvGerado = totalBtnCvGerado;
    }

    public int getTotalBtnCvCompartilhado() {
        return totalBtnCvCompartilhado;
    }

    public void setTotalBtnCvCompartilhado(int totalBtnCvCompartilhado) {
        this.totalBtnCvCompartilhado = totalBtnCvCompartilhado;
    }

    public int getTotalAppAvaliado() {
        return totalAppAvaliado;
    }

    public void setTotalAppAvaliado(int totalAppAvaliado) {
        this.totalAppAvaliado = totalAppAvaliado;
    }

    public boolean isShowDialogRateByCompartilhouCv() {
        return showDialogRateByCompartilhouCv;
    }

    public void setShowDialogRateByCompartilhouCv(boolean showDialogRateByCompartilhouCv) {
        this.showDialogRateByCompartilhouCv = showDialogRateByCompartilhouCv;
    }

    public int getTotalBtnCompartilhadoApp() {
        return totalBtnCompartilhadoApp;
    }

    public void setTotalBtnCompartilhadoApp(int totalBtnCompartilhadoApp) {
        this.totalBtnCompartilhadoApp = totalBtnCompartilhadoApp;
    }

    public int getSocialTotalFacebook() {
        return socialTotalFacebook;
    }

    public void setSocialTotalFacebook(int socialTotalFacebook) {
        this.socialTotalFacebook = socialTotalFacebook;
    }

    public int getSocialTotalWhatsApp() {
        return socialTotalWhatsApp;
    }

    public void setSocialTotalWhatsApp(int socialTotalWhatsApp) {
        this.socialTotalWhatsApp = socialTotalWhatsApp;
    }

    public int getSocialTotalTwitter() {
        return socialTotalTwitter;
    }

    public void setSocialTotalTwitter(int socialTotalTwitter) {
        this.socialTotalTwitter = socialTotalTwitter;
    }

    public int getSocialTotalGplus() {
        return socialTotalGplus;
    }

    public void setSocialTotalGplus(int socialTotalGplus) {
        this.socialTotalGplus = socialTotalGplus;
    }

    public int getSocialTotalGmail() {
        return socialTotalGmail;
    }

    public void setSocialTotalGmail(int socialTotalGmail) {
        this.socialTotalGmail = socialTotalGmail;
    }

    /**
     * Adds one in memory only, so save() is needed to keep it. Java int arithmetic wraps past
     * Integer.MAX_VALUE to a negative number.
     */
    public void addSocialTotalFacebook() {

        socialTotalFacebook = socialTotalFacebook + 1;
    }

    /**
     * Works in the same way as the Facebook counter: memory only until save().
     */
    public void addSocialTotalWhatsApp() {

        socialTotalWhatsApp = socialTotalWhatsApp + 1;
    }

    public void addSocialTotalTwitter() {

        socialTotalTwitter = socialTotalTwitter + 1;
    }

    public void addSocialTotalGplus() {

        socialTotalGplus = socialTotalGplus + 1;
    }

    /**
     * Like the other add* methods, this increments the in-memory Gmail counter and does not write
     * it to the file.
     */
    public void addtSocialTotalGmail() {

        socialTotalGmail = socialTotalGmail + 1;
    }

    @Override
    public String toString() {
        return "PreferenceApp{" +
                "showTelaWelcome=" + showTelaWelcome +
                ", avaliouApp=" + avaliouApp +
                ", totalBtnCvGerado=" + totalBtnCvGerado +
                ", totalBtnCvCompartilhado=" + totalBtnCvCompartilhado +
                ", totalAppAvaliado=" + totalAppAvaliado +
                ", showDialogRateByCompartilhouCv=" + showDialogRateByCompartilhouCv +
                ", totalBtnCompartilhadoApp=" + totalBtnCompartilhadoApp +
                ", socialTotalFacebook=" + socialTotalFacebook +
                ", socialTotalWhatsApp=" + socialTotalWhatsApp +
                ", socialTotalTwitter=" + socialTotalTwitter +
                ", socialTotalGplus=" + socialTotalGplus +
                ", socialTotalGmail=" + socialTotalGmail +
                '}';
    }
}
