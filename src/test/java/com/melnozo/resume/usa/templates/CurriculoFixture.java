/*
 * Builds a complete résumé in the database and reads back the PDF a template writes for it.
 * curriculo saves the personal data first, because every other row needs the id that save assigns.
 * It then activates every section row that exists for that user and stores one row per section,
 * plus a cover letter. Experience detail rows are saved after their experience, since they point
 * at its id. texto finds the file where the templates write it and flattens its text so tests can
 * search it with plain contains checks.
 */
package com.melnozo.resume.usa.templates;

import android.content.Context;

import com.melnozo.resume.usa.GeradorTestSupport;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.*;
import com.melnozo.resume.usa.object.*;

import java.io.File;

/** A saved résumé with one row in every section, all sections on, and its PDF read back. */
final class CurriculoFixture {
    /**
     * Absolute path of the bundled font, resolved against the test JVM's working directory. The
     * templates receive it as a font path rather than a built-in font name.
     */
    static final String FONT = new File("assets/Calibri.ttf").getAbsoluteFile().toString();
    /**
     * Both the name set on the DadosPessoais and the name the templates write under the résumé
     * folder.
     */
    static final String FILE = "cv.pdf";
    /** One word of each section's row: skills, experience, education, course, qualification,
     * reference, language, hobby, achievement, award, additional info, summary. */
    static final String[] ITENS = {"Kotlin", "Acme", "Stanford", "Bootcamp", "Leadership", "Roe",
            "Portuguese", "Chess", "Hackathon", "Employee", "Relocation", "Seasoned"};

    /**
     * Static helpers only. No instance is made.
     */
    private CurriculoFixture() {
    }

    static DadosPessoais curriculo(Context c) {
        DadosPessoais dp = new DadosPessoais();
        dp.setNome("Maria");
        dp.setSobreNome("Silva");
        dp.setObjetivo("Backend developer");
        // The summary carries HTML. ITENS checks only "Seasoned", so how a template renders the
        // tag is not asserted.
        dp.setObjetivoApresentacao("Seasoned <b>developer</b>");
        dp.setTelefone("555-0100");
        dp.setEmail("maria@example.com");
        dp.setLinkedin("mariasilva");
        dp.setCity("Austin");
        dp.setState("TX");
        dp.setDataNascimento("01/02/1990");
        dp.setNationality("Brazilian");
        dp.setFileName(FILE);
        // The save fills in the id on dp, which the following line reads. Every later row is keyed
        // to that id.
        DadosPessoaisDAO.getInstance(c).save(dp);
        int id = dp.getId();
        // Section rows for this user already exist once dp is saved. Each one is switched on so
        // every section is printed. The where clause is built from the int id.
        for (SectionXResume s : SectionXResumeDAO.getInstance(c).where("ID_USER = " + id)) {
            s.setFlAtivo(1);
            SectionXResumeDAO.getInstance(c).updade(s);
        }
        Skills skill = new Skills();
        skill.setIdUser(id);
        skill.setSkill("Kotlin");
        SkillsDAO.getInstance(c).save(skill);
        ProfessionalExp exp = new ProfessionalExp();
        exp.setIdUser(id);
        exp.setEmpresa("Acme");
        exp.setCidade("Dallas");
        exp.setUf("TX");
        exp.setDescricaoCargo("Built APIs");
        ProfessionalExpDAO.getInstance(c).save(exp);
        // The title and the bullet point below refer to exp.getId(), so they only work after exp
        // has been saved.
        ProfessionalExpCargo cargo = new ProfessionalExpCargo();
        cargo.setIdProfessionalExp(exp.getId());
        cargo.setCargo("Engineer");
        cargo.setDataInicio("2019");
        cargo.setDataFim("2023");
        ProfessionalExpCargoDAO.getInstance(c).save(cargo);
        ProfessionalExpSkill ponto = new ProfessionalExpSkill();
        ponto.setIdProfessionalExp(exp.getId());
        ponto.setSkill("Cut latency");
        ProfessionalExpSkillDAO.getInstance(c).save(ponto);
        Education edu = new Education();
        edu.setIdUser(id);
        edu.setEscola("Stanford");
        edu.setCurso("Computing");
        edu.setTipoGraduacao("BSc");
        edu.setCidade("Palo Alto");
        edu.setUf("CA");
        edu.setDataInicio("2010");
        edu.setDataFim("2014");
        // Status, period and description are empty strings rather than unset.
        edu.setStatus("");
        edu.setPeriodo("");
        edu.setDescricao("");
        EducationDAO.getInstance(c).save(edu);
        // Positional constructor with the user id second. The undated test in CurriculoPdfTest
        // builds a second course the same way with empty dates.
        Courses curso = new Courses(0, id, "Bootcamp", "Udemy", "2020", "2020", "", "40h", 1, "");
        CoursesDAO.getInstance(c).save(curso);
        Qualificacoes q = new Qualificacoes();
        // Links the qualification to the user, as setIdUser does for the other sections.
        q.setIsUser(id);
        q.setTitulo("Leadership");
        q.setDescricao("Led five people");
        QualificacoesDAO.getInstance(c).save(q);
        Reference ref = new Reference();
        ref.setIdUser(id);
        ref.setNome("John Roe");
        ref.setEmpresa("Initech");
        ref.setEmail("john@example.com");
        ref.setTelefone("555-0199");
        ReferenceDAO.getInstance(c).save(ref);
        Language lang = new Language();
        lang.setIdUser(id);
        lang.setLanguage("Portuguese");
        LanguageDAO.getInstance(c).save(lang);
        Hobby hobby = new Hobby();
        hobby.setIdUser(id);
        hobby.setHobby("Chess");
        HobbyDAO.getInstance(c).save(hobby);
        Achievements ach = new Achievements();
        ach.setIdUser(id);
        ach.setNome("Hackathon");
        ach.setDescricao("First place");
        ach.setDataInicio("2021");
        ach.setDataFim("");
        AchievementsDAO.getInstance(c).save(ach);
        Awards award = new Awards();
        award.setIdUser(id);
        award.setNome("Employee");
        award.setDescricao("Of the year");
        award.setDataInicio("2022");
        award.setDataFim("");
        AwardsDAO.getInstance(c).save(award);
        InformacaoAdicional info = new InformacaoAdicional();
        info.setIdUser(id);
        info.setInformacao("Relocation welcome");
        InformacaoAdicionalDAO.getInstance(c).save(info);
        // The cover letter is not in ITENS. The CoverLetterFile tests look for its company,
        // recipient and opening words.
        CoverLetters carta = new CoverLetters();
        carta.setIdUser(id);
        carta.setCompany("Globex");
        carta.setRecipientName("Hank");
        carta.setMydetailsFullName("Maria Silva");
        carta.setMydetailsPosition("Developer");
        carta.setLetterContentContent("I am writing to apply");
        CoverLettersDAO.getInstance(c).save(carta);
        // The returned object carries the saved id, which tests use to find or add rows for this
        // user.
        return dp;
    }

    /** The text of every page of curriculum_new/nome, with runs of white space made one space. */
    static String texto(Context c, String nome) throws Exception {
        // Same location as CurriculoPdfTest.pdf: the app's external files directory plus
        // Configuracao.DIR_CURRICULO.
        File file = new File(c.getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/" + nome);
        // Line breaks from the PDF layout become single spaces. For example, "Maria\nSilva" reads
        // as "Maria Silva", so contains checks across wrapped text still match.
        return GeradorTestSupport.pdfText(file).replaceAll("\\s+", " ");
    }
}
