/*
 * Builds an A4 résumé PDF with iText: a header with the person's name, objective and optional
 * photo, then a two-column body whose left four-sixths hold the profile and the main sections and
 * whose right two-sixths hold personal details, skills, languages and hobbies. criarCurriculo
 * drives everything: it reads the margins from ConfigGeradorPreference, opens a PdfWriter on a
 * file under the app's external files directory, registers a Header page event that paints a
 * solid-colour bitmap behind the right column of every page, creates the fonts, and then asks the
 * get builders for one PdfPTable per section. The sections come in the order returned by
 * SectionXResumeDAO. Each builder returns null when the person has no data for its section, and
 * all of them read the font fields that criarCurriculo assigns. Spacing is scaled by a percentage
 * that the constructor writes into static fields shared by every instance.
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
 * One instance renders one résumé for one DadosPessoais into the file named by nomeFile; settings
 * are fixed at construction, except for the bar colour, which setBaseColorBarra can change before
 * criarCurriculo runs.
 */
public class Curriculo7 {
    private Context context;

    private String font;
    /**
     * When true, criarCurriculo tries to load the photo path stored on the user and puts the image
     * in the header; when false, or when loading fails, the header has only the name and
     * objective.
     */
    private boolean fl_foto;
    /**
     * Base point size; every font created in criarCurriculo is this value plus a fixed offset, so
     * raising it enlarges all text by the same amount.
     */
    private int tamanho_font;
    /**
     * Colour used for all text, for the filled part of the level bars and for the border under
     * getTopico titles.
     */
    private BaseColor baseColor;
    private String nomeFile;
    private int indexCoverLetter;
    /**
     * When true, section titles are upper-cased in getTopicoRight and in getDetails.
     */
    private boolean isSessaoCaixaAlta;

    private DadosPessoaisDAO usuarioDAO;
    private DadosPessoais usuario;


    /**
     * Supplies the localized or user-chosen section titles that the builders pass to
     * getTopicoRight.
     */
    PreferenceTopico preferenceTopico;
    ConfigGeradorPreference configGeradorPreference;

    /**
     * Spacing scale in percent; 100 keeps the base spacing values below, 50 halves them. The
     * constructor overwrites it, so the last constructed instance sets it for all instances.
     */
    public static int porcentual_espaco = 100;

    /**
     * Each spacing value is its base number of points times porcentual_espaco / 100; at 100 these
     * are 9, 7, 16, 6.5 and 13 points, at 50 they become 4.5, 3.5, 8, 3.25 and 6.5.
     */
    public static float PARAGRAGO_ESPACO_AFATER = porcentual_espaco * 9f / 100;
    public static float PARAGRAGO_ESPACO_BEFORE = porcentual_espaco * 7f / 100;
    public static float ESPACO_PARAGRAGO = (porcentual_espaco * 16f / 100);
    public static float ESPACO_ENTRE_TABLE_TOPICO = (porcentual_espaco * 6.5f / 100);
    public static float ESPACO_BEFORE_TABLE_TOPICO = (porcentual_espaco * 13f / 100);

    /**
     * Created in criarCurriculo from font, tamanho_font and baseColor; they stay null until then,
     * and every builder method relies on them.
     */
    Font fontNome, fontTitulo, fontBold, fontText, fontTextOjetivo, fontItalico, fontIBoldItalico;

    /**
     * Colour of the sidebar painted behind the right column and the base of the level-bar track
     * colour in getPorgrassBar100.
     */
    private BaseColor baseColorBarra;

