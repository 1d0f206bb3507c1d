/*
 * Builds a one- or multi-page A4 resume PDF with iText and writes it under the app's external
 * files directory. criarCurriculo sets up the document and fonts, then registers a page event that
 * paints a solid bar under the left third of every page. It then fills a two-column table: the
 * narrow column holds the photo, name, objective, contact details, languages, hobbies and skills
 * in white text over the bar; the wide column holds the profile and the sections the user has
 * turned on. Each get* builder reads one kind of user data and returns a table, or null when there
 * is nothing to show. The builders read the font fields that criarCurriculo assigns, and the
 * spacing values are static, so the constructor must run before them.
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
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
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

public class Curriculo8 {

    /**
     * Spacing scale in percent. It and the spacing values below are static, so every instance
     * shares them, and each constructor call overwrites them: two documents built at once both use
     * the percentage set last. At 100 each value equals its base size in points, for example 9
     * after and 7 before a wide-column heading.
     */
    public static int porcentual_espaco = 100;


    /*---- ESPEQCIFICAÇÃO DO TEMPLATE --------*/
    public static float PARAGRAGO_ESPACO_AFATER = (9f * porcentual_espaco / 100);
    public static float PARAGRAGO_ESPACO_BEFORE = (7f * porcentual_espaco / 100);
    /**
     * Used as the leading of most body paragraphs; at a scale of 80 it becomes 16 * 80 / 100 =
     * 12.8 points.
     */
    public static float ESPACO_PARAGRAGO = (16f * porcentual_espaco / 100);
    /**
     * The constructor recomputes this one from the percentage passed, like the other spacing
     * values.
     */
    public static float ESPACO_ENTRE_TABLE_TOPICO = (6.5f * porcentual_espaco / 100);
    /**
     * Space before each narrow-column block (details, skills, languages). Most wide-column blocks
     * set only the space after, from ESPACO_ENTRE_TABLE_TOPICO.
     */
    public static float ESPACO_BEFORE_TABLE_TOPICO = (13f * porcentual_espaco / 100);


    /**
     * All font fields stay null until criarCurriculo assigns them, so the paragraph builders below
     * only make sense when called from within it.
     */
    Font fontNome;
    Font fontTitulo;
    Font fontText;
    Font fontBold;
    Font fontIBoldItalico;
    Font fontItalico;
    /**
     * White variants are used for text in the narrow column, which is drawn over the colored bar.
     */
    Font fontNomeWhite;
    Font fontTextWhite;
    Font fontTituloWhite;


    /**
     * Objective line fonts: the colored one is two points above the base size, while the white one
     * actually used is only one point above.
     */
    Font fontTextOjetivo;
    Font fontTextOjetivoWhite;

    PreferenceTopico preferenceTopico;
    ConfigGeradorPreference configGeradorPreference;
    private Context context;
    private String nomeFile;
    private String font;
    private boolean fl_foto;
    private int tamanho_font;
    private DadosPessoais usuario;
    private BaseColor baseColor;
    private int indexCoverLetter;
    /**
     * When true, section titles are converted to upper case before they are drawn.
     */
    private boolean isSessaoCaixaAlta;
    private DadosPessoaisDAO usuarioDAO;
    /**
     * Fill color of the page bar, and the base for the progress-bar track color in
     * getPorgrassBar100. It is black unless setBaseColorBarra changes it.
     */
    private BaseColor baseColorBarra;

    /**
     * Only stores the settings and recomputes the shared spacing values; no file or PDF work
     * happens until criarCurriculo is called.
     */
    public Curriculo8(Context context, DadosPessoais usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, String nomeFile, int indexCoverLetter, int porcentual_espaco, boolean isSessaoCaixaAlta) {
        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.nomeFile = nomeFile;
        this.indexCoverLetter = indexCoverLetter;
        this.isSessaoCaixaAlta = isSessaoCaixaAlta;
        this.usuarioDAO = DadosPessoaisDAO.getInstance(context);
        this.usuario = usuario;

        // The spacing values are rewritten with the same formula as getPecentual. For example, a
        // percentage of 120 gives 10.8 after and 8.4 before a heading, leading 19.2, and 15.6
        // before a narrow-column block.
        Curriculo8.porcentual_espaco = porcentual_espaco;
        Curriculo8.PARAGRAGO_ESPACO_AFATER = (9f * porcentual_espaco / 100);
        Curriculo8.PARAGRAGO_ESPACO_BEFORE = (7f * porcentual_espaco / 100);
        Curriculo8.ESPACO_PARAGRAGO = (16f * porcentual_espaco / 100);
        Curriculo8.ESPACO_BEFORE_TABLE_TOPICO = getPecentual(13f, porcentual_espaco);
        Curriculo8.ESPACO_ENTRE_TABLE_TOPICO = getPecentual(6.5f, porcentual_espaco);


        // These preference objects supply the section titles printed above each block.
        this.preferenceTopico = new PreferenceTopico(context);
        this.configGeradorPreference = new ConfigGeradorPreference(context);

        baseColorBarra = new BaseColor(0, 0, 0);


    }

    /**
     * Takes effect only if called before criarCurriculo, which reads this color once to draw the
     * bar image and again for every skill or language track.
     */
    public void setBaseColorBarra(BaseColor baseColorBarra) {
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Returns a bitmap of the given size filled completely with one ARGB color. criarCurriculo
     * uses it to make the background bar image.
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }

    /**
     * Opens the document, measures the column width, registers the bar painter, creates the fonts,
     * and then builds and adds a single two-column table holding the whole resume. Errors are
     * logged and not rethrown, so a caller cannot tell from this method whether the file was
     * written completely.
     */
    public void criarCurriculo() {
        // Each margin comes from the generator preferences and is converted by
        // ConfigGeradorPreference before iText gets it; iText measures document margins in points.
        float margin_left = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensEsquerda());
        float margin_right = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensDireita());
        float margin_top = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensSuperior());
        float margin_botton = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, margin_left, margin_right, margin_top, margin_botton);
        try {

            // The output folder is created under the app-specific external files directory if it
            // is missing. A file with the same name is replaced, since FileOutputStream truncates
            // it.
            String file = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File dir = new File(file);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File filePDF = new File(dir, nomeFile);
            // The writer has to be bound to the document before document.open for the page event
            // and the content to reach the file.
            final PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(filePDF));
            document.open();

            // One empty, borderless cell is added twice. The resulting table exists only to
            // measure the column width; it draws nothing visible.
            PdfPCell pdfPCellFundoCapa = new PdfPCell();
            pdfPCellFundoCapa.setBorder(0);

            PdfPTable mainTable = new PdfPTable(2);
            mainTable.setWidthPercentage(100);
            mainTable.addCell(pdfPCellFundoCapa);
            mainTable.addCell(pdfPCellFundoCapa);

            // A 2:4 ratio makes the first column one third of the table width. mainTableView below
            // uses the same ratio so that its first column lines up with the bar.
            mainTable.setWidths(new float[]{2f, 4f});
            document.add(mainTable);
            // The bar spans the left margin plus the first column. For example, with 36-point
            // margins on A4 (595 points wide) the table is 523 wide, so barra = 36 + 523 / 3 = 210
            // after the cast to int. The measuring table is added before this line so that its
            // total width is already known here.
            int barra = (int) (margin_left + (mainTable.getTotalWidth()) / 3);


            try {
                // The bar is as tall as the whole A4 page. BaseColor.getRGB returns a packed ARGB
                // int, which is the same format Android's Paint expects.
                Bitmap myBitmap = createImage(barra, (int) PageSize.A4.getHeight(), baseColorBarra.getRGB());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image image = Image.getInstance(stream.toByteArray());
                // Header draws the bar image under the content at the end of every page, so pages
                // that the table spills onto also get the bar.
                pdfWriter.setPageEvent(new Header(image, 0, 0));
            } catch (Exception ex) {
                Log.i("devlog123", "capa pdf: " + ex.getMessage());
            }


            // Sizes follow the base size; with tamanho_font 10 the name is 19 points, section
            // titles 14, body text 10 and the white objective 11.
            fontNome = FontFactory.getFont(this.font, tamanho_font + 9, Font.BOLD, baseColor);
            fontNomeWhite = FontFactory.getFont(this.font, tamanho_font + 9, Font.BOLD, BaseColor.WHITE);


            fontTitulo = FontFactory.getFont(this.font, tamanho_font + 4, Font.BOLD, baseColor);
            fontTituloWhite = FontFactory.getFont(this.font, tamanho_font + 4, Font.BOLD, BaseColor.WHITE);


            fontBold = FontFactory.getFont(this.font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(this.font, tamanho_font, Font.NORMAL, baseColor);
            fontTextWhite = FontFactory.getFont(this.font, tamanho_font, Font.NORMAL, BaseColor.WHITE);

            fontTextOjetivo = FontFactory.getFont(this.font, tamanho_font + 2, Font.BOLD, baseColor);
            fontTextOjetivoWhite = FontFactory.getFont(this.font, tamanho_font + 1, Font.BOLD, BaseColor.WHITE);


            fontItalico = FontFactory.getFont(this.font, tamanho_font, Font.ITALIC, baseColor);
            fontIBoldItalico = FontFactory.getFont(this.font, tamanho_font, Font.BOLDITALIC, baseColor);


            // Only the first cover letter is kept, and it stays null when the list is empty.
            List<CoverLetters> listCoverLetters = usuario.getCoverLetters(context);
            CoverLetters coverLetters = null;
            if (listCoverLetters.size() > 0) {
                coverLetters = listCoverLetters.get(0);
            }


            Image foto = null;
            boolean temFoto = false;
            // The photo is used only when photos are enabled and the stored path is non-blank. The
            // file is decoded and re-encoded as PNG so that iText receives image bytes it can
            // read.
            if (fl_foto && usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {
                try {
                    Bitmap myBitmap = BitmapFactory.decodeFile(usuario.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    foto = Image.getInstance(stream.toByteArray());
                    document.getPageSize().getHeight();
                    // The photo is forced to 72 x 96 points, a 3:4 portrait box one inch wide at
                    // 72 points per inch, whatever the source aspect ratio.
                    foto.scaleAbsolute(72, 96);
                    foto.setAlignment(Element.ALIGN_CENTER);
                    temFoto = true;
                } catch (Exception ex) {
                    Log.i("gerar", "fotoErro: " + ex.getMessage());
                }
            }


            // Name block: white, centered, bold text with a fixed 20-point leading. Only the space
            // after it follows the spacing scale.
            Paragraph pNome = new Paragraph();
            pNome.setFont(fontText);
            pNome.setSpacingBefore(0);
            pNome.setSpacingAfter(getPecentual(6f, porcentual_espaco));
            pNome.setAlignment(Element.ALIGN_CENTER);
            pNome.setLeading(20);
            pNome.add(new Phrase(usuario.getNomeCompleto(), fontNomeWhite));


            Paragraph pObjetivo = new Paragraph();
            pObjetivo.setFont(fontTextWhite);
            pObjetivo.setAlignment(Element.ALIGN_CENTER);
            pObjetivo.setSpacingAfter(15);
            // With no objective the paragraph stays empty but still adds its 15 points of space
            // after.
            if (!(usuario.getObjetivo() == null) && !(usuario.getObjetivo().equals(""))) {
                pObjetivo.add(new Phrase(usuario.getObjetivo(), fontTextOjetivoWhite));
            }

            /*---------table fundo esquerda---------------*/
            PdfPTable tableFundo = null;
            // The photo is wrapped in a one-column table so that it is centered and followed by
            // scaled spacing before the name.
            if (temFoto) {
                PdfPCell pdfPCellFoto = new PdfPCell();
                pdfPCellFoto.setUseAscender(true);
                pdfPCellFoto.setVerticalAlignment(Element.ALIGN_MIDDLE);
                pdfPCellFoto.addElement(foto);
                pdfPCellFoto.setBorder(0);

                tableFundo = new PdfPTable(1);
                tableFundo.setWidthPercentage(100);
                tableFundo.addCell(pdfPCellFoto);
                tableFundo.setSpacingAfter(getPecentual(8f, porcentual_espaco));
            }


            /*---------table fundo coluna direita---------------*/
            PdfPCell pdfPCellFundoEsquerda = new PdfPCell();
            // This cell becomes the second, wider column of mainTableView. The left padding of 20
            // keeps its text away from the edge of the bar.
            pdfPCellFundoEsquerda.setBorder(0);
            pdfPCellFundoEsquerda.setPaddingLeft(20);

            // The profile is always the first block of the wide column, whatever the section list
            // contains.
            if (getProfile() != null) {
                pdfPCellFundoEsquerda.addElement(getProfile());
            }


            SectionXResumeDAO sectionXResumeDAO = SectionXResumeDAO.getInstance(this.context);
            // Selects this user's sections that are either principal or active. The order the DAO
            // returns decides the order of the blocks in both columns.
            String where = "ID_USER = " + usuario.getId() + " and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";

            List<SectionXResume> listSectionXResume = sectionXResumeDAO.where(where);


            /*----Coluna Secondar----*/
            for (SectionXResume x : listSectionXResume) {
                // Section ids 5, 6, 7, 8, 9, 12, 13 and 14 go to the wide column; any other id is
                // ignored in this pass.
                switch (x.getIdSection()) {
                    case 5:
                        // Each builder runs twice here, once for the null test and once to produce
                        // the table that is added. Each run reads the user data again.
                        if (getProfessionalExp() != null) {
                            pdfPCellFundoEsquerda.addElement(getProfessionalExp());
                        }
                        break;
                    case 6:
                        if (getEducation() != null) {
                            pdfPCellFundoEsquerda.addElement(getEducation());
                        }
                        break;

                    case 7:
                        if (getCourse() != null) {
                            pdfPCellFundoEsquerda.addElement(getCourse());
                        }
                        break;

                    case 8:
                        if (getQualificacoes() != null) {
                            pdfPCellFundoEsquerda.addElement(getQualificacoes());
                        }
                        break;

                    case 9:
                        if (getReferences() != null) {
                            pdfPCellFundoEsquerda.addElement(getReferences());
                        }
                        break;
                    case 12:
                        if (getAchievements() != null) {
                            pdfPCellFundoEsquerda.addElement(getAchievements());
                        }
                        break;
                    case 13:
                        if (getAwards() != null) {
                            pdfPCellFundoEsquerda.addElement(getAwards());
                        }
                        break;

                    case 14:
                        if (getInformacaoAdicional() != null) {
                            pdfPCellFundoEsquerda.addElement(getInformacaoAdicional());
                        }
                        break;
                }
            }


            /*-------- Coluna primario---------*/
            PdfPCell pdfPCellCoverLetter = new PdfPCell();
            // The narrow column is filled in this order: photo, name, objective, details, and then
            // languages, hobbies and skills in section-list order.
            if (temFoto) {
                pdfPCellCoverLetter.addElement(tableFundo);
            }

            pdfPCellCoverLetter.addElement(pNome);
            pdfPCellCoverLetter.addElement(pObjetivo);


            if (getDetails() != null) {
                pdfPCellCoverLetter.addElement(getDetails());
            }


            // A second pass over the same list picks out ids 10, 11 and 4 for the narrow column.
            for (SectionXResume x : listSectionXResume) {

                switch (x.getIdSection()) {
                    case 10:

                        if (getLanguages() != null) {
                            pdfPCellCoverLetter.addElement(getLanguages());
                        }

                        break;

                    case 11:

                        if (getHibbies() != null) {
                            pdfPCellCoverLetter.addElement(getHibbies());
                        }

                        break;

                    case 4:

                        if (getSkill() != null) {
                            pdfPCellCoverLetter.addElement(getSkill());
                        }
                        break;

                }
            }

            // The narrow column's content is centered vertically within the row, whose height is
            // set by the taller of the two columns.
            pdfPCellCoverLetter.setUseAscender(true);
            pdfPCellCoverLetter.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // The right padding of 30 keeps the white text inside the bar, which ends where this
            // column ends.
            pdfPCellCoverLetter.setPaddingRight(30);

            pdfPCellCoverLetter.setPaddingTop(13.5f);


            pdfPCellCoverLetter.setBorder(0);


            // The layout table keeps the 2:4 ratio of the measuring table. The narrow cell is
            // added first so that it sits over the bar.
            PdfPTable mainTableView = new PdfPTable(2);
            mainTableView.setWidthPercentage(100);
            mainTableView.addCell(pdfPCellCoverLetter);
            mainTableView.addCell(pdfPCellFundoEsquerda);
            mainTableView.setWidths(new float[]{2f, 4f});
            mainTableView.setSpacingAfter(getPecentual(6f, porcentual_espaco));


            Log.i("devlog123", "vai coriunga: " + mainTableView.getTotalWidth());
            document.add(mainTableView);


            Log.i("devlog123", "vai coriunga: " + mainTableView.getTotalWidth());


        } catch (Exception e) {
            Log.i("gerar", "erro: " + e.getMessage(), e);
        } finally {
            // Closing flushes the writer and finishes the file, and the end-of-page event paints
            // the bar on the last page.
            document.close();
        }
    }

    /**
     * Builds the white contact and personal data block for the narrow column. It returns null when
     * the joined contact text is empty, and in that case the birth date, nationality, marital
     * status and license are not shown either.
     */
    public PdfPTable getDetails() {
        PdfPTable tabela = null;

        // The country resource decides the block title: "Details" by default, or the
        // personal-information title from preferences for br, pt and fr.
        String pais = context.getResources().getString(R.string.pais);

        /*-------------detalhes----------*/
        String endereco = Utils.getEnderecoByPais(context, usuario);
        String email = Utils.implodeJava(" | ", new String[]{usuario.getEmail()});

        // A non-empty LinkedIn value gets the label string put in front of it.
        String linkedin = Utils.implodeJava("", new String[]{usuario.getLinkedin()}).equals("") ? "" : context.getString(R.string.linkedin) + usuario.getLinkedin();
        String telefone = Utils.implodeJava("", new String[]{usuario.getTelefone()});
        // contatos is used only to test whether any contact data exists; the paragraph below adds
        // each field separately so that it can be turned into a link.
        String contatos = Utils.implodeJava("\n", new String[]{endereco, telefone, email, linkedin});


        String birthDate = "";
        // If both birth date and place are set, one combined label is followed by the date and the
        // place on separate lines. If only one is set, that one gets its own label.
        if (!Utils.nullString(usuario.getDataNascimento()).equals("") && !Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            String label = context.getString(R.string.label_data_de_nascimento_sem_local) + " / " + context.getString(R.string.label_place_of_birth);
            birthDate = Utils.implodeJava("\n", new String[]{
                    label,
                    usuario.getDataNascimento() + "\n" + usuario.getPlaceOfBirth()
            });
        } else if (!Utils.nullString(usuario.getDataNascimento()).equals("")) {
            birthDate = Utils.implodeJava("\n", new String[]{
                    context.getString(R.string.label_data_de_nascimento),
                    usuario.getDataNascimento()
            });
        } else if (!Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            birthDate = Utils.implodeJava("\n", new String[]{
                    context.getString(R.string.label_place_of_birth),
                    usuario.getPlaceOfBirth()

            });
        }


        String nationality = "";
        if (!Utils.nullString(usuario.getNationality()).equals("")) {
            nationality = Utils.implodeJava("\n", new String[]{
                    context.getString(R.string.label_nationality),
                    usuario.getNationality()
            });
        }
        // Marital status is shown as the label, a line break, then the value, or as nothing when
        // it is blank.
        String estadoCivil = Utils.nullString(usuario.getEstadoCivil()).equals("") ? "" : context.getResources().getString(R.string.label_estado_civil) + "\n" + usuario.getEstadoCivil();


        String driving_license = "";
        if (!Utils.nullString(usuario.getDrivingLicense()).equals("")) {
            driving_license = Utils.implodeJava("\n", new String[]{
                    context.getString(R.string.label_driving_license),
                    usuario.getDrivingLicense()

            });
        }


        Paragraph pDataNasc;
        Paragraph pNationalidade;
        Paragraph pEsatoCivil;
        Paragraph pCNH;


        // All four paragraphs are built, but each is added only when its text is non-empty. They
        // share the scaled 14-point leading and 10-point space after.
        pDataNasc = new Paragraph(birthDate, fontTextWhite);
        pDataNasc.setLeading(getPecentual(14f, porcentual_espaco));
        pDataNasc.setSpacingAfter(getPecentual(10f, porcentual_espaco));

        pNationalidade = new Paragraph(nationality, fontTextWhite);
        pNationalidade.setLeading(getPecentual(14f, porcentual_espaco));
        pNationalidade.setSpacingAfter(getPecentual(10f, porcentual_espaco));

        pEsatoCivil = new Paragraph(estadoCivil, fontTextWhite);
        pEsatoCivil.setLeading(getPecentual(14f, porcentual_espaco));
        pEsatoCivil.setSpacingAfter(getPecentual(10f, porcentual_espaco));

        pCNH = new Paragraph(driving_license, fontTextWhite);
        pCNH.setLeading(getPecentual(14f, porcentual_espaco));
        pCNH.setSpacingAfter(getPecentual(10f, porcentual_espaco));


        if (!contatos.equals("")) {
            Paragraph pDados = new Paragraph();
            pDados.setFont(fontTextWhite);
            pDados.setAlignment(Element.ALIGN_LEFT);
            pDados.setLeading(getPecentual(14f, porcentual_espaco));
            pDados.setSpacingAfter(getPecentual(10f, porcentual_espaco));
            // The address comes first as plain text; the phone, email and LinkedIn values follow
            // on their own lines as links.
            pDados.add(endereco);

            if (!telefone.equals("")) {
                pDados.add("\n");
                // Utils.addLink gets a scheme name per field: "tel" for the phone, "email" for the
                // email and "site" for LinkedIn.
                pDados.add(Utils.addLink(telefone, "tel", false));
            }

            if (!email.equals("")) {
                pDados.add("\n");
                pDados.add(Utils.addLink(email, "email", true));
            }

            if (!linkedin.equals("")) {
                pDados.add("\n");
                pDados.add(Utils.addLink(linkedin, "site", true));
            }


            PdfPTable tableTitulo = new PdfPTable(1);
            // At 95% width and aligned right, the block leaves a small gap on its left inside the
            // column.
            tableTitulo.setWidthPercentage(95);

            tableTitulo.setHorizontalAlignment(Element.ALIGN_RIGHT);

            tableTitulo.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);
            PdfPCell pdfPCellPrincipal = new PdfPCell();

            PreferenceTopico topico = new PreferenceTopico(context);
            String titulo = "Details";
            // The title stays the fixed English word "Details" unless the country resource is one
            // of br, pt or fr.
            if (pais.equals("br") || pais.equals("pt") || pais.equals("fr")) {
                titulo = topico.getPersonalInformation();
            }
            if (isSessaoCaixaAlta) {
                titulo = titulo.toUpperCase();
            }

            pdfPCellPrincipal.addElement(getTopicoRightWhite(titulo));
            pdfPCellPrincipal.addElement(pDados);
            if (!birthDate.equals("")) {
                pdfPCellPrincipal.addElement(pDataNasc);
            }
            if (!nationality.equals("")) {
                pdfPCellPrincipal.addElement(pNationalidade);
            }
            if (!estadoCivil.equals("")) {
                pdfPCellPrincipal.addElement(pEsatoCivil);
            }
            if (!driving_license.equals("")) {
                pdfPCellPrincipal.addElement(pCNH);
            }


            pdfPCellPrincipal.setBorder(0);

            tableTitulo.addCell(pdfPCellPrincipal);


            tabela = tableTitulo;
        }
        return tabela;
    }

    /**
     * Lists skills in white, each with a progress bar when it has a level, or returns null when
     * there are no skills.
     */
    public PdfPTable getSkill() {
        PdfPTable tabela = null;
        List<Skills> listSkill = usuario.getSkills(context);
        if (listSkill.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(95);
            tableTitulo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            tableTitulo.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);


            PdfPCell pdfPCellPrincipal2 = new PdfPCell();
            String skill = preferenceTopico.getSkill();
            pdfPCellPrincipal2.addElement(getTopicoRightWhite(skill));
            pdfPCellPrincipal2.setBorder(0);


            // c counts the skills already added; the first one gets no extra spacing, so it sits
            // right under the title.
            int c = 0;
            for (int i = 0; i < listSkill.size(); i++) {

                Paragraph pContentNome2 = new Paragraph(listSkill.get(i).getSkill(), fontTextWhite);

                pContentNome2.setLeading(ESPACO_PARAGRAGO);

                if (c > 0) {
                    pContentNome2.setSpacingAfter(getPecentual(2f, porcentual_espaco));
                    // At a scale of 100, each later skill gets 8.5 points before it and 2 after.
                    pContentNome2.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));
                }

                pdfPCellPrincipal2.addElement(pContentNome2);
                c++;

                // A skill with an empty level gets no bars. Otherwise the full-width track is
                // added first and the white value bar second, so the value bar is drawn over the
                // track.
                if (!listSkill.get(i).getNivel().equals("")) {
                    pdfPCellPrincipal2.addElement(getPorgrassBar100());
                    pdfPCellPrincipal2.addElement(getPorgrassBar(getPerceuntualSkill(context, listSkill.get(i).getNivel())));
                }
            }


            tableTitulo.addCell(pdfPCellPrincipal2);
            tabela = tableTitulo;
        }

        return tabela;
    }

    /**
     * Lists languages in white with a progress bar each, or returns null when there are none.
     */
    public PdfPTable getLanguages() {
        PdfPTable tabela = null;
        List<Language> listLanguage = usuario.getLanguages(context);
        if (listLanguage.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(95);
            tableTitulo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            tableTitulo.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);


            PdfPCell pdfPCellPrincipal2 = new PdfPCell();
            String languages = preferenceTopico.getLanguagens();
            pdfPCellPrincipal2.addElement(getTopicoRightWhite(languages));
            pdfPCellPrincipal2.setBorder(0);
            int c = 0;
            for (Language lang : listLanguage) {
                Paragraph pContentNome2 = new Paragraph(lang.getLanguage(), fontTextWhite);
                pContentNome2.setLeading(ESPACO_PARAGRAGO);
                if (c > 0) {
                    pContentNome2.setSpacingAfter(getPecentual(2f, porcentual_espaco));
                    pContentNome2.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));
                }
                pdfPCellPrincipal2.addElement(pContentNome2);
                // Unlike skills, languages always get both bars; the percentage comes from
                // Utils.getPerceuntualLanguageByPais.
                pdfPCellPrincipal2.addElement(getPorgrassBar100());
                pdfPCellPrincipal2.addElement(getPorgrassBar(Utils.getPerceuntualLanguageByPais(context, lang.getNivel())));
                c++;
            }

            tableTitulo.addCell(pdfPCellPrincipal2);
            tabela = tableTitulo;
        }
        return tabela;
    }

    /**
     * Lists hobbies in white under their title, or returns null when the list is empty. No spacing
     * is set around this block.
     */
    public PdfPTable getHibbies() {
        PdfPTable tabela = null;
        List<Hobby> listHobby = usuario.getHobbies(context);

        if (listHobby.size() > 0) {

            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(95);
            tableTitulo.setHorizontalAlignment(Element.ALIGN_RIGHT);

            PdfPCell pdfPCellPrincipal2 = new PdfPCell();
            String tituloHobby = preferenceTopico.getHobby();
            pdfPCellPrincipal2.addElement(getTopicoRightWhite(tituloHobby));
            pdfPCellPrincipal2.setBorder(0);
            for (Hobby h : listHobby) {
                // Null or empty hobbies are skipped, but the title is still shown even if every
                // entry is blank.
                if (!(h.getHobby() == null) && !(h.getHobby().equals(""))) {
                    Paragraph pContentNome2 = new Paragraph();
                    pContentNome2.setFont(fontTextWhite);
                    pContentNome2.setLeading(ESPACO_PARAGRAGO);
                    pContentNome2.add(h.getHobby());
                    pdfPCellPrincipal2.addElement(pContentNome2);
                }
            }

            tableTitulo.addCell(pdfPCellPrincipal2);
            tabela = tableTitulo;
        }
        return tabela;
    }

    /**
     * Builds the profile summary for the top of the wide column, or returns null when the
     * presentation text is null or blank after trimming.
     */
    public PdfPTable getProfile() {
        PdfPTable tabela = null;
        if (!(usuario.getObjetivoApresentacao() == null) && !(usuario.getObjetivoApresentacao().trim().equals(""))) {
            String apresentacao = preferenceTopico.getResumoQualificacacao();
            String pais = context.getResources().getString(R.string.pais);
            if (pais.equals("br") || pais.equals("pt")) {
                apresentacao = preferenceTopico.getResumoQualificacacao();
            }
            if (isSessaoCaixaAlta) {
                apresentacao = apresentacao.toUpperCase();
            }


            Paragraph pQuadro = new Paragraph();
            pQuadro.setSpacingAfter(0);
            pQuadro.setFont(fontText);
            pQuadro.setLeading(ESPACO_PARAGRAGO);
            // The stored text is treated as HTML: it goes through
            // CoverLettersTemplates.correcaoDeBugHTML, and txtHtmlToItext then maps its formatting
            // to the four body fonts.
            pQuadro = CoverLettersTemplates.txtHtmlToItext(pQuadro, CoverLettersTemplates.correcaoDeBugHTML(usuario.getObjetivoApresentacao()), fontText, fontBold, fontItalico, fontIBoldItalico);


            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);


            PdfPCell pdfPCellPrincipal = new PdfPCell();
            // getTopicoRightFist sets no space before the title, so the profile starts flush with
            // the top of the column.
            pdfPCellPrincipal.addElement(getTopicoRightFist(apresentacao));
            pdfPCellPrincipal.setBorder(0);
            pdfPCellPrincipal.addElement(pQuadro);

            tableTitulo.addCell(pdfPCellPrincipal);

            tabela = tableTitulo;
        }


        return tabela;
    }

    /**
     * Builds the experience block: for each company, a heading line, its roles, a description and
     * skill bullets. Returns null when there is no experience.
     */
    public PdfPTable getProfessionalExp() {
        PdfPTable tabela = null;
        List<ProfessionalExp> listProfissional = usuario.getProfessionalExp(context);
        if (listProfissional.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);

            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getProfessional()));
            pdfPCellPrincipal.setBorder(0);


            // c runs from 1, so a separator is added after every company except the last.
            int lenth = listProfissional.size();
            int c = 1;
            for (ProfessionalExp p : listProfissional) {

                Paragraph pContent = new Paragraph();
                pContent.setFont(fontText);
                pContent.setLeading(ESPACO_PARAGRAGO);
                Phrase pEmpresa = new Phrase(p.getEmpresa(), fontBold);
                pContent.add(pEmpresa);


                String endereco = "";
                List<String> listEndereco = new ArrayList<>();
                if (!(p.getCidade() == null) && !(p.getCidade().equals(""))) {
                    listEndereco.add(p.getCidade());
                }
                if (!(p.getUf() == null) && !(p.getUf().equals(""))) {
                    listEndereco.add(p.getUf());
                }
                // City and state are joined with ", " and put after " | " only when at least one
                // is present, e.g. " | Austin, TX".
                endereco += TextUtils.join(", ", listEndereco);
                endereco = endereco.equals("") ? "" : " | " + endereco;
                pContent.add(endereco);


                List<String> dataPerido;
                String infoCargo = "";
                List<ProfessionalExpCargo> listProfessionalExpCargo = p.getProfessionalExpCargoList(context);

                if (listProfessionalExpCargo.size() > 0) {

                    // With more than one role, the company line ends with the overall period, from
                    // the first role's start to the last role's end, e.g. " (2018 - 2023)".
                    if (listProfessionalExpCargo.size() > 1) {
                        int size = listProfessionalExpCargo.size();
                        String dataInicioCargo = listProfessionalExpCargo.get(0).getDataInicio();
                        String dataTerminoCargo = listProfessionalExpCargo.get(size - 1).getDataFim();
                        dataPerido = new ArrayList<>();
                        if (!(dataInicioCargo == null) && !(dataInicioCargo.equals(""))) {
                            dataPerido.add(dataInicioCargo);
                        }
                        if (!(dataTerminoCargo == null) && !(dataTerminoCargo.equals(""))) {
                            dataPerido.add(dataTerminoCargo);
                        }


                        infoCargo += dataPerido.size() > 0 ? " (" + TextUtils.join(" - ", dataPerido) + ")" : "";
                    }
                    String cargosTemp = "";
                    int indece = 0;
                    // Roles with an empty title are skipped. Each other role is printed with its
                    // own period in parentheses when it has one.
                    for (ProfessionalExpCargo cargo : listProfessionalExpCargo) {
                        Log.i("gerar", "exp: " + cargo.toString());
                        if (!(cargo.getCargo() == null) && !(cargo.getCargo().equals(""))) {
                            dataPerido = new ArrayList<>();
                            if (!(cargo.getDataInicio() == null) && !(cargo.getDataInicio().equals(""))) {
                                dataPerido.add(cargo.getDataInicio());
                            }
                            if (!(cargo.getDataFim() == null) && !(cargo.getDataFim().equals(""))) {
                                dataPerido.add(cargo.getDataFim());
                            }


                            // A role without dates is followed by " - " unless it is the last of
                            // the list. Roles A and B without dates give "A - B"; "Analyst"
                            // 2018-2020 and "Manager" 2020-2023 give "Analyst (2018 - 2020)
                            // Manager (2020 - 2023)".
                            String periodo = dataPerido.size() > 0 ? " (" + TextUtils.join(" - ", dataPerido) + ") " : (indece < (listProfessionalExpCargo.size() - 1) ? " - " : "");
                            cargosTemp += cargo.getCargo() + periodo;
                            indece++;
                        }
                    }
                    Log.i("devlog", "***************" + cargosTemp);
                    // The roles go on a new line below the company, and trim removes the trailing
                    // space left by the last period.
                    infoCargo += "\n" + cargosTemp.trim();
                }
                pContent.add(infoCargo);
                pdfPCellPrincipal.addElement(pContent);


                // The description is converted from HTML like the profile, with 8 points before
                // and 9 after at a scale of 100.
                if (!(p.getDescricaoCargo() == null) && !(p.getDescricaoCargo().equals(""))) {
                    Paragraph pDecricao = new Paragraph();
                    pDecricao.setFont(fontText);
                    pDecricao.setSpacingBefore(getPecentual(8f, porcentual_espaco));
                    pDecricao.setSpacingAfter(getPecentual(9f, porcentual_espaco));
                    pDecricao.setLeading(ESPACO_PARAGRAGO);
                    pDecricao = CoverLettersTemplates.txtHtmlToItext(pDecricao, CoverLettersTemplates.correcaoDeBugHTML(p.getDescricaoCargo()), fontText, fontBold, fontItalico, fontIBoldItalico);
                    pdfPCellPrincipal.addElement(pDecricao);
                }


                List<ProfessionalExpSkill> listSkill = p.getProfessionalExpSkillList(context);
                if (listSkill.size() > 0) {
                    // Skills become a bullet list with a 10-point symbol indent, and the whole
                    // list is indented 16 points. Each item may contain HTML formatting.
                    com.itextpdf.text.List listActivity = new com.itextpdf.text.List(false, 10);
                    listActivity.setListSymbol(new Chunk("\u2022"));
                    listActivity.setIndentationLeft(16f);
                    for (ProfessionalExpSkill skill : listSkill) {
                        Paragraph pContentSkill = new Paragraph();
                        pContentSkill.setFont(fontText);
                        pContentSkill.setLeading(ESPACO_PARAGRAGO);
                        pContentSkill = CoverLettersTemplates.txtHtmlToItext(pContentSkill, CoverLettersTemplates.correcaoDeBugHTML(skill.getSkill()), fontText, fontBold, fontItalico, fontIBoldItalico);
                        listActivity.add(new ListItem(pContentSkill));
                    }
                    pdfPCellPrincipal.addElement(listActivity);
                }


                // Companies are separated by a blank line (a newline chunk).
                if (c < lenth) {
                    Paragraph paragraph = new Paragraph();
                    paragraph.setSpacingBefore(getPecentual(10f, porcentual_espaco));
                    pdfPCellPrincipal.addElement(new Chunk("\n"));
                }

                c++;

            }
            tableTitulo.addCell(pdfPCellPrincipal);

            tabela = tableTitulo;


        }

        return tabela;
    }

    /**
     * Builds the education block, one line per entry plus an optional description, or returns null
     * when there is none.
     */
    public PdfPTable getEducation() {
        PdfPTable tabela = null;
        List<Education> listEducation = usuario.getEducation(context);
        if (listEducation.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);


            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getEducation()));
            pdfPCellPrincipal.setBorder(0);

            for (Education education : listEducation) {
                Paragraph pTipoGraduacao = new Paragraph();
                pTipoGraduacao.setFont(fontText);
                pTipoGraduacao.setLeading(ESPACO_PARAGRAGO);
                pTipoGraduacao.setSpacingAfter(getPecentual(3f, porcentual_espaco));


                // The bold heading is the degree type and course, e.g. "Bachelor, Physics".
                String tituloFormation = Utils.implodeJava(", ", new String[]{education.getTipoGraduacao(), education.getCurso()});


                String itemInstituicao = education.getEscola() == null || education.getEscola().equals("") ? "" : education.getEscola();
                String itemcidade = Utils.implodeJava(", ", new String[]{education.getCidade(), education.getUf()});
                itemcidade = itemcidade.equals("") ? "" : " | " + itemcidade;

                String itemData = Utils.implodeJava(" - ", new String[]{education.getDataInicio(), education.getDataFim()});
                itemData = itemData.equals("") ? "" : " " + itemData;
                itemData += Utils.implodeJava(" - ", new String[]{education.getStatus(), education.getPeriodo()}).equals("") ? "" : " (" + Utils.implodeJava(" - ", new String[]{education.getStatus(), education.getPeriodo()}) + ")";
                String infoInstituicao = itemInstituicao + itemcidade + itemData;


                // The rest of the line follows after " | " only when there is a heading. For
                // example: "Bachelor, Physics | State University | Boston, MA 2010 - 2014
                // (Completed - Night)".
                infoInstituicao = tituloFormation.equals("") ? infoInstituicao : " | " + infoInstituicao;


                pTipoGraduacao.add(new Phrase(tituloFormation, fontBold));
                pTipoGraduacao.add(infoInstituicao);

                pdfPCellPrincipal.addElement(pTipoGraduacao);


                // The description is added as a separate HTML-converted paragraph with 2.5 points
                // before and 2 after at a scale of 100.
                if (!Utils.nullString(education.getDescricao()).equals("")) {
                    Paragraph escolaDados = new Paragraph();
                    escolaDados.setFont(fontText);
                    escolaDados.setSpacingBefore(getPecentual(2.5f, porcentual_espaco));
                    escolaDados.setSpacingAfter(getPecentual(2f, porcentual_espaco));
                    escolaDados.setLeading(ESPACO_PARAGRAGO);
                    escolaDados = CoverLettersTemplates.txtHtmlToItext(escolaDados, CoverLettersTemplates.correcaoDeBugHTML(education.getDescricao()), fontText, fontBold, fontItalico, fontIBoldItalico);
                    pdfPCellPrincipal.addElement(escolaDados);
                }
            }
            tableTitulo.addCell(pdfPCellPrincipal);
            tabela = tableTitulo;

        }
        return tabela;
    }

    /**
     * Builds the courses block, or returns null when there are no courses.
     */
    public PdfPTable getCourse() {
        PdfPTable tabela = null;
        List<Courses> listCourses = usuario.getCourses(context);
        if (listCourses.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getCourse()));
            pdfPCellPrincipal.setBorder(0);

            for (Courses course : listCourses) {
                Paragraph pCourse = new Paragraph();
                pCourse.setFont(fontText);
                pCourse.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                pCourse.setLeading(ESPACO_PARAGRAGO);
                // The bold part is "course, institution"; the dates and the hours are joined with
                // " | ".
                String itemCurso = Utils.implodeJava(", ", new String[]{course.getCurso(), course.getInstitution()});
                String itemData = Utils.implodeJava(" - ", new String[]{course.getDataInicio(), course.getDataFim()});
                String itemComplentementar = course.getCargaHararia();


                String itemComplemento = Utils.implodeJava(" | ", new String[]{itemData, itemComplentementar});
                // The dates and hours follow the course after " | " only when there is a course or
                // institution. "(status)" is appended after them.
                itemComplemento = itemCurso.equals("") || itemComplemento.equals("") ? itemComplemento : " | " + itemComplemento;
                if (!Utils.nullString(course.getStatus()).equals("")) {
                    String itemStatus = " (" + course.getStatus() + ")";
                    itemComplemento += itemStatus;
                }


                pCourse.add(new Phrase(itemCurso, fontBold));
                pCourse.add(itemComplemento);

                // The certificate URL is nested inside the course paragraph, so it starts on its
                // own line within the same block.
                if (!Utils.nullString(course.getUrlCertificado()).equals("")) {
                    Paragraph pUrlCertificado = new Paragraph(course.getUrlCertificado(), fontText);
                    pUrlCertificado.setLeading(ESPACO_PARAGRAGO);
                    pCourse.add(pUrlCertificado);
                }


                pdfPCellPrincipal.addElement(pCourse);
            }

            tableTitulo.addCell(pdfPCellPrincipal);
            tabela = tableTitulo;
        }
        return tabela;
    }

    /**
     * Builds the qualifications block as "Title: description" lines, or returns null when there
     * are none.
     */
    public PdfPTable getQualificacoes() {
        PdfPTable tabela = null;
        List<Qualificacoes> listQualificacoes = usuario.getQualificacoes(context);
        if (listQualificacoes.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getQualificaoces()));
            pdfPCellPrincipal.setBorder(0);

            for (Qualificacoes qualificacoes : listQualificacoes) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);
                String info = "";
                // The ": " separator is used only after a title, so an entry with only a
                // description prints it bare.
                if (!Utils.nullString(qualificacoes.getTitulo()).equals("")) {
                    paragraph.add(new Phrase(qualificacoes.getTitulo(), fontBold));
                    info = ": ";
                }

                if (!Utils.nullString(qualificacoes.getDescricao()).equals("")) {
                    paragraph.add(info + qualificacoes.getDescricao());
                }


                pdfPCellPrincipal.addElement(paragraph);

            }
            tableTitulo.addCell(pdfPCellPrincipal);
            tabela = tableTitulo;
        }


        return tabela;
    }

    /**
     * Builds the references block, one plain line per reference, or returns null when there are
     * none.
     */
    public PdfPTable getReferences() {
        PdfPTable tabela = null;
        List<Reference> listReference = usuario.getReferences(context);
        if (listReference.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);

            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getReference()));
            pdfPCellPrincipal.setBorder(0);
            for (Reference reference : listReference) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);


                String NomeEmpresa = Utils.implodeJava(" " + context.getString(R.string.from_list_reference) + " ", new String[]{reference.getNome(), reference.getEmpresa()});
                String email_telefone = Utils.implodeJava(" | ", new String[]{reference.getEmail(), reference.getTelefone()});
                String tudo = Utils.implodeJava(" | ", new String[]{NomeEmpresa, email_telefone});

                paragraph.add(tudo);
                pdfPCellPrincipal.addElement(paragraph);
            }
            tableTitulo.addCell(pdfPCellPrincipal);
            tabela = tableTitulo;

        }
        return tabela;
    }

    /**
     * Builds the achievements block, or returns null when there are none.
     */
    public PdfPTable getAchievements() {
        PdfPTable tabela = null;
        List<Achievements> listAchievements = usuario.getAchievements(context);
        if (listAchievements.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);

            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getAchievements()));
            pdfPCellPrincipal.setBorder(0);

            for (Achievements achievements : listAchievements) {
                Paragraph pAchievement = new Paragraph();
                pAchievement.setFont(fontText);
                pAchievement.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                pAchievement.setLeading(ESPACO_PARAGRAGO);
                String itemNome = Utils.implodeJava(", ", new String[]{achievements.getNome()});
                String itemData = Utils.implodeJava(" - ", new String[]{achievements.getDataInicio(), achievements.getDataFim()});
                // " | dates" is added only when both the name and the dates are non-empty. A bare
                // date range is printed without the separator.
                itemData = itemNome.equals("") || itemData.equals("") ? itemData : " | " + itemData;


                pAchievement.add(new Phrase(itemNome, fontBold));
                pAchievement.add(itemData);

                // The description is a nested paragraph, so it starts on a new line under the
                // name.
                if (!Utils.nullString(achievements.getDescricao()).equals("")) {
                    Paragraph pDescricao = new Paragraph(achievements.getDescricao(), fontText);
                    pDescricao.setLeading(ESPACO_PARAGRAGO);
                    pAchievement.add(pDescricao);
                }


                pdfPCellPrincipal.addElement(pAchievement);
            }


            tableTitulo.addCell(pdfPCellPrincipal);

            tabela = tableTitulo;
        }
        return tabela;
    }

    /**
     * Builds the awards block, with the same layout and separator rules as getAchievements.
     */
    public PdfPTable getAwards() {
        PdfPTable tabela = null;
        List<Awards> listAwards = usuario.getAwards(context);
        if (listAwards.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);


            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getAwards()));
            pdfPCellPrincipal.setBorder(0);

            for (Awards awards : listAwards) {
                Paragraph pAward = new Paragraph();
                pAward.setFont(fontText);
                pAward.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                pAward.setLeading(ESPACO_PARAGRAGO);
                String itemNome = Utils.implodeJava(", ", new String[]{awards.getNome()});
                String itemData = Utils.implodeJava(" - ", new String[]{awards.getDataInicio(), awards.getDataFim()});
                itemData = itemNome.equals("") || itemData.equals("") ? itemData : " | " + itemData;


                pAward.add(new Phrase(itemNome, fontBold));
                pAward.add(itemData);


                if (!Utils.nullString(awards.getDescricao()).equals("")) {
                    Paragraph pDescricao = new Paragraph(awards.getDescricao(), fontText);
                    pDescricao.setLeading(ESPACO_PARAGRAGO);
                    pAward.add(pDescricao);
                }

                pdfPCellPrincipal.addElement(pAward);
            }
            tableTitulo.addCell(pdfPCellPrincipal);
            tabela = tableTitulo;
        }
        return tabela;
    }

    /**
     * Builds the additional-information block, or returns null when the list is empty.
     */
    public PdfPTable getInformacaoAdicional() {
        PdfPTable tabela = null;
        List<InformacaoAdicional> listInformacao = usuario.getInformacaoAdicional(context);
        if (listInformacao.size() > 0) {
            PdfPTable tableTitulo = new PdfPTable(1);
            tableTitulo.setWidthPercentage(100);
            tableTitulo.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell pdfPCellPrincipal = new PdfPCell();
            pdfPCellPrincipal.addElement(getTopicoRight(preferenceTopico.getInformacoesAdicionais()));
            pdfPCellPrincipal.setBorder(0);
            for (InformacaoAdicional informacaoAdicional : listInformacao) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);
                // An entry with blank text still adds an empty paragraph, which contributes its 3
                // points of space after.
                if (!Utils.nullString(informacaoAdicional.getInformacao()).equals("")) {
                    paragraph = CoverLettersTemplates.txtHtmlToItext(paragraph, CoverLettersTemplates.correcaoDeBugHTML(informacaoAdicional.getInformacao()), fontText, fontBold, fontItalico, fontIBoldItalico);
                }
                pdfPCellPrincipal.addElement(paragraph);
            }

            tableTitulo.addCell(pdfPCellPrincipal);
            tabela = tableTitulo;
        }
        return tabela;
    }


    /**
     * Heading for wide-column blocks in the title font. In upper-case mode a null title becomes an
     * empty string instead of failing.
     */
    private Paragraph getTopicoRight(String titulo) {
        titulo = isSessaoCaixaAlta ? Utils.nullString(titulo).toUpperCase() : titulo;
        Paragraph pTitulo = new Paragraph(titulo, fontTitulo);
        pTitulo.setAlignment(Element.ALIGN_LEFT);
        pTitulo.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        pTitulo.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);
        return pTitulo;
    }

    /**
     * Heading with no space before it; it does not upper-case the title itself, so getProfile does
     * that first.
     */
    private Paragraph getTopicoRightFist(String titulo) {
        Paragraph pTitulo = new Paragraph(titulo, fontTitulo);
        pTitulo.setAlignment(Element.ALIGN_LEFT);
        pTitulo.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        return pTitulo;
    }

    /**
     * Heading for narrow-column blocks in the white title font, followed by 4.5 points of space at
     * a scale of 100.
     */
    private Paragraph getTopicoRightWhite(String titulo) {
        titulo = isSessaoCaixaAlta ? Utils.nullString(titulo).toUpperCase() : titulo;
        Paragraph pTitulo = new Paragraph();
        pTitulo.setFont(fontTituloWhite);
        pTitulo.add(titulo);
        pTitulo.setAlignment(Element.ALIGN_LEFT);
        pTitulo.setSpacingAfter(getPecentual(4.5f, porcentual_espaco));

        return pTitulo;
    }

    /**
     * Returns a heading wrapped in a one-cell table whose thin bottom border in the text color
     * draws a rule under the title, with 6 points of space around it at a scale of 100.
     */
    private PdfPTable getTopico(String titulo) {

        Paragraph pSkill = new Paragraph(titulo, fontTitulo);
        pSkill.setAlignment(Element.ALIGN_LEFT);
        pSkill.setLeading(ESPACO_PARAGRAGO);


        PdfPCell pdfPCell = new PdfPCell(pSkill);
        pdfPCell.setBorder(PdfPCell.BOTTOM);
        pdfPCell.setPaddingBottom(6);
        pdfPCell.setPaddingTop(10);
        pdfPCell.setBorderWidth(0.01f);
        pdfPCell.setBorderColor(baseColor);

        PdfPTable table = new PdfPTable(1);
        table.addCell(pdfPCell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);

        table.setSpacingAfter(getPecentual(6f, porcentual_espaco));
        table.setSpacingBefore(getPecentual(6f, porcentual_espaco));
        return table;
    }

    /**
     * Splits text on <b> markers and adds the bold parts with fontBold and the rest as plain text
     * to the given paragraph, which is also returned.
     */
    public static Paragraph getParagrafoFormantado(Paragraph paragraph, Font fontBold, String texto) {
        // Unescaping comes first, so escaped tags such as &lt;b&gt; are also treated as bold
        // markers.
        texto = StringUtils.unescapeHtml3(texto);

        // Both the opening and the closing tag become the same "|" toggle, so any literal "|"
        // already in the text also switches bold on or off. "a <b>b</b> c" becomes "a |b| c",
        // giving the segments "a ", then bold "b", then " c".
        texto = texto.replace("<b>", "|").replace("</b>", "|");
        int tamTexto = texto.length();
        String str = texto;

        // A local holder pairing one text segment with whether it is bold.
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

        boolean isNegrito = false;
        String txtAtual = "";

        List<TextoParagrafo> textoParagrafos = new ArrayList<>();
        String caractere = "";
        // At each toggle the text collected so far is saved with the current state, and the state
        // flips. Empty segments are kept and add nothing visible.
        for (int i = 0; i < tamTexto; i++) {
            caractere = str.substring(i, i + 1);
            if (caractere.equals("|")) {
                textoParagrafos.add(new TextoParagrafo(isNegrito, txtAtual));
                if (isNegrito) {
                    isNegrito = false;
                    txtAtual = "";
                } else {
                    isNegrito = true;
                    txtAtual = "";
                }
            } else {
                txtAtual += caractere;
            }
        }
        // The text after the last toggle is added here; with an unmatched "<b>" it stays bold
        // until the end.
        textoParagrafos.add(new TextoParagrafo(isNegrito, txtAtual));

        for (TextoParagrafo textoParagrafo : textoParagrafos) {
            if (textoParagrafo.isNegrito) {
                paragraph.add(new Phrase(textoParagrafo.texto, fontBold));
            } else {
                paragraph.add(textoParagrafo.texto);
            }
        }
        return paragraph;
    }

    /**
     * White line covering the given percentage of the column width from the left. Together with
     * the track from getPorgrassBar100 it forms a level indicator.
     */
    public com.itextpdf.text.pdf.draw.LineSeparator getPorgrassBar(float perceuntual) {
        com.itextpdf.text.pdf.draw.LineSeparator line = new com.itextpdf.text.pdf.draw.LineSeparator();
        line.setPercentage(perceuntual);
        // Both bars use offset -5 and width 3, so they are drawn at the same height, 5 points
        // below the current line.
        line.setOffset(-5f);
        line.setLineWidth(3f);
        line.setLineColor(new BaseColor(255, 255, 255, 255));
        line.setAlignment(Element.ALIGN_LEFT);
        return line;
    }

    /**
     * Full-width track drawn under the value bar, in a darker shade of the bar color.
     */
    public com.itextpdf.text.pdf.draw.LineSeparator getPorgrassBar100() {
        com.itextpdf.text.pdf.draw.LineSeparator line = new com.itextpdf.text.pdf.draw.LineSeparator();
        float porgess = 100;
        line.setPercentage(porgess);
        line.setOffset(-5f);
        line.setLineWidth(3f);


        BaseColor cor = baseColorBarra.darker();


        // Darkening pure black gives black again, which would hide the track on a black bar, so
        // dark gray is used instead. The default bar color created in the constructor matches this
        // test.
        if (baseColorBarra.getRGB() == BaseColor.BLACK.getRGB())
            cor = BaseColor.DARK_GRAY;


        line.setLineColor(cor);
        line.setAlignment(Element.ALIGN_LEFT);
        return line;
    }

    /**
     * Maps the first five entries of the nivel_skill array to 20, 40, 60, 80 and 100 percent; for
     * example, the third entry gives 60. A level matching none of them gives 0, which draws no
     * value bar.
     */
    public int getPerceuntualSkill(Context context, String nivel) {
        int perceuntual = 0;
        String[] arraySkill = context.getResources().getStringArray(R.array.nivel_skill);
        if (nivel.equals(arraySkill[0])) {
            perceuntual = 20;
        } else if (nivel.equals(arraySkill[1])) {
            perceuntual = 40;
        } else if (nivel.equals(arraySkill[2])) {
            perceuntual = 60;
        } else if (nivel.equals(arraySkill[3])) {
            perceuntual = 80;
        } else if (nivel.equals(arraySkill[4])) {
            perceuntual = 100;
        }
        return perceuntual;
    }

    /**
     * Scales the bitmap so its shorter edge equals size, then crops the centered square. A bitmap
     * that already measures size by size is returned as is and is not recycled.
     */
    public static Bitmap resizeAndCropCenter(Bitmap bitmap, int size, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == size && h == size) return bitmap;

        // Scale edge length to size
        int edge = Math.min(w, h);
        float scale = (float) size / edge;

        // Create the destination bitmap
        Bitmap dest = Bitmap.createBitmap(size, size, getConfig(bitmap));

        // Crop and convert to a bitmap
        w = Math.round(bitmap.getWidth() * scale);
        h = Math.round(bitmap.getHeight() * scale);
        final Canvas canvas = new Canvas(dest);
        // For 200 x 100 scaled to 50: the scale is 0.5, giving 100 x 50, and the shift of (50 -
        // 100) / 2 = -25 crops 25 pixels from each side.
        canvas.translate((size - w) / 2.0f, (size - h) / 2.0f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

        // Recycle the original bitmap
        if (recycle) {
            // Recycling frees the source bitmap, so the caller must not use it after passing true.
            bitmap.recycle();
        }

        return dest;
    }

    /**
     * Falls back to ARGB_8888 when the bitmap reports no config, so createBitmap always gets a
     * valid one.
     */
    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return config;
    }

    /**
     * Scales a base size by a percentage; for example, getPecentual(13f, 80) = 13 * 80 / 100 =
     * 10.4 points.
     */
    public float getPecentual(float porc, int porcen) {
        return (porc * porcen / 100);
    }

    /**
     * Page event that draws one image at a fixed position on every page, beneath that page's
     * content.
     */
    public static class Header extends PdfPageEventHelper {
        Image image;
        float absoluteX, absoluteY;

        public Header(Image image, float absoluteX, float absoluteY) {
            this.image = image;
            this.absoluteX = absoluteX;
            this.absoluteY = absoluteY;
        }

        /**
         * Runs when each page is finished. The same Image object is placed again on every page,
         * and errors are only printed, so the page keeps its content without the image.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            try {
                // The direct content "under" layer is painted before the page's text and tables,
                // so the bar stays behind the white text.
                PdfContentByte cb = writer.getDirectContentUnder();
                Image imgBg = image;
                imgBg.setAbsolutePosition(absoluteX, absoluteY);
                cb.addImage(imgBg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


}
