/*
 * Covers additional-information entries across their list and form screens. Two entries are added
 * and checked in the list and in template 1's PDF; then entries are moved, edited and deleted,
 * with the DAO checked after each step. Each add or edit goes through the form that the list
 * starts, and that form's result is passed back to the list before the list is read again. The
 * RecyclerView is laid out again before each row lookup, so view holders exist for the adapter
 * positions used.
 */
package com.melnozo.resume.usa.activity;

import static com.melnozo.resume.usa.TestSupport.savedResume;
import static com.melnozo.resume.usa.activity.Sections2Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.dao.InformacaoAdicionalDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformacaoAdicionalScreensTest {

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
    }

    /**
     * Adds one entry: the list's FAB opens a new form, the text is typed and saved, and the form's
     * result returns to the list.
     */
    private void add(InformacaoAdicionalListActivity list, String informacao) {
        click(list, R.id.fabInformacaoAdicionalList);
        InformacaoAdicionalFormActivity form = nextForm(list, InformacaoAdicionalFormActivity.class);
        type(form, R.id.textInputLayoutInformacaoAdicionalFormInformacao, informacao);
        click(form, R.id.fabSalve);
        returnTo(list, form);
    }

    @Test
    public void itemsAreAddedReorderedEditedDeletedAndPrinted() throws Exception {
        DadosPessoais dp = savedResume("Ann");
        activateSection(dp, 14);
        InformacaoAdicionalListActivity list = Robolectric.buildActivity(InformacaoAdicionalListActivity.class, withResume(dp)).setup().get();
        add(list, "Available to <b>travel</b>");
        add(list, "Driving licence B");
        RecyclerView rv = laidOut(list, R.id.recyclerViewInformacaoAdicionalList);
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewInformacaoAdicionalRecyclerViewAdapterDestaque);
        // The bold tags in the typed text are not shown; the row shows the plain words.
        assertEquals("Available to travel", first.getText().toString());
        String pdf = curriculo1Text(dp);
        assertTrue(pdf, pdf.contains("Available to travel") && pdf.contains("Driving licence B"));

        ((ItemTouchHelperAdapter) rv.getAdapter()).onItemMove(0, 1);
        assertEquals("Driving licence B", InformacaoAdicionalDAO.getInstance(app()).list(dp).get(0).getInformacao());

        // Position 0 now holds "Driving licence B", so tapping it opens that entry in the form for
        // editing.
        laidOut(list, R.id.recyclerViewInformacaoAdicionalList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine).performClick();
        InformacaoAdicionalFormActivity edit = nextForm(list, InformacaoAdicionalFormActivity.class);
        type(edit, R.id.textInputLayoutInformacaoAdicionalFormInformacao, "Driving licence C");
        click(edit, R.id.fabSalve);
        returnTo(list, edit);
        // The edit replaces the text in place: still first, now reading C.
        assertEquals("Driving licence C", InformacaoAdicionalDAO.getInstance(app()).list(dp).get(0).getInformacao());

        laidOut(list, R.id.recyclerViewInformacaoAdicionalList).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine).performClick();
        // Position 0 is still the edited entry, so this delete removes "Driving licence C" and
        // leaves the travel entry, for a total of 1.
        InformacaoAdicionalFormActivity delete = nextForm(list, InformacaoAdicionalFormActivity.class);
        shadowOf(delete).clickMenuItem(R.id.action_activity_informacao_adicional_form_delete);
        // The delete takes effect only once it is confirmed.
        confirmDelete(delete);
        returnTo(list, delete);
        assertEquals(1, InformacaoAdicionalDAO.getInstance(app()).getTotal(dp));
    }
}
