/*
 * Builds a resume as an A4 PDF with iText and writes it under the app's external files directory,
 * using a wide main column and a narrow side column in a 4:2 ratio. criarCurriculo is the entry
 * point: it sets margins from preferences and registers a page event that paints a solid band
 * behind the side column on every page. It then creates the fonts and fills the header and the two
 * body columns. Each section builder reads the user's data through DadosPessoais and returns a
 * one-cell table, or null when there is nothing to show, using the fonts and spacing values set by
 * criarCurriculo and the constructor. The section rows returned by SectionXResumeDAO decide which
 * blocks appear and in what order.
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
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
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
 * Holds the layout options for one render. The font fields stay null until criarCurriculo assigns
 * them, so the public section builders rely on criarCurriculo having reached its font setup before
 * they run.
 */
public class Curriculo6 {

    /**
     * Fill color of the side band and the base for the skill and language bar tracks. The
     * constructor sets it to black and setBaseColorBarra can replace it, but the band image is
     * built from it only once, inside criarCurriculo.
     */
    private BaseColor baseColorBarra;
    private Context context;
    private String font;
    private boolean fl_foto;
    /**
     * Base point size. The name uses it plus 15, section titles plus 4 and the objective line plus
     * 3, while body and side-column text use it unchanged.
     */
    private int tamanho_font;
    /**
     * Color of the name, titles and main-column text; the side column uses the white fonts instead
     * so its text shows over the band.
     */
    private BaseColor baseColor;
    private String nomeFile;
    private int indexCoverLetter;
    /**
     * When true, section titles are upper-cased by getTopicoRight, getTopicoRightWhite and the
     * Details title in getDetails.
     */
    private boolean isSessaoCaixaAlta;
    /**
     * The fonts are package-visible and assigned in criarCurriculo after the document opens; the
     * White variants are for text drawn over the side band.
     */
    Font fontNome;
    Font fontTitulo;
    Font fontTituloWhite;
    Font fontText;
    Font fontTextOjetivo;
    Font fontBold;
    Font fontTextWhite;
    Font fontItalico;
    Font fontIBoldItalico;
    /**
     * Percentage that scales the vertical spacing: 100 keeps the base values and 50 halves them.
     * It is static, and the instance methods pass it to getPecentual.
     */
    public static int porcentual_espaco = 100;
    /**
     * These spacing values are static and start from 100 percent; each constructor call recomputes
     * them, so every instance uses the percentage of the most recently built Curriculo6. At 100
     * they are 9, 7, 16, 6.5 and 13 points; at 50 they become 4.5, 3.5, 8, 3.25 and 6.5.
     */
    public static float PARAGRAGO_ESPACO_AFATER = (porcentual_espaco * 9.0f) / 100;
    public static float PARAGRAGO_ESPACO_BEFORE = (porcentual_espaco * 7.0f) / 100;
    public static float ESPACO_PARAGRAGO = (porcentual_espaco * 16.0f) / 100;
    public static float ESPACO_ENTRE_TABLE_TOPICO = (porcentual_espaco * 6.5f) / 100;
    public static float ESPACO_BEFORE_TABLE_TOPICO = (porcentual_espaco * 13.0f) / 100;

    private DadosPessoaisDAO usuarioDAO;
    private DadosPessoais usuario;
    PreferenceTopico preferenceTopico;
    ConfigGeradorPreference configGeradorPreference;

