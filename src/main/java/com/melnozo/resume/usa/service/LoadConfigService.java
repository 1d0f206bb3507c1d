/*
 * Started service that, on each start, fetches the app's remote ad configuration on a worker
 * thread and then stops itself. For users without a subscription, it copies the values into the
 * static fields of Adkey. A non-200 reply, an empty body or a JSON parse error is reported through
 * Utils.enviarEmailServidor together with the WebService description. The service cannot be bound.
 */
package com.melnozo.resume.usa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadConfigService extends Service {
    public static final String TAG = "LoadingConfigsService";

    public LoadConfigService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The request runs on a separate thread because onStartCommand is called on the main
        // thread; every start creates a new thread.
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                WebService webService = new WebService(Configuracao.getUrlConfig(getApplicationContext()), TAG);
                webService.execute();

                log("Chamando webService: " + webService.toString());

                if (webService.getCodeServer() == 200) {

                    try {

                        String resultadoString =  Utils.nullString(webService.getResultString());
                        // An empty body is reported, and the service stops here, so Adkey keeps
                        // its existing values.
                        if (resultadoString.equals("")) {
                            String noticia = "DADOS VAZIOS - " + getString(R.string.app_name);
                            log("ERROR: " + noticia);
                            Utils.enviarEmailServidor(getApplicationContext(), noticia, webService.toString());
                            LoadConfigService.this.stopSelf();
                            // Returning skips the stopSelf at the end of run, which is not needed
                            // because stopSelf was just called.
                            return;
                        }

                        // Parsing uses the raw result string, not the checked resultadoString.
                        JSONObject jsonObject = new JSONObject(webService.getResultString());
                        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(getApplicationContext());

                        // Subscribers keep whatever Adkey values are already set.
                        if (assinaturaPreference.isAssinatura() == false) {
                            // The boolean goes through a string and back unchanged; for example,
                            // true becomes "true" and then true.
                            Adkey.showAnuncio = Boolean.parseBoolean( jsonObject.getBoolean("showAnuncio")+"" );
                            // getInt and getBoolean throw JSONException when a key is missing or
                            // has the wrong type. Fields assigned before the failing key keep
                            // their new values, and later ones keep their old values.
                            Adkey.tempoShowAnuncioSeconds1 = jsonObject.getInt("tempoShowAnuncioSeconds1");
                            Adkey.tempoShowAnuncioSeconds2 = jsonObject.getInt("tempoShowAnuncioSeconds2");
                            Adkey.tempoSegundosAumentarAposClique1 = jsonObject.getInt("tempoSegundosAumentarAposClique1");
                            Adkey.tempoSegundosAumentarAposClique2 = jsonObject.getInt("tempoSegundosAumentarAposClique2");

                            Adkey.flInterstitial1 = jsonObject.getBoolean("flInterstitial1");
                            Adkey.flInterstitial2 = jsonObject.getBoolean("flInterstitial2");

                            Adkey.flBannerCarregar1 = jsonObject.getBoolean("flBannerCarregar1");
                            Adkey.flBannerCarregar2 = jsonObject.getBoolean("flBannerCarregar2");
                            Adkey.flBannerCarregar3 = jsonObject.getBoolean("flBannerCarregar3");


                            Adkey.flVideoPremiado = jsonObject.getBoolean("flVideoPremiado");

                        } else {
                            log("Usuario é primium, não pode carregar dados de anuncios");
                        }
                        if (assinaturaPreference.isAssinatura() == false) {
                            // optBoolean does not throw when the key is absent; it writes false
                            // for non-subscribers instead.
                            Adkey.flMenuBottonShowMinhaNotificacao = jsonObject.optBoolean("flMenuBottonShowMinhaNotificacao", false);
                        }


                        if (Adkey.debug) {
                            log("showAnuncio: " + Adkey.showAnuncio);
                            log("tempoShowAnuncioSeconds1: " + Adkey.tempoShowAnuncioSeconds1);
                            log("tempoShowAnuncioSeconds2: " + Adkey.tempoShowAnuncioSeconds2);
                            log("tempoSegundosAumentarAposClique1: " + Adkey.tempoSegundosAumentarAposClique1);
                            log("tempoSegundosAumentarAposClique2: " + Adkey.tempoSegundosAumentarAposClique2);
                            log("flInterstitial1: " + Adkey.flInterstitial1);
                            log("flInterstitial2: " + Adkey.flInterstitial2);
                            log("flBannerCarregar1: " + Adkey.flBannerCarregar1);
                            log("flBannerCarregar2: " + Adkey.flBannerCarregar2);
                            log("flBannerCarregar3: " + Adkey.flBannerCarregar3);
                            log("flVideoPremiado: " + Adkey.flVideoPremiado);
                            log("flMenuBottonShowMinhaNotificacao: " + Adkey.flMenuBottonShowMinhaNotificacao);
                        }

                    } catch (JSONException e) {
                        log("ERROR: " + e.getMessage());
                        String noticia = "ERRO AO PARSE JSON - CONFIG APP " + getString(R.string.app_name);
                        Utils.enviarEmailServidor(getApplicationContext(), noticia, e.getMessage() +  webService.toString());
                    }

                } else {
                    String noticia = "SERVIDOR  INDISPONIVEL - CONFIG APP - " + getString(R.string.app_name);
                    Log.i(TAG, "ERROR: " + noticia);
                    Utils.enviarEmailServidor(getApplicationContext(), noticia, webService.toString());
                }
                // Reached on every path except the empty-body return; stopSelf without a start id
                // stops the service even if another start is still running.
                LoadConfigService.this.stopSelf();
            }
        });
        t1.start();
        // START_STICKY lets the system recreate the service and call onStartCommand again,
        // possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Writes only when Adkey.debug is set, prefixing the class's simple name.
     */
    public void log(String message) {
        if (Adkey.debug) {
            Log.i(TAG, this.getClass().getSimpleName() + ": " + message);
        }
    }
}