    /**
     * Must be called before criarCurriculo, since the sidebar bitmap is built from this colour
     * only once, when the document is opened.
     */
    public void setBaseColorBarra(BaseColor baseColorBarra) {
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Stores the rendering options and recomputes the static spacing values from
     * porcentual_espaco, so they are correct for this instance only until another instance is
     * constructed.
     */
    public Curriculo7(Context context, DadosPessoais usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, String nomeFile, int indexCoverLetter, int porcentual_espaco, boolean isSessaoCaixaAlta) {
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
        // Assigns the static field rather than an instance field, which is why the spacing fields
        // below are recomputed here as well.
        Curriculo7.porcentual_espaco = porcentual_espaco;

        PARAGRAGO_ESPACO_AFATER = porcentual_espaco * 9f / 100;
        PARAGRAGO_ESPACO_BEFORE = porcentual_espaco * 7f / 100;
        ESPACO_PARAGRAGO = (porcentual_espaco * 16f / 100);
        // getPecentual gives the same value as the inline formula above it; with porcentual_espaco
        // 150, 6.5 becomes 9.75 and 13 becomes 19.5 points.
        ESPACO_ENTRE_TABLE_TOPICO = getPecentual(6.5f, porcentual_espaco);
        ESPACO_BEFORE_TABLE_TOPICO = getPecentual(13, porcentual_espaco);

        this.preferenceTopico = new PreferenceTopico(context);
        this.configGeradorPreference = new ConfigGeradorPreference(context);
        // Black sidebar by default; getPorgrassBar100 checks for exactly this colour to pick a
        // visible track colour.
        baseColorBarra = new BaseColor(0, 0, 0);

    }

    //imagem de cor solida usada como barra lateral
    public static Bitmap createImage(int width, int height, int color) {
        // ARGB_8888 keeps the alpha channel of the colour int, so the alpha part of
        // BaseColor.getRGB() carries into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0f, 0f, width, height, paint);
        return bitmap;
    }


    /**
     * Writes the whole PDF in one pass: header table, then one two-column body table. Any
     * exception is logged and the document is still closed in finally, so a partial file may
     * remain on disk.
     */
    public void criarCurriculo() {

        // The preferences store margins in their own unit; getMarginToCentimentro converts each
        // one into the float that the Document constructor takes as a margin.
        float margemLeft = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensEsquerda());
        float margemRight = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensDireita());
        float margemTop = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensSuperior());
        float margemBotton = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensInferior());
        // The margins set here fix the text width that every percentage-width table below is
        // measured against.
        Document document = new Document(PageSize.A4, margemLeft, margemRight, margemTop, margemBotton);

        try {

            // getExternalFilesDir(null) is app-specific storage; the résumé folder is created on
            // first use, and an existing file with the same name is overwritten by the
            // FileOutputStream.
            String path = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, nomeFile);
            // The writer must be created before document.open so that it receives the page
            // content, and the page event registered below applies from the page where it is set.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();


            // Cell without border, used twice as the content of the empty layout row below.
            PdfPCell celulaVazia = new PdfPCell();
            celulaVazia.setBorder(Rectangle.NO_BORDER);

            // Empty row whose 4:2 column split matches the body table, so that its width can be
            // used to locate where the right column starts.
            PdfPTable table0 = new PdfPTable(2);
            table0.setWidthPercentage(100);
            table0.addCell(celulaVazia);
            table0.addCell(celulaVazia);
            table0.setWidths(new float[]{4, 2});
            document.add(table0);
            // Right column begins one third of the table width before the right margin, since the
            // 4:2 split gives it 2 of 6 parts; the sidebar image is placed from this x onward.
            float posicaX = PageSize.A4.getWidth() - (margemRight + (table0.getTotalWidth() / 3));
            try {

                // The bitmap is page-sized, but placed at posicaX it extends past the right edge,
                // so only the strip from the right column to the page edge shows.
                Bitmap bitmap = createImage((int) PageSize.A4.getWidth(), (int) PageSize.A4.getHeight(), baseColorBarra.getRGB());


                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // PNG compression at quality 100 is lossless, so the solid colour survives the
                // conversion from Android Bitmap to an iText Image.
                Image image2 = Image.getInstance(stream.toByteArray());
                image2.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());

                // If building the image fails, no page event is set and the résumé is produced
                // without a sidebar; the rest of the method continues.
                writer.setPageEvent(new Header(image2, posicaX, 0f));
            } catch (Exception e) {
                Log.i("marone123", "capa pdf: " + e.getMessage());
            }


            //definicao das fontes do curriculo
            fontNome = FontFactory.getFont(font, tamanho_font + 15, Font.BOLD, baseColor);
            // With tamanho_font 10 this gives name 25, titles 14, body and bold 10, objective 13
            // points; all fonts share the same family and colour.
            fontTitulo = FontFactory.getFont(font, tamanho_font + 4, Font.BOLD, baseColor);
            fontBold = FontFactory.getFont(font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, Font.NORMAL, baseColor);
            fontTextOjetivo = FontFactory.getFont(font, tamanho_font + 3, Font.NORMAL, baseColor);
            fontItalico = FontFactory.getFont(font, tamanho_font, Font.ITALIC, baseColor);
            fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);


            // Only the first cover letter is kept here; it is not placed on the page by this
            // method.
            List<CoverLetters> listCoverLetters = usuario.getCoverLetters(context);
            CoverLetters coverLetters = null;

            if (listCoverLetters.size() > 0) {
                coverLetters = listCoverLetters.get(0);
            }


            Image image = null;
            boolean fotoAdd = false;

            // A blank or whitespace-only photo path is treated like no photo at all.
            if (fl_foto && usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {

                try {
                    // decodeFile returns null when the file cannot be read or decoded; compress
                    // then throws, the catch logs it and fotoAdd stays false, so the text-only
                    // header is used.
                    Bitmap bitmap = BitmapFactory.decodeFile(usuario.getFoto());

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                    float pagerHeight = document.getPageSize().getHeight();
                    // Fixes the photo at 72 by 96 points (1 by 1.33 inches) regardless of its
                    // original size or aspect ratio.
                    image.scaleAbsolute(72, 96);
                    fotoAdd = true;

                } catch (Exception e) {
                    Log.i("gerar", "fotoErro: " + e.getMessage());

                }
            }


            Paragraph nome = new Paragraph();
            nome.setFont(fontText);
            nome.setSpacingBefore(0);
            nome.setSpacingAfter(getPecentual(6, porcentual_espaco));
            nome.setAlignment(Element.ALIGN_LEFT);
            // A fixed 30-point leading leaves room for the large name font, which is 15 points
            // above the base size.
            nome.setLeading(30);
            nome.add(new Phrase(usuario.getNomeCompleto(), fontNome));



            Paragraph profile = new Paragraph();

            profile.setFont(fontText);
            profile.setAlignment(Element.ALIGN_LEFT);
            profile.setSpacingAfter(getPecentual(10, porcentual_espaco));

            // The objective paragraph is always added to the header cell, empty when there is no
            // objective, so its spacing after still applies.
            if (usuario.getObjetivo() != null && !usuario.getObjetivo().equals("")) {
                profile.add(new Phrase(usuario.getObjetivo(), fontTextOjetivo));
            }


            // Name and objective share one cell so they stay stacked at the top, next to the photo
            // when there is one.
            PdfPCell cellNome = new PdfPCell();
            cellNome.setVerticalAlignment(Element.ALIGN_TOP);
            cellNome.addElement(nome);
            cellNome.addElement(profile);
            cellNome.setBorder(Rectangle.NO_BORDER);


            PdfPCell tabelaImg = null;


            // Photo cell is built only when the image loaded; the top padding of 11.5 points lines
            // up the photo with the name, and the 30-point left padding on the name cell separates
            // it from the photo.
            if (fotoAdd) {

                tabelaImg = new PdfPCell();
                tabelaImg.setUseAscender(true);
                tabelaImg.setVerticalAlignment(Element.ALIGN_TOP);
                tabelaImg.addElement(image);
                tabelaImg.setBorder(Rectangle.NO_BORDER);
                tabelaImg.setPaddingTop(11.5f);
                cellNome.setPaddingLeft(30);
            }


            PdfPTable title = null;

            // Without a photo the name cell takes the full header width; with one, the 1:5 split
            // gives the photo one sixth of the header.
            if (!fotoAdd) {

                title = new PdfPTable(1);
                title.setWidthPercentage(100);
                title.addCell(cellNome);
                title.setSpacingAfter(getPecentual(8, porcentual_espaco));

            } else {
                title = new PdfPTable(2);
                title.setWidthPercentage(100);
                title.setWidths(new float[]{1, 5});
                title.addCell(tabelaImg);
                title.addCell(cellNome);
                title.setSpacingAfter(getPecentual(8, porcentual_espaco));
            }


            PdfPCell celulaCabecalho = new PdfPCell();
            celulaCabecalho.addElement(title);
            celulaCabecalho.setBorder(Rectangle.NO_BORDER);


            PdfPCell celulaVazia2 = new PdfPCell();
            celulaVazia2.setBorder(Rectangle.NO_BORDER);

            // The header sits in the left 4 of 6 parts and the empty right cell keeps it out of
            // the sidebar column, matching the body layout below.
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.addCell(celulaCabecalho);
            table.addCell(celulaVazia2);
            table.setWidths(new float[]{4, 2});
            document.add(table);


            //==========================================================

            PdfPCell cellMandatoryHoritzontal = new PdfPCell();


            //gerando o perfir ou resumo da qualificacao
            if (getProfile() != null) {
                // The qualification summary always comes first in the left column, before the
                // sections ordered by the database.
                cellMandatoryHoritzontal.addElement(getProfile());
            }

            // Selects every section row of this user that is either a main section or switched on;
            // the order of the returned list is the order in which sections appear.
            String whereSessoes = "ID_USER = " + usuario.getId() + " and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";
            List<SectionXResume> sectionXResumes = SectionXResumeDAO.getInstance(context).where(whereSessoes);


            PdfPTable itemCurriculo = null;

            //ORDENANDO AS SESSOES
            for (SectionXResume section : sectionXResumes) {
                // Each section id is mapped to its builder; ids not listed here go to the right
                // column in the loop below or are ignored. Each builder runs once for the null
                // check and once more for the table that is added.
                switch (section.getIdSection()) {
                    case 5: //professional exp
                        if (getProfessionalExp() != null) {
                            itemCurriculo = getProfessionalExp();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);
                        }
                        break;
                    case 6: //education
                        if (getEducation() != null) {
                            itemCurriculo = getEducation();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);
                        }
                        break;
                    case 7: //course
                        if (getCourse() != null) {
                            itemCurriculo = getCourse();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);
                        }
                        break;
                    case 8: //qualificacoes
                        if (getQualificacoes() != null) {
                            itemCurriculo = getQualificacoes();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);

                        }
                        break;
                    case 9: //reference
                        if (getReferences() != null) {
                            itemCurriculo = getReferences();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);

                        }
                        break;
                    case 12: //achievements
                        if (getAchievements() != null) {
                            itemCurriculo = getAchievements();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);

                        }
                        break;
                    case 13: //awards
                        if (getAwards() != null) {
                            itemCurriculo = getAwards();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);

                        }
                        break;
                    case 14: //informacao adicional
                        if (getInformacaoAdicional() != null) {
                            itemCurriculo = getInformacaoAdicional();
                            cellMandatoryHoritzontal.addElement(itemCurriculo);
                        }
                        break;
                }

            }


            // The right padding of 10 points, with the 10-point left padding on the right cell,
            // forms the gutter between the columns.
            cellMandatoryHoritzontal.setBorder(Rectangle.NO_BORDER); //remover a borda da celula principal
            cellMandatoryHoritzontal.setPaddingRight(10);


            // Right column: details first, then skills, languages and hobbies in the database
            // order.
            PdfPCell cellInfoHoritzontal = new PdfPCell();//[DIREITA]***************


            //Section Details
            if (getDetails() != null) {
                cellInfoHoritzontal.addElement(getDetails());
            }

            //Section skills, Languages, Hobbies
            for (SectionXResume section : sectionXResumes) {
                // Same list of sections as the left-column loop, but only ids 4, 10 and 11 are
                // handled here, so each section lands in exactly one column.
                switch (section.getIdSection()) {
                    case 4: //skill
                        if (getSkill() != null) {
                            itemCurriculo = getSkill();
                            cellInfoHoritzontal.addElement(itemCurriculo);


                        }
                        break;
                    case 10: //languages
                        if (getLanguages() != null) {
                            itemCurriculo = getLanguages();
                            cellInfoHoritzontal.addElement(itemCurriculo);

                        }
                        break;
                    case 11: //hobbies
                        if (getHibbies() != null) {
                            itemCurriculo = getHibbies();
                            cellInfoHoritzontal.addElement(itemCurriculo);

                        }
                        break;
                }

            }

            // Using the ascender aligns the first line of the right column with the top of the
            // cell instead of leaving leading space above it.
            cellInfoHoritzontal.setUseAscender(true);
            cellInfoHoritzontal.setVerticalAlignment(Element.ALIGN_TOP);

            cellInfoHoritzontal.setPaddingLeft(10);
            cellInfoHoritzontal.setBorder(Rectangle.NO_BORDER);

            // The 4:2 widths must match table0, because posicaX, and so the sidebar, was computed
            // from that split.
            PdfPTable horizontalCenten = new PdfPTable(2);
            horizontalCenten.setWidthPercentage(100);
            horizontalCenten.addCell(cellMandatoryHoritzontal);
            horizontalCenten.addCell(cellInfoHoritzontal);
            horizontalCenten.setWidths(new float[]{4, 2});
            horizontalCenten.setSpacingAfter(getPecentual(6, porcentual_espaco));

            Log.i("marone123",  "vai coriunga: " + horizontalCenten.getTotalWidth());
            document.add(horizontalCenten);
            Log.i("marone123",  "vai coriunga: " + horizontalCenten.getTotalWidth());


        } catch (Exception e) {
            // String.valueOf guards against an exception whose message is null; the exception
            // itself is logged as well.
            Log.i("gerar", String.valueOf(e.getMessage()), e);
        } finally {
            // Closing flushes and finishes the PDF; it runs whether generation succeeded or not.
            document.close();

        }
    }


    //Deatlhes
    public PdfPTable getDetails() {

        // Builds the details box for the right column: contact lines, then optional birth,
        // nationality, marital status and driving licence blocks, each label on one line and value
        // on the next. Returns null when the joined contact string is empty, even if the other
        // blocks have data.
        String pais = context.getResources().getString(R.string.pais);

        // Address formatting depends on the country resource, so it is delegated to Utils.
        String endereço = Utils.getEnderecoByPais(context, usuario);
        String telefone = Utils.implodeJava("", new String[]{usuario.getTelefone()});
        String email = Utils.implodeJava(" | ", new String[]{usuario.getEmail()});
        String linkedin = Utils.implodeJava("", new String[]{usuario.getLinkedin()});

        String link;
        // LinkedIn gets the localized prefix from R.string.linkedin only when a value exists, so
        // an empty profile leaves link empty.
        if (linkedin.equals("")) {
            link = "";
        } else {
            link = context.getString(R.string.linkedin) + usuario.getLinkedin();
        }

        // Joined only to decide whether the box is shown; the visible contact lines are built
        // separately below so each can carry a link.
        String Ddetails = Utils.implodeJava("\n", new String[]{endereço, telefone, email, link});


        String start = "";
        String atributo = "";

        //nascimento
        if (!Utils.nullString(usuario.getDataNascimento()).equals("") && !Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            // When both birth fields exist they share one block: a combined label, then the date
            // and the place on two separate lines.
            String startText = context.getString(R.string.label_data_de_nascimento_sem_local) + " / " + context.getString(R.string.label_place_of_birth);
            start = Utils.implodeJava("\n", new String[]{startText, usuario.getDataNascimento() + "\n" + usuario.getPlaceOfBirth()});

        } else if (!Utils.nullString(usuario.getDataNascimento()).equals("")) {
            String startText = context.getString(R.string.label_data_de_nascimento);
            start = Utils.implodeJava("\n", new String[]{startText, usuario.getDataNascimento()});

        } else if (!Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
            String startText = context.getString(R.string.label_place_of_birth);
            start = Utils.implodeJava("\n", new String[]{startText, usuario.getPlaceOfBirth()});
        }


        //nacionalidade
        String nacionalidade = "";
        if (!Utils.nullString(usuario.getNationality()).equals("")) {

            String startText = context.getString(R.string.label_nationality);
            nacionalidade = Utils.implodeJava("\n", new String[]{startText, usuario.getNationality()});
        }

        //estado civil
        String estadoCivil = "";
        // Unlike the other blocks this one concatenates directly, producing label, newline, value.
        if (!Utils.nullString(usuario.getEstadoCivil()).equals("")) {
            String text = context.getResources().getString(R.string.label_estado_civil);

            estadoCivil = text + "\n" + usuario.getEstadoCivil();
        }


        //driving_leinces
        atributo = "";
        if (!Utils.nullString(usuario.getDrivingLicense()).equals("")) {

            String startText = context.getString(R.string.label_driving_license);
            atributo = Utils.implodeJava("\n", new String[]{startText, usuario.getDrivingLicense()});

        }


        // All four optional paragraphs share leading 14 and spacing after 10, scaled by
        // porcentual_espaco, and are only added to the cell when their text is not empty.
        Paragraph CidadeParagrago = new Paragraph(start, fontText);
        CidadeParagrago.setLeading(getPecentual(14, porcentual_espaco));
        CidadeParagrago.setSpacingAfter(getPecentual(10, porcentual_espaco));

        Paragraph cargoParagrago = new Paragraph(nacionalidade, fontText);
        cargoParagrago.setLeading(getPecentual(14, porcentual_espaco));
        cargoParagrago.setSpacingAfter(getPecentual(10, porcentual_espaco));

        Paragraph cursoParagrago = new Paragraph(estadoCivil, fontText);
        cursoParagrago.setLeading(getPecentual(14, porcentual_espaco));
        cursoParagrago.setSpacingAfter(getPecentual(10, porcentual_espaco));


        Paragraph atributoParagrago = new Paragraph(atributo, fontText);
        atributoParagrago.setLeading(getPecentual(14, porcentual_espaco));
        atributoParagrago.setSpacingAfter(getPecentual(10, porcentual_espaco));

        // Checked after the paragraphs are built, so the early return discards them.
        if (Ddetails.equals("")) {
            return null;
        }


        //criacao da sessao
        PdfPTable table = null;
        Paragraph profile = new Paragraph();
        profile.setFont(fontText);
        profile.setAlignment(Element.ALIGN_LEFT);
        profile.setLeading(getPecentual(14, porcentual_espaco));
        profile.setSpacingAfter(getPecentual(10, porcentual_espaco));

        profile.add(endereço);
        // Each contact line is preceded by a newline and passed through Utils.addLink with a kind
        // tag, so phone, email and LinkedIn become separate linked lines under the address.
        if (!telefone.equals("")) {
            profile.add("\n");
            profile.add(Utils.addLink(telefone, "tel", false));
        }


        if (!email.equals("")) {
            profile.add("\n");
            profile.add(Utils.addLink(email, "email", true));
        }

        if (!link.equals("")) {
            profile.add("\n");
            profile.add(Utils.addLink(link, "site", true));
        }


        table = new PdfPTable(1);
        // Width 95% with right alignment leaves a small gap on the left of the right column;
        // skills and languages use the same setting so the boxes line up.
        table.setWidthPercentage(95);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);

        PdfPCell cell = new PdfPCell();
        PreferenceTopico topicos = new PreferenceTopico(context);


        String topico = "Details";
        // For br, pt and fr the title comes from the topic preferences; other countries use the
        // fixed word Details.
        if (pais.equals("br") || pais.equals("pt") || pais.equals("fr")) {
            topico = topicos.getPersonalInformation();
        }

        // getTopicoRight upper-cases again when isSessaoCaixaAlta is set, so this branch gives the
        // same result either way.
        if (isSessaoCaixaAlta) {
            cell.addElement(getTopicoRight(topico.toUpperCase()));
        } else {

            cell.addElement(getTopicoRight(topico));
        }

        cell.addElement(profile);

        if (!start.equals("")) {
            cell.addElement(CidadeParagrago);

        }

        if (!nacionalidade.equals("")) {
            cell.addElement(cargoParagrago);
        }

        if (!estadoCivil.equals("")) {
            cell.addElement(cursoParagrago);
        }

        if (!atributo.equals("")) {
            cell.addElement(atributoParagrago);
        }


        cell.setBorder(Rectangle.NO_BORDER);


        table.addCell(cell);


        return table;
    }

    //skill
    public PdfPTable getSkill() {
        List<Skills> listSkills = usuario.getSkills(context);
        PdfPTable table = null;
        if (listSkills.size() > 0) {
            table = new PdfPTable(1);
            table.setWidthPercentage(95);
            table.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            table.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);


            PdfPCell cell = new PdfPCell();


            cell.addElement(getTopicoRight(preferenceTopico.getSkill()));


            cell.setBorder(Rectangle.NO_BORDER);
            // i2 counts items already written, so the extra spacing before and after applies from
            // the second skill on; the first stays tight under the title.
            int i2 = 0;
            for (int i = 0; i < listSkills.size(); i++) {

                Paragraph skillParagraph = new Paragraph(listSkills.get(i).getSkill(), fontText);
                skillParagraph.setLeading(ESPACO_PARAGRAGO);
                if (i2 > 0) {
                    skillParagraph.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    skillParagraph.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));

                }

                cell.addElement(skillParagraph);
                // The grey track is added first at full width, then the coloured bar at the level
                // percentage; both use the same offset and thickness, so the coloured bar appears
                // over the track.
                if (!listSkills.get(i).getNivel().equals("")) {
                    cell.addElement(getPorgrassBar100());
                    int value = getPerceuntualSkill(context, listSkills.get(i).getNivel());
                    cell.addElement(getPorgrassBar(value));
                }


                i2++;
            }
            table.addCell(cell);


        }
        return table;
    }


    //languages
    public PdfPTable getLanguages() {
        List<Language> listLanguages = usuario.getLanguages(context);
        PdfPTable table = null;
        if (listLanguages.size() > 0) {

            table = new PdfPTable(1);
            table.setWidthPercentage(95);
            table.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            table.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);
            PdfPCell cell = new PdfPCell();


            cell.addElement(getTopicoRight(preferenceTopico.getLanguagens()));


            cell.setBorder(Rectangle.NO_BORDER);
            int i2 = 0;
            for (Language language : listLanguages) {

                Paragraph languageParagraph = new Paragraph(language.getLanguage(), fontText);
                languageParagraph.setLeading(ESPACO_PARAGRAGO);
                if (i2 > 0) {
                    languageParagraph.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    languageParagraph.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));

                }

                cell.addElement(languageParagraph);


                // A level that matches no known value gives whatever percentage Utils returns for
                // it, and the bar is still drawn.
                cell.addElement(getPorgrassBar100());
                int value = Utils.getPerceuntualLanguageByPais(context, language.getNivel());
                cell.addElement(getPorgrassBar(value));
                i2++;
            }
            table.addCell(cell);


        }
        return table;
    }


    //hobby
    public PdfPTable getHibbies() {
        List<Hobby> listHobbies = usuario.getHobbies(context);
        PdfPTable table = null;
        if (listHobbies.size() > 0) {
            table = new PdfPTable(1);
            table.setWidthPercentage(95);
            table.setHorizontalAlignment(Element.ALIGN_RIGHT);


            PdfPCell cell = new PdfPCell();


            cell.addElement(getTopicoRight(preferenceTopico.getHobby()));
            cell.setBorder(Rectangle.NO_BORDER);

            for (Hobby hobby : listHobbies) {

                // Blank entries are skipped, but the section is still created when the list has
                // entries, so it can show a title with no lines.
                if (hobby.getHobby() != null && !hobby.getHobby().equals("")) {

                    Paragraph hobbyParagraph = new Paragraph();
                    hobbyParagraph.setFont(fontText);
                    hobbyParagraph.setLeading(ESPACO_PARAGRAGO);
                    hobbyParagraph.add(hobby.getHobby());


                    cell.addElement(hobbyParagraph);

                }

            }


            table.addCell(cell);


        }
        return table;
    }


    /**
     * Returns null when the presentation text is blank, otherwise a full-width table with the
     * summary title and the text converted from its HTML markup.
     */
    public PdfPTable getProfile() {
        if (usuario.getObjetivoApresentacao() == null || usuario.getObjetivoApresentacao().trim().equals("")) {
            return null;
        }
        String textoTopico = preferenceTopico.getResumoQualificacacao();
        String pais = context.getResources().getString(R.string.pais);
        if (pais.equals("br") || pais.equals("pt")) {
            textoTopico = preferenceTopico.getResumoQualificacacao();
        }


        Paragraph profile = new Paragraph();
        profile.setSpacingAfter(0);
        profile.setFont(fontText);
        profile.setLeading(ESPACO_PARAGRAGO);
        // correcaoDeBugHTML prepares the stored text and txtHtmlToItext fills the paragraph,
        // mapping bold and italic markup onto the four fonts passed in.
        profile = CoverLettersTemplates.txtHtmlToItext(profile, CoverLettersTemplates.correcaoDeBugHTML(usuario.getObjetivoApresentacao()), fontText, fontBold, fontItalico, fontIBoldItalico);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);//espaco depois
        PdfPCell cell = new PdfPCell();
        cell.addElement(getTopicoRight(textoTopico));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(profile);
        table.addCell(cell);

        return table;
    }


    //professional exp
    public PdfPTable getProfessionalExp() {
        List<ProfessionalExp> listExps = usuario.getProfessionalExp(context);
        PdfPTable table = null;
        if (listExps.size() > 0) {
            table = new PdfPTable(1);
            table.setWidthPercentage(100);

            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);


            PdfPCell cell = new PdfPCell();


            cell.addElement(getTopicoRight(preferenceTopico.getProfessional()));


            cell.setBorder(Rectangle.NO_BORDER);

            // Starts at 1 so that the comparison with the list size below is false for the last
            // employer, which gets no trailing blank line.
            int i = 1;

            for (ProfessionalExp professionalExp : listExps) {

                //INCIO DA EMPRESA

                Paragraph exp = new Paragraph();
                exp.setFont(fontText);
                exp.setLeading(ESPACO_PARAGRAGO);
                Phrase empresa = new Phrase(professionalExp.getEmpresa(), fontBold);

                exp.add(empresa);

                //pegando endereco da empresa
                String adress = "";
                ArrayList<String> list = new ArrayList<>();
                // City and state are joined with a comma, and the " | " prefix is added only when
                // at least one of them exists, e.g. " | Boston, MA".
                if (professionalExp.getCidade() != null && !professionalExp.getCidade().equals("")) {
                    list.add(professionalExp.getCidade());
                }

                if (professionalExp.getUf() != null && !professionalExp.getUf().equals("")) {
                    list.add(professionalExp.getUf());
                }


                adress = adress + TextUtils.join(", ", list);
                if (!adress.equals("")) {
                    adress = " | " + adress;
                }

                String data = "";

                List<ProfessionalExpCargo> listCargos = professionalExp.getProfessionalExpCargoList(context);
                if (listCargos.size() > 0) {


                    //pegando a data inicio e  a data fim
                    if (listCargos.size() > 1) {

                        String dataSatart = listCargos.get(0).getDataInicio();
                        String dataFim = listCargos.get(listCargos.size() - 1).getDataFim();
                        list = new ArrayList<>();
                        if (dataSatart != null && !dataSatart.equals("")) {
                            list.add(dataSatart);
                        }

                        if (dataFim != null && !dataFim.equals("")) {
                            list.add(dataFim);
                        }

                        if (list.size() > 0) {

                            adress = adress + " (" + TextUtils.join(" - ", list) + ")";
                        }


                    }
                    String cargoFinal = "";

                    // Builds one line with all titled positions; positions without a title are
                    // skipped entirely, dates included.
                    for (int i1 = 0; i1 < listCargos.size(); i1++) {
                        ProfessionalExpCargo cargo = listCargos.get(i1);

                        Log.i("gerar", "exp: " + cargo.toString());


                        // Reset per position so one position's dates never carry over to the next.
                        data = "";
                        //caso existir dentro do cargo algum
                        if (cargo.getCargo() != null && !cargo.getCargo().equals("")) {

                            list = new ArrayList<>();
                            if (cargo.getDataInicio() != null && !cargo.getDataInicio().equals("")) {
                                list.add(cargo.getDataInicio());
                            }

                            if (cargo.getDataFim() != null && !cargo.getDataFim().equals("")) {
                                list.add(cargo.getDataFim());
                            }


                            // Example: positions A from S1 to E1 and B with no dates give "A (S1 -
                            // E1) B". Without dates a position gets " - " only when it is not the
                            // last, so the line never ends in a dash.
                            if (list.size() > 0) {
                                data = data + " (" + TextUtils.join(" - ", list) + ") ";
                            } else {
                                if (i1 < listCargos.size() - 1) { //caso existir mais items
                                    data = data + " - ";
                                }
                            }


                            cargoFinal = cargoFinal + cargo.getCargo() + data;

                        }
                    }

                    Log.i("marone", "***************" + cargoFinal);
                    // The positions go on a new line after the location; trim removes the trailing
                    // space that the date suffix leaves.
                    adress = adress + "\n" + cargoFinal.trim();
                    //fim dentro do cargo

                }
                exp.add(adress);
                cell.addElement(exp);//add na celula do pdf

                // The description paragraph is spaced 8 before and 9 after, scaled by
                // porcentual_espaco, to separate it from the header line and the bullets.
                if (professionalExp.getDescricaoCargo() != null && !professionalExp.getDescricaoCargo().equals("")) {
                    Paragraph cargoParagraph = new Paragraph();
                    cargoParagraph.setFont(fontText);
                    cargoParagraph.setSpacingBefore(getPecentual(8, porcentual_espaco));
                    cargoParagraph.setSpacingAfter(getPecentual(9, porcentual_espaco));

                    cargoParagraph.setLeading(ESPACO_PARAGRAGO);
                    cargoParagraph = CoverLettersTemplates.txtHtmlToItext(cargoParagraph, CoverLettersTemplates.correcaoDeBugHTML(professionalExp.getDescricaoCargo()), fontText, fontBold, fontItalico, fontIBoldItalico);
                    cell.addElement(cargoParagraph);
                }

                List<ProfessionalExpSkill> skills = professionalExp.getProfessionalExpSkillList(context);

                if (skills.size() > 0) {

                    // Non-numbered list with a 10-point symbol indent and 16 points of left
                    // indentation; each skill text goes through the same HTML conversion as the
                    // description.
                    com.itextpdf.text.List list2 = new com.itextpdf.text.List(false, 10);
                    list2.setListSymbol(new Chunk("\u2022"));
                    list2.setIndentationLeft(16);

                    for (int i1 = 0; i1 < skills.size(); i1++) {

                        Paragraph skillParagraph = new Paragraph();
                        skillParagraph.setFont(fontText);
                        skillParagraph.setLeading(ESPACO_PARAGRAGO);

                        skillParagraph = CoverLettersTemplates.txtHtmlToItext(skillParagraph, CoverLettersTemplates.correcaoDeBugHTML(skills.get(i1).getSkill()), fontText, fontBold, fontItalico, fontIBoldItalico);

                        ListItem li = new ListItem(skillParagraph);
                        list2.add(li);
                    }
                    cell.addElement(list2);
                }

                // A newline chunk separates employers; Paragraph topico2 gets spacing but is never
                // added, so the chunk alone creates the gap.
                if (i < listExps.size()) {

                    Paragraph topico2 = new Paragraph();
                    topico2.setSpacingBefore(getPecentual(10, porcentual_espaco));

                    cell.addElement(new Chunk("\n")); //espaco entre um item e outro
                }
                i++;

            }


            table.addCell(cell);


        }
        return table;

    }

    //education
    public PdfPTable getEducation() {
        List<Education> listExps = usuario.getEducation(context);
        PdfPTable table = null;
        if (listExps.size() > 0) {
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getEducation()));

            cell.setBorder(Rectangle.NO_BORDER);

            for (Education education : listExps) {

                Paragraph educationPagargraph = new Paragraph();
                educationPagargraph.setFont(fontText);
                educationPagargraph.setLeading(ESPACO_PARAGRAGO);
                educationPagargraph.setSpacingAfter(getPecentual(3, porcentual_espaco));


                // Degree type and course are joined with a comma, e.g. "BSc, Physics"; the school
                // is kept only when it is not blank.
                String tipodegraduacao = Utils.implodeJava(", ", new String[]{education.getTipoGraduacao(), education.getCurso()});
                String escola = education.getEscola() != null && !education.getEscola().equals("") ? education.getEscola() : "";


                String endereco = Utils.implodeJava(", ", new String[]{education.getCidade(), education.getUf()});
                if (!endereco.equals("")) {
                    endereco = " | " + endereco;
                }

                // Dates are joined with " - " and status with period is appended in parentheses,
                // giving text like " 2010 - 2014 (Completed - 8)" when all fields exist.
                String data = Utils.implodeJava(" - ", new String[]{education.getDataInicio(), education.getDataFim()});
                if (!data.equals("")) {
                    data = " " + data;
                }
                String periodo = Utils.implodeJava(" - ", new String[]{education.getStatus(), education.getPeriodo()});
                if (!periodo.equals("")) {
                    data = data + " (" + periodo + ")";
                }

                String nomeEscola = escola + endereco + data;


                // The separator before the school part is added only when there is a bold degree
                // title to separate it from.
                if (!tipodegraduacao.equals("")) {
                    nomeEscola = " | " + nomeEscola;
                }

                Phrase titulo = new Phrase(tipodegraduacao, fontBold);
                educationPagargraph.add(titulo);
                educationPagargraph.add(nomeEscola);


                cell.addElement(educationPagargraph);

                if (!Utils.nullString(education.getDescricao()).equals("")) {

                    Paragraph cargoParagraph = new Paragraph();
                    cargoParagraph.setFont(fontText);
                    cargoParagraph.setSpacingBefore(getPecentual(2.5f, porcentual_espaco));
                    cargoParagraph.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    cargoParagraph.setLeading(ESPACO_PARAGRAGO);
                    cargoParagraph = CoverLettersTemplates.txtHtmlToItext(cargoParagraph, CoverLettersTemplates.correcaoDeBugHTML(education.getDescricao()), fontText, fontBold, fontItalico, fontIBoldItalico);

                    cell.addElement(cargoParagraph);

                }
            }
            table.addCell(cell);
        }
        return table;

    }


    /**
     * One paragraph per course: name and institution in bold, then dates, workload and status,
     * with the certificate URL nested as its own paragraph. Returns null when there are no
     * courses.
     */
    public PdfPTable getCourse() {
        List<Courses> listExps = usuario.getCourses(context);
        PdfPTable table = null;
        if (listExps.size() > 0) {
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getCourse()));

            cell.setBorder(Rectangle.NO_BORDER);

            for (Courses courses : listExps) {

                Paragraph educationPagargraph = new Paragraph();
                educationPagargraph.setFont(fontText);
                educationPagargraph.setSpacingAfter(getPecentual(3, porcentual_espaco));

                educationPagargraph.setLeading(ESPACO_PARAGRAGO);

                String certification = Utils.implodeJava(", ", new String[]{courses.getCurso(), courses.getInstitution()});
                String data = Utils.implodeJava(" - ", new String[]{courses.getDataInicio(), courses.getDataFim()});
                // The workload joins the date range with " | ", and a further " | " goes in front
                // only when a bold title precedes it.
                data = Utils.implodeJava(" | ", new String[]{data, courses.getCargaHararia()});
                if (!certification.equals("") && !data.equals("")) {
                    data = " | " + data;
                }


                if (!Utils.nullString(courses.getStatus()).equals("")) {
                    data = data + " (" + courses.getStatus() + ")";
                }
                educationPagargraph.add(new Phrase(certification, fontBold));
                educationPagargraph.add(data);


                // The certificate URL is nested inside the course paragraph as plain text, so it
                // inherits its spacing and is not a clickable link.
                if (!Utils.nullString(courses.getUrlCertificado()).equals("")) {
                    Paragraph certificado = new Paragraph(courses.getUrlCertificado(), fontText);
                    certificado.setLeading(ESPACO_PARAGRAGO);
                    educationPagargraph.add(certificado);
                }

                cell.addElement(educationPagargraph);
            }
            table.addCell(cell);
        }
        return table;

    }


    /**
     * Each qualification is rendered as a bold title, then ": " and the description; the colon
     * appears only when a title exists, so a description alone is printed plain.
     */
    public PdfPTable getQualificacoes() {

        List<Qualificacoes> listContent = usuario.getQualificacoes(context);
        PdfPTable table = null;
        if (listContent.size() > 0) {
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getQualificaoces()));
            cell.setBorder(Rectangle.NO_BORDER);

            for (Qualificacoes qua : listContent) {
                Paragraph educationPagargraph = new Paragraph();
                educationPagargraph.setFont(fontText);
                educationPagargraph.setSpacingAfter(getPecentual(3, porcentual_espaco));

                educationPagargraph.setLeading(ESPACO_PARAGRAGO);
                String adionarCaracter = "";
                if (!Utils.nullString(qua.getTitulo()).equals("")) {
                    educationPagargraph.add(new Phrase(qua.getTitulo(), fontBold));
                    adionarCaracter = ": ";

                }
                if (!Utils.nullString(qua.getDescricao()).equals("")) {
                    educationPagargraph.add(adionarCaracter + qua.getDescricao());

                }

                cell.addElement(educationPagargraph);
            }
            table.addCell(cell);
        }
        return table;
    }


    /**
     * Each reference becomes one line: name and company joined by the localized
     * from_list_reference word, then " | " and the email and phone, also joined by " | ".
     */
    public PdfPTable getReferences() {

        List<Reference> listContent = usuario.getReferences(context);
        PdfPTable table = null;
        if (listContent.size() > 0) {
            PdfPTable reference1 = new PdfPTable(1);
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getReference()));

            cell.setBorder(Rectangle.NO_BORDER);
            for (Reference referenc : listContent) {

                Paragraph referencePagargraph = new Paragraph();
                referencePagargraph.setFont(fontText);
                referencePagargraph.setSpacingAfter(getPecentual(3, porcentual_espaco));

                referencePagargraph.setLeading(ESPACO_PARAGRAGO);

                String reference = context.getString(R.string.from_list_reference);
                // With name N and company C the person part reads "N <word> C", where the word
                // comes from the string resource.
                String pessoa = Utils.implodeJava(" " + reference + " ", new String[]{referenc.getNome(), referenc.getEmpresa()});

                String contato = Utils.implodeJava(" | ", new String[]{referenc.getEmail(), referenc.getTelefone()});

                String cargo = Utils.implodeJava(" | ", new String[]{pessoa, contato});
                referencePagargraph.add(cargo);
                cell.addElement(referencePagargraph);
            }

            table.addCell(cell);
        }
        return table;
    }


    /**
     * Achievements show a bold name, an optional date range and the description as a nested
     * paragraph; returns null when the list is empty.
     */
    public PdfPTable getAchievements() {
        List<Achievements> listContent = usuario.getAchievements(context);
        PdfPTable table = null;
        if (listContent.size() > 0) {
            PdfPTable reference1 = new PdfPTable(1);
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(preferenceTopico.getAchievements()));

            cell.setBorder(Rectangle.NO_BORDER);
            for (Achievements achievements : listContent) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));

                paragraph.setLeading(ESPACO_PARAGRAGO);

                String nome = Utils.implodeJava(", ", new String[]{achievements.getNome()});
                String data = Utils.implodeJava(" - ", new String[]{achievements.getDataInicio(), achievements.getDataFim()});
                // The " | " before the dates appears only when a name and dates are present.
                if (!nome.equals("") && !data.equals("")) {
                    data = " | " + data;
                }

                paragraph.add(new Phrase(nome, fontBold));
                paragraph.add(data);

                // The description is added as a nested Paragraph, so it starts on its own line
                // below the name and dates.
                if (!Utils.nullString(achievements.getDescricao()).equals("")) {
                    Paragraph content = new Paragraph(achievements.getDescricao(), fontText);
                    content.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(content);
                }

                cell.addElement(paragraph);


            }
            table.addCell(cell);
        }
        return table;
    }


    /**
     * Same layout and rules as getAchievements, applied to awards.
     */
    public PdfPTable getAwards() {
        List<Awards> listContent = usuario.getAwards(context);
        PdfPTable table = null;
        if (listContent.size() > 0) {
            PdfPTable table1 = new PdfPTable(1);
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getAwards()));

            cell.setBorder(Rectangle.NO_BORDER);
            for (Awards awards : listContent) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));

                paragraph.setLeading(ESPACO_PARAGRAGO);

                String nome = Utils.implodeJava(", ", new String[]{awards.getNome()});
                String data = Utils.implodeJava(" - ", new String[]{awards.getDataInicio(), awards.getDataFim()});
                if (!nome.equals("") && !data.equals("")) {
                    data = " | " + data;
                }

                paragraph.add(new Phrase(nome, fontBold));
                paragraph.add(data);

                if (!Utils.nullString(awards.getDescricao()).equals("")) {
                    Paragraph content = new Paragraph(awards.getDescricao(), fontText);
                    content.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(content);
                }

                cell.addElement(paragraph);


            }
            table.addCell(cell);
        }
        return table;
    }


    /**
     * Each entry's HTML text is converted into its own paragraph; an entry with blank text still
     * adds an empty paragraph with its 3-point spacing.
     */
    public PdfPTable getInformacaoAdicional() {
        List<InformacaoAdicional> listContent = usuario.getInformacaoAdicional(context);
        PdfPTable table = null;
        if (listContent.size() > 0) {
            PdfPTable table1 = new PdfPTable(1);
            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            PdfPCell cell = new PdfPCell();

            cell.addElement(getTopicoRight(preferenceTopico.getInformacoesAdicionais()));

            cell.setBorder(Rectangle.NO_BORDER);
            for (InformacaoAdicional informacaoAdicional : listContent) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);
                // Same conversion path as the profile and job descriptions, so bold and italic
                // markup in stored text is kept.
                if (!Utils.nullString(informacaoAdicional.getInformacao()).equals("")) {
                    paragraph = CoverLettersTemplates.txtHtmlToItext(paragraph, CoverLettersTemplates.correcaoDeBugHTML(informacaoAdicional.getInformacao()), fontText, fontBold, fontItalico, fontIBoldItalico);

                }
                cell.addElement(paragraph);
            }
            table.addCell(cell);
        }
        return table;
    }


    /**
     * Section title paragraph in fontTitulo; its spacing uses the static values, so it follows the
     * most recently constructed instance's spacing percentage.
     */
    private Paragraph getTopicoRight(String topico) {

        if (isSessaoCaixaAlta) {
            topico = Utils.nullString(topico).toUpperCase();
        }
        Paragraph paragraph = new Paragraph(topico, fontTitulo);
        paragraph.setAlignment(Element.ALIGN_LEFT);

        paragraph.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragraph.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);
        return paragraph;
    }


    /**
     * Title wrapped in a one-cell table with a thin bottom rule in the text colour, as an
     * underlined variant of getTopicoRight.
     */
    private PdfPTable getTopico(String topico) {
        Paragraph paragraph = new Paragraph(topico, fontTitulo);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setLeading(ESPACO_PARAGRAGO);


        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.BOTTOM); //mudar aqui o tipo de borda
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
     * Splits text on bold tags and alternates normal and bold phrases. Example: "a<b>b</b>c"
     * becomes "a|b|c", giving "a" normal, "b" bold and "c" normal. A literal "|" already in the
     * text also toggles bold.
     */
    public static Paragraph getParagrafoFormantado(Paragraph paragrafo, Font fontBoldLocal, String texto) {

        // HTML entities are unescaped first, so a tag written as an entity also becomes a marker.
        String textoEdit = StringUtils.unescapeHtml3(texto).replace("<b>", "|").replace("</b>", "|");


        int tamanho = textoEdit.length();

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
        List<TextoParagrafo> listParagraph = new ArrayList<>();
        String txt = "";
        // Each "|" closes the current run with the current bold state and flips the state; text
        // between markers builds up in txt.
        for (int i = 0; i < tamanho; i++) {
            String letra = textoEdit.substring(i, i + 1);
            if (letra.equals("|")) {
                listParagraph.add(new TextoParagrafo(isNegrito, txt));


                if (isNegrito) {
                    isNegrito = false;
                } else {
                    isNegrito = true;
                }

                txt = "";
            } else {
                txt = txt + textoEdit.substring(i, i + 1);
            }
        }
        // The final run is added after the loop, so text after the last marker, or the whole text
        // when there are none, is not lost; it may be an empty run.
        listParagraph.add(new TextoParagrafo(isNegrito, txt));


        for (TextoParagrafo textoParagrafo : listParagraph) {
            if (textoParagrafo.isNegrito) {
                paragrafo.add(new Phrase(textoParagrafo.texto, fontBoldLocal));
            } else {
                paragrafo.add(textoParagrafo.texto);
            }
        }

        return paragrafo;
    }

    /**
     * Coloured level bar: a 3-point line, left-aligned, whose length is percent of the available
     * width; e.g. 60 draws 60% of the column.
     */
    public LineSeparator getPorgrassBar(float percent) {
        LineSeparator separator = new LineSeparator();
        separator.setPercentage(percent);
        separator.setOffset(-5);
        separator.setLineWidth(3);
        separator.setLineColor(baseColor);
        separator.setAlignment(Element.ALIGN_LEFT);
        return separator;
    }


    /**
     * Full-width track under the level bar, drawn in a darker shade of the sidebar colour.
     */
    public LineSeparator getPorgrassBar100() {
        LineSeparator separator = new LineSeparator();
        separator.setPercentage(100);
        separator.setOffset(-5);
        separator.setLineWidth(3);
        BaseColor colorBox = baseColorBarra.darker();
        // darker() of black is still black, which would vanish against a black sidebar, so dark
        // grey is used in that case.
        if (baseColorBarra.getRGB() == BaseColor.BLACK.getRGB()) {
            colorBox = BaseColor.DARK_GRAY;
        }
        separator.setLineColor(colorBox);
        separator.setAlignment(Element.ALIGN_LEFT);
        return separator;
    }

    /**
     * Maps the five entries of the nivel_skill array to 20, 40, 60, 80 and 100; e.g. the third
     * entry gives 60. Anything else, including an unknown label, gives 0 and an empty bar.
     */
    public int getPerceuntualSkill(Context context, String nivel) {
        String[] nivelSkillArray = context.getResources().getStringArray(R.array.nivel_skill);
        int porcentual = 0;
        if (nivel.equals(nivelSkillArray[0])) {
            porcentual = 20;
        } else if (nivel.equals(nivelSkillArray[1])) {
            porcentual = 40;
        } else if (nivel.equals(nivelSkillArray[2])) {
            porcentual = 60;
        } else if (nivel.equals(nivelSkillArray[3])) {
            porcentual = 80;
        } else if (nivel.equals(nivelSkillArray[4])) {
            porcentual = 100;
        }

        return porcentual;
    }


    /**
     * Resize the given bitmap to a square of the given size by cropping it from the center.
     * The bitmap is returned unchanged if it already has that size.
     *
     * @param picture The bitmap to resize.
     * @param newSize The new size of the bitmap.
     * @param recycle Whether to recycle the original bitmap or not.
     * @return The resized bitmap.
     */
    public static Bitmap resizeAndCropCenter(Bitmap picture, int newSize, boolean recycle) {
        // For 200x100 scaled to 50: dim is 100, scale 0.5, drawn size 100x50, and the translation
        // of -25 on x centres it so the middle 50x50 is kept.
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (w == newSize && h == newSize) {
            return picture;
        }
        int dim = Math.min(w, h);
        float scale = (float) newSize / dim;
        Bitmap scaledBitmap = Bitmap.createBitmap(newSize, newSize, getConfig(picture));
        int width = Math.round(picture.getWidth() * scale);
        int height = Math.round(picture.getHeight() * scale);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.translate((newSize - width) / 2f, (newSize - height) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(picture, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        if (recycle) {
            picture.recycle();
        }
        return scaledBitmap;
    }

    /**
     * bitmap.getConfig() can return null for some bitmaps; ARGB_8888 is used then so createBitmap
     * gets a valid config.
     */
    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return config;
    }

    /**
     * Scales a base spacing by a percentage: getPecentual(6, 100) is 6, getPecentual(6, 150) is 9.
     */
    public float getPecentual(float qtd, int porcentual) {
        return (qtd * porcentual) / 100;
    }


    /**
     * Page event that draws the given image at a fixed absolute position under the content at the
     * end of every page, so the sidebar repeats on each page.
     */
    public static class Header extends PdfPageEventHelper {
        Image image;
        float absoluteX, absoluteY;

        public Header(Image image, float absoluteX, float absoluteY) {
            this.image = image;
            this.absoluteX = absoluteX;
            this.absoluteY = absoluteY;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            try {
                // getDirectContentUnder draws beneath the page's text, so the coloured bar never
                // covers the right column's content; a failure is printed and that page is left
                // without the bar.
                PdfContentByte directContentUnder = writer.getDirectContentUnder();
                Image image = this.image;
                image.setAbsolutePosition(this.absoluteX, this.absoluteY);
                directContentUnder.addImage(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