    /**
     * Must be called before criarCurriculo for the new color to reach the band, because the band
     * bitmap is drawn from this color there; getPorgrassBar100 also reads it later for the track
     * shade.
     */
    public void setBaseColorBarra(BaseColor baseColorBarra) {
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Stores the render options and recomputes the shared static spacing values from
     * porcentual_espaco. The DAO, the topic labels and the generator preferences are loaded from
     * context here, and the band color starts as black.
     */
    public Curriculo6(Context context, DadosPessoais usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, String nomeFile, int indexCoverLetter, int porcentual_espaco, boolean isSessaoCaixaAlta) {

        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.nomeFile = nomeFile;
        this.indexCoverLetter = indexCoverLetter;
        this.isSessaoCaixaAlta = isSessaoCaixaAlta;
        usuarioDAO = DadosPessoaisDAO.getInstance(context);
        this.usuario = usuario;
        // The static percentage and all five derived values are rewritten together so they stay in
        // step. Inside the methods, porcentual_espaco refers to this static field.
        Curriculo6.porcentual_espaco = porcentual_espaco;
        PARAGRAGO_ESPACO_AFATER = (porcentual_espaco * 9.0f) / 100;
        PARAGRAGO_ESPACO_BEFORE = (porcentual_espaco * 7.0f) / 100;
        ESPACO_PARAGRAGO = (porcentual_espaco * 16.0f) / 100;
        ESPACO_ENTRE_TABLE_TOPICO = (porcentual_espaco * 6.5f) / 100;
        ESPACO_BEFORE_TABLE_TOPICO = (porcentual_espaco * 13.0f) / 100;
        preferenceTopico = new PreferenceTopico(context);
        configGeradorPreference = new ConfigGeradorPreference(context);
        baseColorBarra = new BaseColor(0, 0, 0);
    }

    /**
     * Returns a width by height ARGB bitmap filled with one color. criarCurriculo passes the band
     * color as an ARGB int from BaseColor.getRGB, which uses the same packing as Android color
     * ints.
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }

    /**
     * Runs the whole render in order: margins, output file, band page event, fonts, header and
     * then the two-column body. Exceptions are logged under the gerar tag with the message only
     * and are not rethrown, and the document is closed in finally either way.
     */
    public void criarCurriculo() {

        // Margins come from the generator preferences, converted by getMarginToCentimentro, and
        // are passed to the Document in left, right, top, bottom order.
        float paddingLeft = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensEsquerda());
        float paddingRight = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensDireita());
        float paddingTop = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensSuperior());
        float paddingBotton = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensInferior());
        Document document = new Document(PageSize.A4, paddingLeft, paddingRight, paddingTop, paddingBotton);

        try {


            // Output goes to a subfolder of the app-specific external files directory. mkdirs
            // creates it on first use, and FileOutputStream replaces any existing file named
            // nomeFile.
            String PATH = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File file = new File(PATH);
            if (!file.exists()) {
                file.mkdirs();
            }


            File arquivo = new File(file, nomeFile);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(arquivo));

            document.open();

            // An empty two-column table in the same 4:2 split as the body is added first. Its
            // total width is read right after this to place the side band.
            PdfPCell cell4 = new PdfPCell();
            cell4.setBorder(0);

            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);


            table.addCell(cell4);
            table.addCell(cell4);


            table.setWidths(new float[]{4, 2});
            document.add(table);


            // One third of the table width is the right column's share of the 4:2 split, so the
            // band starts at that column's left edge, measured from the right margin. For example,
            // with the 595-point A4 width, a 510-point table and a 36-point right margin: 595 -
            // (170 + 36) = 389.
            float headerPosX = PageSize.A4.getWidth() - ((table.getTotalWidth() / 3) + paddingRight);

            try {
                // The band is a full-page bitmap in baseColorBarra, encoded as PNG and scaled to
                // the page size. Header paints it from headerPosX past the right edge on every
                // page, beneath the content. A failure here only loses the band, because it is
                // caught and logged on its own.
                Bitmap bmp = Curriculo6.createImage((int) PageSize.A4.getWidth(), (int) PageSize.A4.getHeight(), baseColorBarra.getRGB());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Image image = Image.getInstance(byteArray);
                image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                // The event has to be registered before the first page ends, because onEndPage
                // fires once for each finished page, including the last one when the document
                // closes.
                writer.setPageEvent(new Curriculo6.Header(image, headerPosX, 0));
            } catch (Exception e) {
                Log.i("pdflog123", "capa pdf: " + e.getMessage());
            }


            // All fonts share the family name and color passed in. They are created here, so every
            // section builder below depends on criarCurriculo having reached this point.
            fontNome = FontFactory.getFont(font, tamanho_font + 15, Font.BOLD, baseColor);
            fontTitulo = FontFactory.getFont(font, tamanho_font + 4, Font.BOLD, baseColor);
            fontTituloWhite = FontFactory.getFont(font, tamanho_font + 4, Font.BOLD, BaseColor.WHITE);
            fontBold = FontFactory.getFont(font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, Font.NORMAL, baseColor);
            fontTextWhite = FontFactory.getFont(font, tamanho_font, Font.NORMAL, BaseColor.WHITE);
            fontTextOjetivo = FontFactory.getFont(font, tamanho_font + 3, Font.NORMAL, baseColor);
            fontItalico = FontFactory.getFont(font, tamanho_font, Font.ITALIC, baseColor);
            // Font.BOLD + Font.ITALIC works as a combined style because the two flags are separate
            // bits.
            fontIBoldItalico = FontFactory.getFont(font, tamanho_font, (Font.BOLD + Font.ITALIC), baseColor);


            List<CoverLetters> coverLetters = usuario.getCoverLetters(context);
            if (coverLetters.size() > 0) {
                CoverLetters coverLettersObject = coverLetters.get(0);
            }

            Image image2 = null;
            boolean temFoto = false;

            // The photo is used only when fl_foto is set and the path is not blank. If decoding
            // fails, BitmapFactory returns null and the compress call throws, so temFoto stays false
            // and the header falls back to one column.
            if (fl_foto) {
                if (usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {
                    try {
                        Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        image2 = Image.getInstance(byteArray);
                        float thumbnailWidth = document.getPageSize().getHeight();


                        // The photo is forced into a 72 by 96 point box, a 3:4 shape, whatever the
                        // aspect ratio of the source image.
                        image2.scaleAbsolute(72, 96);
                        temFoto = true;
                    } catch (Exception e) {
                        Log.i("gerar", "fotoErro: " + e.getMessage());
                        temFoto = false;
                    }
                }
            }


            // The name paragraph uses a fixed 30-point leading that does not scale with
            // porcentual_espaco. Its spacing after is 6 percent, which is 6 points at 100.
            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setSpacingBefore(0);
            paragraph.setSpacingAfter(getPecentual(6, porcentual_espaco));
            paragraph.setAlignment(Element.ALIGN_LEFT);
            paragraph.setLeading(30);
            paragraph.add(new Phrase(usuario.getNomeCompleto(), fontNome));


            Paragraph paragraphObjetivo = new Paragraph();
            paragraphObjetivo.setFont(fontText);
            paragraphObjetivo.setAlignment(Element.ALIGN_LEFT);
            paragraphObjetivo.setSpacingAfter(getPecentual(10, porcentual_espaco));

            // The objective is added only when it is non-null and non-empty; otherwise an empty
            // paragraph is still placed in the cell.
            if (usuario.getObjetivo() != null && !usuario.getObjetivo().equals("")) {
                paragraphObjetivo.add(new Phrase(usuario.getObjetivo(), fontTextOjetivo));
            }


            // This cell holds both the name and the objective and always forms the text part of
            // the header, with or without a photo.
            PdfPCell cell = new PdfPCell();
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.addElement(paragraph);
            cell.addElement(paragraphObjetivo);
            cell.setBorder(0);

            PdfPCell cell2 = null;
            // With a photo, the photo cell gets 11.5 points of top padding and the text cell gets
            // 30 points of left padding to separate it from the picture.
            if (temFoto) {
                cell2 = new PdfPCell();
                cell2.setUseAscender(true);
                cell2.setVerticalAlignment(Element.ALIGN_TOP);
                cell2.addElement(image2);
                cell2.setBorder(0);
                cell2.setPaddingTop(11.5f);
                cell.setPaddingLeft(30);
            }


            PdfPTable table2 = null;

            // Without a photo the header is one full-width cell. With a photo it is a 1:5 split
            // with the photo first, so the text starts a sixth of the way across.
            if (!temFoto) {
                table2 = new PdfPTable(1);
                table2.setWidthPercentage(100);

                table2.addCell(cell);

                table2.setSpacingAfter(getPecentual(8, porcentual_espaco));
            } else {
                table2 = new PdfPTable(2);
                table2.setWidthPercentage(100);
                table2.setWidths(new float[]{1, 5});

                table2.addCell(cell2);
                table2.addCell(cell);

                table2.setSpacingAfter(getPecentual(8, porcentual_espaco));
            }


            // The header table is wrapped in the left cell of a 4:2 table whose right cell is
            // empty, which keeps the name and objective out of the band column.
            PdfPCell cell3 = new PdfPCell();
            cell3.addElement(table2);
            cell3.setBorder(0);


            PdfPCell cell4_tutulo = new PdfPCell();
            cell4_tutulo.setBorder(0);

            PdfPTable table_topo = new PdfPTable(2);
            table_topo.setWidthPercentage(100);


            table_topo.addCell(cell3);
            table_topo.addCell(cell4_tutulo);


            table_topo.setWidths(new float[]{4, 2});
            document.add(table_topo);


            // Profile always leads the main column and the other blocks follow in the order of the
            // section rows. Each check and each add calls the builder, so a block is built twice
            // and the second result is the one added.
            PdfPCell cell_principal = new PdfPCell();

            if (getProfile() != null) {
                cell_principal.addElement(getProfile());
            }


            // Rows are selected for this user when they are marked principal or active. The same
            // list drives both columns, and each loop ignores any ids it does not handle.
            String where = "ID_USER = " + usuario.getId() + " and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";
            List<SectionXResume> sectionXResumePrincipal = SectionXResumeDAO.getInstance(context).where(where);
            for (SectionXResume sectionXResume : sectionXResumePrincipal) {
                // Ids 5, 6, 13, 7, 12, 8, 9 and 14 map to experience, education, awards, courses,
                // achievements, qualifications, references and additional information. Their order
                // in the list, not their order in this switch, sets the order on the page.
                switch (sectionXResume.getIdSection()) {
                    case 5:

                        if (getProfessionalExp() != null) {
                            cell_principal.addElement(getProfessionalExp());
                        }

                        break;
                    case 6:


                        if (getEducation() != null) {
                            cell_principal.addElement(getEducation());
                        }

                        break;
                    case 13:


                        if (getAwards() != null) {
                            cell_principal.addElement(getAwards());
                        }

                        break;
                    case 7:


                        if (getCourse() != null) {
                            cell_principal.addElement(getCourse());
                        }

                        break;
                    case 12:


                        if (getAchievements() != null) {
                            cell_principal.addElement(getAchievements());
                        }

                        break;

                    case 8:


                        if (getQualificacoes() != null) {
                            cell_principal.addElement(getQualificacoes());
                        }

                        break;
                    case 9:


                        if (getReferences() != null) {
                            cell_principal.addElement(getReferences());
                        }

                        break;

                    case 14:


                        if (getInformacaoAdicional() != null) {
                            cell_principal.addElement(getInformacaoAdicional());
                        }

                        break;
                }
            }

            // The main cell gets 10 points of right padding and the side cell gets 10 points of
            // left padding, so the text of each column stays back from the band's edge.
            cell_principal.setBorder(0);
            cell_principal.setPaddingRight(10);

            // The side column holds white text that is meant to sit over the colored band drawn by
            // Header.
            PdfPCell cell_secundary = new PdfPCell();


            // Details always leads the side column; ids 4, 10 and 11 then add skills, languages
            // and hobbies in list order.
            if (getDetails() != null) {
                cell_secundary.addElement(getDetails());
            }


            for (SectionXResume sectionXResume : sectionXResumePrincipal) {
                switch (sectionXResume.getIdSection()) {
                    case 4:


                        if (getSkill() != null) {
                            cell_secundary.addElement(getSkill());
                        }

                        break;
                    case 10:


                        if (getLanguages() != null) {
                            cell_secundary.addElement(getLanguages());
                        }

                        break;
                    case 11:


                        if (getHibbies() != null) {
                            cell_secundary.addElement(getHibbies());
                        }

                        break;
                }
            }


            // setUseAscender positions the first line of the cell by the font ascender, and
            // ALIGN_TOP keeps the side blocks at the top of the row even when the main column is
            // taller.
            cell_secundary.setUseAscender(true);
            cell_secundary.setVerticalAlignment(Element.ALIGN_TOP);
            cell_secundary.setPaddingLeft(10);
            cell_secundary.setBorder(0);


            // The body is a single row with two cells in the same 4:2 ratio used for the band
            // position, so the side cell lands over the band.
            PdfPTable tableRow = new PdfPTable(2);
            tableRow.setWidthPercentage(100);

            tableRow.addCell(cell_principal);
            tableRow.addCell(cell_secundary);


            tableRow.setWidths(new float[]{4, 2});


            // Spacing after the body is 6 percent, which is 6 points at 100.
            tableRow.setSpacingAfter(getPecentual(6, porcentual_espaco));

            Log.i("pdflog123", "vai coriunga: " + tableRow.getTotalWidth());
            document.add(tableRow);
            Log.i("pdflog123", "vai coriunga: " + tableRow.getTotalWidth());


        } catch (Exception e) {
            Log.i("gerar", String.valueOf(e.getMessage()));
        } finally {


            // Closing ends the last page, which fires Header.onEndPage a final time, and then
            // finishes the file.
            document.close();
        }


    }

    /**
     * Builds the white-text contact block for the side column: the address, then linked phone,
     * email and LinkedIn, followed by whichever birth, nationality, marital status and driving
     * license entries are present. Returns null when the joined contact string is empty, before
     * the other personal entries are considered.
     */
    public PdfPTable getDetails() {
        String pais = context.getResources().getString(R.string.pais);
        String adress = Utils.getEnderecoByPais(context, usuario);
        String email = usuario.getEmail();

        email = Utils.implodeJava(" | ", new String[]{email});


        String site = null;
        // site stays empty when the LinkedIn value joins to an empty string. Otherwise it becomes
        // the linkedin label followed by the raw value.
        site = Utils.implodeJava("", new String[]{usuario.getLinkedin()});
        if (site.equals("")) {
            site = "";
        } else {

            site = context.getString(R.string.linkedin) + usuario.getLinkedin();
        }
        String telefone = Utils.implodeJava("", new String[]{usuario.getTelefone()});

        // contacts only decides whether the block is shown. The paragraph further down is rebuilt
        // from the separate parts so that each part can carry its own link.
        String contacts = Utils.implodeJava("\n", new String[]{adress, telefone, email, site});

        String dataNasc = "";
        // When both the date and the place of birth exist, they share one combined label followed
        // by the date and the place on separate lines. When only one exists, that field's own
        // label is used.
        if (!Utils.nullString(usuario.getDataNascimento()).equals("") && !Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            dataNasc = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_data_de_nascimento_sem_local) + " / " + context.getString(R.string.label_place_of_birth), usuario.getDataNascimento() + "\n" + usuario.getPlaceOfBirth()});
        } else if (!Utils.nullString(usuario.getDataNascimento()).equals("")) {
            dataNasc = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_data_de_nascimento), usuario.getDataNascimento()});
        } else if (!Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            dataNasc = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_place_of_birth), usuario.getPlaceOfBirth()});
        }

        String nacionality = "";
        if (!Utils.nullString(usuario.getNationality()).equals("")) {
            nacionality = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_nationality), usuario.getNationality()});
        }


        // The marital status label and value are separated by a newline, and both are left out
        // when the value is null or empty.
        String estadoCivil = Utils.nullString(usuario.getEstadoCivil()).equals("") ? "" : context.getResources().getString(R.string.label_estado_civil) + "\n" + usuario.getEstadoCivil();


        String habilitacoes = "";
        if (!Utils.nullString(usuario.getDrivingLicense()).equals("")) {
            habilitacoes = Utils.implodeJava("\n", new String[]{context.getString(R.string.label_driving_license), usuario.getDrivingLicense()});
        }


        // Each optional entry gets 14 percent leading and 10 percent spacing after, which is 14
        // and 10 points at 100.
        Paragraph paragraph5 = new Paragraph(dataNasc, fontTextWhite);
        paragraph5.setLeading(getPecentual(14,porcentual_espaco));
        paragraph5.setSpacingAfter(getPecentual(10,porcentual_espaco));

        Paragraph paragraph6 = new Paragraph(nacionality, fontTextWhite);
        paragraph6.setLeading(getPecentual(14,porcentual_espaco));
        paragraph6.setSpacingAfter(getPecentual(10,porcentual_espaco));

        Paragraph paragraph7 = new Paragraph(estadoCivil, fontTextWhite);
        paragraph7.setLeading(getPecentual(14,porcentual_espaco));
        paragraph7.setSpacingAfter(getPecentual(10,porcentual_espaco));

        Paragraph paragraph8 = new Paragraph(habilitacoes, fontTextWhite);
        paragraph8.setLeading(getPecentual(14,porcentual_espaco));
        paragraph8.setSpacingAfter(getPecentual(10,porcentual_espaco));

        // The null return happens before anything is added, so a user with only birth or
        // nationality data gets no Details block at all.
        if (contacts.equals("")) {
            return null;
        }


        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontTextWhite);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setLeading(getPecentual(14,porcentual_espaco));
        paragraph.setSpacingAfter(getPecentual(10,porcentual_espaco));

        // The address is added as plain text. Phone, email and site are each preceded by a line
        // break and wrapped by Utils.addLink with their own kind.
        paragraph.add(adress);


        if (!telefone.equals("")) {
            paragraph.add("\n");
            paragraph.add(Utils.addLink(telefone, "tel", false));
        }

        if (!email.equals("")) {
            paragraph.add("\n");
            paragraph.add(Utils.addLink(email, "email", true));
        }

        if (!site.equals("")) {
            paragraph.add("\n");
            paragraph.add(Utils.addLink(site, "site", true));
        }


        PdfPTable tableRow = new PdfPTable(1);

        PdfPTable table = new PdfPTable(1);
        // A width of 95 percent aligned right indents the block from the side column's left edge;
        // skills, languages and hobbies use the same setting so their titles line up.
        table.setWidthPercentage(95);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);

        PdfPCell cell = new PdfPCell();
        // A new PreferenceTopico is created here rather than using the field. The title stays the
        // literal Details unless the country resource is br, pt or fr, in which case the
        // personal-information label is used.
        PreferenceTopico preferenceTopico = new PreferenceTopico(context);

        //Personal information
        String topico = "Details";
        if (pais.equals("br") || pais.equals("pt") || pais.equals("fr")) {
            topico = preferenceTopico.getPersonalInformation();
        }

        // The upper-casing is done here directly, and getTopicoRightWhite then applies the same
        // rule again to the already upper-cased title.
        if (isSessaoCaixaAlta) {
            topico = topico.toUpperCase();
        }

        cell.addElement(getTopicoRightWhite(topico));


        cell.addElement(paragraph);

        // Each optional paragraph is added only when its text is non-empty, and always after the
        // contact lines.
        if (!dataNasc.equals("")) {
            cell.addElement(paragraph5);
        }

        if (!nacionality.equals("")) {
            cell.addElement(paragraph6);
        }

        if (!estadoCivil.equals("")) {
            cell.addElement(paragraph7);
        }

        if (!habilitacoes.equals("")) {
            cell.addElement(paragraph8);
        }
        cell.setBorder(0);


        table.addCell(cell);

        return table;
    }


    /**
     * Lists each skill in white with an optional level bar under it, and returns null when there
     * are no skills. The table takes its spacing before and after from the shared static values,
     * 13 and 6.5 points at 100 percent.
     */
    public PdfPTable getSkill() {
        List<Skills> skillsList = usuario.getSkills(context);

        if (skillsList.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(95);
            table.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            table.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightWhite(preferenceTopico.getSkill()));
            cell.setBorder(0);

            // i marks the first entry, which keeps the default spacing. Later names get 8.5
            // percent before and 2 percent after, so 8.5 and 2 points at 100, which leaves room
            // under the previous bar.
            int i = 0;
            for (int h = 0; h < skillsList.size(); h++) {

                Paragraph t = new Paragraph(skillsList.get(h).getSkill(), fontTextWhite);
                t.setLeading(ESPACO_PARAGRAGO);

                if (i > 0) {

                    t.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    t.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));
                }
                i++;


                cell.addElement(t);

                // getNivel must not be null here. The full-width track is added before the fill so
                // the fill is painted over it. The fill width is the percentage from
                // getPerceuntualSkill, so a level matching the third resource entry fills 60
                // percent.
                if (!skillsList.get(h).getNivel().equals("")) {
                    cell.addElement(getPorgrassBar100());
                    cell.addElement(getPorgrassBar(getPerceuntualSkill(context, skillsList.get(h).getNivel())));
                }

            }

            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Uses the same layout as skills, except that every language gets a bar, with its percentage
     * taken from Utils.getPerceuntualLanguageByPais. Returns null when the list is empty.
     */
    public PdfPTable getLanguages() {
        List<Language> languageList = usuario.getLanguages(context);

        if (languageList.size() > 0) {

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(95);
            table.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            table.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightWhite(preferenceTopico.getLanguagens()));
            int i = 0;
            cell.setBorder(0);
            for (Language item : languageList) {
                Paragraph t = new Paragraph(item.getLanguage(), fontTextWhite);
                t.setLeading(ESPACO_PARAGRAGO);

                if (i > 0) {

                    t.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    t.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));
                }

                cell.addElement(t);

                // Track first and fill second, as in getSkill, so the white fill is drawn over the
                // darker track.
                cell.addElement(getPorgrassBar100());
                cell.addElement(getPorgrassBar(Utils.getPerceuntualLanguageByPais(context, item.getNivel())));

                i++;
            }

            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Lists non-empty hobbies in white, one per paragraph, with no bars and without the spacing
     * before and after that skills and languages use. Returns null only for an empty list; if
     * every entry is blank, the block shows just its title.
     */
    public PdfPTable getHibbies() {
        List<Hobby> hobbies = usuario.getHobbies(context);


        if (hobbies.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(95);
            table.setHorizontalAlignment(Element.ALIGN_RIGHT);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightWhite(preferenceTopico.getHobby()));
            cell.setBorder(0);

            for (Hobby item : hobbies) {
                if (item.getHobby() != null && !item.getHobby().equals("")) {
                    Paragraph t = new Paragraph();
                    t.setFont(fontTextWhite);
                    t.setLeading(ESPACO_PARAGRAGO);
                    t.add(item.getHobby());

                    cell.addElement(t);
                }
            }

            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Returns the summary block for the top of the main column, or null when the text is null or
     * blank after trimming. The text is handled as HTML: correcaoDeBugHTML prepares it, and
     * txtHtmlToItext fills the given paragraph using the four text fonts.
     */
    public PdfPTable getProfile() {

        if (usuario.getObjetivoApresentacao() != null && !usuario.getObjetivoApresentacao().trim().equals("")) {
            // The title is the preference summary label, whichever country the resource names.
            String topico = preferenceTopico.getResumoQualificacacao();
            String pais = context.getResources().getString(R.string.pais);
            if (pais.equals("br") || pais.equals("pt")) {
                topico = preferenceTopico.getResumoQualificacacao();
            }
            Paragraph paragraph = new Paragraph();
            paragraph.setSpacingAfter(0);
            paragraph.setFont(fontText);
            paragraph.setLeading(ESPACO_PARAGRAGO);


            Paragraph texto1 = CoverLettersTemplates.txtHtmlToItext(paragraph, CoverLettersTemplates.correcaoDeBugHTML(usuario.getObjetivoApresentacao()), fontText, fontBold, fontItalico, fontIBoldItalico);

            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topico));

            cell.setBorder(0);


            cell.addElement(texto1);


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Builds one entry per employer: the bold company, the location, an overall date range when
     * there are several roles, the roles with their dates, the HTML description and a bulleted
     * list of skills. Returns null when the list is empty.
     */
    public PdfPTable getProfessionalExp() {
        List<ProfessionalExp> professionalExpList = usuario.getProfessionalExp(context);

        if (professionalExpList.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getProfessional()));
            cell.setBorder(0);
            int size = professionalExpList.size();
            int i = 1;
            for (ProfessionalExp item : professionalExpList) {
                Paragraph pt = new Paragraph();
                pt.setFont(fontText);
                pt.setLeading(ESPACO_PARAGRAGO);
                pt.add(new Phrase(item.getEmpresa(), fontBold));

                ArrayList<String> temp = new ArrayList<String>();
                if (item.getCidade() != null && !item.getCidade().equals("")) {
                    temp.add(item.getCidade());
                }

                if (item.getUf() != null && !item.getUf().equals("")) {
                    temp.add(item.getUf());
                }

                // City and state are joined with a comma and get a bar prefix only when at least
                // one of them exists, so Austin and TX become " | Austin, TX".
                String cidadeUf = TextUtils.join(", ", temp);
                if (!cidadeUf.equals("")) {
                    cidadeUf = " | " + cidadeUf;
                }

                String unionItens = "";
                unionItens += cidadeUf;

                List<ProfessionalExpCargo> professionalExpCargoList = item.getProfessionalExpCargoList(context);
                if (professionalExpCargoList.size() > 0) {


                    // With several roles, the range runs from the first role's start to the last
                    // role's end, so list order matters. Roles dated 2015 - 2017 and 2017 - 2020
                    // give " (2015 - 2020)".
                    if (professionalExpCargoList.size() > 1) {

                        String dataInicio = professionalExpCargoList.get(0).getDataInicio();
                        String dataFim = professionalExpCargoList.get(professionalExpCargoList.size() - 1).getDataFim();

                        ArrayList<String> temp3 = new ArrayList<String>();
                        if (dataInicio != null && !dataInicio.equals("")) {
                            temp3.add(dataInicio);
                        }

                        if (dataFim != null && !dataFim.equals("")) {
                            temp3.add(dataFim);
                        }

                        String datas = temp3.size() > 0 ? " (" + TextUtils.join(" - ", temp3) + ")" : "";

                        unionItens += datas;
                    }


                    // Roles without a title are skipped. A titled role with dates appends " (start
                    // - end) "; without dates it appends " - " unless it is the last, with p
                    // counting only titled roles but compared against the full list size. Two
                    // undated roles A and B give "A - B".
                    String cargo = "";
                    int p = 0;
                    for (ProfessionalExpCargo item2 : professionalExpCargoList) {
                        Log.i("gerar", "exp: " + item2.toString());
                        if (item2.getCargo() != null && !item2.getCargo().equals("")) {


                            ArrayList<String> temp2 = new ArrayList<String>();
                            if (item2.getDataInicio() != null && !item2.getDataInicio().equals("")) {
                                temp2.add(item2.getDataInicio());
                            }

                            if (item2.getDataFim() != null && !item2.getDataFim().equals("")) {
                                temp2.add(item2.getDataFim());
                            }

                            String datas = temp2.size() > 0 ? " (" + TextUtils.join(" - ", temp2) + ") " : (p < professionalExpCargoList.size() - 1 ? " - " : "");
                            cargo += item2.getCargo() + datas;

                            p++;
                        }
                    }
                    Log.i("pdflog", "***************" + cargo);
                    // The roles go on a new line after the company line, trimmed of the trailing
                    // space left by the last date suffix.
                    unionItens += "\n" + cargo.trim();
                }


                pt.add(unionItens);
                cell.addElement(pt);


                // The description gets 8 percent spacing before and 9 percent after, which is 8
                // and 9 points at 100, and is converted from HTML like the profile text.
                if (item.getDescricaoCargo() != null && !item.getDescricaoCargo().equals("")) {
                    Paragraph paragraph1 = new Paragraph();
                    paragraph1.setFont(fontText);
                    paragraph1.setSpacingBefore(getPecentual(8, porcentual_espaco));
                    paragraph1.setSpacingAfter(getPecentual(9, porcentual_espaco));
                    paragraph1.setLeading(ESPACO_PARAGRAGO);
                    Paragraph texto2 = CoverLettersTemplates.txtHtmlToItext(paragraph1, CoverLettersTemplates.correcaoDeBugHTML(item.getDescricaoCargo()), fontText, fontBold, fontItalico, fontIBoldItalico);
                    cell.addElement(texto2);
                }


                List<ProfessionalExpSkill> professionalExpSkillList = item.getProfessionalExpSkillList(context);
                if (professionalExpSkillList.size() > 0) {
                    // An unnumbered list with a 10-point symbol indent and a bullet symbol,
                    // indented 16 points. Each skill text also goes through the HTML conversion
                    // before it becomes a list item.
                    com.itextpdf.text.List list = new com.itextpdf.text.List(false, 10);
                    list.setListSymbol(new Chunk("\u2022"));
                    list.setIndentationLeft(16);

                    for (ProfessionalExpSkill item2 : professionalExpSkillList) {

                        Paragraph paragraph2 = new Paragraph();
                        paragraph2.setFont(fontText);

                        paragraph2.setLeading(ESPACO_PARAGRAGO);

                        Paragraph texto1 = CoverLettersTemplates.txtHtmlToItext(paragraph2, CoverLettersTemplates.correcaoDeBugHTML(item2.getSkill()), fontText, fontBold, fontItalico, fontIBoldItalico);


                        ListItem listItem = new ListItem(texto1);

                        list.add(listItem);
                    }
                    cell.addElement(list);
                }


                // i starts at 1, so the line break is added after every entry except the last.
                if (i < size) {
                    Paragraph t = new Paragraph();
                    t.setSpacingBefore(getPecentual(10, porcentual_espaco));
                    cell.addElement(new Chunk("\n"));
                }

                i++;
            }


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Adds one paragraph per course of study: the bold degree and course, then the school,
     * location, dates and status, then an optional HTML description. Returns null when there is no
     * education.
     */
    public PdfPTable getEducation() {
        List<Education> educationsList = usuario.getEducation(context);

        if (educationsList.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getEducation()));
            cell.setBorder(0);
            for (Education item : educationsList) {

                Paragraph t = new Paragraph();
                t.setFont(fontText);
                t.setLeading(ESPACO_PARAGRAGO);
                t.setSpacingAfter(getPecentual(3, porcentual_espaco));

                String curso = Utils.implodeJava(", ", new String[]{item.getTipoGraduacao(), item.getCurso()});
                String escola = item.getEscola() != null && !item.getEscola().equals("") ? item.getEscola() : "";
                String cidadeUf = Utils.implodeJava(", ", new String[]{item.getCidade(), item.getUf()});
                if (!cidadeUf.equals("")) {
                    cidadeUf = " | " + cidadeUf;
                }
                String datas = Utils.implodeJava(" - ", new String[]{item.getDataInicio(), item.getDataFim()});
                if (!datas.equals("")) {
                    datas = " " + datas;
                }
                String status = Utils.implodeJava(" - ", new String[]{item.getStatus(), item.getPeriodo()});
                if (!status.equals("")) {
                    datas += " (" + status + ")";
                }

                // With every field set, the line reads like "Bachelor, Physics | State College |
                // Springfield, IL 2010 - 2014 (Completed - Night)". The leading bar appears only
                // when the bold part is non-empty.
                String atuais = escola + cidadeUf + datas;
                if (!curso.equals("")) {
                    atuais = " | " + atuais;
                }


                t.add(new Phrase(curso, fontBold));
                t.add(atuais);


                cell.addElement(t);
                if (!Utils.nullString(item.getDescricao()).equals("")) {


                    Paragraph paragraph1 = new Paragraph();
                    paragraph1.setFont(fontText);
                    // The description gets 2.5 percent before and 2 percent after, which keeps it
                    // close to its heading line.
                    paragraph1.setSpacingBefore(getPecentual(2.5f, porcentual_espaco));
                    paragraph1.setSpacingAfter(getPecentual(2f, porcentual_espaco));
                    paragraph1.setLeading(ESPACO_PARAGRAGO);

                    Paragraph texto2 = CoverLettersTemplates.txtHtmlToItext(paragraph1, CoverLettersTemplates.correcaoDeBugHTML(item.getDescricao()), fontText, fontBold, fontItalico, fontIBoldItalico);
                    cell.addElement(texto2);
                }

            }


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Adds one paragraph per course with the bold name and institution, then the dates, hours and
     * status. Returns null when there are no courses.
     */
    public PdfPTable getCourse() {
        List<Courses> coursesList = usuario.getCourses(context);

        if (coursesList.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getCourse()));
            cell.setBorder(0);
            for (Courses item : coursesList) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);


                String instituicao = Utils.implodeJava(", ", new String[]{item.getCurso(), item.getInstitution()});
                String datas = Utils.implodeJava(" - ", new String[]{item.getDataInicio(), item.getDataFim()});
                String carga = Utils.implodeJava(" | ", new String[]{datas, item.getCargaHararia()});

                // When a name and dates or hours are present they get a " | " prefix, giving for
                // example "Java, Online School | 2019 - 2020 | 40h (Done)".
                if (!instituicao.equals("") && !carga.equals("")) {
                    carga = " | " + carga;
                }

                // The status is attached to the dates part, so it follows the hours inside the
                // same plain-text run.
                String status = "";
                if (!Utils.nullString(item.getStatus()).equals("")) {
                    status = " (" + item.getStatus() + ")";
                    carga += status;
                }


                paragraph.add(new Phrase(instituicao, fontBold));
                paragraph.add(carga);

                // The certificate URL is added as its own paragraph inside the entry, as plain
                // text with no link.
                if (!Utils.nullString(item.getUrlCertificado()).equals("")) {
                    Paragraph t = new Paragraph(item.getUrlCertificado(), fontText);
                    t.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(t);
                }

                cell.addElement(paragraph);


            }


            table.addCell(cell);

            return table;
        }
        return null;
    }

    /**
     * Each entry shows the bold title, then ": " and the description. Without a title the
     * description stands alone, and an entry with neither adds an empty paragraph.
     */
    public PdfPTable getQualificacoes() {
        List<Qualificacoes> qualificacoes = usuario.getQualificacoes(context);

        if (qualificacoes.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getQualificaoces()));
            cell.setBorder(0);
            for (Qualificacoes item : qualificacoes) {


                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);


                String titulo = "";
                if (!Utils.nullString(item.getTitulo()).equals("")) {
                    paragraph.add(new Phrase(item.getTitulo(), fontBold));
                    titulo = ": ";
                }

                if (!Utils.nullString(item.getDescricao()).equals("")) {

                    paragraph.add(titulo + item.getDescricao());
                }


                cell.addElement(paragraph);


            }


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Adds one plain line per reference. Returns null when there are none.
     */
    public PdfPTable getReferences() {
        List<Reference> references = usuario.getReferences(context);


        if (references.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getReference()));
            cell.setBorder(0);
            for (Reference item : references) {


                Paragraph t = new Paragraph();
                t.setFont(fontText);
                t.setSpacingAfter(getPecentual(3, porcentual_espaco));
                t.setLeading(ESPACO_PARAGRAGO);


                // Name and company are joined by the from_list_reference string, then email and
                // phone are appended after bars, giving name, label, company | email | phone when
                // every field is set.
                String nomeEmpresa = Utils.implodeJava(" " + context.getString(R.string.from_list_reference) + " ", new String[]{item.getNome(), item.getEmpresa()});
                String contato = Utils.implodeJava(" | ", new String[]{item.getEmail(), item.getTelefone()});

                nomeEmpresa = Utils.implodeJava(" | ", new String[]{nomeEmpresa, contato});

                t.add(nomeEmpresa);

                cell.addElement(t);


            }


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Adds the bold name, then " | start - end" when both the name and the dates exist, then the
     * description as its own paragraph. Returns null for an empty list.
     */
    public PdfPTable getAchievements() {
        List<Achievements> achievements = usuario.getAchievements(context);


        if (achievements.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getAchievements()));
            cell.setBorder(0);
            for (Achievements item : achievements) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);


                String nome = Utils.implodeJava(", ", new String[]{item.getNome()});
                String datas = Utils.implodeJava(" - ", new String[]{item.getDataInicio(), item.getDataFim()});
                if (!nome.equals("") && !datas.equals("")) {
                    datas = " | " + datas;
                }


                paragraph.add(new Phrase(nome, fontBold));
                paragraph.add(datas);

                if (!Utils.nullString(item.getDescricao()).equals("")) {
                    Paragraph t = new Paragraph(item.getDescricao(), fontText);
                    t.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(t);

                }

                cell.addElement(paragraph);


            }


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Same layout as achievements: the bold name, " | start - end" when both name and dates exist,
     * then the description as its own paragraph.
     */
    public PdfPTable getAwards() {
        List<Awards> awards = usuario.getAwards(context);


        if (awards.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getAwards()));
            cell.setBorder(0);
            for (Awards item : awards) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);


                String nome = Utils.implodeJava(", ", new String[]{item.getNome()});
                String datas = Utils.implodeJava(" - ", new String[]{item.getDataInicio(), item.getDataFim()});
                if (!nome.equals("") && !datas.equals("")) {
                    datas = " | " + datas;
                }


                paragraph.add(new Phrase(nome, fontBold));
                paragraph.add(datas);

                if (!Utils.nullString(item.getDescricao()).equals("")) {
                    Paragraph t = new Paragraph(item.getDescricao(), fontText);
                    t.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(t);


                }

                cell.addElement(paragraph);


            }


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Entries are converted from HTML. An entry with empty text still adds its empty paragraph,
     * with its 3 percent spacing, to the cell.
     */
    public PdfPTable getInformacaoAdicional() {
        List<InformacaoAdicional> informacaoAdicional = usuario.getInformacaoAdicional(context);


        if (informacaoAdicional.size() > 0) {
            PdfPTable tableRow = new PdfPTable(1);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getInformacoesAdicionais()));
            cell.setBorder(0);
            for (InformacaoAdicional item : informacaoAdicional) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);


                if (!Utils.nullString(item.getInformacao()).equals("")) {
                    paragraph = CoverLettersTemplates.txtHtmlToItext(paragraph, CoverLettersTemplates.correcaoDeBugHTML(item.getInformacao()), fontText, fontBold, fontItalico, fontIBoldItalico);
                }

                cell.addElement(paragraph);


            }


            table.addCell(cell);

            return table;
        }
        return null;
    }


    /**
     * Main-column title in fontTitulo with the shared spacing, 7 points before and 9 after at 100
     * percent. Upper-casing first turns a null title into an empty string; without upper-casing,
     * the title is passed through unchanged.
     */
    private Paragraph getTopicoRight(String titulo) {
        titulo = isSessaoCaixaAlta ? Utils.nullString(titulo).toUpperCase() : titulo;

        Paragraph paragraph = new Paragraph(titulo, fontTitulo);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragraph.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);
        return paragraph;
    }

    /**
     * White variant used for the side-column titles over the band; the spacing and case rules are
     * the same as getTopicoRight.
     */
    private Paragraph getTopicoRightWhite(String titulo) {
        titulo = isSessaoCaixaAlta ? Utils.nullString(titulo).toUpperCase() : titulo;

        Paragraph paragraph = new Paragraph(titulo, fontTituloWhite);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragraph.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);
        return paragraph;
    }

    /**
     * Frames a title as a one-cell table with only a thin bottom rule in baseColor, 10 points of
     * padding above the text and 6 below, and 6 percent spacing around the table.
     */
    private PdfPTable getTopico(String titulo) {
        Paragraph paragraph = new Paragraph(titulo, fontTitulo);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setLeading(ESPACO_PARAGRAGO);
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(6);
        cell.setPaddingTop(10);
        cell.setBorderWidth(0.01f);
        cell.setBorderColor(baseColor);
        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        table.setSpacingAfter(getPecentual(6, porcentual_espaco));
        table.setSpacingBefore(getPecentual(6, porcentual_espaco));
        return table;
    }


    /**
     * Splits text on <b> and </b> markers and appends the pieces to paragraph, with the bold
     * pieces in fontBold. For "a<b>b</b>c" the working string is "a|b|c", and the pieces are a
     * plain, b bold and c plain.
     */
    static public Paragraph getParagrafoFormantado(Paragraph paragraph, Font fontBold, String texto) {

        // Entities are unescaped before the tags are replaced, so an escaped &lt;b&gt; also ends
        // up acting as a bold marker.
        texto = StringUtils.unescapeHtml3(texto);// Convertendo as sequencias de HTML para caracters especiais da lingua
        // Both tags become a pipe, and each pipe closes the current piece and flips the bold
        // state, so a literal pipe already in the text flips it too.
        String textHTML = texto.replace("<b>", "|").replace("</b>", "|");

        int comprimentoTXT = textHTML.length();
        String parte = "";
        boolean isBold = false;
        // Pairs a piece of text with its bold flag; it is used only inside this method.
        class TextoParagrafo {
            public boolean isNegrito;
            public String texto;

            public TextoParagrafo(boolean isNegrito, String texto) {
                this.isNegrito = isNegrito;
                this.texto = texto;
            }

            @Override
            public String toString() {
                return "TextoParagrafo{" +
                        "isNegrito=" + isNegrito +
                        ", texto='" + texto + '\'' +
                        '}';
            }
        }
        List<TextoParagrafo> listaTEXTO = new ArrayList<>();

        for (int i = 0; i < comprimentoTXT; i++) {

            int b = i + 1;
            String character = textHTML.substring(i, b);

            // Pieces are recorded even when empty, so text that starts with <b> first adds an
            // empty plain piece.
            if (character.equals("|")) {
                listaTEXTO.add(new TextoParagrafo(isBold, parte));
                if (isBold) {
                    parte = "";
                    isBold = false;
                } else {
                    isBold = true;
                    parte = "";
                }
            } else {
                parte += textHTML.substring(i, b);
            }
        }
        // The text after the last marker is added here with the current bold state, so an unclosed
        // <b> leaves the rest bold.
        listaTEXTO.add(new TextoParagrafo(isBold, parte));

        for (TextoParagrafo item : listaTEXTO) {
            if (item.isNegrito) {
                paragraph.add(new Phrase(item.texto, fontBold));
            } else {
                paragraph.add(item.texto);
            }
        }


        return paragraph;
    }


    /**
     * Page event that draws one image at a fixed position under each page's content;
     * criarCurriculo uses it for the side band.
     */
    public static class Header extends PdfPageEventHelper {
        float absoluteX;
        float absoluteY;
        Image image;

        public Header(Image image, float absoluteX, float absoluteY) {

            this.image = image;
            this.absoluteX = absoluteX;
            this.absoluteY = absoluteY;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {

            try {
                // getDirectContentUnder places the image below the page text, so the white
                // side-column text stays on top of the band.
                PdfContentByte canvas = writer.getDirectContentUnder();
                image.setAbsolutePosition(absoluteX, absoluteY);
                canvas.addImage(image);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns a size by size center crop. For a 200 by 100 bitmap and size 50: scale is 0.5, the
     * scaled image is 100 by 50, dx is -25 and dy is 0, so 25 pixels are cut from each side. A
     * bitmap that is already size by size is returned as is and is not recycled.
     */
    public static Bitmap resizeAndCropCenter(Bitmap bitmap, int size, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == size && h == size) return bitmap;

        // scale the image so that the shorter side equals our target size
        float scale = ((float) size) / Math.min(w, h);

        // create an empty Bitmap for the destination
        Bitmap dest = Bitmap.createBitmap(size, size, Curriculo6.getConfig(bitmap));

        // draw scaled and cropped bitmap
        int scaledWidth = Math.round(bitmap.getWidth() * scale);
        int scaledHeight = Math.round(bitmap.getHeight() * scale);
        // A negative dx or dy shifts the scaled image left or up by half the overflow, which
        // centers the crop.
        float dx = (size - scaledWidth) / 2.0f;
        float dy = (size - scaledHeight) / 2.0f;
        Canvas canvas = new Canvas(dest);
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        // The filter flag smooths the scaled pixels, and the dither flag reduces banding when the
        // destination config has fewer colors.
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

        // release bitmap if requested
        if (recycle) bitmap.recycle();

        return dest;
    }

    /**
     * Bitmap.getConfig can return null for some bitmaps; ARGB_8888 is used in that case so
     * createBitmap always gets a config.
     */
    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null)
            config = Bitmap.Config.ARGB_8888;
        return config;
    }


    /**
     * Scales a base spacing by a percentage: espaco 6 with valor 100 gives 6, and with valor 150
     * gives 9.
     */
    public float getPecentual(float espaco, int valor) {
        float espacoTotal = (valor * espaco) / 100;
        return espacoTotal;
    }


    /**
     * White 3-point line covering espaco percent of the width, aligned left and using the same -5
     * offset as the track from getPorgrassBar100 so the two line up.
     */
    public LineSeparator getPorgrassBar(float espaco) {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setPercentage(espaco);
        lineSeparator.setOffset(-5);
        lineSeparator.setLineWidth(3);
        BaseColor baseColor = new BaseColor(255, 255, 255, 255);
        lineSeparator.setLineColor(baseColor);
        lineSeparator.setAlignment(Element.ALIGN_LEFT);
        return lineSeparator;
    }

    public LineSeparator getPorgrassBar100() {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setPercentage(100);
        lineSeparator.setOffset(-5);
        lineSeparator.setLineWidth(3);

        BaseColor baseColor = baseColorBarra.darker();
        // darker() cannot make black any darker, so a black band gets DARK_GRAY instead, which
        // keeps the track visible against it.
        BaseColor baseColorResult = baseColorBarra.getRGB() == BaseColor.BLACK.getRGB() ? BaseColor.DARK_GRAY : baseColor;
        lineSeparator.setLineColor(baseColorResult);
        lineSeparator.setAlignment(Element.ALIGN_LEFT);
        return lineSeparator;
    }


    /**
     * Maps a level to 20, 40, 60, 80 or 100 by its position among the first five entries of
     * R.array.nivel_skill; a level matching none of them returns 0. nivel must be non-null, and
     * the array needs at least five entries unless the level matches an earlier one.
     */
    public int getPerceuntualSkill(Context context, String nivel) {
        String[] array = context.getResources().getStringArray(R.array.nivel_skill);
        int v = 0;
        if (nivel.equals(array[0])) {
            v = 20;
        } else if (nivel.equals(array[1])) {
            v = 40;
        } else if (nivel.equals(array[2])) {
            v = 60;
        } else if (nivel.equals(array[3])) {
            v = 80;
        } else if (nivel.equals(array[4])) {
            v = 100;
        }

        return v;
    }

}
