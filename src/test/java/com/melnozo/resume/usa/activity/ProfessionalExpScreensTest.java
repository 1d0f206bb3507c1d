/*
 * Covers the professional experience screens. The list's fab opens a form where the company,
 * location, an HTML description, several dated roles and a skill bullet are entered. The saved
 * experience is checked through three DAOs, the list row and the text from curriculo1Text, then
 * reopened and deleted together with its roles and bullets. Two further tests cover the role cap:
 * one hides the add button at LIMIT_ADD rows, and in the other a role without a title refuses the
 * save, marks the field and focuses it. The role helper fills one row of the form's roles
 * ListView. Each test starts from a reset database.
 */
package com.melnozo.resume.usa.activity;

import static com.melnozo.resume.usa.TestSupport.savedResume;
import static com.melnozo.resume.usa.activity.Sections2Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.adapter.ComposicaoProfessionalExpCargoAdapter;
import com.melnozo.resume.usa.dao.ProfessionalExpCargoDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpSkillDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.ProfessionalExp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ProfessionalExpScreensTest {

    /**
     * Id of the title field inside each role row. It is used both to type titles and to find the
     * error after a refused save.
     */
    private static final int CARGO = R.id.textInputLayoutProfessionalExpCargoFormCargo;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
    }

    /**
     * Fills the title, start and end fields of the role row at position. The tests click
     * buttonAddMoreCargo before they fill position 1, so the row exists when it is filled.
     */
    private void role(ListView roles, int position, String cargo, String inicio, String fim) {
        View row = row(roles, position);
        typeIn(row, CARGO, cargo);
        typeIn(row, R.id.textInputLayoutProfessionalExpCargoFormDataInicio, inicio);
        typeIn(row, R.id.textInputLayoutProfessionalExpCargoFormDataFim, fim);
    }

    @Test
    public void anExperienceWithRolesAndBulletsIsSavedPrintedAndDeleted() throws Exception {
        DadosPessoais dp = savedResume("Ann");
        ProfessionalExpListActivity list = Robolectric.buildActivity(ProfessionalExpListActivity.class, withResume(dp)).setup().get();
        click(list, R.id.fabProfessionalExpList);
        ProfessionalExpFormActivity form = nextForm(list, ProfessionalExpFormActivity.class);
        type(form, R.id.textInputLayoutProfessionalExpFormEmpresa, "Acme");
        type(form, R.id.textInputLayoutProfessionalExpFormCidade, "Boston");
        type(form, R.id.textInputLayoutProfessionalExpFormUf, "MA");
        // The description is typed with HTML tags. The stored value keeps them, while the printed
        // text is checked for "Built tools" without them.
        type(form, R.id.textInputLayoutProfessionalExpFormDescricao, "Built <b>tools</b>");
        ListView roles = form.findViewById(R.id.listViewProfessionalExpFormCargo);
        role(roles, 0, "Developer", "2019", "2021");
        click(form, R.id.buttonAddMoreCargo);
        role(roles, 1, "Lead", "2021", "Present");
        type(form, R.id.textInputLayoutProfessionalExpFormSkill, "Shipped v2");
        click(form, R.id.buttonAddSkill);
        click(form, R.id.fabSalve);
        assertTrue(form.isFinishing());
        // Called after each finished form and before the list or the database is read.
        returnTo(list, form);

        // get(0) is safe because the reset database holds only this experience for dp.
        ProfessionalExp pe = ProfessionalExpDAO.getInstance(app()).list(dp).get(0);
        assertEquals("Acme Boston MA Built <b>tools</b>", pe.getEmpresa() + " " + pe.getCidade() + " " + pe.getUf() + " " + pe.getDescricaoCargo());
        // Role titles are joined in row order with ", ", so "Developer" then "Lead" gives
        // "Developer, Lead".
        assertEquals("Developer, Lead", pe.getCargosString(app()));
        assertEquals("Shipped v2", pe.getProfessionalExpSkillList(app()).get(0).getSkill());
        RecyclerView rv = laidOut(list, R.id.recyclerViewProfessionalExpList);
        View line = rv.findViewHolderForAdapterPosition(0).itemView;
        // The list row joins the company and the role titles with " - ", giving "Acme - Developer,
        // Lead".
        assertEquals("Acme - Developer, Lead", ((TextView) line.findViewById(R.id.textViewProfessionalExpRecyclerViewAdapterEmpresa)).getText().toString());
        String pdf = curriculo1Text(dp);
        // The expected printed forms are "company | city, state" and, for each role, "title (start
        // - end)", for example "Developer (2019 - 2021)".
        assertTrue(pdf, pdf.contains("Acme | Boston, MA") && pdf.contains("Developer (2019 - 2021)") && pdf.contains("Lead (2021 - Present)")
                && pdf.contains("Built tools") && pdf.contains("Shipped v2"));

        // open it again: the roles come back; delete takes roles and bullets along
        line.findViewById(R.id.linerLayoutProfessionalExpRecyclerViewAdapterLine).performClick();
        ProfessionalExpFormActivity edit = nextForm(list, ProfessionalExpFormActivity.class);
        // Reopening the experience reloads both saved roles into the roles ListView.
        assertEquals(2, ((ListView) edit.findViewById(R.id.listViewProfessionalExpFormCargo)).getAdapter().getCount());
        // The order button must show a dialog. It is dismissed so the delete menu item acts on the
        // form and not on the dialog.
        click(edit, R.id.buttonAlterarSeqCargo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(edit).clickMenuItem(R.id.action_activity_professional_exp_form_delete);
        confirmDelete(edit);
        // The three counts are added, so any leftover experience, role or skill makes the sum
        // positive. The role and skill totals take no résumé argument, so they count every row in
        // their tables.
        assertEquals(0, ProfessionalExpDAO.getInstance(app()).getTotal(dp) + ProfessionalExpCargoDAO.getInstance(app()).getTotal()
                + ProfessionalExpSkillDAO.getInstance(app()).getTotal());
    }

    @Test
    public void atFiveRolesTheAddButtonHides() {
        ProfessionalExpFormActivity form = Robolectric.buildActivity(ProfessionalExpFormActivity.class, withResume(savedResume("Ann"))).setup().get();
        for (int i = 0; i < 3; i++) {
            click(form, R.id.buttonAddMoreCargo);
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.buttonAddMoreCargo).getVisibility());
        click(form, R.id.buttonAddMoreCargo);
        assertEquals(ComposicaoProfessionalExpCargoAdapter.LIMIT_ADD, ((ListView) form.findViewById(R.id.listViewProfessionalExpFormCargo)).getAdapter().getCount());
        assertEquals(View.GONE, form.findViewById(R.id.buttonAddMoreCargo).getVisibility());
    }

    /** Drawn as on screen (the start's graphics): the refused save must leave the looper idle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoleWithoutTitleStopsTheSave() {
        DadosPessoais dp = savedResume("Ann");
        ProfessionalExpFormActivity form = Robolectric.buildActivity(ProfessionalExpFormActivity.class, withResume(dp)).setup().get();
        type(form, R.id.textInputLayoutProfessionalExpFormEmpresa, "Acme");
        ListView roles = form.findViewById(R.id.listViewProfessionalExpFormCargo);
        // The first role has a title but no dates. The later successful save keeps these empty
        // dates, so only the missing title in row 1 blocks the save.
        role(roles, 0, "Developer", "", "");
        click(form, R.id.buttonAddMoreCargo);
        role(roles, 1, "", "2021", "2022");
        // Pending tasks are drained before the click, so the bounded loop below only counts work
        // that the refused save queues.
        idle();
        form.findViewById(R.id.fabSalve).performClick();
        // bounded, as idle() would never return if each frame asked for another
        for (int task = 0; task < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // If every frame kept queuing another, the loop would stop at 1000 tasks and this check
        // would fail rather than hang.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(form.isFinishing());
        assertEquals(0, ProfessionalExpDAO.getInstance(app()).getTotal(dp));
        // getChildAt(1) is the second row shown on screen. It equals adapter position 1 here
        // because both rows are visible from the top.
        TextInputLayout title = roles.getChildAt(1).findViewById(CARGO);
        assertEquals(form.getString(R.string.required_field), title.getError().toString());
        assertTrue(title.getEditText().isFocused());

        // Only row 1 is refilled, and the same save now finishes the form, keeping the titles in
        // row order.
        role(roles, 1, "Lead", "2021", "2022");
        click(form, R.id.fabSalve);
        assertTrue(form.isFinishing());
        assertEquals("Developer, Lead", ProfessionalExpDAO.getInstance(app()).list(dp).get(0).getCargosString(app()));
    }
}
