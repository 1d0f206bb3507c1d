/*
 * Robolectric tests of the resume-generation screen. They drive it through its views and dialogs,
 * then check what it leaves behind: PDF files in the generated-CV folder, the next intent it
 * starts, saved preferences and the person's stored record. Each test starts from a reset database
 * holding one person, Ana Silva. Background work runs synchronously, and the main looper is idled
 * so posted callbacks and results arrive before the assertions.
 */
package com.melnozo.resume.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.melnozo.resume.usa.activity.DadosPessoaisFormActivity;
import com.melnozo.resume.usa.dao.CoverLettersDAO;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.preferecia.ConfigGeradorPreference;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.zoom.ZoomFullscreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GerarCurriculoNewActivityTest {

    private DadosPessoais dp;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        // The PDF task runs at once on the test thread; its onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dp = new DadosPessoais();
        dp.setNome("Ana");
        dp.setSobreNome("Silva");
        dp.setObjetivo("Nurse");
        // Saving gives dp the id that the cover-letter and rename checks look up.
        DadosPessoaisDAO.getInstance(RuntimeEnvironment.getApplication()).save(dp);
    }

    /**
     * Runs everything queued on the main looper, including the PDF task's onPostExecute.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File pdf(String nome) {
        // The file names these tests expect join the first name and surname, for example
        // AnaSilvaResume.pdf.
        return new File(Utils.getLocalGeradoCV(RuntimeEnvironment.getApplication()), nome);
    }

    @Test
    public void gerarComModeloCorECartaDeApresentacao() {
        CoverLetters carta = new CoverLetters();
        carta.setIdUser(dp.getId());
        carta.setCompany("Clinic");
        carta.setLetterContentSubject("Nurse position");
        carta.setLetterContentContent("I am writing to apply.");
        // A letter saved for dp is what lets the cover-letter checkbox be shown and ticked below;
        // compare the next test.
        CoverLettersDAO.getInstance(RuntimeEnvironment.getApplication()).save(carta);
        GerarCurriculoNewActivity a = TestSupport.open(GerarCurriculoNewActivity.class, dp);

        ((RadioGroup) a.findViewById(R.id.radiogroup)).getChildAt(5).performClick();
        idle();
        // Picking the sixth template (index 5) makes the dark colour row visible, so its colour
        // choices can be tapped.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutCoresModelosEscuro).getVisibility());
        ((RadioGroup) a.findViewById(R.id.radioGroupCoresModelo)).getChildAt(3).performClick();
        ((RadioGroup) a.findViewById(R.id.radioGroupTypeFonte)).getChildAt(1).performClick();
        ((RadioGroup) a.findViewById(R.id.radioGroupTamanhoFonte)).getChildAt(2).performClick();
        a.findViewById(R.id.checkBoxSessoCaixaAlta).performClick();
        // One tap on the plus button raises the left margin; the stored value 2.5 is checked at
        // the end.
        a.findViewById(R.id.buttonMargensEsquerdaMais).performClick();
        a.findViewById(R.id.checkBoxCoverLetters).performClick();
        a.findViewById(R.id.buttonGerarCV).performClick();
        idle();

        // Both files are non-empty only once the generate task has finished, which the idle()
        // above ensured.
        assertTrue(pdf("AnaSilvaResume.pdf").length() > 0);
        assertTrue(pdf("AnaSilvaCoverlatter.pdf").length() > 0);
        Intent resultado = shadowOf(a).getNextStartedActivity();
        assertEquals(GerarCurriculoResultadoCVActivity.class.getName(), resultado.getComponent().getClassName());
        // The letter's file name is passed on to the result screen in the showCoverLetter extra.
        assertEquals("AnaSilvaCoverlatter.pdf", resultado.getStringExtra("showCoverLetter"));
        assertEquals(2.5f, new ConfigGeradorPreference(a).getMargensEsquerda(), 0f);
    }

    @Test
    public void cartaDeApresentacaoSoQuandoOCurriculoTemUma() {
        // No letter was saved for dp in this test, so the checkbox stays hidden.
        assertEquals(View.GONE, TestSupport.open(GerarCurriculoNewActivity.class, dp).findViewById(R.id.checkBoxCoverLetters).getVisibility());
    }

    @Test
    public void renomearOPdfENomeInvalido() {
        GerarCurriculoNewActivity a = TestSupport.open(GerarCurriculoNewActivity.class, dp);
        ((View) a.findViewById(R.id.textViewNomeCV).getParent()).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTextDialog)).setText("Ana CV 2024");
        // Spaces are dropped and .pdf is added, so "Ana CV 2024" is stored as AnaCV2024.pdf.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("AnaCV2024.pdf", DadosPessoaisDAO.getInstance(a).objetct(dp.getId()).getFileName());

        ((View) a.findViewById(R.id.textViewNomeCV).getParent()).performClick();
        d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTextDialog)).setText("/*?");
        // A name with no usable characters falls back to resume.pdf.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("resume.pdf", DadosPessoaisDAO.getInstance(a).objetct(dp.getId()).getFileName());
        a.finish();
        // The changed file name is reported to the caller through the UPDATE_DADOS_PESSOAIS extra.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("UPDATE_DADOS_PESSOAIS", false));
    }

    @Test
    public void tocarNaPaginaAbreOZoomQueGeraOModeloEscolhido() {
        GerarCurriculoNewActivity a = TestSupport.open(GerarCurriculoNewActivity.class, dp);
        ViewPager pager = (ViewPager) a.findViewById(R.id.gallery_item);
        pager.setCurrentItem(3);
        idle();
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // which finds the fragment for page 3.
        a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.gallery_item + ":3")
                .getView().findViewById(R.id.imageViewCurriculoGaleria).performClick();

        Intent zoom = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ZoomFullscreenActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives the index of the page that was tapped.
        assertEquals(3, zoom.getIntExtra("id", -1));
        ZoomFullscreenActivity z = Robolectric.buildActivity(ZoomFullscreenActivity.class, zoom).setup().get();
        z.findViewById(R.id.buttonZoomUsarModelo).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(z).getResultCode());

        // Robolectric does not route results between separately built activities, so the zoom
        // screen's result is delivered here by hand. The generator then builds the PDF with
        // template 3 and keeps the pager on that page.
        shadowOf(a).receiveResult(zoom, Activity.RESULT_OK, shadowOf(z).getResultIntent());
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pdf("AnaSilvaResume.pdf").length() > 0);
    }

    @Test
    public void fotoMarcadaSemFotoLevaAoFormulario() {
        GerarCurriculoNewActivity a = TestSupport.open(GerarCurriculoNewActivity.class, dp);
        a.findViewById(R.id.checkBoxFoto).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // With no photo stored, confirming the dialog opens the personal-data form for result with
        // REQ_FOTO, and the photo box is left unchecked.
        ShadowActivity.IntentForResult form = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DadosPessoaisFormActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(GerarCurriculoNewActivity.REQ_FOTO, form.requestCode);
        assertFalse(((CheckBox) a.findViewById(R.id.checkBoxFoto)).isChecked());
    }
}
