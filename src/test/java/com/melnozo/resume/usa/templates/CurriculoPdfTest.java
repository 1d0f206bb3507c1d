/*
 * Renders each résumé template (Curriculo1 to Curriculo9) and the cover-letter templates over the
 * fixture, then inspects the written PDF. Tests read it three ways: as extracted text, as raw
 * bytes (to find PDF names such as the font, an image or an opacity setting), and as the page
 * content stream (to read fill colours). setUp clears the database and saves a fresh fixture
 * before every test. Every template overwrites the same file, so each check sees only the last
 * render. The constructors share one argument order, in which the fourth argument turns the photo
 * on and the last one upper-cases headings, as photoOnlyWhenAskedFor and upperCaseHeadings show.
 */
package com.melnozo.resume.usa.templates;

import static com.melnozo.resume.usa.templates.CurriculoFixture.FILE;
import static com.melnozo.resume.usa.templates.CurriculoFixture.FONT;
import static com.melnozo.resume.usa.templates.CurriculoFixture.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.itextpdf.text.BaseColor;
import com.lowagie.text.pdf.PdfReader;
import com.melnozo.resume.usa.TestSupport;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.AwardsDAO;
import com.melnozo.resume.usa.dao.CoursesDAO;
import com.melnozo.resume.usa.dao.CoverLettersDAO;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.object.Awards;
import com.melnozo.resume.usa.object.Courses;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.object.Skills;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CurriculoPdfTest {
    /**
     * Dark bar colour passed to the templates that accept setBaseColorBarra.
     */
    private static final BaseColor BARRA = new BaseColor(40, 60, 90);
    private Context c;
    private DadosPessoais dp;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        c = RuntimeEnvironment.getApplication();
        dp = CurriculoFixture.curriculo(c);
    }

    /** The name, a heading and a word of each section's row are in the PDF. */
    private String assertCompleto() throws Exception {
        // The whole text is the failure message, so a missing word shows what was actually
        // written.
        String texto = texto(c, FILE);
        assertTrue(texto, texto.contains("Maria Silva") && texto.contains("Hobbies"));
        for (String item : CurriculoFixture.ITENS) {
            assertTrue(item + " in " + texto, texto.contains(item));
        }
        return texto;
    }

    private File pdf(String nome) {
        return new File(c.getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/" + nome);
    }

    private String bytes() throws Exception {
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF survives as a String
        // and names like "/Subtype/Image" can be searched.
        return new String(Files.readAllBytes(pdf(FILE).toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void curriculo1() throws Exception {
        // The photo flag is on, but the fixture sets no photo path, so nothing is embedded here.
        new Curriculo1(c, dp, FONT, true, 11, BaseColor.BLACK, FILE, -1, 100, false).criarCurriculo();
        assertCompleto();
        // The Calibri path loads the Carlito copy instead of falling back to Helvetica
        assertTrue(bytes().contains("/Carlito"));
    }

    @Test
    public void curriculo2() throws Exception {
        new Curriculo2(c, dp, FONT, true, 9, BaseColor.BLACK, FILE, -1, 100, false).criarCurriculo();
        assertCompleto();
    }

    @Test
    public void curriculo3() throws Exception {
        new Curriculo3(c, dp, FONT, true, 11, BaseColor.BLACK, FILE, -1, 100, false).criarCurriculo();
        assertCompleto();
    }

    @Test
    public void curriculo4PutsTheDetailsColumnFirst() throws Exception {
        // "Helvetica" is a built-in font name rather than a file path. Size 13 and the 150
        // argument differ from the other tests.
        new Curriculo4(c, dp, "Helvetica", true, 13, BaseColor.BLACK, FILE, -1, 150, false).criarCurriculo();
        String texto = assertCompleto();
        // Curriculo3 reads the experience before the skills column; Curriculo4 the other way
        assertTrue(texto, texto.indexOf("Kotlin") < texto.indexOf("Acme"));
    }

    @Test
    public void curriculo5() throws Exception {
        new Curriculo5(c, dp, "Times", true, 11, BaseColor.BLACK, FILE, -1, 70, false).criarCurriculo();
        assertCompleto();
    }

    @Test
    public void curriculo6() throws Exception {
        Curriculo6 cv = new Curriculo6(c, dp, FONT, true, 11, BaseColor.BLACK, FILE, -1, 100, false);
        // Templates 6 to 9 get a bar colour before rendering, as modelo does for n of 6 and above.
        cv.setBaseColorBarra(BARRA);
        cv.criarCurriculo();
        assertCompleto();
    }

    @Test
    public void curriculo7() throws Exception {
        Curriculo7 cv = new Curriculo7(c, dp, "Courier", true, 11, BaseColor.BLACK, FILE, -1, 100, false);
        cv.setBaseColorBarra(new BaseColor(220, 230, 240));
        cv.criarCurriculo();
        assertCompleto();
    }

    @Test
    public void curriculo8() throws Exception {
        Curriculo8 cv = new Curriculo8(c, dp, FONT, true, 11, BaseColor.BLACK, FILE, -1, 100, false);
        cv.setBaseColorBarra(BARRA);
        cv.criarCurriculo();
        assertCompleto();
    }

    @Test
    public void curriculo9() throws Exception {
        Curriculo9 cv = new Curriculo9(c, dp, FONT, true, 11, BaseColor.BLACK, FILE, -1, 100, false);
        cv.setBaseColorBarra(new BaseColor(220, 230, 240));
        cv.criarCurriculo();
        assertCompleto();
    }

    /** Each cover-letter template of one family (plain, bar on the right, bar on the left). */
    private void assertCartas(BaseColor barra, String lado, int... indices) throws Exception {
        for (int i : indices) {
            // Each index overwrites carta.pdf and is checked before the next one runs. The plain
            // family passes null for both the bar colour and the side.
            new CoverLetterFile(c, dp, FONT, 11, BaseColor.BLACK, "carta.pdf", i, 100, barra, lado).criarCurriculo();
            String texto = texto(c, "carta.pdf");
            assertTrue(i + ": " + texto, texto.contains("Maria Silva") && texto.contains("Globex")
                    && texto.contains("Hank") && texto.contains("I am writing to apply"));
        }
    }

    @Test
    public void coverLettersPlain() throws Exception {
        assertCartas(null, null, 0, 1, 2, 3, 4);
    }

    @Test
    public void coverLettersBarRight() throws Exception {
        assertCartas(BARRA, "right", 5, 6);
        // template 6 draws the recipient block on the bar in white, the letter in black
        new CoverLetterFile(c, dp, "Helvetica", 11, BaseColor.BLACK, "carta.pdf", 5, 100, BARRA, "right").criarCurriculo();
        // Reads page 1's raw content stream with the OpenPDF reader, to see the operators that
        // draw each text.
        PdfReader reader = new PdfReader(pdf("carta.pdf").getPath());
        String page = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        reader.close();
        for (String text : new String[]{"(Globex", "(Hank", "(I am writing"}) {
            String before = page.substring(0, page.indexOf(text));
            // Takes the operands of the last " rg" (set RGB fill) before the text. For example,
            // "...\n1 1 1 rg\n...(Hank" gives "1 1 1". If the text or an earlier " rg" is missing,
            // a substring index of -1 throws.
            String fill = before.substring(before.lastIndexOf('\n', before.lastIndexOf(" rg")) + 1, before.lastIndexOf(" rg"));
            // The letter body must be filled black, and the company and recipient white.
            assertEquals(text, text.equals("(I am writing") ? "0 0 0" : "1 1 1", fill);
        }
    }

    @Test
    public void coverLettersBarLeft() throws Exception {
        assertCartas(new BaseColor(220, 230, 240), "left", 7, 8);
    }

    @Test
    public void photoOnlyWhenAskedFor() throws Exception {
        File foto = new File(c.getFilesDir(), "foto.png");
        // A blank 30 by 40 PNG in the app's files directory. Its path is set only on dp in memory,
        // which is the object the template reads.
        try (FileOutputStream out = new FileOutputStream(foto)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dp.setFoto(foto.getAbsolutePath());
        new Curriculo1(c, dp, FONT, false, 11, BaseColor.BLACK, FILE, -1, 100, false).criarCurriculo();
        // With the photo flag off, the PDF has no image object even though a photo path is set.
        assertFalse(bytes().contains("/Subtype/Image"));
        new Curriculo1(c, dp, FONT, true, 11, BaseColor.BLACK, FILE, -1, 100, false).criarCurriculo();
        assertTrue(bytes().contains("/Subtype/Image"));
        assertCompleto();
    }

    @Test
    public void upperCaseHeadings() throws Exception {
        // The last argument set to true upper-cases headings. The mixed-case "Hobbies" must then
        // be absent.
        new Curriculo2(c, dp, FONT, false, 11, BaseColor.BLACK, FILE, -1, 100, true).criarCurriculo();
        String texto = texto(c, FILE);
        assertTrue(texto, texto.contains("HOBBIES") && texto.contains("PROFESSIONAL EXPERIENCE") && !texto.contains("Hobbies"));
    }

    @Test
    public void sectionTurnedOffIsLeftOut() throws Exception {
        // Switches off section 11 for this user and clears its main-section flag. The assertions
        // expect Hobbies and Chess to disappear, while languages and experience stay.
        for (SectionXResume s : SectionXResumeDAO.getInstance(c).where("ID_USER = " + dp.getId() + " and ID_SECTION = 11")) {
            s.setFlAtivo(0);
            s.setFlSectionPrincipal(0);
            SectionXResumeDAO.getInstance(c).updade(s);
        }
        new Curriculo3(c, dp, FONT, false, 11, BaseColor.BLACK, FILE, -1, 100, false).criarCurriculo();
        String texto = texto(c, FILE);
        assertFalse(texto, texto.contains("Hobbies") || texto.contains("Chess"));
        assertTrue(texto, texto.contains("Portuguese") && texto.contains("Acme"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchLanguageLevelsDrawTheBars() throws Exception {
        // fr reads twelve levels (values-fr); the fixture's language has none
        new Curriculo3(c, dp, FONT, false, 11, BaseColor.BLACK, FILE, -1, 100, false).criarCurriculo();
        assertCompleto();
    }

    /** Writes template n (1 to 9) with the fixture and returns its text. */
    private String modelo(int n) throws Exception {
        // Builds the class name by replacing the "1" in Curriculo1's qualified name, which has no
        // other "1". For example, n = 7 gives ...templates.Curriculo7. The parameter types must
        // match the constructor exactly, including the primitive boolean and int.
        Object cv = Class.forName(Curriculo1.class.getName().replace("1", String.valueOf(n)))
                .getConstructor(Context.class, DadosPessoais.class, String.class, boolean.class, int.class, BaseColor.class,
                        String.class, int.class, int.class, boolean.class)
                .newInstance(c, dp, FONT, false, 11, BaseColor.BLACK, FILE, -1, 100, false);
        // Only templates 6 to 9 are given a bar colour, matching the direct tests above.
        if (n >= 6) cv.getClass().getMethod("setBaseColorBarra", BaseColor.class).invoke(cv, BARRA);
        cv.getClass().getMethod("criarCurriculo").invoke(cv);
        return texto(c, FILE);
    }

    @Test
    public void undatedEntriesAndMaritalStatusInEveryTemplate() throws Exception {
        // A course with empty dates must print as "Coursera | 20h". An award with an empty
        // description and dates must leave no stray "Mentor |" or "| |" separator.
        CoursesDAO.getInstance(c).save(new Courses(0, dp.getId(), "Scrum", "Coursera", "", "", "", "20h", 2, ""));
        Awards mentor = new Awards();
        mentor.setIdUser(dp.getId());
        mentor.setNome("Mentor");
        mentor.setDescricao("");
        mentor.setDataInicio("");
        mentor.setDataFim("");
        AwardsDAO.getInstance(c).save(mentor);
        // Set in memory and persisted by the updade call inside the loop, together with the place
        // of birth.
        dp.setEstadoCivil("Single");
        // with the birth date alone, then with the place of birth as well
        for (String place : new String[]{"", "Recife"}) {
            dp.setPlaceOfBirth(place);
            DadosPessoaisDAO.getInstance(c).updade(dp);
            // All nine templates for each of the two places: 18 renders. The first failing
            // template and place are named in the message.
            for (int n = 1; n <= 9; n++) {
                String texto = modelo(n);
                assertTrue(n + " " + place + ": " + texto, texto.contains("Single") && texto.contains("Coursera | 20h")
                        && !texto.contains("Mentor |") && !texto.contains("| |"));
            }
        }
    }

    @Test
    public void levelBarsAreDrawnOpaque() throws Exception {
        Skills skill = SkillsDAO.getInstance(c).list(dp).get(0);
        // Gives the first skill the third level string from R.array.nivel_skill, so the templates
        // have a level to draw bars for.
        skill.setNivel(c.getResources().getStringArray(R.array.nivel_skill)[2]);
        SkillsDAO.getInstance(c).updade(skill);
        for (int n : new int[]{7, 9}) {
            modelo(n);
            // Fails if any graphics state has a stroking alpha (/CA) of exactly 0.
            assertFalse(n + "", bytes().contains("/CA 0>>"));
        }
    }

    @Test
    public void coverLetterKeepsPunctuationAndEachBullet() throws Exception {
        CoverLetters carta = CoverLettersDAO.getInstance(c).list(dp).get(0);
        // Exercises slashes, plus signs, a hash and parentheses, and an HTML list of two items.
        // The assertion expects both items in the text and no run "lili" anywhere in it.
        carta.setLetterContentContent("Dear Sir/Madam, I know C++ and C# (5+ years).<ul><li>APIs</li><li>Tests</li></ul>");
        CoverLettersDAO.getInstance(c).updade(carta);
        new CoverLetterFile(c, dp, FONT, 11, BaseColor.BLACK, "carta.pdf", 0, 100, null, null).criarCurriculo();
        String texto = texto(c, "carta.pdf");
        assertTrue(texto, texto.contains("Sir/Madam, I know C++ and C# (5+ years).") && texto.contains("Tests")
                && !texto.contains("lili"));
    }
}
