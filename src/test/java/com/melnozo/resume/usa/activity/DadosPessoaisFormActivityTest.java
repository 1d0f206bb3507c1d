/*
 * Tests the personal-data form: saving with and without a name, the unsaved-changes prompt on
 * back, deleting from the menu, recreation, a photo picked before the first save, and preview.
 * Each test opens the form, writes into the edit texts inside the TextInputLayouts, and then
 * checks the DAO and the result the activity set. Dialogs are looked up by fragment tag only after
 * the main looper is idled, because showing a DialogFragment commits its transaction later. The
 * back-prompt tests change the static Adkey banner flags, which affect when the dialog's buttons
 * become visible.
 */
package com.melnozo.resume.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.GeradorTestSupport;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DadosPessoaisFormActivityTest {

    /**
     * Fetched after resetDatabase, so it is the new instance bound to this test's database.
     */
    private DadosPessoaisDAO dao;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        GeradorTestSupport.limparFileProvider();
        // Makes AsyncTask work started by clicks, such as saves and PDF generation, finish before
        // the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dao = DadosPessoaisDAO.getInstance(RuntimeEnvironment.getApplication());
    }

    private EditText campo(Activity a, int id) {
        // Text goes into the layout's inner EditText; a layout without one would give null here.
        return ((TextInputLayout) a.findViewById(id)).getEditText();
    }

    private DialogFragment dialogo(DadosPessoaisFormActivity a, String tag) {
        // Idles first so a pending show() is committed and the tag lookup can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void preencherESalvarGravaODadoPessoalESuasSecoes() {
        DadosPessoaisFormActivity a = TestSupport.open(DadosPessoaisFormActivity.class, new DadosPessoais());
        campo(a, R.id.textInputLayoutDadosPessoaisFormNome).setText("Ana");
        campo(a, R.id.textInputLayoutDadosPessoaisFormSobreNome).setText("Silva");
        campo(a, R.id.textInputLayoutDadosPessoaisFormEmail).setText("ana@example.com");
        a.findViewById(R.id.fabSalve).performClick();

        // The database was reset, so the only row is the one just saved.
        DadosPessoais salvo = dao.list().get(0);
        assertEquals("Ana Silva ana@example.com", salvo.getNome() + " " + salvo.getSobreNome() + " " + salvo.getEmail());
        // Saving a résumé also creates its SectionXResume rows, so at least one exists for it.
        assertTrue(SectionXResumeDAO.getInstance(a).getTotal(salvo) > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The form returns the saved résumé, with its new id, under RESULT_OBJETO.
        assertEquals(salvo.getId(), ((DadosPessoais) shadowOf(a).getResultIntent().getSerializableExtra("RESULT_OBJETO")).getId());
    }

    @Test
    public void nomeVazioERecusado() {
        DadosPessoaisFormActivity a = TestSupport.open(DadosPessoaisFormActivity.class, new DadosPessoais());
        campo(a, R.id.textInputLayoutDadosPessoaisFormEmail).setText("ana@example.com");
        // Saves through the toolbar item with the name left empty.
        shadowOf(a).clickMenuItem(R.id.action_activity_dados_pessoais_form_save);

        // Nothing is stored, the name layout shows the required-field error, and the form stays
        // open.
        assertEquals(0, dao.getTotal());
        assertEquals(a.getString(R.string.required_field), ((TextInputLayout) a.findViewById(R.id.textInputLayoutDadosPessoaisFormNome)).getError());
        assertTrue(!a.isFinishing());
    }

    /** Back with a change asks; with the served config (no banner 3) the buttons show once the banners fail. */
    private void resposta(int botao) {
        // Banner 3 is switched off to match the served config described above.
        Adkey.flBannerCarregar3 = false;
        DadosPessoaisFormActivity a = TestSupport.open(DadosPessoaisFormActivity.class, new DadosPessoais());
        campo(a, R.id.textInputLayoutDadosPessoaisFormNome).setText("Bruno");
        // A typed name counts as a change, so back opens the alert instead of closing the form.
        a.onBackPressed();
        View b = dialogo(a, "fragment_alert").getDialog().findViewById(botao);
        // The answer button must be visible before it is clicked.
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
        // Either answer closes the form.
        assertTrue(a.isFinishing());
    }

    @Test
    public void voltarComAlteracaoPerguntaESalva() {
        resposta(R.id.buttonSim);
        // Yes saves the typed name before closing.
        assertEquals("Bruno", dao.list().get(0).getNome());
    }

    @Test
    public void voltarComAlteracaoERespostaNaoSaiSemSalvar() {
        resposta(R.id.buttonNao);
        // No closes without writing anything.
        assertEquals(0, dao.getTotal());
    }

    @Test
    public void semNenhumBannerOsBotoesAparecem() {
        Adkey.flBannerCarregar1 = false;
        Adkey.flBannerCarregar2 = false;
        // The finally block sets banners 1 and 2 back to true, so a failed assertion does not
        // leave these static flags off for other tests.
        try {
            resposta(R.id.buttonNao);
        } finally {
            Adkey.flBannerCarregar1 = true;
            Adkey.flBannerCarregar2 = true;
        }
    }

    @Test
    public void excluirPeloMenuApagaOCurriculo() {
        DadosPessoais dp = new DadosPessoais();
        dp.setNome("Carla");
        // Saved first so the delete has a stored row to remove.
        dao.save(dp);
        ActivityController<DadosPessoaisFormActivity> c = Robolectric.buildActivity(DadosPessoaisFormActivity.class,
                new Intent().putExtra("dados_pessoais", dp)).setup();
        DadosPessoaisFormActivity a = c.get();
        // The item goes straight to onOptionsItemSelected, so the delete path runs without an
        // inflated menu item.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_activity_dados_pessoais_form_delete));

        dialogo(a, "fragment_alert").getDialog().findViewById(R.id.buttonSim).performClick();
        c.pause().stop().destroy();

        // After confirming and tearing the activity down, the row is gone and the result carries
        // EXCLUIR_DADOS_PESSOAIS set to true.
        assertEquals(0, dao.getTotal());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("EXCLUIR_DADOS_PESSOAIS", false));
    }

    @Test
    public void girarATelaNaoFechaOFormulario() {
        ActivityController<DadosPessoaisFormActivity> c = Robolectric.buildActivity(DadosPessoaisFormActivity.class,
                new Intent().putExtra("dados_pessoais", new DadosPessoais())).setup();
        DadosPessoaisFormActivity antes = c.get();
        // recreate() replays a configuration change; the first instance must not have been
        // finished by it.
        c.recreate();
        assertFalse(antes.isFinishing());
    }

    @Test
    public void fotoNumFormularioSemRegistroFicaNoNovo() throws Exception {
        // With a null résumé the form opens with no stored record behind it.
        DadosPessoaisFormActivity a = TestSupport.open(DadosPessoaisFormActivity.class, null);
        a.findViewById(R.id.buttonDadosPessoaisFormFoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet is taken to be the only fragment, so it sits at index 0.
        UtilsListBottomSheetDialog sheet = (UtilsListBottomSheetDialog) a.getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) sheet.getView().findViewById(R.id.linearLayoutBottomSheetItens)).getChildAt(0).performClick();
        // The first sheet option is expected to start an activity for result; its intent is reused
        // to deliver the answer.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        File arquivo = new File(a.getFilesDir(), "foto.jpg");
        // The file is created so the returned path points at a real file.
        assertTrue(arquivo.createNewFile());
        String foto = arquivo.getPath();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result_crop_path", foto));

        campo(a, R.id.textInputLayoutDadosPessoaisFormNome).setText("Eva");
        a.findViewById(R.id.fabSalve).performClick();
        // The path picked before the first save ends up on the new record.
        assertEquals(foto, dao.list().get(0).getFoto());
    }

    @Test
    public void previewSalvaEAbreOPdfDoModelo() {
        DadosPessoaisFormActivity a = TestSupport.open(DadosPessoaisFormActivity.class, new DadosPessoais());
        campo(a, R.id.textInputLayoutDadosPessoaisFormNome).setText("Davi");
        a.findViewById(R.id.buttonPreview).performClick();
        // Picks the first template in the preview dialog.
        dialogo(a, "fragment_preview").getDialog().findViewById(R.id.imageViewModelo1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Preview saves the résumé first, then writes a non-empty PDF at
        // curriculum_new/preview_curriculum.pdf and opens it with an ACTION_VIEW intent on that
        // file.
        assertEquals("Davi", dao.list().get(0).getNome());
        assertTrue(new File(a.getExternalFilesDir(null), "curriculum_new/preview_curriculum.pdf").length() > 0);
        Intent ver = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertTrue(ver.getData().toString().endsWith("/curriculum_new/preview_curriculum.pdf"));
    }

    @Test
    public void previewFechadoAntesDoFimNaoAbreNada() {
        DadosPessoaisFormActivity a = TestSupport.open(DadosPessoaisFormActivity.class, new DadosPessoais());
        campo(a, R.id.textInputLayoutDadosPessoaisFormNome).setText("Davi");
        a.findViewById(R.id.buttonPreview).performClick();
        DialogFragment preview = dialogo(a, "fragment_preview");
        preview.getDialog().findViewById(R.id.imageViewModelo1).performClick();
        // Dismissed before the main looper runs, so anything posted by the template click runs
        // with the dialog already gone.
        preview.dismiss();
        // Commits the dismissal now, so it comes before the idle below.
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // No viewer is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
