/*
 * Drives the cover-letter form from start to finish under Robolectric. A saved résumé prefills the
 * sender fields. The typed letter is previewed as a PDF, saved with the floating button, printed
 * by CoverLetterFile, and then reopened and edited. setUp resets the singleton DAOs and the file
 * provider and makes AsyncTask work run inline, so each test starts on an empty database. The
 * steps build on each other, because one résumé and its single stored letter carry through the
 * whole test.
 */
package com.melnozo.resume.usa.activity;

import static com.melnozo.resume.usa.GeradorTestSupport.pdfText;
import static com.melnozo.resume.usa.activity.Sections2Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.itextpdf.text.BaseColor;
import com.melnozo.resume.usa.GeradorTestSupport;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.CoverLettersDAO;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.templates.CoverLetterFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CoverLettersScreenTest {

    /**
     * Shared prefix of the form's view ids; id() appends a field suffix, so "Company" resolves to
     * textInputLayoutCoverLettersFormCompany.
     */
    private static final String F = "textInputLayoutCoverLettersForm";

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        GeradorTestSupport.limparFileProvider();
        // Runs AsyncTask work on the calling thread, so the preview PDF is written before the
        // assertions read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Looks the id up by name at runtime; getIdentifier returns 0 when no id has that name.
     */
    private static int id(String name) {
        return app().getResources().getIdentifier(F + name, "id", app().getPackageName());
    }

    @Test
    public void theLetterIsPrefilledSavedPreviewedAndPrinted() throws Exception {
        DadosPessoais dp = new DadosPessoais();
        dp.setNome("Ann");
        dp.setSobreNome("Lee");
        dp.setEmail("ann@example.org");
        dp.setObjetivo("Developer");
        DadosPessoaisDAO.getInstance(app()).save(dp);

        CoverLettersFormActivity form = Robolectric.buildActivity(CoverLettersFormActivity.class, withResume(dp)).setup().get();
        // The sender block comes from the résumé: first and last name joined by a space, the
        // email, and the objective as the position.
        assertEquals("Ann Lee|ann@example.org|Developer", text(form, id("MydetailsFullName")) + "|" + text(form, id("MydetailsEmail"))
                + "|" + text(form, id("MydetailsPosition")));
        type(form, id("Company"), "Acme Corp");
        type(form, id("RecipientName"), "Bob Stone");
        type(form, id("LetterContentSubject"), "Backend role");
        // The bold tags are expected to be rendered, not printed: the PDF checks below look for
        // "join Acme" without them.
        type(form, id("LetterContentContent"), "I would like to join <b>Acme</b>.\nThank you.");
        click(form, R.id.buttonPreview);
        PreviewDialogFragment preview = (PreviewDialogFragment) form.getSupportFragmentManager().findFragmentByTag("fragment_preview");
        // The preview dialog is expected to carry 2 under its "paramento2" argument.
        assertEquals(2, preview.getArguments().getInt("paramento2"));
        preview.getDialog().findViewById(R.id.imageViewModelo1).performClick();
        idle();
        // The preview is written to a fixed file name under the résumé directory of the external
        // files dir, and the viewer intent checked next points at that same file.
        String shown = pdfText(new File(app().getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/" + Configuracao.NOME_PREVIEW_CURRICULO));
        assertTrue(shown, shown.contains("Acme Corp") && shown.contains("join Acme"));
        assertTrue(shadowOf(form).getNextStartedActivity().getData().toString().endsWith("/curriculum_new/preview_curriculum.pdf"));
        click(form, R.id.fabSalve);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Saving finishes with RESULT_OK and hands back the same résumé, matched by id, under
        // RESULT_OBJETO.
        assertEquals(dp.getId(), ((DadosPessoais) shadowOf(form).getResultIntent().getSerializableExtra("RESULT_OBJETO")).getId());
        assertEquals(1, CoverLettersDAO.getInstance(app()).getTotal(dp));
        CoverLetters letter = CoverLettersDAO.getInstance(app()).list(dp).get(0);
        // The stored letter keeps the typed company and recipient and the prefilled full name.
        assertEquals("Acme Corp|Bob Stone|Ann Lee", letter.getCompany() + "|" + letter.getRecipientName() + "|" + letter.getMydetailsFullName());

        // Prints the letter from what the DAO stored, apart from the form, to sections2-cover.pdf.
        new CoverLetterFile(app(), dp, "Helvetica", 11, BaseColor.BLACK, "sections2-cover.pdf", 0, 100, null, null).criarCurriculo();
        String pdf = pdfText(new File(app().getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/sections2-cover.pdf"));
        // "Re: Developer" matches the prefilled position, not the typed subject "Backend role".
        assertTrue(pdf, pdf.contains("Acme Corp") && pdf.contains("Bob Stone") && pdf.contains("Re: Developer") && pdf.contains("join Acme"));

        // opened again, the stored letter is edited, not doubled
        CoverLettersFormActivity again = Robolectric.buildActivity(CoverLettersFormActivity.class, withResume(dp)).setup().get();
        // Reopening with the same résumé loads the stored letter, so the saved subject shows
        // again.
        assertEquals("Backend role", text(again, id("LetterContentSubject")));
        type(again, id("Company"), "Beta Inc");
        // The toolbar save item is used this time. The count staying at 1 shows that the existing
        // row was updated rather than a second one added.
        shadowOf(again).clickMenuItem(R.id.action_activity_cover_letters_form_save);
        assertEquals(1, CoverLettersDAO.getInstance(app()).getTotal(dp));
        assertEquals("Beta Inc", CoverLettersDAO.getInstance(app()).list(dp).get(0).getCompany());
    }
}
