package com.melnozo.resume.usa;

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
