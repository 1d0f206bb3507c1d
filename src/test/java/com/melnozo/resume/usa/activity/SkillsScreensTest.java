/*
 * Walks the skills list and the skill form as a user would. The list's add button starts the form
 * for a result, the test builds that started form from the captured intent, and returnTo feeds the
 * form's result back into the list. Assertions then read the skills table through SkillsDAO, the
 * list's RecyclerView after a forced layout, and the text of the résumé printed with template 1.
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
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Skills;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkillsScreensTest {

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
    }

    /**
     * Adds one skill through a fresh form. The finishing check comes before returnTo, so a form
     * that stayed open fails here instead of in a later count.
     */
    private void addSkill(SkillsListActivity list, String skill, String nivel) {
        click(list, R.id.fabSkillsList);
        SkillFormActivity form = nextForm(list, SkillFormActivity.class);
        type(form, R.id.textInputLayoutSkillFormSkill, skill);
        type(form, R.id.textInputLayoutSkillFormNivel, nivel);
        click(form, R.id.fabSalve);
        assertTrue(form.isFinishing());
        returnTo(list, form);
    }

    @Test
    public void skillsAreAddedEditedReorderedDeletedAndPrinted() throws Exception {
        // savedResume gives a stored résumé with an id for the list to load.
        DadosPessoais dp = savedResume("Ann");
        SkillsListActivity list = Robolectric.buildActivity(SkillsListActivity.class, withResume(dp)).setup().get();
        addSkill(list, "Java", "Expert");
        addSkill(list, "Kotlin", "");

        List<Skills> saved = SkillsDAO.getInstance(app()).list(dp);
        // Skills get sequence 1 and 2 in the order they were added. The empty level is stored as
        // an empty string, hence the double space after "Kotlin".
        assertEquals("Java Expert 1 | Kotlin  2", saved.get(0).getSkill() + " " + saved.get(0).getNivel() + " " + saved.get(0).getSequencia()
                + " | " + saved.get(1).getSkill() + " " + saved.get(1).getNivel() + " " + saved.get(1).getSequencia());
        RecyclerView rv = laidOut(list, R.id.recyclerViewSkillsList);
        assertEquals(2, rv.getAdapter().getItemCount());
        String pdf = curriculo1Text(dp);
        // A set level is printed in parentheses after the skill; for Kotlin, which has no level,
        // only the name is checked.
        assertTrue(pdf, pdf.contains("Java (Expert)") && pdf.contains("Kotlin"));

        // a long-press drag hands each step to the adapter
        ((ItemTouchHelperAdapter) rv.getAdapter()).onItemMove(0, 1);
        // Moving position 0 to 1 through the adapter is enough to change storage: the first stored
        // skill is now Kotlin.
        assertEquals("Kotlin", SkillsDAO.getInstance(app()).list(dp).get(0).getSkill());

        // tap the row to edit it: the level is kept in its place
        laidOut(list, R.id.recyclerViewSkillsList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linerLayoutSkillsRecyclerViewAdapterLine).performClick();
        // The row tap starts the same form for a result, filled from the tapped skill.
        SkillFormActivity edit = nextForm(list, SkillFormActivity.class);
        assertEquals("Kotlin", text(edit, R.id.textInputLayoutSkillFormSkill));
        type(edit, R.id.textInputLayoutSkillFormNivel, "Basic");
        // This save goes through the form's menu item instead of the floating button.
        shadowOf(edit).clickMenuItem(R.id.action_activity_skill_form_save);
        returnTo(list, edit);
        // Kotlin's sequence now reads 0, not the 2 it was given when added, and its new level is
        // stored.
        assertEquals("Kotlin Basic 0", SkillsDAO.getInstance(app()).list(dp).get(0).getSkill() + " "
                + SkillsDAO.getInstance(app()).list(dp).get(0).getNivel() + " " + SkillsDAO.getInstance(app()).list(dp).get(0).getSequencia());

        // Position 1 now holds Java, whose form is opened only to delete it.
        laidOut(list, R.id.recyclerViewSkillsList).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.linerLayoutSkillsRecyclerViewAdapterLine).performClick();
        SkillFormActivity delete = nextForm(list, SkillFormActivity.class);
        shadowOf(delete).clickMenuItem(R.id.action_activity_skill_form_delete);
        // The menu delete first asks for confirmation; the form finishes only after "yes" is
        // pressed in that dialog.
        confirmDelete(delete);
        assertTrue(delete.isFinishing());
        returnTo(list, delete);
        // After the result comes back, the list shows one row.
        assertEquals(1, laidOut(list, R.id.recyclerViewSkillsList).getAdapter().getItemCount());
    }

    @Test
    public void aNewResumeIsSavedWithItsFirstSkill() {
        // This résumé was never saved, so it has no id when the list opens.
        SkillsListActivity list = Robolectric.buildActivity(SkillsListActivity.class, withResume(new DadosPessoais())).setup().get();
        addSkill(list, "SQL", "");

        // Adding the first skill also stored the résumé itself, exactly once.
        List<DadosPessoais> resumes = DadosPessoaisDAO.getInstance(app()).list();
        assertEquals(1, resumes.size());
        assertEquals("SQL", SkillsDAO.getInstance(app()).list(resumes.get(0)).get(0).getSkill());
        // the list took the saved résumé from the result and shows its skill
        assertEquals(1, laidOut(list, R.id.recyclerViewSkillsList).getAdapter().getItemCount());
        // Finishing the list exposes the result it returns, which carries the résumé saved along
        // with the skill, matched here by id.
        list.finish();
        assertEquals(resumes.get(0).getId(), ((DadosPessoais) shadowOf(list).getResultIntent().getSerializableExtra("RESULT_OBJETO")).getId());
    }
}
