/*
 * Renders a two-column résumé PDF for one user with iText. criarCurriculo opens an A4 document
 * with margins taken from the generator preferences. It then writes a header table with the name,
 * the objective and an optional photo, followed by one body table: a wide left cell for the
 * profile and narrative sections and a narrow right cell for details, skills, hobbies and
 * languages. Each section getter reads its list from the user object and returns a one-column
 * table, or null when there is nothing to show. The fonts are instance fields built inside
 * criarCurriculo after document.open, and all spacing scales with porcentual_espaco through
 * getPecentual and the static spacing values that the constructor recomputes.
 */
package com.melnozo.resume.usa.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.SectionXResumeDAO;
import com.melnozo.resume.usa.object.Achievements;
import com.melnozo.resume.usa.object.Awards;
import com.melnozo.resume.usa.object.Courses;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Education;
import com.melnozo.resume.usa.object.Hobby;
import com.melnozo.resume.usa.object.InformacaoAdicional;
import com.melnozo.resume.usa.object.Language;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.object.ProfessionalExpCargo;
import com.melnozo.resume.usa.object.ProfessionalExpSkill;
import com.melnozo.resume.usa.object.Qualificacoes;
import com.melnozo.resume.usa.object.Reference;
import com.melnozo.resume.usa.object.SectionXResume;
import com.melnozo.resume.usa.object.Skills;
import com.melnozo.resume.usa.preferecia.ConfigGeradorPreference;
import com.melnozo.resume.usa.utils.StringUtils;
import com.melnozo.resume.usa.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings passed to the constructor plus the fonts built during a run. Each call to
 * criarCurriculo writes the PDF to the file named by nomeFile, replacing any file of that name in
 * the output folder.
 */
public class Curriculo3 {

    /**
     * Supplies the section headings (skills, education, awards and so on) that the getters pass to
     * getTopicoRight.
     */
    PreferenceTopico preferenceTopico;
    /**
     * Source of the four page margins read at the start of criarCurriculo. Their left plus right
     * sum also picks the text padding in the header when a photo is shown.
     */
    ConfigGeradorPreference configGeradorPreference;

    private Context context;

    /**
     * Font name handed to FontFactory.getFont for every font. tamanho_font is the base size the
     * other sizes derive from: with base 10 the name is 25, headings 14, the objective 13 and body
     * text 10.
     */
    private String font;
    private boolean fl_foto;
    private int tamanho_font;

    private DadosPessoaisDAO usuarioDAO;
    private DadosPessoais usuario;
    private String nomeFile;
    /**
     * Colour applied to every text font and to the bottom rule drawn by getTopico.
     */
    private BaseColor baseColor;
    private int indexCoverLetter;
    /**
     * These fonts stay null until criarCurriculo builds them after document.open. The section
     * getters pass them straight into Paragraph and Phrase, so the getters depend on
     * criarCurriculo having reached that point first.
     */
    Font fontNome;
    Font fontText;
    Font fontTextOjetivo;
    Font fontTitulo;

    Font fontBold;
    Font fontItalico;
    Font fontIBoldItalico;
    /**
     * Spacing scale in percent. Because it is static it is shared by all instances: the
     * constructor overwrites it and the four values below, so the most recently constructed
     * template sets the spacing for any instance that renders afterwards.
     */
    public static int porcentual_espaco = 100;
    /**
     * At a scale of 100 these evaluate to 9, 7, 16 and 6.5 points: the gap after a section
     * heading, the gap before it, the leading of body paragraphs, and the space after each section
     * table. At 120 they become 10.8, 8.4, 19.2 and 7.8.
     */
    public static float PARAGRAGO_ESPACO_AFATER = 9 * porcentual_espaco / 100f;
    public static float PARAGRAGO_ESPACO_BEFORE = 7 * porcentual_espaco / 100f;
    public static float ESPACO_PARAGRAGO = 16 * porcentual_espaco / 100f;
    public static float ESPACO_ENTRE_TABLE_TOPICO = (float)6.5 * porcentual_espaco / 100;

    /**
     * When true, getTopicoRight upper-cases every section heading. getDetails also upper-cases its
     * own heading before passing it on.
     */
    private boolean isSessaoCaixaAlta;


    /**
     * Only stores settings and recomputes the static spacing values; no PDF work happens here. The
     * section lists are fetched later, when each getter calls usuario with the stored context.
     */
    public Curriculo3(Context context, DadosPessoais usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, String fileName, int indexCoverLetter, int porcentual_espaco, boolean isSessaoCaixaAlta) {
        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.nomeFile = fileName;
        this.indexCoverLetter = indexCoverLetter;

        this.isSessaoCaixaAlta = isSessaoCaixaAlta;

        usuarioDAO = DadosPessoaisDAO.getInstance(context);

        this.usuario = usuario;

        // Assigning through this still writes the static field, so this value replaces the scale
        // for every instance.
        this.porcentual_espaco = porcentual_espaco;

        // Recomputed from the new scale, because the field initializers ran only once with 100.
        // Example with a scale of 80: 7.2, 5.6, 12.8 and 5.2.
        PARAGRAGO_ESPACO_AFATER = 9 * this.porcentual_espaco / 100f;
        PARAGRAGO_ESPACO_BEFORE = 7 * this.porcentual_espaco / 100f;
        ESPACO_PARAGRAGO = 16 * this.porcentual_espaco / 100f;
        ESPACO_ENTRE_TABLE_TOPICO = (float)6.5 * this.porcentual_espaco / 100;


        // Both preference helpers are created per instance from the context given here, and every
        // getter reads headings from preferenceTopico.
        preferenceTopico = new PreferenceTopico(context);
        configGeradorPreference = new ConfigGeradorPreference(context);
    }

