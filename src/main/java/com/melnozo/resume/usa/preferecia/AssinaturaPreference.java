/*
 * Keeps a subscription flag and a type string in the private SharedPreferences file
 * app_prefs_assinatura and copies the flag onto three static Adkey switches. The constructor loads
 * the stored values at once. The setters change only the in-memory fields until save() commits
 * them. Both save() and checkAssinaturaAtiva set showAnuncio, flVideoPremiado and
 * showAnuncioDialog to the opposite of the flag, so a true flag turns all three off and a false
 * flag turns them on.
 */
package com.melnozo.resume.usa.preferecia;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnozo.resume.usa.admob.Adkey;

public class AssinaturaPreference {


    public static final String APP_PREFS = "app_prefs_assinatura";

    private SharedPreferences prefs;
    private Context context;

    private boolean isAssinatura;
    private String tipoAssintura;

    public boolean isAssinatura() {
        return isAssinatura;
    }

    public void setAssinatura(boolean assinatura) {
        isAssinatura = assinatura;
    }

    public String getTipoAssintura() {
        return tipoAssintura;
    }

    public void setTipoAssintura(String tipoAssintura) {
        this.tipoAssintura = tipoAssintura;
    }

    public AssinaturaPreference(Context context) {
        this.context = context;
        this.load();
    }

    public void load() {

        // The file is fetched again on each call. Missing keys fall back to false and null, so a
        // fresh install reads as not subscribed and with no type.
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

        this.setAssinatura(prefs.getBoolean("isAssinatura", false));
        this.setTipoAssintura(prefs.getString("tipoAssintura", null));
    }

    public void save(){

          prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAssinatura",this.isAssinatura());
        editor.putString("tipoAssintura", this.getTipoAssintura());

        // The Adkey switches follow the in-memory flag before commit() runs, and they change
        // whatever boolean commit() returns.
        checkStatusFlAssinatura(isAssinatura());


        editor.commit();
    }

    public void clear(){

          prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isAssinatura",false);
        editor.putString("tipoAssintura", null);

        editor.commit();

        // Reloads so the fields match the cleared file, which now holds false and null.
        this.load();
    }

    /**
     * Builds a new instance, so it reads the committed file and not the fields of any other
     * instance that holds unsaved changes. It then returns that stored flag.
     */
    public static boolean checkAssinaturaAtiva(Context context){

        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(context);

        if (assinaturaPreference.isAssinatura()){

            Adkey.showAnuncio = false;
            Adkey.flVideoPremiado = false;
            Adkey.showAnuncioDialog = false;

        }else{

            Adkey.showAnuncio = true;
            Adkey.flVideoPremiado = true;
            Adkey.showAnuncioDialog = true;
        }

        return assinaturaPreference.isAssinatura();
    }

    /**
     * Uses the same flag-to-switch mapping as checkAssinaturaAtiva but takes the status as an
     * argument and reads no storage.
     */
    public void checkStatusFlAssinatura(boolean status){

        if (status){

            Adkey.showAnuncio = false;
            Adkey.flVideoPremiado = false;
            Adkey.showAnuncioDialog = false;

        }else{

            Adkey.showAnuncio = true;
            Adkey.flVideoPremiado = true;
            Adkey.showAnuncioDialog = true;
        }


    }

    @Override
    public String toString() {
        return "AssinaturaPreference{" +
                "isAssinatura=" + isAssinatura +
                ", tipoAssintura='" + tipoAssintura + '\'' +
                '}';
    }
}
