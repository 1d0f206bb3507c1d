/*
 * Holds four page margins in centimetres as floats in the SharedPreferences file app_prefs, which
 * PreferenceApp also uses under different key names. It also provides static helpers that turn
 * centimetres into page units. The constructor calls load(), which fills each margin from its key
 * or from the matching default constant. The setters change memory only, until save() commits all
 * four in one editor. clear() writes the defaults to the file but leaves the fields as they are,
 * so a later load() is needed before the getters return the defaults.
 */
package com.melnozo.resume.usa.preferecia;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigGeradorPreference {

    public static final String APP_PREFS = "app_prefs";
    /**
     * These defaults are used by load() when a key is absent and are written by clear().
     */
    public static final float float_margens_esquera_default   = 2.0f;// em CM
    public static final float float_margens_direita_default   = 1.5f;// em CM
    public static final float float_margens_superior_default  = 2.0f;// em CM
    public static final float float_margens_inferior_default  = 1.0f;// em CM

    public static final float MARGENS_LIMITE_MENOS  = 0.5f; // em CM
    public static final float MARGENS_LIMITE_MAIS  = 4.0f; // em CM

    private Context context;

    private SharedPreferences prefs;

    /**
     * These initial values match the default constants, but the constructor's load() overwrites
     * them straight away.
     */
    private float margensEsquerda = 2.0f;// em CM
    private float margensDireita = 1.5f;// em CM
    private float margensSuperior = 2.0f;// em CM
    private float margensInferior = 1.0f;// em CM


    public ConfigGeradorPreference(Context context) {

        this.context = context;
        load();
    }

    public boolean checkButtonDefault(){

       // Compares exact floats against literals that repeat the default constants, so a change to
       // a constant must also be made here. A stored 2.0f comes back from the file unchanged, so
       // the test holds for untouched defaults, while a value such as 2.01f makes it false.
       return  ( getMargensEsquerda() == 2.0f && getMargensDireita() == 1.5f && getMargensSuperior() == 2.0f && getMargensInferior() == 1.0f);

    }
    public void load() {

        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

        // getFloat returns the stored value when the key exists, so a margin saved as 0.5 loads as
        // 0.5 and not as the default.
        setMargensEsquerda(prefs.getFloat("margensEsquerda",float_margens_esquera_default));
        setMargensDireita(prefs.getFloat("margensDireita",float_margens_direita_default));
        setMargensSuperior(prefs.getFloat("margensSuperior",float_margens_superior_default));
        setMargensInferior(prefs.getFloat("margensInferior",float_margens_inferior_default));



    }

    public void save(){

        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("margensEsquerda",this.getMargensEsquerda());
        editor.putFloat("margensDireita",this.getMargensDireita());
        editor.putFloat("margensSuperior",this.getMargensSuperior());
        editor.putFloat("margensInferior",this.getMargensInferior());



        // All four margins land in one commit, so the file never holds a mix of old and new values
        // from one save.
        editor.commit();
    }

    public void clear(){

        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat("margensEsquerda",float_margens_esquera_default);
        editor.putFloat("margensDireita",float_margens_direita_default);
        editor.putFloat("margensSuperior",float_margens_superior_default);
        editor.putFloat("margensInferior",float_margens_inferior_default);

        // Only the file is reset here. The in-memory margins keep their current values until
        // load() is called.
        editor.commit();
    }

    public float getMargensEsquerda() {
        return margensEsquerda;
    }

    public void setMargensEsquerda(float margensEsquerda) {
        this.margensEsquerda = margensEsquerda;
    }

    public float getMargensDireita() {
        return margensDireita;
    }

    public void setMargensDireita(float margensDireita) {
        this.margensDireita = margensDireita;
    }

    public float getMargensSuperior() {
        return margensSuperior;
    }

    public void setMargensSuperior(float margensSuperior) {
        this.margensSuperior = margensSuperior;
    }

    public float getMargensInferior() {
        return margensInferior;
    }

    public void setMargensInferior(float margensInferior) {
        this.margensInferior = margensInferior;
    }

    @Override
    public String toString() {
        return "ConfigGeradorPreference{" +
                "margensEsquerda=" + margensEsquerda +
                ", margensDireita=" + margensDireita +
                ", margensSuperior=" + margensSuperior +
                ", margensInferior=" + margensInferior +
                '}';
    }

    /**
     * Multiplies before dividing, in float arithmetic. For example, 2.0 cm gives 2.0*595/21 ≈
     * 56.67 and 1.5 cm gives 42.5.
     */
    public static float getMarginToCentimentro(float margen){
        // A4        -> 21cm wide
        // Width     -> 595 px
        return  margen*595/21;
    }

    /**
     * Shifts a margin by the gap between reference and val. For example, margem 10, reference 50
     * and val 40 give 10 + (50 - 40) = 20. When val is above reference, the result falls below
     * margem.
     */
    public static float getMarginToFoto(float margem, float reference, float val){

        return margem + (reference - val);

    }
}
