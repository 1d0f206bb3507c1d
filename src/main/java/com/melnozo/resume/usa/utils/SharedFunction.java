/*
 * Builds one plain-text send intent with the share subject and message from Configuracao and
 * delivers it in one of three ways. compartilhar always opens the chooser; the other public
 * methods pass a target package and an optional web prefix to compartilharPacote, which picks the
 * route.
 */
package com.melnozo.resume.usa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melnozo.resume.usa.config.Configuracao;

/**
 * Sends the app's share message to another app: the named one when it is installed, otherwise
 * its web page or the chooser.
 */
public class SharedFunction {

    private static Intent getIntentTexto(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, Configuracao.getSharedAssunstoEmail(context));
        intent.putExtra(Intent.EXTRA_TEXT, Configuracao.getSharedMensagemEmail(context));
        return intent;
    }

    private static void compartilharPacote(Activity activity, String pacote, String urlWeb) {
        Intent intent = getIntentTexto(activity);
        if (Utils.isAppInstalled(activity, pacote)) {
            // Setting the package sends the intent straight to that app, with no chooser.
            intent.setPackage(pacote);
            activity.startActivity(intent);
        } else if (urlWeb != null) {
            // The message is URL-encoded and appended to the prefix, which ends in a query
            // parameter, and the resulting page is opened with a view intent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWeb + Uri.encode(Configuracao.getSharedMensagemEmail(activity)))));
        } else {
            // With no web prefix the chooser opens instead, titled with the share subject.
            activity.startActivity(Intent.createChooser(intent, Configuracao.getSharedAssunstoEmail(activity)));
        }
    }

    public static void compartilhar(Activity activity) {
        activity.startActivity(Intent.createChooser(getIntentTexto(activity), Configuracao.getSharedAssunstoEmail(activity)));
    }

    public static void shareWhatsApp(Activity activity) {
        compartilharPacote(activity, "com.whatsapp", "https://wa.me/?text=");
    }

    public static void sharedTwitter(Activity activity) {
        compartilharPacote(activity, "com.twitter.android", "https://twitter.com/intent/tweet?text=");
    }

    public static void sharedGoogleplus(Context context, Activity activity) {
        compartilhar(activity);
    }

    public static void sharedGamil(Activity activity) {
        compartilharPacote(activity, "com.google.android.gm", null);
    }

    public static void shareAppLinkViaFacebook(Activity activity, String texto) {
        compartilharPacote(activity, "com.facebook.katana", "https://www.facebook.com/sharer/sharer.php?u=");
    }
}
