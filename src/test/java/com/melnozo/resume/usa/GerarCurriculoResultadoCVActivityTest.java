/*
 * Robolectric tests of the screen shown after a resume is generated. Each test opens it with a
 * person and an optional cover-letter file name, taps its buttons, and checks the intents it
 * starts, the counters it stores and the dialog it shows on back. The FileProvider cache is
 * dropped before each test because the URIs checked here come from that test's own files folder.
 */
package com.melnozo.resume.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dialog.AvaliacaoDialogFragment;
import com.melnozo.resume.usa.dialog.CompartilharAppDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.preferecia.PreferenceApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GerarCurriculoResultadoCVActivityTest {

    private DadosPessoais dp;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        GeradorTestSupport.limparFileProvider();
        dp = new DadosPessoais();
        dp.setNome("Ana");
        dp.setSobreNome("Silva");
        dp.setObjetivo("Nurse");
        dp.setEmail("ana@example.com");
        // The path, the view URI and the e-mail subject are all checked against this file name.
        dp.setFileName("AnaSilvaResume.pdf");
    }

    private GerarCurriculoResultadoCVActivity abrir(String coverLetter) {
        // A null coverLetter means no letter was generated.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), GerarCurriculoResultadoCVActivity.class)
                .putExtra("dados_pessoais", dp).putExtra("showCoverLetter", coverLetter);
        return Robolectric.buildActivity(GerarCurriculoResultadoCVActivity.class, it).setup().get();
    }

    /** The screen's buttons have no ids: find one by its label. */
    private static View botao(GerarCurriculoResultadoCVActivity a, int texto) {
        ArrayList<View> achados = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(achados, a.getString(texto), View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException if no view shows that label.
        return achados.get(0);
    }

    @Test
    public void abrirCompartilharEEnviarPorEmail() {
        GerarCurriculoResultadoCVActivity a = abrir("AnaSilvaCoverlatter.pdf");
        assertTrue(((TextView) a.findViewById(R.id.textViewLocalGerado)).getText().toString().endsWith("/curriculum_new/AnaSilvaResume.pdf"));

        botao(a, R.string.view_resume).performClick();
        Intent ver = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("application/pdf", ver.getType());
        // The URI goes through the app's FileProvider authority, so the viewer needs the read
        // grant checked next.
        assertEquals(Uri.parse("content://com.melnozo.resume.usa.provider/files/curriculum_new/AnaSilvaResume.pdf"), ver.getData());
        assertTrue((ver.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        botao(a, R.string.share_resume).performClick();
        // Share starts a chooser; the actual send intent is its EXTRA_INTENT.
        Intent envio = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, envio.getAction());
        // Two streams: the resume and the cover letter named in the extra.
        assertEquals(2, envio.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Each share is counted in PreferenceApp.
        assertEquals(1, new PreferenceApp(a).getTotalBtnCvCompartilhado());

        botao(a, R.string.email_resume).performClick();
        Intent email = shadowOf(a).getNextStartedActivity();
        // The e-mail intent is sent to one mail app, chosen by package name.
        assertEquals("com.google.android.gm", email.getPackage());
        assertEquals("Resume: AnaSilvaResume.pdf", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String corpo = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body names the objective and holds the name and e-mail on consecutive lines.
        assertTrue(corpo, corpo.contains("position of Nurse") && corpo.contains("Ana Silva\nana@example.com\n"));
        assertEquals(2, email.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void semCartaSoOCurriculo() {
        GerarCurriculoResultadoCVActivity a = abrir(null);
        assertEquals(View.GONE, a.findViewById(R.id.buttonViewCoverLetter).getVisibility());
        botao(a, R.string.share_resume).performClick();
        Intent envio = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With only the resume to send, share uses ACTION_SEND instead of ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND, envio.getAction());
    }

    @Test
    public void voltarPedeAvaliacaoNaQuartaGeracaoDepoisCompartilhar() {
        PreferenceApp p = new PreferenceApp(RuntimeEnvironment.getApplication());
        // The generation counter is set to 3 before the screen opens. Back then brings up the
        // rating dialog under the tag fragment_alert.
        p.setTotalBtnCvGerado(3);
        p.save();
        GerarCurriculoResultadoCVActivity a = abrir(null);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof AvaliacaoDialogFragment);

        // Once the app is marked as rated and the sharing start date is the epoch, back shows the
        // share-app dialog instead.
        p.setAvaliouApp(true);
        p.save();
        Configuracao.dateInicioCompartilhamento = new Date(0);
        GerarCurriculoResultadoCVActivity b = abrir(null);
        b.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof CompartilharAppDialogFragment);
        // dateInicioCompartilhamento is static, so it is set back to now for tests that run later.
        Configuracao.dateInicioCompartilhamento = new Date();
    }
}
