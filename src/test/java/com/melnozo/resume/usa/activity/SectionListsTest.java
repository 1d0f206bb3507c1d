/*
 * Runs one routine, manage, over every simple section. It receives the list and form classes, the
 * view ids and a function that reads the item names back through DadosPessoais. The helpers shown
 * and firstText collect the text visible in each row, so the database order can be compared with
 * the screen order. Other tests use the ShadowResultAtFinish shadow to check that the language
 * list hands the résumé back as it finishes. They also check that an edited level alone prompts a
 * save on back, and that the first award added to an unsaved résumé creates that résumé.
 */
package com.melnozo.resume.usa.activity;

import static com.melnozo.resume.usa.activity.Sections2Support.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.AwardsDAO;
import com.melnozo.resume.usa.dao.LanguageDAO;
import com.melnozo.resume.usa.object.Language;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Awards;
import com.melnozo.resume.usa.utils.helper.ItemTouchHelperAdapter;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Each section list screen driven as a user: add from the fab (an empty required field refused),
 * reorder by drag, edit by tapping a row, delete from the form's menu; rows checked in the
 * database (as the PDF reads them, through DadosPessoais) and in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionListsTest {

    /**
     * A fresh résumé saved in setUp with no fields set. Every section test attaches its rows to
     * this résumé's id.
     */
    private DadosPessoais dp;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        // A new résumé is saved after each reset, so its id is valid in the emptied database.
        dp = new DadosPessoais();
        DadosPessoaisDAO.getInstance(app()).save(dp);
    }

    @Test
    public void languages() {
        // Names are mapped from getLanguages. The final true requires an edited row to keep its
        // position.
        manage(LanguageListActivity.class, LanguageFormActivity.class, R.id.fabLanguageList, R.id.recyclerViewLanguageList,
                R.id.linerLayoutLanguageRecyclerViewAdapterLine, R.id.textInputLayoutLanguageFormLanguage, R.id.action_activity_language_form_delete,
                d -> d.getLanguages(app()).stream().map(x -> x.getLanguage()).collect(Collectors.toList()), true);
    }

    /** Android hands a screen's result on as it finishes; a result set afterwards never reaches the caller. */
    @Implements(Activity.class)
    public static class ShadowResultAtFinish extends ShadowActivity {
        /**
         * The result intent as it stood when finish ran. It stays null if finish is never called.
         */
        Intent atFinish;

        @Implementation
        @Override
        protected void finish() {
            // Read before super.finish, so a result set later shows up in getResultIntent but not
            // here. That later result is the case the class comment describes.
            atFinish = getResultIntent();
            super.finish();
        }
    }

    @Test
    @Config(shadows = ShadowResultAtFinish.class)
    public void languageListHandsTheResumeBackAsItFinishes() {
        Activity list = Robolectric.buildActivity(LanguageListActivity.class, withResume(dp)).setup().get();
        // The list is finished with no change made, yet the résumé must still be handed back with
        // dp's id.
        list.finish();
        ShadowResultAtFinish shadow = Shadow.extract(list);
        assertEquals(dp.getId(), ((DadosPessoais) shadow.atFinish.getSerializableExtra("RESULT_OBJETO")).getId());
    }

    @Test
    public void anEditedLevelAloneAsksToSaveOnBack() {
        Language french = new Language();
        french.setIdUser(dp.getId());
        french.setLanguage("French");
        french.setNivel("Basic");
        // The language is saved directly and passed in the "language" extra, so the form opens on
        // an existing row.
        LanguageDAO.getInstance(app()).save(french);
        AppCompatActivity form = Robolectric.buildActivity(LanguageFormActivity.class, withResume(dp).putExtra("language", french)).setup().get();
        type(form, R.id.textInputLayoutLanguageFormNivel, "Fluent");
        // The only change is the level. Pressing back must still offer to save it.
        form.onBackPressed();
        // Lets the pending fragment transaction run, so findFragmentByTag can find
        // "fragment_alert".
        idle();
        DialogFragment ask = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        // Answering yes saves the edit, so the stored level becomes "Fluent".
        ask.getDialog().findViewById(R.id.buttonSim).performClick();
        assertEquals("Fluent", LanguageDAO.getInstance(app()).list(dp).get(0).getNivel());
    }

    @Test
    public void hobbies() {
        manage(HobbyListActivity.class, HobbyFormActivity.class, R.id.fabHobbyList, R.id.recyclerViewHobbyList,
                R.id.linerLayoutHobbyRecyclerViewAdapterLine, R.id.textInputLayoutHobbyFormHobby, R.id.action_activity_hobby_form_delete,
                d -> d.getHobbies(app()).stream().map(x -> x.getHobby()).collect(Collectors.toList()), true);
    }

    @Test
    public void achievements() {
        manage(AchievementsListActivity.class, AchievementFormActivity.class, R.id.fabAchievementsList, R.id.recyclerViewAchievementsList,
                R.id.linerLayoutAchievementsRecyclerViewAdapterLine, R.id.textInputLayoutAchievementsFormNome, R.id.action_activity_achievement_form_delete,
                d -> d.getAchievements(app()).stream().map(x -> x.getNome()).collect(Collectors.toList()), true);
    }

    @Test
    public void awards() {
        manage(AwardsListActivity.class, AwardFormActivity.class, R.id.fabAwardsList, R.id.recyclerViewAwardsList,
                R.id.linerLayoutAwardsRecyclerViewAdapterLine, R.id.textInputLayoutAwardsFormNome, R.id.action_activity_award_form_delete,
                d -> d.getAwards(app()).stream().map(x -> x.getNome()).collect(Collectors.toList()), true);
    }

    @Test
    public void courses() {
        manage(CoursesListActivity.class, CourseFormActivity.class, R.id.fabCoursesList, R.id.recyclerViewCoursesList,
                R.id.linerLayoutCoursesRecyclerViewAdapterLine, R.id.textInputLayoutCourseFormCurso, R.id.action_activity_course_form_delete,
                d -> d.getCourses(app()).stream().map(x -> x.getCurso()).collect(Collectors.toList()), true);
    }

    @Test
    public void education() {
        manage(EducationListActivity.class, EducationFormActivity.class, R.id.fabEducationList, R.id.recyclerViewEducationList,
                R.id.linerLayoutEducationRecyclerViewAdapterLine, R.id.textInputLayoutEducationFormCurso, R.id.action_activity_education_form_delete,
                d -> d.getEducation(app()).stream().map(x -> x.getCurso()).collect(Collectors.toList()), true);
    }

    @Test
    public void references() {
        manage(ReferencesListActivity.class, ReferenceFormActivity.class, R.id.fabReferenceList, R.id.recyclerViewReferenceList,
                R.id.linerLayoutReferencesRecyclerViewAdapterLine, R.id.textInputLayoutReferenceFormNome, R.id.action_activity_reference_form_delete,
                d -> d.getReferences(app()).stream().map(x -> x.getNome()).collect(Collectors.toList()), true);
    }

    @Test
    public void newResumeIsSavedOnItsFirstItemAndReturnedToTheMenu() {
        // the menu keeps a photo taken before the first save in the unsaved résumé
        DadosPessoais unsaved = new DadosPessoais();
        // The unsaved résumé has no row in the database yet. Its photo path must survive the save
        // that the first award triggers.
        unsaved.setFoto("/photos/ann.png");
        Activity list = Robolectric.buildActivity(AwardsListActivity.class, withResume(unsaved)).setup().get();
        list.findViewById(R.id.fabAwardsList).performClick();
        Intent req = shadowOf(list).getNextStartedActivityForResult().intent;
        AppCompatActivity form = (AppCompatActivity) Robolectric.buildActivity(AwardFormActivity.class, req).setup().get();
        type(form, R.id.textInputLayoutAwardsFormNome, "Ann");
        form.findViewById(R.id.fabSalve).performClick();
        returnTo(list, form);

        List<DadosPessoais> all = DadosPessoaisDAO.getInstance(app()).list();
        // Two résumés exist: dp from setUp, and the one created when the first award was saved.
        assertEquals(2, all.size());
        // The new résumé is picked as the one whose id differs from dp.
        DadosPessoais novo = all.stream().filter(d -> d.getId() != dp.getId()).findFirst().get();
        Awards r = AwardsDAO.getInstance(app()).list(novo).get(0);
        assertEquals("Ann", r.getNome());
        assertEquals("/photos/ann.png", novo.getFoto());
        assertEquals(1, laidOut(list, R.id.recyclerViewAwardsList).getAdapter().getItemCount());

        list.finish();
        // After the first save, the list's result carries the newly created résumé rather than the
        // unsaved one it was opened with.
        DadosPessoais back = (DadosPessoais) shadowOf(list).getResultIntent().getSerializableExtra("RESULT_OBJETO");
        assertEquals(novo.getId(), back.getId());
    }

    /**
     * names reads the stored item names for a résumé in their stored order. editKeepsPlace asks
     * that an edited row stay first, and every caller here passes true.
     */
    private void manage(Class<? extends Activity> listClass, Class<? extends AppCompatActivity> formClass, int fab, int recycler,
                        int line, int requiredField, int deleteItem, Function<DadosPessoais, List<String>> names, boolean editKeepsPlace) {
        Activity list = Robolectric.buildActivity(listClass, withResume(dp)).setup().get();
        // Two items are added. For "Alpha", an empty save is tried first.
        for (String name : new String[]{"Alpha", "Beta"}) {
            list.findViewById(fab).performClick();
            Intent req = shadowOf(list).getNextStartedActivityForResult().intent;
            // The fab must start the given form class for a result. The started intent is then
            // used to build that form.
            assertEquals(formClass.getName(), req.getComponent().getClassName());
            AppCompatActivity form = Robolectric.buildActivity(formClass, req).setup().get();
            if (name.equals("Alpha")) {
                form.findViewById(R.id.fabSalve).performClick();
                // An empty required field keeps the form open and sets the required_field error on
                // that field.
                assertFalse(form.isFinishing());
                assertEquals(app().getString(R.string.required_field), ((TextInputLayout) form.findViewById(requiredField)).getError().toString());
            }
            type(form, requiredField, name);
            form.findViewById(R.id.fabSalve).performClick();
            returnTo(list, form);
        }
        RecyclerView rv = laidOut(list, recycler);
        // Only membership is checked here, since the stored order is not assumed. The screen must
        // then show that same order.
        List<String> before = names.apply(dp);
        assertEquals(2, before.size());
        assertTrue(before.containsAll(List.of("Alpha", "Beta")));
        assertEquals(before, shown(rv));

        // the first row dragged onto the second (what ItemTouchHelper hands its callback during a long-press drag)
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) rv.getAdapter())
                .onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        // The expected order after the drag is the two names swapped, for example [Alpha, Beta]
        // becomes [Beta, Alpha].
        List<String> dragged = List.of(before.get(1), before.get(0));
        // onMove alone must persist the new order, since it is read back from the database with no
        // save.
        assertEquals(dragged, names.apply(dp));

        // edit the first row
        rv = laidOut(list, recycler);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(line).performClick();
        Intent req = shadowOf(list).getNextStartedActivityForResult().intent;
        AppCompatActivity form = Robolectric.buildActivity(formClass, req).setup().get();
        // The tapped first row must open with its own name, dragged.get(0), in the required field.
        assertEquals(dragged.get(0), ((TextInputLayout) form.findViewById(requiredField)).getEditText().getText().toString());
        type(form, requiredField, "Gamma");
        form.findViewById(R.id.fabSalve).performClick();
        returnTo(list, form);
        List<String> edited = names.apply(dp);
        assertTrue(edited.containsAll(List.of("Gamma", dragged.get(1))));
        if (editKeepsPlace) {
            assertEquals(List.of("Gamma", dragged.get(1)), edited);
        }
        assertEquals(edited, shown(laidOut(list, recycler)));

        // delete it from its form
        rv = laidOut(list, recycler);
        // The position of "Gamma" in the stored order decides which row to tap. With
        // editKeepsPlace it is 0.
        rv.findViewHolderForAdapterPosition(edited.indexOf("Gamma")).itemView.findViewById(line).performClick();
        req = shadowOf(list).getNextStartedActivityForResult().intent;
        form = Robolectric.buildActivity(formClass, req).setup().get();
        shadowOf(form).clickMenuItem(deleteItem);
        idle();
        Fragment confirm = form.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        // Some forms ask for confirmation under "fragment_alert". When none is shown, the menu
        // item alone must finish the form.
        if (confirm != null) {
            confirm.getView().findViewById(R.id.buttonSim).performClick();
        }
        assertTrue(form.isFinishing());
        returnTo(list, form);
        // Only the untouched item remains, both in the database and on screen.
        assertEquals(List.of(dragged.get(1)), names.apply(dp));
        assertEquals(List.of(dragged.get(1)), shown(laidOut(list, recycler)));
    }

    /** The first text of each row, in the order shown. */
    private static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // split(",")[0] keeps the text before the first comma, so a row reading "Alpha, 2020"
            // gives "Alpha". A name that contains a comma would be cut at that comma.
            out.add(firstText(rv.findViewHolderForAdapterPosition(i).itemView).split(",")[0].trim());
        }
        return out;
    }

    private static String firstText(View v) {
        // Empty TextViews are skipped, so a blank label ahead of the name is passed over. The
        // search goes depth first, in child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = firstText(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        // Null means this subtree holds no non-empty text, and the parent loop then tries the next
        // child.
        return null;
    }
}
