/*
 * Runs the app's remote services under Robolectric against a LocalServer on a free port. setUp
 * clears the database, fakes a connected Wi-Fi network and seeds two static Adkey fields with
 * known values, so a test can tell whether the downloaded config overwrote them. A test starts the
 * server first, which points Configuracao.URL_TRX_BASE at it, then runs a service and polls with
 * await until the work shows up. ServidorFuncService is never started by the app code directly in
 * these tests: sendStartedEmail takes the intent the app queued, aims the service at the server's
 * e-mail URL and runs it, so the e-mail the server records can be checked.
 */
package com.melnozo.resume.usa.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.server.LocalServer;
import com.melnozo.resume.usa.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** LoadConfigService, ServidorFuncService, InfoResumeApps and MyFirebaseInstanceService against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ServicosRemotosTest {

    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        app = RuntimeEnvironment.getApplication();
        // Gives the ConnectivityManager an active, connected Wi-Fi network, so any code that asks
        // whether the device is online sees a connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Adkey fields are static and outlive each test, so they are reset here. These values (20
        // and true) differ from the server's config (45 and false), so a test that expects the
        // config to be skipped can assert they are unchanged.
        Adkey.tempoShowAnuncioSeconds1 = 20;
        Adkey.flBannerCarregar3 = true;
    }

    @After
    public void tearDown() {
        // server stays null in tests that never call startServer, such as
        // pushMessageBecomesNotification.
        if (server != null) server.stop();
    }

    private void startServer(Path dataDir) throws Exception {
        // Port 0 lets the system pick a free port. baseUrl then reports the actual one. A test
        // that passes a directory puts its own ResumeUSAConfig.json there, and the others pass
        // null.
        server = new LocalServer(0, dataDir, null).start();
        // The static base URL must be set before a service starts, or the service requests the
        // configured remote address.
        Configuracao.URL_TRX_BASE = server.baseUrl();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 rounds of 20 ms, about 10 seconds. Each round also idles the main
        // looper so callbacks posted from worker threads run. The assertion after the loop fails
        // with "timed out" if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void runLoadConfig() throws InterruptedException {
        // The service is done once it stops itself, so await watches isStoppedBySelf rather than a
        // fixed delay.
        Service service = Robolectric.buildService(LoadConfigService.class).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    /** Runs the ServidorFuncService start that the app asked for, pointed at the local server; returns the e-mail. */
    private Map<String, String> sendStartedEmail() throws InterruptedException {
        // Takes the next queued startService intent. If the app queued none, this is null and the
        // next line throws.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServidorFuncService.class.getName(), started.getComponent().getClassName());
        // The service is created but not started, so URL_SERVIDOR can be swapped for the local
        // server before onStartCommand. Starting first would send the mail to the configured
        // address instead.
        ServidorFuncService service = Robolectric.buildService(ServidorFuncService.class, started).create().get();
        service.URL_SERVIDOR = server.emailUrl();
        service.onStartCommand(started, 0, 1);
        await(() -> server.emails().size() == 1);
        return server.emails().get(0);
    }

    @Test
    public void configFromServerIsAppliedToAdkey() throws Exception {
        startServer(null);
        runLoadConfig();
        // ResumeUSAConfig.json (pais "en")
        assertEquals(45, Adkey.tempoShowAnuncioSeconds1);
        assertEquals(120, Adkey.tempoSegundosAumentarAposClique2);
        assertFalse(Adkey.flBannerCarregar3);
        assertTrue(Adkey.flVideoPremiado);
    }

    @Test
    public void subscriberKeepsAdkey() throws Exception {
        AssinaturaPreference assinatura = new AssinaturaPreference(app);
        assinatura.setAssinatura(true);
        assinatura.save();
        startServer(null);
        runLoadConfig();
        // The subscription is saved before the service runs, and the seeded Adkey values survive.
        assertEquals(20, Adkey.tempoShowAnuncioSeconds1);
        assertTrue(Adkey.flBannerCarregar3);
    }

    @Test
    public void badConfigIsReportedByEmail() throws Exception {
        Path dir = Files.createTempDirectory("config");
        // This JSON lacks the fields the config needs. Adkey keeps its seeded value, and the
        // service queues an error e-mail that sendStartedEmail then delivers.
        Files.writeString(dir.resolve("ResumeUSAConfig.json"), "{\"showAnuncio\": true}");
        startServer(dir);
        runLoadConfig();
        assertEquals(20, Adkey.tempoShowAnuncioSeconds1);
        assertTrue(sendStartedEmail().get("assunto").startsWith("ERRO AO PARSE JSON - CONFIG APP"));
    }

    @Test
    public void suggestionEmailIsRecordedByServer() throws Exception {
        startServer(null);
        // Only queues a ServidorFuncService start. Nothing is sent until sendStartedEmail runs it.
        Utils.enviarEmailServidor(app, "Sugestão", "More templates, please");
        Map<String, String> mail = sendStartedEmail();
        assertEquals("getFuncEmail", mail.get("func"));
        assertEquals("Sugestão", mail.get("assunto"));
        // The message reaches the server with " - versionCode: " and a number appended.
        assertTrue(mail.get("mensagem").startsWith("More templates, please - versionCode: "));
        assertEquals(app.getString(com.melnozo.resume.usa.R.string.app_name), mail.get("app"));
    }

    @Test
    public void noticeIsReadAndShown() throws Exception {
        startServer(null);
        // These static fields persist between tests, so they are set to the state in which this
        // test expects the notice to be fetched and shown.
        InfoResumeApps.texto = "";
        InfoResumeApps.FL_TEM_ANUNCIO = true;
        InfoResumeApps.FL_CLICOU_INFO_APP = false;
        LinearLayout layout = new LinearLayout(app);
        TextView texto = new TextView(app);
        new InfoResumeApps(app, layout, new LinearLayout(app), texto, new ImageView(app));
        // The constructor starts the load. The layout turns VISIBLE once the notice text has been
        // applied.
        await(() -> layout.getVisibility() == View.VISIBLE);
        assertEquals("Two new resume templates are available.", texto.getText().toString());
        assertEquals("notice_en_templates_2", InfoResumeApps.chave);
    }

    @Test
    public void pushMessageBecomesNotification() {
        // Extras under the gcm.notification keys that Firebase Cloud Messaging uses for a
        // notification's title and body.
        Intent push = new Intent().putExtra("gcm.notification.title", "New templates")
                .putExtra("gcm.notification.body", "Two new résumé templates");
        // No await follows, so the notification must be posted during startCommand itself.
        Robolectric.buildService(MyFirebaseInstanceService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New templates", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two new résumé templates", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
