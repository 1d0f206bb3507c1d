/*
 * Tests the résumé menu screen against the database and template 1's PDF. It covers which section
 * rows appear and in what order, per-section counts, renamed headings, sections switched on and
 * off, reordering, the completion percentage, the photo sheet and the reset actions. setUp saves
 * résumé Ann with two skills, so each test starts with personal data and skills filled. Screens
 * the menu starts for result are either skipped with a result faked through receiveResult, or
 * built by runScreen from the menu's own intent with their result handed back. Row assertions go
 * through rows(), which forces a layout so every list row exists as a child view.
 */
package com.melnozo.resume.usa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melnozo.resume.usa.GeradorTestSupport;
import com.melnozo.resume.usa.GerarCurriculoNewActivity;
import com.melnozo.resume.usa.PreferenceTopico;
import com.itextpdf.text.BaseColor;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.EducationDAO;
import com.melnozo.resume.usa.dao.HobbyDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Education;
import com.melnozo.resume.usa.object.Hobby;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.object.Skills;
import com.melnozo.resume.usa.templates.Curriculo1;
import com.melnozo.resume.usa.picturecropnewgerador.SampleActivity;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The résumé menu: its rows, headings, section order, completion bar, photo and Generate. */
@RunWith(RobolectricTestRunner.class)
public class MenuCurriculoListActivityTest {

