/*
 * Shows at most one promotional entry inside a layout passed in by the caller, and remembers which
 * entries the user has already dismissed. The constructor hides the layout and returns early if
 * the user already clicked or closed an entry, or if a previous fetch found no unseen entry.
 * Otherwise it shows the entry cached in the static fields, or it starts a background task. That
 * task reads a JSON array from the notification URL and picks the first entry whose key has no
 * value in the "app_prefs_info" preferences. It then copies that entry into the statics on the
 * main thread. Because the statics are shared by every instance, a later screen reuses the chosen
 * entry without another request.
 */
package com.melnozo.resume.usa.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.utils.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoResumeApps {
    Context context;
    SharedPreferences prefs;
    /**
     * These statics hold the currently chosen entry; a non-empty texto is the signal that lets the
     * constructor skip the network fetch.
     */
    public static String chave = "";
    public static String icone = "";
    public static String texto = "";
    public static String link = "";
    /**
     * Starts true so the first construction fetches; the task sets it false when every entry in
     * the response already has a stored preference value.
     */
    public static boolean FL_TEM_ANUNCIO = true;
    public static boolean FL_CLICOU_INFO_APP = false;
    /**
     * Stays null when no icon was ever downloaded or the download failed, in which case
     * showAnuncio hides the image view.
     */
    public static Bitmap bitmapIcon;

    final LinearLayout linearLayoutInfoResumeApps;
    LinearLayout layoutLayoutClose;
    TextView textViewInfoAppTexto;
    ImageView imageViewInfoAppIcon;

    public InfoResumeApps(final Context context,
                          LinearLayout linearLayoutInfoResumeApps,
                          LinearLayout layoutLayoutClose,
                          TextView textViewInfoAppTexto,
                          ImageView imageViewInfoAppIcon) {
        this.context = context;
        this.linearLayoutInfoResumeApps = linearLayoutInfoResumeApps;
        this.layoutLayoutClose = layoutLayoutClose;
        this.textViewInfoAppTexto = textViewInfoAppTexto;
        this.imageViewInfoAppIcon = imageViewInfoAppIcon;

        // Hidden first so nothing appears until showAnuncio or the task decides; on either early
        // return below, no listeners are attached and prefs stays unassigned.
        linearLayoutInfoResumeApps.setVisibility(View.GONE);

        if (FL_CLICOU_INFO_APP) return;
        if (FL_TEM_ANUNCIO == false) return;


        // Must be assigned before the task starts, because doInBackground reads it to find unseen
        // keys.
        prefs = context.getSharedPreferences("app_prefs_info", Context.MODE_PRIVATE);
        if (texto.equals("") == false) {
            showAnuncio();
        } else {
            InfoResumeAppsTask infoResumeAppsTask = new InfoResumeAppsTask();
            infoResumeAppsTask.execute();
        }


        linearLayoutInfoResumeApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = link;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                // Storing "EXIBIU" under the key makes later fetches skip this entry, since the
                // task only accepts keys whose stored value is empty; commit writes synchronously.
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString(chave, "EXIBIU");
                prefsEditor.commit();
                texto = "";
                linearLayoutInfoResumeApps.setVisibility(View.GONE);
                FL_CLICOU_INFO_APP = true;
            }
        });

        // Closing does the same bookkeeping as a click but without opening the link.
        layoutLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                texto = "";
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString(chave, "EXIBIU");
                prefsEditor.commit();
                linearLayoutInfoResumeApps.setVisibility(View.GONE);
                FL_CLICOU_INFO_APP = true;
            }
        });

    }


    /**
     * Reads only the static fields, so it must run after they are set (the cached path or
     * onPostExecute), and on the main thread because it changes views.
     */
    public void showAnuncio() {

        if (bitmapIcon != null) {
            imageViewInfoAppIcon.setImageBitmap(bitmapIcon);
        } else {
            imageViewInfoAppIcon.setVisibility(View.GONE);
        }
        textViewInfoAppTexto.setText(texto);
        linearLayoutInfoResumeApps.setVisibility(View.VISIBLE);
    }


    /**
     * Downloads and decodes an image, returning null on any IOException or when BitmapFactory
     * cannot decode the stream; the nested finally closes the stream before the connection is
     * disconnected. It performs network I/O, so it is called only from doInBackground.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            } finally {
                input.close();
            }
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }


    /**
     * The background phase writes only to this task's own fields; the shared statics are changed
     * in onPostExecute, which runs on the main thread.
     */
    class InfoResumeAppsTask extends AsyncTask<Intent, Integer, Void> {

        public boolean flSucesso = false;
        public String resultado;
        String novaChave, novoIcone, novoTexto, novoLink;
        Boolean temAnuncio;
        /**
         * Seeded with the current static, so a chosen entry with an empty icone keeps whatever
         * bitmap was shown before.
         */
        Bitmap novoBitmap = bitmapIcon;

        @Override
        protected Void doInBackground(Intent... intent) {
            WebService webService = new WebService(Configuracao.getUrlNotificacao(context), "CONSULTAR_NOTY");
            webService.addParam("idioma", "" + context.getString(R.string.pais));
            webService.execute();
            Log.i("CONSULTAR_NOTY", "WS: " + webService.toString());

            // For any code other than 200, flSucesso stays false and temAnuncio stays null, so
            // onPostExecute only hides the layout.
            if (webService.getCodeServer() == 200) {
                resultado = webService.getResultString();
                Log.i("CONSULTAR_NOTY", "resultado.: " + resultado);


                try {
                    JSONArray jsonArray = new JSONArray(resultado);
                    // Takes the first entry whose chave has no stored prefs value. The task fields
                    // are overwritten on every pass and copied to the statics on the main thread,
                    // so if all entries were seen they hold the last one and FL_TEM_ANUNCIO is
                    // false, which stops later fetches.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject)jsonArray.get(i);

                        novaChave = jsonObject.getString("chave");
                        novoIcone = jsonObject.getString("icone");
                        novoTexto = jsonObject.getString("texto");
                        novoLink = jsonObject.getString("link");


                        // An empty default means a key never stored counts as unseen.
                        String dados = prefs.getString(novaChave, "");

                        if (dados.equals("")){
                            flSucesso = true;
                            temAnuncio = true;

                            if (novoIcone.equals("") == false){
                                novoBitmap = getBitmapFromURL(novoIcone);
                            }

                            break;
                        } else {
                            temAnuncio = false;
                        }
                    }

                    // With an empty array the loop never runs, temAnuncio stays null, and the
                    // statics are left unchanged.
                    if (jsonArray.length() == 0) flSucesso = false;

                } catch (JSONException e) {
                    Log.i("CONSULTAR_NOTY", "erro: " + e.getMessage());
                    flSucesso = false;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null value means no entry was read, for example on a non-200 reply or an empty
            // array, so the previous statics are kept.
            if (temAnuncio != null) {
                chave = novaChave;
                icone = novoIcone;
                texto = novoTexto;
                link = novoLink;
                FL_TEM_ANUNCIO = temAnuncio;
                bitmapIcon = novoBitmap;
            }


            if (flSucesso){
                showAnuncio();
                // showAnuncio has already made the layout visible; this check hides it again if
                // the key has a stored value by the time the task finishes.
                String dados = prefs.getString(chave, "");
                if (dados.equals("")){
                    linearLayoutInfoResumeApps.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutInfoResumeApps.setVisibility(View.GONE);
                }
            } else {
                linearLayoutInfoResumeApps.setVisibility(View.GONE);
            }


        }
    }


}
