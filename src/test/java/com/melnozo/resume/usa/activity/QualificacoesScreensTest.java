/*
 * Exercises the qualifications list end to end. Each item is added through the list's menu action,
 * filled in its form, saved with the fab and handed back with returnTo. The test then checks the
 * stored rows, their owner id and the "title: description" lines in the text from curriculo1Text.
 * It moves a row through the adapter's onItemMove, edits a row by tapping it and deletes another
 * after confirmation. The rows are read back from QualificacoesDAO after each step.
 */
package com.melnozo.resume.usa.activity;

import static com.melnozo.resume.usa.TestSupport.savedResume;
import static com.melnozo.resume.usa.activity.Sections2Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Qualificacoes;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QualificacoesScreensTest {

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
    }

    /**
     * Adds one qualification through the same path a user takes: menu item, form, fab. It then
     * returns the finished form to the list, so the next add starts from an updated list.
     */
    private void add(QualificacoesListActivity list, String titulo, String descricao) {
        shadowOf(list).clickMenuItem(R.id.action_activity_qualificacoes_add);
        QualificacaoFormActivity form = nextForm(list, QualificacaoFormActivity.class);
        type(form, R.id.textInputLayoutQualificacaoFormTitulo, titulo);
        type(form, R.id.textInputLayoutQualificacaoFormDescricao, descricao);
        click(form, R.id.fabSalve);
        returnTo(list, form);
    }

    @Test
    public void qualificationsAreAddedReorderedEditedDeletedAndPrinted() throws Exception {
        DadosPessoais dp = savedResume("Ann");
        activateSection(dp, 8);
        QualificacoesListActivity list = Robolectric.buildActivity(QualificacoesListActivity.class, withResume(dp)).setup().get();
        add(list, "Leadership", "Led a team of 8");
        add(list, "Languages", "English and Portuguese");
        List<Qualificacoes> saved = QualificacoesDAO.getInstance(app()).list(dp);
        assertEquals(2, saved.size());
        // getIsUser holds the id of the owning résumé, so each saved row must point at dp.
        assertEquals(dp.getId(), saved.get(0).getIsUser());
        String pdf = curriculo1Text(dp);
        // Each qualification is printed as "title: description".
        assertTrue(pdf, pdf.contains("Leadership: Led a team of 8") && pdf.contains("Languages: English and Portuguese"));

        RecyclerView rv = laidOut(list, R.id.recyclerViewQualificacoesList);
        ((ItemTouchHelperAdapter) rv.getAdapter()).onItemMove(0, 1);
        // onItemMove(0, 1) alone changes the stored order, with no save step. "Languages", added
        // second, is now read back first.
        assertEquals("Languages", QualificacoesDAO.getInstance(app()).list(dp).get(0).getTitulo());

        // The list is laid out again so that position 0 reflects the moved order. The form must
        // therefore open on "Languages".
        laidOut(list, R.id.recyclerViewQualificacoesList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linerLayoutQualificacoesRecyclerViewAdapterLine).performClick();
        QualificacaoFormActivity edit = nextForm(list, QualificacaoFormActivity.class);
        assertEquals("Languages", text(edit, R.id.textInputLayoutQualificacaoFormTitulo));
        type(edit, R.id.textInputLayoutQualificacaoFormDescricao, "English");
        click(edit, R.id.fabSalve);
        returnTo(list, edit);
        // get(0) is still "Languages" after the edit, so saving the form keeps the row's place in
        // the order.
        assertEquals("English", QualificacoesDAO.getInstance(app()).list(dp).get(0).getDescricao());

        // Position 1 now holds "Leadership". Deleting it must leave a single row in the adapter.
        laidOut(list, R.id.recyclerViewQualificacoesList).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.linerLayoutQualificacoesRecyclerViewAdapterLine).performClick();
        QualificacaoFormActivity delete = nextForm(list, QualificacaoFormActivity.class);
        shadowOf(delete).clickMenuItem(R.id.action_activity_qualificacao_form_delete);
        // The delete only takes effect once the confirmation is accepted. The form is returned to
        // the list after that.
        confirmDelete(delete);
        returnTo(list, delete);
        assertEquals(1, laidOut(list, R.id.recyclerViewQualificacoesList).getAdapter().getItemCount());
    }
}
