/*
 * Started service that sends a subject and a message, together with the app name, to a server
 * email endpoint. It does this only when the int extra named by TAG_NAME equals
 * EXEC_funcEnviarEmail; any other or missing value makes it stop at once. The request runs on a
 * worker thread, and funcEnviarEmail stops the service once the reply arrives.
 */
package com.melnozo.resume.usa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.utils.WebService;

public class ServidorFuncService extends Service {

    /**
     * Key of the int extra that selects the action to run.
     */
    public static String TAG_NAME = "PARAMENTRO_FUNC_SERVER";

    public static int EXEC_funcEnviarEmail = 9;

    String TAG = "servidorFunc";
    String URL_SERVIDOR = "https://api.servidor.example/email/";
    public int paramentroExecute = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "create");


    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null intent on a sticky restart, or an intent without extras, throws here and is
            // treated as 0, so the service stops.
            paramentroExecute = intent.getExtras().getInt(TAG_NAME, 0);
        } catch (Exception e) {
            paramentroExecute = 0;
        }

        if (paramentroExecute == EXEC_funcEnviarEmail) {
            // Reached only when the extras were read successfully above; missing keys default to
            // empty strings.
            final String assunto_ = intent.getExtras().getString("assunto", "");
            final String mensagem_ = intent.getExtras().getString("mensagem", "");
            Thread t1 = new Thread(new Runnable() {
                public void run() {
                    funcEnviarEmail(assunto_, mensagem_);
                }
            });
            t1.start();
        } else {
            // stopSelf with a start id stops the service only if no newer start has arrived.
            stopSelf(startId);
        }


        return Service.START_STICKY;
    }


    public void funcEnviarEmail(String assunto, String mensagem) {
        Log.i(TAG, "executando funcEnviarEmail");

        WebService webService = new WebService(URL_SERVIDOR, TAG);
        webService.addParam("app", this.getString(R.string.app_name));
        webService.addParam("func", "getFuncEmail");
        webService.addParam("assunto", assunto);
        webService.addParam("mensagem", mensagem);

        webService.execute();

        if (webService.getCodeServer() == 200) {
            // Success is logged only when the trimmed body is exactly "true"; any other reply just
            // reaches the final log line.
            if (webService.getResultString().trim().equals("true")) {
                Log.i(TAG, "result funcEnviarEmail: seucesso");
            }
        }

        Log.i(TAG, "funcEnviarEmail: " + webService.toString());

        // stopSelf without an id stops the service even if a later start is still sending.
        this.stopSelf();
    }


}
