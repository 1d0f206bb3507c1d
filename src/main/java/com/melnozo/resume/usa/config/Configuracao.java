package com.melnozo.resume.usa.config;

import android.content.Context;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.utils.Utils;

import java.util.Date;

/**
 * Central app settings. The URL getters read URL_TRX_BASE each time they are called, so
 * reassigning it changes every URL built afterwards.
 */
public class Configuracao {

    public static String URL_TRX_BASE = "https://trx.example";
    public static String URL_TRX_BASE_CONTIG = "https://config.example";

    public static String getUrlNotificacao(Context context){
        return URL_TRX_BASE + "/app/ResumeUSA/trx_notificacao.php";
    }

    public static String getUrlConfig(Context context){
        // The country code comes from a string resource, so each build or locale picks its config
        // file through its own resources.
        String pais = context.getString(R.string.pais);

        // The comparison is exact and case-sensitive. Any value other than "br", "pt" or "fr"
        // falls back to the default config file.
        if(pais.equals("br"))
            return URL_TRX_BASE + "/app/config/ResumeUSAConfig_BR.json";
        else if(pais.equals("pt"))
            return URL_TRX_BASE + "/app/config/ResumeUSAConfig_PT.json";
        else if(pais.equals("fr"))
            return URL_TRX_BASE + "/app/config/ResumeUSAConfig_FR.json";
        else
            return URL_TRX_BASE + "/app/config/ResumeUSAConfig.json";
    }


    public static String getSharedAssunstoEmail(Context context){
        return context.getString(R.string.app_name) + " for Android";
    }

    public static String getSharedMensagemEmail(Context context){
        // The store link uses the package name of the running app, so it always points at the
        // listing of the installed build.
        return context.getString(R.string.email_compartilhar) + " https://play.google.com/store/apps/details?id=" + Utils.getPacote(context);
    }

    /* Nome da pasta que ficaram os arquivos Curriculos(PDF) */
    public static String DIR_CURRICULO = "curriculum_new";

    /* Nome Padrao do curriculo, sempre que você compartilhar */
    public static String NOME_PADRAO_CURRICULO = "curriculum.pdf";

    /* Nome Padrao do curriculo, sempre que você dar apenas PREVIEW */
    public static String NOME_PREVIEW_CURRICULO = "preview_curriculum.pdf";

    /* Email do proprietario do app */
    public static String email_do_marone = "contact@app.example";

    /* Data/Hora em que o APP foi compartilhado */
    public static Date dateInicioCompartilhamento = new Date();

    /* Tempo em Segundos para abilitar a pergunta de Avaliacao da Google Play */
    public static int TIME_AVALIACAO_USUARIO_SEGUNDOS = 12;

    /* Tempo em Segundos para abilitar o compartilhamento do APP */
    public static int TIME_COMPARTILHANDO_APP_SEGUNDOS = 6;


}
