/*
 * Drives the qualifications summary form under Robolectric against a freshly reset database,
 * handing it a saved personal-data record through the "dados_pessoais" extra. Each test clicks
 * views as a user would and lets the main looper run so sheets and dialogs attach. It then reads
 * the summary back from storage through stored(). sheet() finds the list sheet among the form's
 * fragments, and clickText() taps the row holding a given text by walking up to the nearest view
 * with a click listener.
 */
package com.melnozo.resume.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.InfoMarcacaoDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Qualifications summary: pick a suggestion, add to it, save; its tips sheet; delete. And the
 * markup help dialog its host listens to.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionSummaryTest {

    /**
     * The record saved in setUp; its id is the key that stored() and the result-intent checks
     * compare against.
     */
    private DadosPessoais dp;
    /**
     * The form under test; two tests replace it with a new instance built from a changed or
     * reloaded record.
     */
    private ResumoDeQualificacaoFormActivity form;

    @Before
    public void setUp() {
        // Resetting first keeps rows and ids from earlier tests out of the assertions.
        TestSupport.resetDatabase();
        dp = new DadosPessoais();
        // Saving before launching gives dp its id, so later saves from the form update this row.
        DadosPessoaisDAO.getInstance(RuntimeEnvironment.getApplication()).save(dp);
        form = Robolectric.buildActivity(ResumoDeQualificacaoFormActivity.class,
                new Intent().putExtra("dados_pessoais", dp)).setup().get();
    }

    @Test
    public void pickASuggestionTypeAndSave() {
        // The end icon inside this layout opens the suggestion sheet, so the test clicks that icon
        // view directly.
        TextInputLayout til = form.findViewById(R.id.textInputLayoutDadosPessoaisFormObjetivoApresentacao);
        til.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // The first entry of the suggestion array must appear as a row text in the sheet and,
        // after the tap, as the whole field content.
        String first = form.getResources().getStringArray(R.array.resumo_qualificacoes_arrays)[0];
        assertTrue(clickText(sheet().getView(), first));
        EditText field = til.getEditText();
        assertEquals(first, field.getText().toString());

        // Appending instead of replacing shows that the picked suggestion stays editable and is
        // saved together with what the user adds.
        field.append(" Fluent in Spanish.");
        form.findViewById(R.id.fabSalve).performClick();
        assertEquals(first + " Fluent in Spanish.", stored());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form returns RESULT_OK with the record under "RESULT_OBJETO"; only its id is
        // compared.
        assertEquals(dp.getId(), ((DadosPessoais) shadowOf(form).getResultIntent().getSerializableExtra("RESULT_OBJETO")).getId());
    }

    @Test
    public void anOpenedSummarySavesBackUnchanged() {
        // The summary is set only on the in-memory record, and a new form is built from it, so the
        // field starts with that text. The markup and newline show that the text survives a save
        // untouched.
        dp.setObjetivoApresentacao("Seasoned <b>developer</b>\nTeam lead.");
        form = Robolectric.buildActivity(ResumoDeQualificacaoFormActivity.class,
                new Intent().putExtra("dados_pessoais", dp)).setup().get();
        form.findViewById(R.id.fabSalve).performClick();
        assertEquals("Seasoned <b>developer</b>\nTeam lead.", stored());
    }

    @Test
    public void tipsSheetAndDelete() {
        // The tips button opens the same kind of sheet; the tip text is matched as a substring of
        // all the texts collected under the sheet view.
        form.findViewById(R.id.buttonDicaEducation).performClick();
        assertTrue(texts(sheet().getView()).contains(form.getString(R.string.dicas_resumo_qualificacao)));

        ((TextInputLayout) form.findViewById(R.id.textInputLayoutDadosPessoaisFormObjetivoApresentacao)).getEditText().setText("Team lead.");
        // Saving first gives the delete something to clear.
        form.findViewById(R.id.fabSalve).performClick();
        // The new form gets the record reloaded through the DAO, so it carries the saved summary,
        // as a reopened screen would.
        form = Robolectric.buildActivity(ResumoDeQualificacaoFormActivity.class,
                new Intent().putExtra("dados_pessoais", DadosPessoaisDAO.getInstance(form).objetct(dp.getId()))).setup().get();
        shadowOf(form).clickMenuItem(R.id.action_activity_objetivo_form_delete);
        // Delete from the menu leaves the record in place with an empty summary, and then finishes
        // the form.
        assertEquals("", stored());
        assertTrue(form.isFinishing());
    }

    @Test
    public void markupHelpClosesOnOk() {
        // The help dialog is shown with null arguments on the form's fragment manager. Idling lets
        // the commit run so that findFragmentByTag can see it.
        InfoMarcacaoDialogFragment.newInstance(null, null).show(form.getSupportFragmentManager(), "info");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment info = form.getSupportFragmentManager().findFragmentByTag("info");
        info.getView().findViewById(R.id.buttonOk).performClick();
        // A second idle lets the dismissal commit, and a null lookup then shows that OK removed
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(form.getSupportFragmentManager().findFragmentByTag("info"));
    }

    /**
     * Reads from storage rather than from the field, so assertions check what save or delete
     * actually wrote.
     */
    private String stored() {
        return DadosPessoaisDAO.getInstance(form).objetct(dp.getId()).getObjetivoApresentacao();
    }

    private DialogFragment sheet() {
        // Idles first because the sheet is added by a fragment transaction that runs only when the
        // main looper drains. The first UtilsListBottomSheetDialog found is returned, and finding
        // none fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof UtilsListBottomSheetDialog) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no sheet shown");
    }

    /**
     * Collects the text of every TextView depth first, the view before its children, one per line.
     * For example, a title over two rows gives "title\nrow1\nrow2\n".
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the row that shows the text, as a finger on it would. */
    private static boolean clickText(View v, String text) {
        // Only an exact match of the whole text counts, so a suggestion that is a prefix of
        // another one is not hit.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            View row = v;
            // The text view itself may not be clickable, so the click goes to the nearest ancestor
            // that has a listener.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        // Children are searched in order and the first successful click ends the search, so only
        // one row is tapped even if the text repeats.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
