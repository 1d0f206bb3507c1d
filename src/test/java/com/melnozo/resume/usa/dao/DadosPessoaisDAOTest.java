/*
 * Checks the personal-data DAO against a reset database by saving a résumé with its skill,
 * language and one job role, copying it with duplicar, and deleting it. saveResume builds the rows
 * in the order the forms do, and each child takes the id that its parent's save just assigned. The
 * tests then read everything back through the same DAOs.
 */
package com.melnozo.resume.usa.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Language;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.object.ProfessionalExpCargo;
import com.melnozo.resume.usa.object.Skills;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DadosPessoaisDAOTest {

    /**
     * The Robolectric application, used for every DAO and for the external files directory.
     */
    private Context context;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
    }

    /** A résumé with a skill, a language and a job with one role, saved as the forms save them. */
    private DadosPessoais saveResume() {
        DadosPessoais dp = new DadosPessoais();
        dp.setNome("Ann");
        dp.setSobreNome("Lee");
        // save fills in dp's id, which every child row below is linked to.
        DadosPessoaisDAO.getInstance(context).save(dp);
        Skills skill = new Skills();
        skill.setIdUser(dp.getId());
        skill.setSkill("Java");
        skill.setSequencia(1);
        SkillsDAO.getInstance(context).save(skill);
        Language language = new Language();
        language.setIdUser(dp.getId());
        language.setLanguage("French");
        LanguageDAO.getInstance(context).save(language);
        ProfessionalExp exp = new ProfessionalExp();
        exp.setIdUser(dp.getId());
        exp.setEmpresa("Acme");
        // The job must be saved before its role, so that exp.getId() holds the stored id the role
        // points to.
        ProfessionalExpDAO.getInstance(context).save(exp);
        // The role is built with id 0 and linked to the job's stored id; its title "Engineer" is
        // what the copy check reads back later.
        ProfessionalExpCargo cargo = new ProfessionalExpCargo(0, exp.getId(), "Engineer", "01/2020", "", 1);
        ProfessionalExpCargoDAO.getInstance(context).save(cargo);
        return dp;
    }

    @Test
    public void saveStoresTheResumeAndSeedsItsSections() {
        DadosPessoais dp = saveResume();

        DadosPessoais stored = DadosPessoaisDAO.getInstance(context).objetct(dp.getId());
        assertEquals("Ann Lee", stored.getNomeCompleto());
        // Saving the résumé alone creates its section rows, so the count is above zero without the
        // test adding any.
        assertTrue(SectionXResumeDAO.getInstance(context).getTotal(stored) > 0);
        assertEquals("Java", stored.getSkills(context).get(0).getSkill());
        // Languages count as filled because one language row exists; no hobby was ever added.
        assertTrue(stored.isPreenchidoLanguagens(context));
        assertFalse(stored.isPreenchidoHobbies(context));
    }

    @Test
    public void duplicarCopiesEverySectionRowToANewResume() {
        DadosPessoais original = saveResume();

        DadosPessoais toCopy = DadosPessoaisDAO.getInstance(context).objetct(original.getId());
        // The record is reloaded and passed as both receiver and argument, so the copy starts from
        // what storage holds.
        toCopy.duplicar(context, toCopy);

        assertEquals(2, DadosPessoaisDAO.getInstance(context).getTotal());
        DadosPessoais copy = DadosPessoaisDAO.getInstance(context).list().stream()
                .filter(d -> d.getId() != original.getId()).findFirst().get();
        assertEquals("Ann Lee", copy.getNomeCompleto());
        assertEquals(SectionXResumeDAO.getInstance(context).getTotal(original), SectionXResumeDAO.getInstance(context).getTotal(copy));
        assertEquals("Java", copy.getSkills(context).get(0).getSkill());
        assertEquals("French", copy.getLanguages(context).get(0).getLanguage());
        ProfessionalExp exp = copy.getProfessionalExp(context).get(0);
        // The job is copied as a new row with its own id, and the next line finds the copied role
        // by that new job.
        assertNotEquals(original.getProfessionalExp(context).get(0).getId(), exp.getId());
        assertEquals("Engineer", ProfessionalExpCargoDAO.getInstance(context).list(exp).get(0).getCargo());
        // The original still has one skill, so the copy added rows only under the new résumé.
        assertEquals(1, original.getSkills(context).size());
    }

    @Test
    public void deleteRemovesTheResumeItsRowsAndItsFiles() throws Exception {
        DadosPessoais dp = saveResume();
        File foto = new File(context.getExternalFilesDir(null), "foto.jpg");
        assertTrue(foto.createNewFile());
        // The photo path and PDF name are set only on this object, so delete works from what it is
        // handed.
        dp.setFoto(foto.getAbsolutePath());
        dp.setFileName("cv.pdf");
        File pdf = new File(context.getExternalFilesDir(null), "curriculum_new/cv.pdf");
        // The PDF is placed under "curriculum_new" in the external files directory, where the test
        // expects delete to find it by its file name.
        assertTrue(pdf.getParentFile().mkdirs() && pdf.createNewFile());

        DadosPessoaisDAO.getInstance(context).delete(dp);

        // objetct returns null once the résumé's row is gone.
        assertNull(DadosPessoaisDAO.getInstance(context).objetct(dp.getId()));
        assertEquals(0, SkillsDAO.getInstance(context).getTotal(dp));
        assertEquals(0, LanguageDAO.getInstance(context).getTotal(dp));
        assertEquals(0, ProfessionalExpDAO.getInstance(context).getTotal(dp));
        assertFalse(foto.exists());
        assertFalse(pdf.exists());
    }
}
