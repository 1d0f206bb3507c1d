package com.melnozo.resume.usa;

import android.app.Activity;
import android.content.Intent;

import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.object.DadosPessoais;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The database helper and the DAOs are process-wide singletons; Robolectric gives each test a new
 * application, so each test drops them first and works on a fresh database.
 */
public final class TestSupport {

    private static final String[] SINGLETONS = {"db.DBHelper", "dao.AchievementsDAO", "dao.AwardsDAO", "dao.CoursesDAO",
            "dao.CoverLettersDAO", "dao.DadosPessoaisDAO", "dao.EducationDAO", "dao.HobbyDAO", "dao.InformacaoAdicionalDAO",
            "dao.LanguageDAO", "dao.MenuCurriculoDAO", "dao.ProfessionalExpCargoDAO", "dao.ProfessionalExpDAO",
            "dao.ProfessionalExpSkillDAO", "dao.QualificacoesDAO", "dao.ReferenceDAO", "dao.SectionXResumeDAO", "dao.SkillsDAO"};

    private TestSupport() {
    }

    /** A résumé stored with just a first name. */
    public static DadosPessoais savedResume(String nome) {
        DadosPessoais dp = new DadosPessoais();
        dp.setNome(nome);
        DadosPessoaisDAO.getInstance(RuntimeEnvironment.getApplication()).save(dp);
        return dp;
    }

    /** The screen opened for the résumé passed as "dados_pessoais", run to its first frame. */
    public static <T extends Activity> T open(Class<T> screen, DadosPessoais dp) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dados_pessoais", dp);
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    public static void resetDatabase() {
        for (String name : SINGLETONS) {
            try {
                Field field = Class.forName("com.melnozo.resume.usa." + name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