    /**
     * Builds the whole PDF in one pass: the header table first, then one two-column body table.
     * Any exception in the try block is only logged, and the finally block still closes the
     * document. Once the output stream has been opened, the file stays on disk even if generation
     * stops midway, and the caller is not told that it failed.
     */
    public void criarCurriculo() {

        // Each margin setting goes through getMarginToCentimentro before reaching the Document
        // constructor, which takes left, right, top and bottom in that order.
        float margeEsquerda = configGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensEsquerda());
        float margedireita = configGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensDireita());
        float margeSuperior = configGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensSuperior());
        float margeInferior = configGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, margeEsquerda, margedireita, margeSuperior, margeInferior);

        try {
            // Output goes to the DIR_CURRICULO subfolder of the app-specific external files
            // directory. mkdirs creates any missing parent folders, and the FileOutputStream
            // replaces an existing file with the same name.
            String caminho = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File dir = new File(caminho);

            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, nomeFile);

            FileOutputStream pdfWriter = new FileOutputStream(file);

            // The writer binds the document to the stream. document.open must come before any
            // content is added, and the fonts are built right after it so the section getters
            // below can use them.
            PdfWriter writer = PdfWriter.getInstance(document, pdfWriter);

            document.open();

            fontNome = FontFactory.getFont(font, tamanho_font + 15, Font.BOLD, baseColor);
            fontTitulo = FontFactory.getFont(font, tamanho_font + 4, Font.BOLD, baseColor);
            fontBold = FontFactory.getFont(font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, Font.NORMAL, baseColor);

            fontTextOjetivo = FontFactory.getFont(font, tamanho_font + 3, Font.NORMAL, baseColor);

            fontItalico = FontFactory.getFont(font, tamanho_font, Font.ITALIC, baseColor);
            fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);


            Image imgFoto = null;
            List<CoverLetters> listCL = usuario.getCoverLetters(context);
            CoverLetters cl = null;
            if (listCL.size() > 0) {
                cl = listCL.get(0);
            }

            boolean exibirFoto = false;
            // A photo is tried only when photos are enabled and a non-blank path is stored. The
            // bitmap is re-encoded as PNG bytes for Image.getInstance, then fixed at 72 by 96
            // points whatever its proportions. Any exception, such as decodeFile returning null
            // for an unreadable path, is logged and leaves exibirFoto false, so the header falls
            // back to one column.
            if (fl_foto && usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {

                try {
                    Bitmap bmp;

                    bmp = BitmapFactory.decodeFile(usuario.getFoto());


                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    imgFoto = Image.getInstance(byteArray);

                    float scaler = document.getPageSize().getHeight();

                    imgFoto.scaleAbsolute(72, 96);

                    exibirFoto = true;

                } catch (Exception ex) {

                    Log.i("gerar", "fotoErro: " + ex.getMessage());
                }
            }

            // The name paragraph uses a fixed 30 pt leading to suit the large name font, and a
            // scaled gap below it: 6 at a scale of 80 gives 4.8.
            Paragraph paragraphNome = new Paragraph();
            paragraphNome.setFont(fontText);
            paragraphNome.setSpacingBefore(0);
            paragraphNome.setSpacingAfter(getPecentual((float) 6.0, porcentual_espaco));
            paragraphNome.setAlignment(Element.ALIGN_LEFT);
            paragraphNome.setLeading(30);
            paragraphNome.add(new Phrase(usuario.getNomeCompleto(), fontNome));

            Paragraph paragraphObjetivo = new Paragraph();
            paragraphObjetivo.setFont(fontText);
            paragraphObjetivo.setAlignment(Element.ALIGN_LEFT);
            paragraphObjetivo.setSpacingAfter(getPecentual((float) 10.0, porcentual_espaco));
            // When no objective is stored, the paragraph stays empty but is still added to the
            // header cell with its scaled spacing.
            if (usuario.getObjetivo() != null && !usuario.getObjetivo().equals("")) {
                paragraphObjetivo.add(new Phrase(usuario.getObjetivo(), fontTextOjetivo));

            }


            PdfPCell cellPrincipal = new PdfPCell();

            cellPrincipal.setVerticalAlignment(Element.ALIGN_TOP);
            cellPrincipal.addElement(paragraphNome);
            cellPrincipal.addElement(paragraphObjetivo);
            cellPrincipal.setBorder(Rectangle.NO_BORDER);


            // The photo cell adds 11.5 pt of top padding. The text cell's left padding depends on
            // the sum of the left and right margin settings: 4 + 3 = 7 gives 24, 3 + 3 = 6 falls
            // in the 5.5 band and gives 22, and any sum under 5.5 gives 16.
            PdfPCell celulaFoto = null;
            if (exibirFoto) {
                celulaFoto = new PdfPCell();

                celulaFoto.setUseAscender(true);
                celulaFoto.setVerticalAlignment(Element.ALIGN_TOP);
                celulaFoto.addElement(imgFoto);
                celulaFoto.setBorder(Rectangle.NO_BORDER);

                celulaFoto.setPaddingTop((float) 11.5);

                double margens = configGeradorPreference.getMargensEsquerda() + configGeradorPreference.getMargensDireita();

                if (margens >= 7) {
                    cellPrincipal.setPaddingLeft(24);
                } else if (margens >= 5.5) {
                    cellPrincipal.setPaddingLeft(22);
                } else {
                    cellPrincipal.setPaddingLeft(16);
                }

            }

            PdfPTable tabelaPrincipal;


            // Without a photo the header is a single full-width cell. With a photo, widths of 1:5
            // give the photo one sixth of the width and the text five sixths. Both layouts leave
            // the same scaled gap after the header.
            if (!exibirFoto) {
                tabelaPrincipal = new PdfPTable(1);
                tabelaPrincipal.setWidthPercentage(100);
                tabelaPrincipal.addCell(cellPrincipal);

                tabelaPrincipal.setSpacingAfter(getPecentual((float) 8.0, porcentual_espaco));

            } else {
                tabelaPrincipal = new PdfPTable(2);
                tabelaPrincipal.setWidthPercentage(100);
                tabelaPrincipal.setWidths(new float[]{1, 5});
                tabelaPrincipal.addCell(celulaFoto);

                tabelaPrincipal.addCell(cellPrincipal);

                tabelaPrincipal.setSpacingAfter(getPecentual((float) 8.0, porcentual_espaco));

            }

            document.add(tabelaPrincipal);

            PdfPCell cellLeft = new PdfPCell();

            // Each section getter is called once for the null test and again for addElement, so
            // the section table is built twice and the second build is the one placed in the cell.
            // When present, the profile always opens the left column, ahead of every listed
            // section.
            if (getProfile() != null) {
                cellLeft.addElement(getProfile());
            }

            // Keeps this user's sections that are flagged principal or active; the user id is
            // concatenated into the condition text. The order of the returned list is the order in
            // which sections appear within each column.
            String where = "ID_USER = " + usuario.getId() + " and " +
                    "(FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";

            List<SectionXResume> list = SectionXResumeDAO.getInstance(context).where(where);

            // Left column: ids 14, 8, 7, 6, 5, 13, 12 and 9 go to the additional information,
            // qualifications, courses, education, professional experience, awards, achievements
            // and references builders. The ids handled by the right-hand loop, and any other id,
            // are skipped here.
            for (SectionXResume sectionXResume : list) {
                switch ((int) sectionXResume.getIdSection()) {
                    case 14:
                        if (getInformacaoAdicional() != null) {
                            cellLeft.addElement(getInformacaoAdicional());
                        }
                        break;
                    case 8:
                        if (getQualificacoes() != null) {
                            cellLeft.addElement(getQualificacoes());
                        }

                        break;
                    case 7:
                        if (getCourse() != null) {
                            cellLeft.addElement(getCourse());
                        }

                        break;
                    case 6:
                        if (getEducation() != null) {
                            cellLeft.addElement(getEducation());
                        }

                        break;
                    case 5:
                        if (getProfessionalExp() != null) {
                            cellLeft.addElement(getProfessionalExp());
                        }

                        break;
                    case 13:
                        if (getAwards() != null) {
                            cellLeft.addElement(getAwards());
                        }

                        break;
                    case 12:
                        if (getAchievements() != null) {
                            cellLeft.addElement(getAchievements());
                        }
                        break;
                    case 9:
                        if (getReferences() != null) {
                            cellLeft.addElement(getReferences());
                        }
                        break;
                }
            }

            cellLeft.setBorder(Rectangle.NO_BORDER);

            PdfPCell cellRight = new PdfPCell();

            // The right column opens with the details block whenever contact data exists. It then
            // walks the same section list again, taking only ids 11, 4 and 10 for hobbies, skills
            // and languages.
            if (getDetails() != null) {
                cellRight.addElement(getDetails());
            }

            for (SectionXResume sectionXResume : list) {
                switch ((int) sectionXResume.getIdSection()) {
                    case 11:
                        if (getHibbies() != null) {
                            cellRight.addElement(getHibbies());
                        }

                        break;
                    case 4:
                        if (getSkill() != null) {
                            cellRight.addElement(getSkill());
                        }
                        break;
                    case 10:
                        if (getLanguages() != null) {
                            cellRight.addElement(getLanguages());
                        }
                        break;
                }

            }

            // The ascender setting places the first line by the font's ascender. Top alignment
            // keeps this column from being centred next to a taller left cell.
            cellRight.setUseAscender(true);
            cellRight.setVerticalAlignment(Element.ALIGN_TOP);

            cellRight.setBorder(Rectangle.NO_BORDER);

            // A two-column body table. addColunas adds the cells left then right, which is the
            // order in which PdfPTable fills a row, and sets the 4:2 widths.
            PdfPTable table2 = new PdfPTable(2);

            table2.setWidthPercentage(100);

            addColunas(table2, cellLeft, cellRight);

            table2.setSpacingAfter(getPecentual((float) 6.0, porcentual_espaco));

            document.add(table2);

        } catch (Exception ex) {
            Log.i("gerar", "erro: " + ex.getMessage(), ex);
        } finally {
            document.close();
        }
    }

    /**
     * Puts the two columns into the body table. The 4:2 split gives the left sections two thirds
     * of the width and the right column one third.
     */
    protected void addColunas(PdfPTable table2, PdfPCell cellLeft, PdfPCell cellRight) {
        table2.addCell(cellLeft);
        table2.addCell(cellRight);
        table2.setWidths(new float[]{4, 2});
    }

    //    Bloco da direita
    public PdfPTable getDetails() {
        String pais = context.getResources().getString(R.string.pais);

        String address = Utils.getEnderecoByPais(context, usuario);
        String email = Utils.implodeJava(" | ", new String[]{usuario.getEmail()});
        String ln = Utils.implodeJava("", new String[]{usuario.getLinkedin()});

        // A filled LinkedIn value is prefixed with the localized linkedin label, so the link text
        // shows the label followed by the stored value.
        if (!ln.equals("")) {
            ln = context.getString(R.string.linkedin) + usuario.getLinkedin();
        }

        String phone = Utils.implodeJava("", new String[]{usuario.getTelefone()});

        String contactData = Utils.implodeJava("\n", new String[]{address, phone, email, ln});


        String dataNe = "";

        // When both birth date and birthplace exist they share one paragraph: a combined label
        // line, then the date and the place each on its own line. Otherwise whichever one is
        // present gets its own label.
        if (!Utils.nullString(usuario.getDataNascimento()).equals("") && !Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            dataNe = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_data_de_nascimento_sem_local) + " / " + context.getString(R.string.label_place_of_birth), usuario.getDataNascimento() + "\n" + usuario.getPlaceOfBirth()});
        } else if (!Utils.nullString(usuario.getDataNascimento()).equals("")) {
            dataNe = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_data_de_nascimento), usuario.getDataNascimento()});
        } else if (!Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            dataNe = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_place_of_birth), usuario.getPlaceOfBirth()});
        }

        String nationality = "";

        if (!Utils.nullString(usuario.getNationality()).equals("")) {
            nationality = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_nationality), usuario.getNationality()});
        }

        String stateCivil = "";

        if (!Utils.nullString(usuario.getEstadoCivil()).equals("")) {
            stateCivil = context.getResources().getString(R.string.label_estado_civil) + "\n" + usuario.getEstadoCivil();
        }

        String drivingLicense = "";

        if (!Utils.nullString(usuario.getDrivingLicense()).equals("")) {
            drivingLicense = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_driving_license), usuario.getDrivingLicense()});
        }


        // All four personal-data paragraphs share 14 pt leading and a 10 pt gap, both scaled, so
        // at 120 each becomes 16.8 and 12.
        Paragraph paragraphDN = new Paragraph(dataNe, fontText);
        paragraphDN.setLeading(getPecentual((float) 14.0, porcentual_espaco));
        paragraphDN.setSpacingAfter(getPecentual((float) 10, porcentual_espaco));

        Paragraph paragraphNa = new Paragraph(nationality, fontText);
        paragraphNa.setLeading(getPecentual((float) 14.0, porcentual_espaco));
        paragraphNa.setSpacingAfter(getPecentual((float) 10, porcentual_espaco));

        Paragraph paragraphSC = new Paragraph(stateCivil, fontText);
        paragraphSC.setLeading(getPecentual((float) 14.0, porcentual_espaco));
        paragraphSC.setSpacingAfter(getPecentual((float) 10, porcentual_espaco));

        Paragraph paragraphDL = new Paragraph(drivingLicense, fontText);
        paragraphDL.setLeading(getPecentual((float) 14.0, porcentual_espaco));
        paragraphDL.setSpacingAfter(getPecentual((float) 10, porcentual_espaco));

        /**
         * Separa as informações dos Link de Contato.
         * Se não estiver preenchido não excibir
         */
        if (contactData.equals(""))
            return null;

        Paragraph paragraphItems = new Paragraph();
        paragraphItems.setFont(fontText);
        paragraphItems.setAlignment(Element.ALIGN_LEFT);
        paragraphItems.setLeading(getPecentual((float) 14.0, porcentual_espaco));
        paragraphItems.setSpacingAfter(getPecentual((float) 10.0, porcentual_espaco));

        // The address goes first with no leading newline. Phone, email and LinkedIn are each
        // preceded by a newline only when non-empty, so missing items leave no blank lines between
        // the ones shown.
        paragraphItems.add(address);

        if (!phone.equals("")) {
            paragraphItems.add("\n");
            paragraphItems.add(Utils.addLink(phone, "tel", false));
        }

        if (!email.equals("")) {
            paragraphItems.add("\n");
            paragraphItems.add(Utils.addLink(email, "email", true));
        }

        if (!ln.equals("")) {
            paragraphItems.add("\n");
            paragraphItems.add(Utils.addLink(ln, "site", true));
        }


        /**
         * Constroi a célula que conterá a Tabela Details - Informações Pessoais
         */
        PdfPCell cellLeft = new PdfPCell();
        PdfPTable table2;

        PreferenceTopico preferenceTopico = new PreferenceTopico(context);

        // For the pais resource values br, pt and fr, the heading is the personal-information
        // title from the topic preferences. Every other country gets the fixed word Details.
        String details = pais.equals("br") || pais.equals("pt") || pais.equals("fr") ? preferenceTopico.getPersonalInformation() : "Details";

        cellLeft.addElement(getTopicoRight(isSessaoCaixaAlta ? details.toUpperCase() : details));
        cellLeft.addElement(paragraphItems);

         if (!dataNe.equals("")) { cellLeft.addElement(paragraphDN); }
         if (!nationality.equals("")) { cellLeft.addElement(paragraphNa); }
         if (!stateCivil.equals("")) { cellLeft.addElement(paragraphSC); }
         if (!drivingLicense.equals("")) { cellLeft.addElement(paragraphDL); }


        cellLeft.setBorder(Rectangle.NO_BORDER);

        // The table takes 95% of the right column and is aligned to its right edge. Skills,
        // languages and hobbies use the same 95% right-aligned layout.
        table2 = new PdfPTable(1);

        table2 = new PdfPTable(1);
        table2.setWidthPercentage(95);
        table2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table2.addCell(cellLeft);

        return table2;
    }

    /**
     * Returns null for an empty skills list. Each skill name is its own paragraph, and every skill
     * after the first gets a scaled 8.5 pt before and 2 pt after. A skill with a non-empty level
     * adds a light full-width bar and then a darker bar sized by getPerceuntualSkill. A level that
     * matches no array entry draws the darker bar at 0%.
     */
    public PdfPTable getSkill() {

        List<Skills> list = usuario.getSkills(context);

        if (list.size() > 0) {
            PdfPTable table2 = new PdfPTable(1);

            table2 = new PdfPTable(1);
            table2.setWidthPercentage(95);
            table2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table2.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getSkill()));
            cell.setBorder(PdfPCell.NO_BORDER);
            int pos = 0;
            for (int i = 0; i < list.size(); i++) {
                Paragraph paragraph = new Paragraph(list.get(i).getSkill(), fontText);
                paragraph.setLeading(ESPACO_PARAGRAGO);

                if (pos > 0) {
                    paragraph.setSpacingAfter(getPecentual((float) 2.0, porcentual_espaco));
                    paragraph.setSpacingBefore(getPecentual((float) 8.5, porcentual_espaco));
                }

                cell.addElement(paragraph);

                if (!list.get(i).getNivel().equals("")) {

                    cell.addElement(getPorgrassBar100());
                    cell.addElement(getPorgrassBar(getPerceuntualSkill(context, list.get(i).getNivel())));
                }

                pos++;
            }

            table2.addCell(cell);
            return table2;
        } else {
            return null;
        }
    }

    /**
     * Same layout as getSkill, except that every language draws both bars. The darker bar's
     * percentage comes from Utils.getPerceuntualLanguageByPais for the language's level.
     */
    public PdfPTable getLanguages() {

        List<Language> list = usuario.getLanguages(context);

        if (list.size() > 0) {
            PdfPTable table2 = new PdfPTable(1);

            table2 = new PdfPTable(1);
            table2.setWidthPercentage(95);
            table2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table2.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getLanguagens()));
            cell.setBorder(PdfPCell.NO_BORDER);
            int pos = 0;
            for (Language language : list) {
                Paragraph paragraph = new Paragraph(language.getLanguage(), fontText);
                paragraph.setLeading(ESPACO_PARAGRAGO);

                if (pos > 0) {
                    paragraph.setSpacingAfter(getPecentual((float) 2.0, porcentual_espaco));
                    paragraph.setSpacingBefore(getPecentual((float) 8.5, porcentual_espaco));
                }

                cell.addElement(paragraph);
                cell.addElement(getPorgrassBar100());
                cell.addElement(getPorgrassBar(Utils.getPerceuntualLanguageByPais(context, language.getNivel())));

                pos++;
            }

            table2.addCell(cell);

            return table2;
        } else {
            return null;
        }
    }

    /**
     * Lists each hobby that is neither null nor empty as its own paragraph under the hobby
     * heading. No spacing is set after this table, so whatever follows starts directly below it.
     */
    public PdfPTable getHibbies() {

        List<Hobby> list = usuario.getHobbies(context);

        if (list.size() > 0) {
            PdfPTable table2 = new PdfPTable(1);

            table2 = new PdfPTable(1);
            table2.setWidthPercentage(95);
            table2.setHorizontalAlignment(Element.ALIGN_RIGHT);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getHobby()));
            cell.setBorder(PdfPCell.NO_BORDER);

            for (Hobby hobby : list) {
                if (hobby.getHobby() != null) {
                    if (!hobby.getHobby().equals("")) {
                        Paragraph paragraphDetails = new Paragraph();
                        paragraphDetails.setFont(fontText);
                        paragraphDetails.setLeading(ESPACO_PARAGRAGO);
                        paragraphDetails.add(hobby.getHobby());

                        cell.addElement(paragraphDetails);
                    }
                }
            }

            table2.addCell(cell);

            return table2;
        } else {
            return null;
        }
    }

    /**
     * Returns null when the presentation text is null or blank. The text passes through
     * correcaoDeBugHTML and then txtHtmlToItext, which gets the regular, bold, italic and
     * bold-italic fonts for its runs. Its return value replaces the paragraph configured here and
     * is what goes into the cell under the heading.
     */
    public PdfPTable getProfile() {

        if (usuario.getObjetivoApresentacao() == null || usuario.getObjetivoApresentacao().trim().equals("")) {
            return null;
        }

        String txtProfile = preferenceTopico.getResumoQualificacacao();
        String texto = context.getResources().getString(R.string.pais);
        String details = texto.equals("br") || texto.equals("pt") ? preferenceTopico.getResumoQualificacacao() : txtProfile;

        Paragraph paragraphObjetivoApresentacao = new Paragraph();

        paragraphObjetivoApresentacao.setSpacingAfter(0);
        paragraphObjetivoApresentacao.setFont(fontText);
        paragraphObjetivoApresentacao.setLeading(ESPACO_PARAGRAGO);


        paragraphObjetivoApresentacao = CoverLettersTemplates.txtHtmlToItext(paragraphObjetivoApresentacao, CoverLettersTemplates.correcaoDeBugHTML(usuario.getObjetivoApresentacao()), fontText, fontBold, fontItalico, fontIBoldItalico);


        PdfPTable table = new PdfPTable(1);

        table.setWidthPercentage(100);
        table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

        PdfPCell cell = new PdfPCell();

        cell.addElement(getTopicoRight(details));
        cell.setBorder(PdfPCell.NO_BORDER);

        cell.addElement(paragraphObjetivoApresentacao);

        table.addCell(cell);

        return table;
    }

    /**
     * Returns null when there is no experience. Otherwise each employer gets, in order: a
     * paragraph with the company in bold plus location, overall dates and a role line; an optional
     * HTML description; an optional bullet list of skills; and a newline separator before the next
     * employer.
     */
    public PdfPTable getProfessionalExp() {

        List<ProfessionalExp> list = usuario.getProfessionalExp(context);

        if (list.size() > 0) {
            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getProfessional()));
            cell.setBorder(PdfPCell.NO_BORDER);
            int size = list.size();
            int i = 1;

            for (ProfessionalExp professionalExp : list) {

                Paragraph paragraphDetails = new Paragraph();
                paragraphDetails.setFont(fontText);
                paragraphDetails.setLeading(ESPACO_PARAGRAGO);


                String txt = professionalExp.getEmpresa();

                paragraphDetails.add(new Phrase(txt, fontBold));

                List<String> listTxt = new ArrayList<>();
                String str = "";

                /**
                 * Adiciona a cidade
                 */
                if (professionalExp.getCidade() != null) {
                    if (!professionalExp.getCidade().equals("")) {
                        listTxt.add(professionalExp.getCidade());
                    }
                }

                /**
                 * Adiciona o Estado
                 */
                if (professionalExp.getUf() != null) {
                    if (!professionalExp.getUf().equals("")) {
                        listTxt.add(professionalExp.getUf());
                    }
                }

                // Location part: a city X and a state Y give " | X, Y", a state alone gives " |
                // Y", and neither gives an empty string, so no bar follows the company name.
                str += TextUtils.join(", ", listTxt);

                if (!str.equals("")) {
                    str = " | " + str;
                }

                String titulo = "" + str;

                List<ProfessionalExpCargo> expCargos = professionalExp.getProfessionalExpCargoList(context);
                if (expCargos.size() > 0) {
                    // With two or more roles, the employer line shows the span from the first
                    // role's start to the last role's end, so it relies on the order of the role
                    // list. A single role shows its dates only on the role line. Example: a first
                    // start S and a last end E append " (S - E)".
                    if (expCargos.size() > 1) {
                        String dateStart = expCargos.get(0).getDataInicio();
                        String dateEnd = expCargos.get(expCargos.size() - 1).getDataFim();

                        listTxt = new ArrayList<>();
                        str = "";

                        if (dateStart != null) {
                            if (!dateStart.equals("")) {
                                listTxt.add(dateStart);
                            }
                        }

                        if (dateEnd != null) {
                            if (!dateEnd.equals("")) {
                                listTxt.add(dateEnd);
                            }
                        }

                        str += TextUtils.join(" - ", listTxt);

                        if (!str.equals("")) {
                            str = " (" + str + ")";
                        }

                        titulo += str;
                    }

                    String txtStr = "";
                    int pos = 0;
                    // Roles without a name are skipped. A role with dates appends " (start - end)
                    // ", and a role without dates appends " - " unless its count has reached the
                    // last list position. Example: A dated S1 to E1, then B and C undated, build
                    // "A (S1 - E1) B - C" after the final trim.
                    for (ProfessionalExpCargo expCargo : expCargos) {
                        Log.i("gerar", "exp: " + expCargo.toString());
                        if (expCargo.getCargo() != null && !expCargo.getCargo().equals("")) {

                            String dataIm = "";

                            listTxt = new ArrayList<>();
                            if (expCargo.getDataInicio() != null) {
                                if (!expCargo.getDataInicio().equals("")) {
                                    listTxt.add(expCargo.getDataInicio());
                                }
                            }

                            if (expCargo.getDataFim() != null) {
                                if (!expCargo.getDataFim().equals("")) {
                                    listTxt.add(expCargo.getDataFim());
                                }
                            }

                            dataIm += TextUtils.join(" - ", listTxt);

                            if (!dataIm.equals("")) {
                                dataIm = " (" + dataIm + ") ";
                            } else {
                                dataIm = (pos < expCargos.size() - 1) ? " - " : "";
                            }

                            txtStr += expCargo.getCargo() + dataIm;

                            pos++;
                        }
                    }

                    Log.i("cargos", "***************" + txtStr);

                    // The trimmed role line starts on a new line under the company and location.
                    // When there are no roles, the title holds only the location part.
                    titulo += "\n" + txtStr.trim();

                }

                // The title is added as a plain string, so it takes the paragraph's regular font,
                // while the company name keeps the bold font of its Phrase.
                paragraphDetails.add(titulo);

                cell.addElement(paragraphDetails);


                // The description is HTML converted with a scaled 8 pt gap before it and 9 pt
                // after it, separating it from the title above and any skill list below.
                if (professionalExp.getDescricaoCargo() != null) {
                    if (!professionalExp.getDescricaoCargo().equals("")) {

                        Paragraph paragraphCargoDEtails = new Paragraph();
                        paragraphCargoDEtails.setFont(fontText);
                        paragraphCargoDEtails.setSpacingBefore(getPecentual((float) 8, porcentual_espaco));
                        paragraphCargoDEtails.setSpacingAfter(getPecentual((float) 9, porcentual_espaco));
                        paragraphCargoDEtails.setLeading(ESPACO_PARAGRAGO);

                        paragraphCargoDEtails = CoverLettersTemplates.txtHtmlToItext(paragraphCargoDEtails, CoverLettersTemplates.correcaoDeBugHTML(professionalExp.getDescricaoCargo()), fontText, fontBold, fontItalico, fontIBoldItalico);

                        cell.addElement(paragraphCargoDEtails);
                    }
                }

                List<ProfessionalExpSkill> list1 = professionalExp.getProfessionalExpSkillList(context);
                if (list1.size() > 0) {
                    // Skills form an unnumbered list with a bullet symbol, a 10 pt symbol indent
                    // and a 16 pt left indent. Each item's text also goes through the HTML
                    // conversion.
                    com.itextpdf.text.List lista = new com.itextpdf.text.List(false, 10f);
                    lista.setListSymbol(new Chunk("\u2022"));
                    lista.setIndentationLeft(16);

                    for (ProfessionalExpSkill expSkill : list1) {

                        Paragraph paragraphExpSkill = new Paragraph();
                        paragraphExpSkill.setFont(fontText);
                        paragraphExpSkill.setLeading(ESPACO_PARAGRAGO);
                        paragraphExpSkill = CoverLettersTemplates.txtHtmlToItext(paragraphExpSkill, CoverLettersTemplates.correcaoDeBugHTML(expSkill.getSkill()), fontText, fontBold, fontItalico, fontIBoldItalico);

                        ListItem listItem = new ListItem(paragraphExpSkill);
                        lista.add(listItem);
                    }

                    cell.addElement(lista);
                }

                // i starts at 1 and is compared with the list size, so the newline separator
                // follows every employer except the last.
                if (i < size) {
                    Paragraph paragraphNA = new Paragraph();
                    paragraphNA.setSpacingBefore(getPecentual((float) 10, porcentual_espaco));

                    cell.addElement(new Chunk("\n"));
                }

                i++;
            }

            table.addCell(cell);
            return table;
        } else {
            return null;
        }
    }

    /**
     * Returns null for no education. Each entry is a bold "type, course" followed by school,
     * location, dates and status. Example with every field filled: "Bachelor, Physics" in bold,
     * then " | School | City, ST S - E (Done - P)".
     */
    public PdfPTable getEducation() {

        List<Education> list = usuario.getEducation(context);

        if (list.size() > 0) {

            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getEducation()));
            cell.setBorder(PdfPCell.NO_BORDER);


            for (Education education : list) {

                Paragraph paragraphEducation = new Paragraph();
                paragraphEducation.setFont(fontText);
                paragraphEducation.setLeading(ESPACO_PARAGRAGO);
                paragraphEducation.setSpacingAfter(getPecentual((float) 3.0, porcentual_espaco));

                String titu = "";
                String des = "";
                String descri = "";


                titu = Utils.implodeJava(", ", new String[]{education.getTipoGraduacao(), education.getCurso()});
                des = education.getEscola() != null ? (!education.getEscola().equals("") ? education.getEscola() : "") : "";

                String cid = Utils.implodeJava(", ", new String[]{education.getCidade(), education.getUf()});

                if (!cid.equals("")) {
                    cid = " | " + cid;
                }

                String period = Utils.implodeJava(" - ", new String[]{education.getDataInicio(), education.getDataFim()});


                if (!period.equals("")) {
                    period = " " + period;
                }

                String st = Utils.implodeJava(" - ", new String[]{education.getStatus(), education.getPeriodo()});

                if (!st.equals("")) {
                    period += " (" + st + ")";
                }

                descri = des + cid + period;

                // The bar before the school part is added only when a bold title exists, so an
                // entry without one starts directly with the school name.
                if (!titu.equals("")) {
                    descri = " | " + descri;
                }


                paragraphEducation.add(new Phrase(titu, fontBold));
                paragraphEducation.add(descri);

                cell.addElement(paragraphEducation);

                // An optional description follows each entry as its own HTML-converted paragraph,
                // with scaled 2.5 pt before it and 2 pt after it.
                if (!Utils.nullString(education.getDescricao()).equals("")) {
                    Paragraph paragraphDescricao = new Paragraph();
                    paragraphDescricao.setFont(fontText);
                    paragraphDescricao.setSpacingBefore(getPecentual((float) 2.5, porcentual_espaco));
                    paragraphDescricao.setSpacingAfter(getPecentual((float) 2.0, porcentual_espaco));

                    paragraphDescricao.setLeading(ESPACO_PARAGRAGO);

                    paragraphDescricao = CoverLettersTemplates.txtHtmlToItext(paragraphDescricao, CoverLettersTemplates.correcaoDeBugHTML(education.getDescricao()), fontText, fontBold, fontItalico, fontIBoldItalico);


                    cell.addElement(paragraphDescricao);
                }
            }

            table.addCell(cell);
            return table;
        } else {
            return null;
        }
    }

    /**
     * Returns null for no courses. Each course is a bold "course, institution" title followed by
     * period and hours. Status is appended in parentheses, and a certificate URL, when present, is
     * added as a paragraph nested inside the course paragraph.
     */
    public PdfPTable getCourse() {

        List<Courses> list = usuario.getCourses(context);

        if (list.size() > 0) {
            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getCourse()));
            cell.setBorder(PdfPCell.NO_BORDER);


            for (Courses courses : list) {

                Paragraph paragraphCourse = new Paragraph();
                paragraphCourse.setFont(fontText);
                paragraphCourse.setSpacingAfter(getPecentual((float) 3.0, porcentual_espaco));
                paragraphCourse.setLeading(ESPACO_PARAGRAGO);

                String title = Utils.implodeJava(", ", new String[]{courses.getCurso(), courses.getInstitution()});
                String period = Utils.implodeJava(" - ", new String[]{courses.getDataInicio(), courses.getDataFim()});

                String detailStr = Utils.implodeJava(" | ", new String[]{period, courses.getCargaHararia()});

                // The " | " before the period and hours is added only when a course or institution
                // title exists.
                if (!title.equals("") && !detailStr.equals("")) {
                    detailStr = " | " + detailStr;
                }

                if (!Utils.nullString(courses.getStatus()).equals("")) {
                    detailStr += " (" + courses.getStatus() + ")";
                }

                paragraphCourse.add(new Phrase(title, fontBold));
                paragraphCourse.add(detailStr);

                if (!Utils.nullString(courses.getUrlCertificado()).equals("")){
                    Paragraph paragraphCertificated = new Paragraph(courses.getUrlCertificado(), fontText);
                    paragraphCertificated.setLeading(ESPACO_PARAGRAGO);
                    paragraphCourse.add(paragraphCertificated);
                }

                cell.addElement(paragraphCourse);
            }

            table.addCell(cell);
            return table;

        } else {
            return null;
        }
    }

    /**
     * Returns null for no qualifications. A bold title is followed by the description after ": ",
     * a description alone is written with no separator, and an item with neither still adds an
     * empty paragraph that keeps its scaled 3 pt gap.
     */
    public PdfPTable getQualificacoes() {

        List<Qualificacoes> list = usuario.getQualificacoes(context);

        if (list.size() > 0) {
            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getQualificaoces()));
            cell.setBorder(PdfPCell.NO_BORDER);


            for (Qualificacoes q : list) {

                Paragraph paragraphQualificacao = new Paragraph();
                paragraphQualificacao.setFont(fontText);
                paragraphQualificacao.setSpacingAfter(getPecentual((float) 3.0, porcentual_espaco));
                paragraphQualificacao.setLeading(ESPACO_PARAGRAGO);

                String sep = "";

                if (!Utils.nullString(q.getTitulo()).equals("")) {
                    paragraphQualificacao.add(new Phrase(q.getTitulo(), fontBold));
                    sep = ": ";
                }

                if (!Utils.nullString(q.getDescricao()).equals("")) {
                    paragraphQualificacao.add(sep + q.getDescricao());
                }

                cell.addElement(paragraphQualificacao);
            }

            table.addCell(cell);
            return table;
        } else {
            return null;
        }
    }

    /**
     * Returns null for no references. Each reference is one plain line: name and company joined by
     * the from_list_reference string padded with spaces, then email and phone, with the parts
     * separated by " | ".
     */
    public PdfPTable getReferences() {

        List<Reference> list = usuario.getReferences(context);

        if (list.size() > 0) {
            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getReference()));
            cell.setBorder(PdfPCell.NO_BORDER);


            for (Reference r : list) {

                Paragraph paragraphReference = new Paragraph();
                paragraphReference.setFont(fontText);
                paragraphReference.setSpacingAfter(getPecentual((float) 3.0, porcentual_espaco));
                paragraphReference.setLeading(ESPACO_PARAGRAGO);

                String nameStr = Utils.implodeJava(" " + context.getString(R.string.from_list_reference) + " ", new String[]{r.getNome(), r.getEmpresa()});

                String contactStr = Utils.implodeJava(" | ", new String[]{
                        nameStr,
                        Utils.implodeJava(" | ", new String[]{r.getEmail(), r.getTelefone()})
                });

                paragraphReference.add(contactStr);

                cell.addElement(paragraphReference);
            }

            table.addCell(cell);
            return table;
        } else {
            return null;
        }
    }

    /**
     * Returns null when the user has no achievements. Each item becomes one paragraph with a
     * scaled 3 pt gap after it; its description, when present, is nested inside that paragraph.
     */
    public PdfPTable getAchievements() {

        List<Achievements> list = usuario.getAchievements(context);

        if (list.size() > 0) {
            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getAchievements()));
            cell.setBorder(PdfPCell.NO_BORDER);


            for (Achievements a : list) {

                Paragraph paragraphAchievement = new Paragraph();
                paragraphAchievement.setFont(fontText);
                paragraphAchievement.setSpacingAfter(getPecentual((float) 3.0, porcentual_espaco));
                paragraphAchievement.setLeading(ESPACO_PARAGRAGO);

                String nameStr = Utils.implodeJava(", ", new String[]{a.getNome()});
                String periodStr = Utils.implodeJava(" - ", new String[]{a.getDataInicio(), a.getDataFim()});

                // A date range follows the bold name after " | " only when both exist. A
                // description, if any, goes on its own line below.
                if (!nameStr.equals("") && !periodStr.equals("")) {
                    periodStr = " | " + periodStr;
                }

                paragraphAchievement.add(new Phrase(nameStr, fontBold));

                paragraphAchievement.add(periodStr);

                if (!Utils.nullString(a.getDescricao()).equals("")) {

                    Paragraph paragraph = new Paragraph(a.getDescricao(), fontText);
                    paragraph.setLeading(ESPACO_PARAGRAGO);

                    paragraphAchievement.add(paragraph);
                }

                cell.addElement(paragraphAchievement);
            }

            table.addCell(cell);
            return table;
        } else {
            return null;
        }
    }

    /**
     * Same layout as getAchievements, built from the award list: a bold name, " | start - end"
     * only when both parts exist, and the description nested below.
     */
    public PdfPTable getAwards() {

        List<Awards> list = usuario.getAwards(context);

        if (list.size() > 0) {
            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getAwards()));
            cell.setBorder(PdfPCell.NO_BORDER);


            for (Awards w : list) {

                Paragraph paragraphAward = new Paragraph();
                paragraphAward.setFont(fontText);
                paragraphAward.setSpacingAfter(getPecentual((float) 3.0, porcentual_espaco));
                paragraphAward.setLeading(ESPACO_PARAGRAGO);

                String nameStr = Utils.implodeJava(", ", new String[]{w.getNome()});
                String periodStr = Utils.implodeJava(" - ", new String[]{w.getDataInicio(), w.getDataFim()});

                if (!nameStr.equals("") && !periodStr.equals("")) {
                    periodStr = " | " + periodStr;
                }

                paragraphAward.add(new Phrase(nameStr, fontBold));
                paragraphAward.add(periodStr);

                if (!Utils.nullString(w.getDescricao()).equals("")) {

                    Paragraph paragraph = new Paragraph(w.getDescricao(), fontText);
                    paragraph.setLeading(ESPACO_PARAGRAGO);

                    paragraphAward.add(paragraph);
                }

                cell.addElement(paragraphAward);
            }

            table.addCell(cell);
            return table;
        } else {
            return null;
        }
    }

    /**
     * Returns null for an empty list. Each item's text is HTML converted; an item with blank text
     * still adds an empty paragraph that keeps its scaled 3 pt gap.
     */
    public PdfPTable getInformacaoAdicional() {

        List<InformacaoAdicional> list = usuario.getInformacaoAdicional(context);

        if (list.size() > 0) {
            PdfPTable table = new PdfPTable(1);

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getInformacoesAdicionais()));
            cell.setBorder(PdfPCell.NO_BORDER);


            for (InformacaoAdicional ia : list) {

                Paragraph paragraphInformacao = new Paragraph();
                paragraphInformacao.setFont(fontText);
                paragraphInformacao.setSpacingAfter(getPecentual((float) 3.0, porcentual_espaco));
                paragraphInformacao.setLeading(ESPACO_PARAGRAGO);

                if (!Utils.nullString(ia.getInformacao()).equals("")) {
                    paragraphInformacao = CoverLettersTemplates.txtHtmlToItext(paragraphInformacao, CoverLettersTemplates.correcaoDeBugHTML(ia.getInformacao()), fontText, fontBold, fontItalico, fontIBoldItalico);
                }

                cell.addElement(paragraphInformacao);
            }

            table.addCell(cell);
            return table;
            
        } else {
            return null;
        }
    }

    /**
     * Builds the heading for every section in both columns. When upper-casing is on, the text
     * first goes through Utils.nullString, so a null heading is not upper-cased directly. Spacing
     * comes from the static values, so headings follow the scale set by the most recent
     * constructor.
     */
    private Paragraph getTopicoRight(String textoTopico) {

        if (isSessaoCaixaAlta)
            textoTopico = Utils.nullString(textoTopico).toUpperCase();

        Paragraph paragraphValue = new Paragraph(textoTopico, fontTitulo);
        paragraphValue.setAlignment(Element.ALIGN_LEFT);
        paragraphValue.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragraphValue.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);

        return paragraphValue;
    }

    /**
     * A heading variant: the title sits in a one-cell table whose only border is a thin bottom
     * rule in the text colour. It has 10 pt of padding above the text, 6 pt below it, and a scaled
     * 6 pt gap before and after the table.
     */
    private PdfPTable getTopico(String titleText) {

        Paragraph paragraphValue = new Paragraph(titleText, fontTitulo);
        paragraphValue.setAlignment(Element.ALIGN_LEFT);
        paragraphValue.setLeading(ESPACO_PARAGRAGO);


        PdfPCell borderCell = new PdfPCell(paragraphValue);
        borderCell.setBorder(Rectangle.BOTTOM);
        borderCell.setPaddingBottom(6f);

        borderCell.setPaddingTop(10f);

        borderCell.setBorderWidth(0.01f);
        borderCell.setBorderColor(baseColor);


        PdfPTable table = new PdfPTable(1);
        table.addCell(borderCell);

        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        table.setSpacingAfter(getPecentual((float) 6.0, porcentual_espaco));
        table.setSpacingBefore(getPecentual((float) 6.0, porcentual_espaco));
        return table;

    }


    // Trechos entre <b> e </b> recebem a fonte informada; o resto entra como texto simples
    public static Paragraph getParagrafoFormantado(Paragraph paragraph, Font font, String str) {

        // Each segment records its text and whether it fell between a pair of bold tags.
        class TextoParagrafo {
            public boolean isNegrito;
            public String texto;

            public TextoParagrafo(boolean isNegrito, String texto) {
                this.isNegrito = isNegrito;
                this.texto = texto;
            }

            @Override
            public String toString() {
                return "TextoParagrafo{isNegrito=" + isNegrito + ", texto='" + texto + "'}";
            }
        }

        // Both tags collapse into the same marker character, so every marker simply toggles bold,
        // and a literal "|" already in the text toggles it too. Example: "a<b>b</b>c" becomes
        // "a|b|c" and yields plain "a", bold "b" and plain "c".
        String stringCurrentPoint = StringUtils.unescapeHtml3(str).replace("<b>", "|").replace("</b>", "|");
        int sizeString = stringCurrentPoint.length();

        List<TextoParagrafo> list = new ArrayList<>();

        int start = 0;
        int end = sizeString;

        String txt = "";
        boolean isBold = false;

        // Walks the text one character at a time. At each marker it closes the current segment,
        // even an empty one, and flips the bold state.
        while (start < end) {
            String substr = stringCurrentPoint.substring(start, start + 1);

            if (substr.equals("|")) {
                list.add(new TextoParagrafo(isBold, txt));

                if (isBold) {
                    txt = "";
                    isBold = false;
                } else {
                    txt = "";
                    isBold = true;
                }

            } else {
                txt += stringCurrentPoint.substring(start, start + 1);
            }

            start++;
        }

        // The text after the last marker becomes the final segment. An unclosed <b> leaves that
        // segment bold.
        list.add(new TextoParagrafo(isBold, txt));

        // Bold segments are added as a Phrase in the given font. The rest are added as plain
        // strings and take the paragraph's own font.
        for (TextoParagrafo textoParagrafo : list) {

            if (textoParagrafo.isNegrito) {
                paragraph.add(new Phrase(textoParagrafo.texto, font));
            } else {
                paragraph.add(textoParagrafo.texto);
            }
        }

        return paragraph;

    }

    /**
     * Foreground bar of a level meter: a 3 pt line with a -5 offset, left aligned, covering value
     * percent of the width, in grey 96,96,96 with alpha 96.
     */
    public LineSeparator getPorgrassBar(float value) {
        LineSeparator separator = new LineSeparator();
        separator.setPercentage(value);
        separator.setOffset(-5);
        separator.setLineWidth(3);
        separator.setLineColor(new BaseColor(96, 96, 96, 96));
        separator.setAlignment(Element.ALIGN_LEFT);

        return separator;
    }

    /**
     * Background track, drawn with the same geometry at 100% in a lighter grey, 211,211,211 with
     * alpha 211. getSkill and getLanguages add it before the foreground bar.
     */
    public LineSeparator getPorgrassBar100() {
        LineSeparator separator = new LineSeparator();
        separator.setPercentage(100);
        separator.setOffset(-5);
        separator.setLineWidth(3);
        separator.setLineColor(new BaseColor(211, 211, 211, 211));
        separator.setAlignment(Element.ALIGN_LEFT);

        return separator;
    }

    /**
     * Maps a level string to a bar length by its position in the nivel_skill array: the first
     * entry gives 20 and each later one adds 20, up to 100 for the fifth. Only the first five
     * entries are compared, and any other text, including an empty one, gives 0.
     */
    public int getPerceuntualSkill(Context context, String n) {
        int res = 0;

        String[] stringArray = context.getResources().getStringArray(R.array.nivel_skill);
        if (n.equals(stringArray[0])) {
            res = 20;
        } else if (n.equals(stringArray[1])) {
            res = 40;
        } else if (n.equals(stringArray[2])) {
            res = 60;
        } else if (n.equals(stringArray[3])) {
            res = 80;
        } else if (n.equals(stringArray[4])) {
            res = 100;
        }

        return res;
    }

    /**
     * @param bitmap       Bitmap to resize.
     * @param newSize      Width and height of final Bitmap
     * @param recycleInput true if you want to recycle input, false otherwise.
     * @return Resized Bitmap.
     */
    public static Bitmap resizeAndCropCenter(Bitmap bitmap, int newSize, boolean recycleInput) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (w == newSize && h == newSize) {
            return bitmap;
        }

        /* scale the image so the smallest edge is the size we want */
        float scale = newSize / (float) Math.min(w, h);

        Bitmap scaledBitmap = Bitmap.createBitmap(newSize, newSize, getConfig(bitmap));
        int scaledWidth = Math.round(bitmap.getWidth() * scale);
        int scaledHeight = Math.round(bitmap.getHeight() * scale);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.translate((newSize - scaledWidth) / 2f, (newSize - scaledHeight) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

        if (recycleInput) {
            bitmap.recycle();
        }

        return scaledBitmap;
    }

    /**
     * Falls back to ARGB_8888 when the source bitmap reports no config, since createBitmap needs
     * one.
     */
    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return config;
    }

    /**
     * Scales a base spacing in points by a percentage: 10 at 80 gives 8.0, and 6 at 120 gives 7.2.
     * Callers pass porcentual_espaco, which is the shared static value.
     */
    public float getPecentual(float sliptTxt, int porcentual_espaco) {
        return sliptTxt * porcentual_espaco / 100;
    }
}