    private Context context;
    /**
     * A fresh PreferenceTopico reads back what another instance saved, which the rename test
     * relies on.
     */
    private PreferenceTopico topico;
    /**
     * Saved in setUp, so it has a database id from the start.
     */
    private DadosPessoais dp;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        topico = new PreferenceTopico(context);
        dp = new DadosPessoais();
        dp.setNome("Ann");
        DadosPessoaisDAO.getInstance(context).save(dp);
        // Two skills give the skills row a count of 2 and make that section count as filled.
        for (String s : new String[]{"Java", "SQL"}) {
            Skills skill = new Skills();
            skill.setIdUser(dp.getId());
            skill.setSkill(s);
            SkillsDAO.getInstance(context).save(skill);
        }
    }

    private MenuCurriculoListActivity open(DadosPessoais resume) {
        Intent intent = new Intent(context, MenuCurriculoListActivity.class);
        // Without the extra, the menu opens as it does for a new résumé.
        if (resume != null) intent.putExtra("dados_pessoais", resume);
        MenuCurriculoListActivity menu = Robolectric.buildActivity(MenuCurriculoListActivity.class, intent).setup().get();
        // Idles so work the menu posts during creation has run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** The row views of a list, all laid out. */
    private static List<View> rows(Activity activity, int recyclerId) {
        RecyclerView rv = activity.findViewById(recyclerId);
        // An exact 1080 px width and unspecified height let the RecyclerView lay out every item
        // rather than one screen's worth, so the child count equals the row count.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private List<View> rows(Activity menu) {
        return rows(menu, R.id.recyclerViewMenuCurriculoList);
    }

    private List<String> titles(Activity menu) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(menu)) titles.add(((TextView) row.findViewById(R.id.textViewMenuCurriculoRecyclerViewAdapterTitulo)).getText().toString());
        return titles;
    }

    private View row(Activity menu, String title) {
        // indexOf gives -1 for an absent title, and get(-1) then throws.
        return rows(menu).get(titles(menu).indexOf(title));
    }

    /** Starts the screen the menu launched with the menu's own intent, lets act run, and hands its result back. */
    private <T extends Activity> void runScreen(MenuCurriculoListActivity menu, Class<T> screen, java.util.function.Consumer<T> act) {
        // The intent the menu started is reused both to build the screen and to route its result
        // back through receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        act.accept(activity);
        // finish() closes the screen before its result code and intent are read and delivered.
        activity.finish();
        shadowOf(menu).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the résumé as template 1 prints it. */
    private String pdf() throws Exception {
        // The résumé is reread by id, so the PDF reflects what the screens saved rather than the
        // in-memory dp.
        new Curriculo1(context, DadosPessoaisDAO.getInstance(context).objetct(dp.getId()), "Helvetica", false, 10,
                BaseColor.BLACK, "menu.pdf", 0, 100, false).criarCurriculo();
        return GeradorTestSupport.pdfText(new File(context.getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/menu.pdf"));
    }

    private void addEducation() {
        Education education = new Education();
        education.setIdUser(dp.getId());
        education.setEscola("MIT");
        // Gives education one entry, which the completion and PDF-order tests depend on.
        EducationDAO.getInstance(context).save(education);
    }

    /** pais "en": personal information, summary, skills, experience, education. */
    private List<String> defaultTitles() {
        return Arrays.asList(topico.getPersonalInformation(), topico.getResumoQualificacacao(), topico.getSkill(),
                topico.getProfessional(), topico.getEducation());
    }

    private String progress(Activity menu) {
        return ((TextView) menu.findViewById(R.id.textViewProgresso)).getText().toString();
    }

    @Test
    public void rowsShowTheSectionsWithCountsAndReloadOnReturn() {
        MenuCurriculoListActivity menu = open(dp);

        assertEquals(defaultTitles(), titles(menu));
        TextView total = row(menu, topico.getSkill()).findViewById(R.id.textViewTotal);
        // Two, from the skills saved in setUp.
        assertEquals("2", total.getText().toString());
        assertEquals(View.VISIBLE, total.getVisibility());
        // Education has no entries, so its count is hidden rather than shown as 0.
        assertEquals(View.GONE, row(menu, topico.getEducation()).findViewById(R.id.textViewTotal).getVisibility());

        row(menu, topico.getSkill()).findViewById(R.id.linerLayoutMenuCurriculoRecyclerViewAdapterLine).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(SkillsListActivity.class.getName(), started.intent.getComponent().getClassName());
        // The section screen receives the same résumé under dados_pessoais.
        assertEquals(dp.getId(), ((DadosPessoais) started.intent.getSerializableExtra("dados_pessoais")).getId());

        // the section screen adds a skill and returns the résumé
        Skills skill = new Skills();
        skill.setIdUser(dp.getId());
        skill.setSkill("Go");
        SkillsDAO.getInstance(context).save(skill);
        // The result marks the résumé as updated, so the menu reloads and the count rises to 3
        // with the skill saved directly through the DAO.
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_OBJETO", dp).putExtra("UPDATE_DADOS_PESSOAIS", true));
        assertEquals("3", ((TextView) row(menu, topico.getSkill()).findViewById(R.id.textViewTotal)).getText().toString());
    }

    @Test
    public void newResumeShowsTheDefaultMenuUntilTheFirstSave() {
        MenuCurriculoListActivity menu = open(null);

        assertEquals(defaultTitles(), titles(menu));
        assertEquals(context.getString(R.string.your_new_resume_progress), menu.getTitle().toString());
        // Before the first save, both the add-section button and the create action are hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.buttonAddNewSection).getVisibility());
        assertFalse(((androidx.appcompat.widget.Toolbar) menu.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_activity_menu_curriculo_criar).isVisible());

        // the personal-data form saves the new résumé (which seeds its sections) and returns it
        rows(menu).get(0).findViewById(R.id.linerLayoutMenuCurriculoRecyclerViewAdapterLine).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(DadosPessoaisFormActivity.class.getName(), started.intent.getComponent().getClassName());
        DadosPessoais saved = (DadosPessoais) started.intent.getSerializableExtra("dados_pessoais");
        // The form is handed an unsaved résumé, with id 0.
        assertEquals(0, saved.getId());
        saved.setNome("Bob");
        // The DAO save assigns the id that the Generate intent is checked against below.
        DadosPessoaisDAO.getInstance(context).save(saved);
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_OBJETO", saved).putExtra("UPDATE_DADOS_PESSOAIS", true));

        assertEquals(View.VISIBLE, menu.findViewById(R.id.buttonAddNewSection).getVisibility());
        // After the result, the menu lists the five default sections for the saved résumé.
        assertEquals(5, rows(menu).size());
        shadowOf(menu).clickMenuItem(R.id.action_activity_menu_curriculo_criar);
        Intent generate = shadowOf(menu).getNextStartedActivity();
        assertEquals(GerarCurriculoNewActivity.class.getName(), generate.getComponent().getClassName());
        assertEquals(saved.getId(), ((DadosPessoais) generate.getSerializableExtra("dados_pessoais")).getId());
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchDefaultMenuAndSavedSections() {
        // Under the fr qualifier, the default list has seven sections and no Skills row.
        List<String> fr = Arrays.asList(topico.getPersonalInformation(), topico.getResumoQualificacacao(), topico.getProfessional(),
                topico.getEducation(), topico.getLanguagens(), topico.getQualificaoces(), topico.getHobby());
        assertEquals(fr, titles(open(null)));
        assertEquals(fr, titles(open(dp))); // the sections fr seeds on save; Skills stays out though dp has some
    }

    @Test
    public void renamedHeadingIsShownAndPrinted() throws Exception {
        MenuCurriculoListActivity menu = open(dp);

        row(menu, topico.getSkill()).findViewById(R.id.linearLayoutAlterarTopico).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ((EditText) dialog.getView().findViewById(R.id.editTextTopico)).setText("Tech stack");
        // Saving the dialog stores the heading in PreferenceTopico; a new instance reads "Tech
        // stack" back.
        dialog.getView().findViewById(R.id.buttonSalvar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Tech stack", new PreferenceTopico(context).getSkill());
        assertTrue(titles(menu).contains("Tech stack"));
        // Template 1 prints the renamed heading as well.
        assertTrue(pdf().contains("Tech stack"));

        row(menu, "Tech stack").findViewById(R.id.linearLayoutAlterarTopico).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        // Reset puts back the topico_skills string from resources.
        dialog.getView().findViewById(R.id.buttonResetar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(menu).contains(context.getString(R.string.topico_skills)));
    }

    @Test
    public void sectionTurnedOffIsNeitherListedNorPrinted() throws Exception {
        Hobby hobby = new Hobby();
        hobby.setIdUser(dp.getId());
        hobby.setHobby("Chess");
        // The hobby is stored before the menu opens, but its section is not among the en defaults,
        // so it is not listed yet.
        HobbyDAO.getInstance(context).save(hobby);
        MenuCurriculoListActivity menu = open(dp);

        menu.findViewById(R.id.buttonAddNewSection).performClick();
        // Switches the hobby row on in the add-section screen.
        runScreen(menu, SectionResumeNewListActivity.class, screen -> hobbySwitch(screen).performClick());
        assertEquals(context.getString(R.string.adicioando), ShadowToast.getTextOfLatestToast());
        assertTrue(titles(menu).contains(topico.getHobby()));
        assertTrue(pdf().contains("Chess"));

        menu.findViewById(R.id.buttonAddNewSection).performClick();
        runScreen(menu, SectionResumeNewListActivity.class, screen -> {
            // The switch shows the stored state, which is on after the first round.
            assertTrue(hobbySwitch(screen).isChecked());
            hobbySwitch(screen).performClick();
        });
        // Switched off again, the section leaves both the menu and the PDF, although its Hobby row
        // is still stored.
        assertFalse(titles(menu).contains(topico.getHobby()));
        assertFalse(pdf().contains("Chess"));
    }

    private Switch hobbySwitch(SectionResumeNewListActivity screen) {
        for (View row : rows(screen, R.id.recyclerViewSectionResumeNewList)) {
            TextView name = row.findViewById(R.id.textViewSectionResumeNewRecyclerViewAdapterNomeSection);
            if (name.getText().toString().equals(topico.getHobby())) return row.findViewById(R.id.switchFlAtivo);
        }
        // Fails the test when no row carries the current hobby heading.
        throw new AssertionError("no hobby row");
    }

    @Test
    public void reorderChangesTheMenuAndPdfOrder() throws Exception {
        // Education gets an entry so its heading is expected in the PDF; if a heading were
        // missing, indexOf would give -1 and the comparison would be meaningless.
        addEducation();
        MenuCurriculoListActivity menu = open(dp);
        String before = pdf();
        assertTrue(before.indexOf(topico.getSkill()) < before.indexOf(topico.getEducation()));

        menu.findViewById(R.id.buttonOrderBySection).performClick();
        // what the touch helper calls while education is dragged two places up
        runScreen(menu, SectionResumeOrderByListActivity.class, screen -> {
            RecyclerView rv = screen.findViewById(R.id.recyclerViewSectionResumeOrderByList);
            ((ItemTouchHelperAdapter) rv.getAdapter()).onItemMove(4, 3);
            ((ItemTouchHelperAdapter) rv.getAdapter()).onItemMove(3, 2);
        });

        // The default order is 0 personal, 1 summary, 2 skills, 3 professional, 4 education.
        // Moving 4 to 3 swaps education and professional, then moving 3 to 2 swaps education and
        // skills, which leaves personal, summary, education, skills, professional.
        assertEquals(Arrays.asList(topico.getPersonalInformation(), topico.getResumoQualificacacao(), topico.getEducation(),
                topico.getSkill(), topico.getProfessional()), titles(menu));
        String after = pdf();
        // The PDF follows the same stored order.
        assertTrue(after.indexOf(topico.getEducation()) < after.indexOf(topico.getSkill()));
    }

    @Test
    public void completionBarFollowsTheFilledSections() {
        MenuCurriculoListActivity menu = open(dp);
        // personal information and skills of five sections
        assertEquals("40%", progress(menu));

        addEducation();
        // Going to Generate and coming back, even with a cancel, is expected to recount the filled
        // sections.
        menu.findViewById(R.id.buttonTelaGerarCV).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(GerarCurriculoNewActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        // Before, two of the five sections were filled, so 2/5 = 40%; with education added, three
        // are filled, so 3/5 = 60%.
        assertEquals("60%", progress(menu));
    }

    /** Taps the photo area and then the option at position in the sheet; returns what the menu started, if any. */
    private Intent photoOption(MenuCurriculoListActivity menu, int position) {
        menu.findViewById(R.id.linearAddFoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is taken to be the only fragment on the menu.
        UtilsListBottomSheetDialog sheet = (UtilsListBottomSheetDialog) menu.getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) sheet.getView().findViewById(R.id.linearLayoutBottomSheetItens)).getChildAt(position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        // Options that start no activity give null.
        return started == null ? null : started.intent;
    }

    @Test
    public void photoFromTheMenuIsSavedToTheResume() {
        MenuCurriculoListActivity menu = open(dp);
        // Only the path is used; the file itself is never created.
        String photo = new File(context.getFilesDir(), "photo.jpg").getPath();

        Intent camera = photoOption(menu, 0);
        assertEquals(SampleActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("camera", camera.getStringExtra("crop"));
        assertEquals(3, camera.getIntExtra("crop_x", 0));
        shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result_crop_path", photo));
        // The returned path is stored on the résumé right away, as the DAO read shows.
        assertEquals(photo, DadosPessoaisDAO.getInstance(context).objetct(dp.getId()).getFoto());

        // with a photo the sheet offers the change options: rotate hands on the current file
        Intent rotate = photoOption(menu, 2);
        // Once a photo exists, the sheet's positions 2 and 3 are used for rotate and delete.
        assertEquals("girar", rotate.getStringExtra("crop"));
        assertEquals(photo, rotate.getStringExtra("imagem_girar"));

        // delete › confirm clears the stored path too
        photoOption(menu, 3);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the confirmed delete is applied before the DAO is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", DadosPessoaisDAO.getInstance(context).objetct(dp.getId()).getFoto());
    }

    @Test
    public void menuResetsHeadingsAndSectionOrder() {
        // A renamed skills heading is saved to preferences before the menu opens.
        topico.setSkill("Tech stack");
        topico.save();
        // The résumé's SectionXResume row with ID_SECTION 6, held as education, gets sequence 0 so
        // it sorts first.
        SectionXResume education = SectionXResumeDAO.getInstance(context).where("ID_USER = ? and ID_SECTION = 6", new String[]{String.valueOf(dp.getId())}).get(0);
        education.setSequencia(0);
        SectionXResumeDAO.getInstance(context).updade(education);
        MenuCurriculoListActivity menu = open(dp);
        assertEquals(Arrays.asList(topico.getEducation(), topico.getPersonalInformation(), topico.getResumoQualificacacao(),
                "Tech stack", topico.getProfessional()), titles(menu));

        // Each menu action resets one thing: first the headings, then the order.
        shadowOf(menu).clickMenuItem(R.id.action_activity_menu_curriculo_reset_action_name);
        shadowOf(menu).clickMenuItem(R.id.action_activity_menu_curriculo_reset_sort);

        // The expected names come from resources rather than topico, whose in-memory skills
        // heading is still "Tech stack".
        assertEquals(Arrays.asList(context.getString(R.string.topico_dados_pessoais), context.getString(R.string.topico_resumo_qualificacao),
                context.getString(R.string.topico_skills), context.getString(R.string.topico_professional_exp),
                context.getString(R.string.topico_education)), titles(menu));
    }
}
