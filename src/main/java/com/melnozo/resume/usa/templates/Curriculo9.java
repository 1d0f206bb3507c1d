/*
 * Builds a two-column A4 PDF resume with iText from one person's stored data and writes it to a
 * file under the app's external files folder. criarCurriculo runs the whole build. It sets the
 * margins, paints a solid bar behind the left column of every page through the Header page event
 * and creates the fonts. It then fills a narrow left cell and a wide right cell with the tables
 * returned by the get* builders and places both cells side by side. The SectionXResume rows
 * returned for the user decide which sections appear and in what order. Each section builder
 * returns a one-column table, or null when it has nothing to show, and callers skip nulls. The
 * builders read the fonts assigned in criarCurriculo and the static spacing values set by the
 * constructor, so both must run before any builder is used, and each new instance changes the
 * spacing for every other.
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
 * An instance holds one person's data and one set of style choices. Each call of criarCurriculo
 * recreates the fonts and rewrites the file named by nomeFile.
 */
public class Curriculo9 {

    /**
     * These fonts are null until criarCurriculo assigns them, and every builder and title helper
     * passes them to iText. The name uses the base size plus 9, titles plus 4, the objective plus
     * 2, and all other text the base size. With a base of 10 that gives 19, 14 and 12.
     */
    Font fontNome, fontTitulo, fontText, fontBold, fontTextOjetivo, fontItalico, fontIBoldItalico;
    private Context context;
    private String font, nomeFile;
    /**
     * baseColor colors all text and the filled part of every level bar. getTopico also uses it for
     * the rule under a title.
     */
    private BaseColor baseColor;
    /**
     * tamanho_font is the base point size that every font size is derived from.
     */
    private int tamanho_font, indexCoverLetter;
    /**
     * fl_foto asks for the photo, but the photo still needs a non-blank path that decodes.
     * isSessaoCaixaAlta switches section titles to upper case.
     */
    private boolean fl_foto, isSessaoCaixaAlta;

    private DadosPessoaisDAO usuarioDAO;
    /**
     * usuario supplies every personal field and, through its get* list methods that take the
     * context, the entries of every section.
     */
    private DadosPessoais usuario;

    /**
     * preferenceTopico supplies the section titles. configGeradorPreference supplies the four page
     * margins read in criarCurriculo.
     */
    PreferenceTopico preferenceTopico;
    ConfigGeradorPreference configGeradorPreference;

    /**
     * Fill color of the background bar and the base color of the level-bar tracks. The constructor
     * sets it to black.
     */
    private BaseColor baseColorBarra;

    /**
     * This field is static, and the constructor overwrites it through this.porcentual_espaco, so
     * the last instance created sets it for all instances. Builders pass it to getPecentual to
     * scale fixed spacings; at 100 the spacings stay as written.
     */
    public static int porcentual_espaco = 100;
    /**
     * Space after a right-column section title: 9 points at the default 100 percent. Every
     * constructor call recomputes it.
     */
    public static float PARAGRAGO_ESPACO_AFATER = 100 * 9 / 100f;

    //espaçamento entre o paragrafo
    public static float PARAGRAGO_ESPACO_BEFORE = 100 * 7 / 100f;
    //espaçamento do paragrafo
    public static float ESPACO_PARAGRAGO = 100 * 16 / 100f;

    //espaçamento entre a table do topico
    public static float ESPACO_ENTRE_TABLE_TOPICO = 10 * 65 / 100f;

    /**
     * Space before each left-column section table: 13 points at 100 percent.
     */
    public static float ESPACO_BEFORE_TABLE_TOPICO = 100 * 13 / 100f;

    /**
     * Call this before criarCurriculo, because the bar image and the track color read this field
     * while the document is built. The constructor resets it to black, so calling it after
     * construction still takes effect.
     */
    public void setBaseColorBarra(BaseColor baseColorBarra) {
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Page event that stamps one image at a fixed position on each page as that page ends. It
     * draws on the under-content layer, so the image sits behind the text and tables of that page.
     */
    public static class Header extends PdfPageEventHelper {
        float absoluteX, absoluteY;
        Image image;

        /**
         * Stores the image and the point where its lower-left corner goes, measured in points from
         * the page's lower-left corner.
         */
        public Header(Image image, float absoluteX, float absoluteY) {
            this.image = image;
            this.absoluteX = absoluteX;
            this.absoluteY = absoluteY;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {

            try {

                // getDirectContentUnder is the layer beneath the page's regular content, so the
                // bar never covers the left column's text.
                PdfContentByte canvas = writer.getDirectContentUnder();
                // The position is set again on every call, so each page's copy lands at the same
                // spot.
                image.setAbsolutePosition(absoluteX, absoluteY);
                canvas.addImage(image);

            } catch (Exception ex) {
                // A failure here only loses the background on this page; the page and the document
                // still complete.
                ex.printStackTrace();
            }

        }
    }


    /**
     * Returns a width-by-height ARGB_8888 bitmap filled with one color. The color is an Android
     * ARGB int. criarCurriculo passes BaseColor.getRGB(), which carries alpha, so the default
     * black bar is opaque.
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
     * Stores the options and recomputes the class-wide spacing. porcentual_espaco scales spacing
     * only; font sizes, the photo size and bar thickness stay fixed.
     */
    public Curriculo9(Context context, DadosPessoais usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, String nomeFile, int indexCoverLetter, int porcentual_espaco, boolean isSessaoCaixaAlta) {
        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.nomeFile = nomeFile;
        this.indexCoverLetter = indexCoverLetter;
        this.isSessaoCaixaAlta = isSessaoCaixaAlta;
        usuarioDAO = DadosPessoaisDAO.getInstance(this.context);
        this.usuario = usuario;

        // The spacing values are static, so this recomputes them for the whole class from this
        // instance's percentage. Every getter reads them while the document is built. At 100
        // percent they are 9 after a right-column title, 7 before it and 16 leading; at 50 percent
        // they are 4.5, 3.5 and 8.
        this.porcentual_espaco = porcentual_espaco;
        PARAGRAGO_ESPACO_AFATER = porcentual_espaco * 9 / 100f;
        PARAGRAGO_ESPACO_BEFORE = porcentual_espaco * 7 / 100f;
        ESPACO_PARAGRAGO = porcentual_espaco * 16 / 100f;
        // This is written through this, but the field is static like the others. getPecentual
        // gives 13 at 100 percent and 6.5 at 50.
        this.ESPACO_BEFORE_TABLE_TOPICO = getPecentual(13, this.porcentual_espaco);
        // Space after each section table: 6.5 points at 100 percent and 5.2 at 80.
        ESPACO_ENTRE_TABLE_TOPICO = getPecentual(6.5f, this.porcentual_espaco);

        preferenceTopico = new PreferenceTopico(context);
        configGeradorPreference = new ConfigGeradorPreference(context);

        // Default bar color, which setBaseColorBarra can replace before the build.
        baseColorBarra = new BaseColor(0, 0, 0);


    }

    /**
     * Writes the PDF in one pass: page setup, background bar, fonts, photo, then the left and
     * right cells placed side by side in a single 2:4 table. Any exception inside the try is
     * logged and ends the build early. The finally block still closes the document, so a failure
     * can leave a partial file.
     */
    public void criarCurriculo() {

        // The margins come from the saved preferences and are converted by
        // ConfigGeradorPreference.getMarginToCentimentro before they go to the A4 Document.
        // esquerda is reused below to size the bar.
        float esquerda = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensEsquerda());
        float direita = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensDireita());
        float topo = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensSuperior());
        float rodape = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, esquerda, direita, topo, rodape);
        try {

            // getExternalFilesDir(null) can return null when shared storage is unavailable. The
            // resulting exception lands in the catch below, and no file is written.
            String caminho = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File pastaCurriculo = new File(caminho);
            if (!pastaCurriculo.exists()) {
                // If the folder cannot be created, the FileOutputStream below throws and the catch
                // logs it.
                pastaCurriculo.mkdirs();
            }

            // A file with the same name is replaced, because FileOutputStream truncates it.
            File arquivo = new File(pastaCurriculo, this.nomeFile);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(arquivo));

            // The document must be open before anything is added to it.
            document.open();

            //colocar imagem de fundo
            PdfPCell celulaUm = new PdfPCell();
            celulaUm.setBorder(Rectangle.NO_BORDER);

            // An empty, borderless 2:4 table with the same widths as the content table. Once it is
            // added, its total width is read to size the bar. Its empty cells show nothing.
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.addCell(celulaUm);
            table.addCell(celulaUm);
            table.setWidths(new float[]{2, 4});

            document.add(table);

            // One third of the table width is the left column's share of 2 + 4. Adding the left
            // margin makes the bar run from the page edge to the column's right side. For a
            // 480-point table and a 40-point margin, the bar is 160 + 40 = 200 wide. The int cast
            // drops any fraction.
            int barra = (int) (table.getTotalWidth() / 3.0f + esquerda);

            try {

                // The bar is as tall as an A4 page, 842 points. It is placed at (0, 0), so it
                // covers the full height on the left.
                Bitmap bmp = createImage(barra, (int) PageSize.A4.getHeight(), baseColorBarra.getRGB());

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG keeps the solid color exact; Android ignores the quality argument for PNG.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();

                Image imagem_fundo = Image.getInstance(byteArray);


                // The event is registered while the first page is still open, and onEndPage runs
                // when a page ends, so the first page gets the bar too.
                writer.setPageEvent(new Header(imagem_fundo, 0, 0));


            } catch (Exception ex) {
                // Without the bar, the resume is still built; only the background is lost.
                Log.i("devlog123", "capa pdf: " + ex.getMessage());
            }

            fontNome = FontFactory.getFont(font, tamanho_font + 9, Font.BOLD, baseColor);
            fontTitulo = FontFactory.getFont(font, tamanho_font + 4, Font.BOLD, baseColor);
            fontBold = FontFactory.getFont(font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, Font.NORMAL, baseColor);
            fontTextOjetivo = FontFactory.getFont(font, tamanho_font + 2, Font.BOLD, baseColor);

            fontItalico = FontFactory.getFont(font, tamanho_font, Font.ITALIC, baseColor);
            fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);


            CoverLetters cover = null;
            List<CoverLetters> coverLeterList = usuario.getCoverLetters(context);
            if (coverLeterList.size() > 0) {
                cover = coverLeterList.get(0);
            }

            Image foto = null;

            boolean temFoto = false;
            // Any failure while loading the photo is caught and leaves temFoto false, so the
            // resume is built without a photo. This includes a file that cannot be decoded.
            // temFoto is true only when the photo was loaded.
            try {
                if (fl_foto && usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {
                    Bitmap compressedBitmap = BitmapFactory.decodeFile(usuario.getFoto());
                    // The decoded photo is re-encoded as PNG so that iText reads it from bytes,
                    // whatever format the file had.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    foto = Image.getInstance(baos.toByteArray());

                    float pager = document.getPageSize().getHeight();

                    // 72 by 96 points is 1 by 1.33 inches at 72 points per inch.
                    foto.scaleAbsolute(72f, 96f);
                    foto.setAlignment(Element.ALIGN_CENTER);
                    temFoto = true;
                }
            } catch (Exception e) {
                Log.i("gerar", "fotoErro: " + e.getMessage());
                temFoto = false;
            }

            // The name paragraph uses a fixed 20-point leading rather than the scaled
            // ESPACO_PARAGRAGO. Its space after is scaled: 6 points at 100 percent.
            Paragraph pNome = new Paragraph();
            pNome.setFont(fontText);
            pNome.setSpacingBefore(0);
            pNome.setSpacingAfter(getPecentual(6, porcentual_espaco));
            pNome.setAlignment(Element.ALIGN_CENTER);
            pNome.setLeading(20);
            pNome.add(new Phrase(usuario.getNomeCompleto(), fontNome));


            Paragraph pOjetivo = new Paragraph();
            pOjetivo.setFont(fontText);
            pOjetivo.setAlignment(Element.ALIGN_CENTER);
            pOjetivo.setSpacingAfter(5);

            // A blank objective leaves pOjetivo empty. It is still added to the left cell and
            // contributes only its 5-point space after.
            if (usuario.getObjetivo() != null && !usuario.getObjetivo().equals("")) {

                pOjetivo.add(new Phrase(usuario.getObjetivo(), fontTextOjetivo));
            }


            // pFoto stays null when there is no photo, and it is added only under the same temFoto
            // check.
            PdfPTable pFoto = null;
            if (temFoto) {

                PdfPCell cellFoto = new PdfPCell();
                cellFoto.setUseAscender(true);
                cellFoto.setVerticalAlignment(PdfPCell.ALIGN_TOP);
                cellFoto.addElement(foto);
                cellFoto.setBorder(Rectangle.NO_BORDER);


                pFoto = new PdfPTable(1);
                pFoto.setWidthPercentage(100);
                pFoto.addCell(cellFoto);
                // 8 points after the photo at 100 percent, 4 at 50.
                pFoto.setSpacingAfter(getPecentual(8, porcentual_espaco));
            }

            //front direita

            PdfPCell cellEdicao = new PdfPCell();
            // cellEdicao is the wider right column. Its 20-point left padding keeps its text away
            // from the boundary with the left column.
            cellEdicao.setBorder(Rectangle.NO_BORDER);
            cellEdicao.setPaddingLeft(20f);

            // The profile always comes first in the right column, before any section chosen by the
            // rows below.
            if (getProfile() != null) {
                cellEdicao.addElement(getProfile());
            }

            // Selects this user's section rows that are marked either principal or active. The
            // user id is concatenated into the condition text, and the rows are used in the order
            // the DAO's where returns them.
            String sqlSessao = "ID_USER = " + usuario.getId() + " and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";
            List<SectionXResume> listaSession = SectionXResumeDAO.getInstance(context).where(sqlSessao);

            // Right-column sections follow the row order. Ids with no case here are ignored in
            // this loop; ids 4, 10 and 11 are placed by the left-column loop further down. An id
            // listed twice is added twice.
            for (SectionXResume sessao : listaSession) {
                switch (sessao.getIdSection()) {
                    case 14:
                        if (getInformacaoAdicional() != null) {
                            cellEdicao.addElement(getInformacaoAdicional());
                        }
                        break;
                    case 13:
                        if (getAwards() != null) {
                            cellEdicao.addElement(getAwards());
                        }
                        break;
                    case 12:
                        if (getAchievements() != null) {
                            cellEdicao.addElement(getAchievements());
                        }
                        break;
                    case 9:
                        if (getReferences() != null) {
                            cellEdicao.addElement(getReferences());
                        }
                        break;
                    case 8:
                        if (getQualificacoes() != null) {
                            cellEdicao.addElement(getQualificacoes());
                        }
                        break;
                    case 7:
                        if (getCourse() != null) {
                            cellEdicao.addElement(getCourse());
                        }
                        break;
                    case 6:
                        if (getEducation() != null) {
                            cellEdicao.addElement(getEducation());
                        }
                        break;
                    case 5:
                        //professional
                        if (getProfessionalExp() != null) {
                            cellEdicao.addElement(getProfessionalExp());
                        }
                        break;
                }
            }


            //esquqerda
            PdfPCell cellEsquerdo = new PdfPCell();
            // The left column has a fixed head: photo, name, objective and details. Skills,
            // languages and hobbies then follow in row order.
            if (temFoto) {
                cellEsquerdo.addElement(pFoto);
            }

            cellEsquerdo.addElement(pNome);
            cellEsquerdo.addElement(pOjetivo);
            if (getDetails() != null) {
                cellEsquerdo.addElement(getDetails());
            }

            // The same row list drives the left column, so each section id lands in exactly one
            // column.
            for (SectionXResume sectionXResume : listaSession) {
                switch (sectionXResume.getIdSection()) {
                    case 4:
                        if (getSkill() != null) {
                            cellEsquerdo.addElement(getSkill());
                        }
                        break;
                    case 10:
                        if (getLanguages() != null) {
                            cellEsquerdo.addElement(getLanguages());
                        }
                        break;
                    case 11:
                        if (getHibbies() != null) {
                            cellEsquerdo.addElement(getHibbies());
                        }
                        break;
                }
            }

            // Ascender-based layout with top alignment keeps the first line flush with the top of
            // the row. The 13.5-point top padding pushes the content down from there. The 30-point
            // right padding keeps the text short of the column's right side, where the bar ends.
            cellEsquerdo.setUseAscender(true);
            cellEsquerdo.setVerticalAlignment(PdfPCell.ALIGN_TOP);
            cellEsquerdo.setPaddingRight(30);
            cellEsquerdo.setPaddingTop(13.5f);
            cellEsquerdo.setBorder(Rectangle.NO_BORDER);

            // Same 100 percent width and 2:4 split as the sizing table, so the bar width computed
            // from that table matches this left column.
            PdfPTable table_ = new PdfPTable(2);
            table_.setWidthPercentage(100);
            table_.addCell(cellEsquerdo);
            table_.addCell(cellEdicao);
            table_.setWidths(new float[]{2, 4});
            table_.setSpacingAfter(getPecentual(6, porcentual_espaco));

            Log.i("devlog123", "vai coriunga: " + table_.getTotalWidth());

            // Adding this table lays out both cells, and the page event paints the bar on every
            // page that the content reaches.
            document.add(table_);

            Log.i("devlog123", "vai coriunga: " + table_.getTotalWidth());

        } catch (Exception ex) {
            // The throwable is passed to the logger so the stack trace is kept. The method itself
            // never throws, so callers learn of a failure only from the output file.
            Log.i("gerar", "criarCurriculo: " + ex.getMessage(), ex);
        } finally {
            // Closing finishes and writes out the PDF, and it runs even after a failure.
            document.close();
        }
    }

    /**
     * Builds the left-column details block: a title, a contact paragraph, and up to four labelled
     * blocks for birth, nationality, marital status and driving licence. Returns null when the
     * joined contact text is empty, even if the labelled blocks have content.
     */
    public PdfPTable getDetails() {

        String pais = context.getResources().getString(R.string.pais);
        String sTopico;

        String endereco = Utils.getEnderecoByPais(context, usuario);


        String email = usuario.getEmail();
        email = Utils.implodeJava(" | ", new String[]{email});

        String perfil = usuario.getLinkedin();
        perfil = Utils.implodeJava("", new String[]{perfil});

        // The R.string.linkedin label is prefixed only when a profile exists, so an empty profile
        // stays empty and adds no line.
        if (!perfil.equals("")) {
            perfil = context.getString(R.string.linkedin) + usuario.getLinkedin();
        }

        //fone
        String fone = usuario.getTelefone();
        fone = Utils.implodeJava("", new String[]{fone});


        // contato only decides whether the block is shown at all; the visible contact lines are
        // rebuilt below with links.
        String contato = Utils.implodeJava("\n", new String[]{endereco, fone, email, perfil});

        Paragraph paragraph;
        Paragraph paragraphNacionalisacao;
        Paragraph paragraphEstadoCivil;
        Paragraph paragraphHibilitacao;
        String estadoCivil, nacionalidade, hibilitacao;

        String data = "";
        // When both birth date and place exist, they share one block under a combined label, value
        // lines in that order. Otherwise whichever one exists gets its own label. With neither,
        // data stays empty and its paragraph is skipped.
        if (!Utils.nullString(usuario.getDataNascimento()).equals("") &&
                !Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {

            data = context.getString(R.string.label_data_de_nascimento_sem_local) + " / " + context.getString(R.string.label_place_of_birth);

            String valor = usuario.getDataNascimento() + "\n" + usuario.getPlaceOfBirth();
            data = Utils.implodeJava("\n", new String[]{data, valor});

        } else {
            if (!Utils.nullString(usuario.getDataNascimento()).equals("")) {
                data = context.getString(R.string.label_data_de_nascimento);
                data = Utils.implodeJava("\n", new String[]{data, usuario.getDataNascimento()});
            } else if (!Utils.nullString(usuario.getPlaceOfBirth()).equals("")) {
                data = context.getString(R.string.label_place_of_birth);
                data = Utils.implodeJava("\n", new String[]{data, usuario.getPlaceOfBirth()});
            }
        }

        if (!Utils.nullString(usuario.getNationality()).equals("")) {
            nacionalidade = context.getString(R.string.label_nationality);
            nacionalidade = Utils.implodeJava("\n", new String[]{nacionalidade, usuario.getNationality()});
        } else {
            nacionalidade = "";
        }

        // Marital status is joined with a plain newline rather than through implodeJava, and it is
        // added only when non-empty.
        if (!Utils.nullString(usuario.getEstadoCivil()).equals("")) {
            estadoCivil = context.getResources().getString(R.string.label_estado_civil);
            estadoCivil += "\n" + usuario.getEstadoCivil();
        } else {
            estadoCivil = "";
        }

        if (!Utils.nullString(usuario.getDrivingLicense()).equals("")) {
            hibilitacao = context.getString(R.string.label_driving_license);
            hibilitacao = Utils.implodeJava("\n", new String[]{hibilitacao, usuario.getDrivingLicense()});
        } else {
            hibilitacao = "";
        }


        // All four labelled blocks share a 14-point leading and 10 points after at 100 percent.
        // They are always built, but each is added only when its text is not empty.
        paragraph = new Paragraph(data, fontText);
        paragraph.setLeading(getPecentual(14, porcentual_espaco));
        paragraph.setSpacingAfter(getPecentual(10, porcentual_espaco));


        paragraphNacionalisacao = new Paragraph(nacionalidade, fontText);
        paragraphNacionalisacao.setLeading(getPecentual(14, porcentual_espaco));
        paragraphNacionalisacao.setSpacingAfter(getPecentual(10, porcentual_espaco));


        paragraphEstadoCivil = new Paragraph(estadoCivil, fontText);
        paragraphEstadoCivil.setLeading(getPecentual(14, porcentual_espaco));
        paragraphEstadoCivil.setSpacingAfter(getPecentual(10, porcentual_espaco));


        paragraphHibilitacao = new Paragraph(hibilitacao, fontText);
        paragraphHibilitacao.setLeading(getPecentual(14, porcentual_espaco));
        paragraphHibilitacao.setSpacingAfter(getPecentual(10, porcentual_espaco));


        if (contato.equals("")) {
            return null;
        }

        Paragraph paragraphContato = new Paragraph();
        paragraphContato.setFont(fontText);
        paragraphContato.setAlignment(Element.ALIGN_LEFT);
        paragraphContato.setLeading(getPecentual(14, porcentual_espaco));
        paragraphContato.setSpacingAfter(getPecentual(10, porcentual_espaco));


        // The address goes in as plain text. Phone, email and profile each follow on their own
        // line after a newline and become links through Utils.addLink.
        paragraphContato.add(endereco);

        if (!fone.equals("")) {

            paragraphContato.add("\n");
            paragraphContato.add(Utils.addLink(fone, "tel", false));
        }
        if (!email.equals("")) {

            paragraphContato.add("\n");
            paragraphContato.add(Utils.addLink(email, "email", true));
        }
        if (!perfil.equals("")) {

            paragraphContato.add("\n");
            paragraphContato.add(Utils.addLink(perfil, "site", true));
        }

        PdfPCell cCorpo = null;
        PdfPTable tabela = new PdfPTable(1);
        tabela = new PdfPTable(1);
        // Left-column tables take 95 percent of the cell width and are aligned right, which leaves
        // a small gap on their left.
        tabela.setWidthPercentage(95f);
        tabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tabela.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);

        cCorpo = new PdfPCell();

        PreferenceTopico preferenceTopico = new PreferenceTopico(context);

        // For the br, pt and fr values of R.string.pais, the title comes from the saved
        // personal-information preference. Every other value gets the fixed English word
        // "Details".
        if (pais.equals("br") || pais.equals("pt") || pais.equals("fr")) {
            sTopico = preferenceTopico.getPersonalInformation();
        } else {
            sTopico = "Details";
        }


        sTopico = isSessaoCaixaAlta ? sTopico.toUpperCase() : sTopico;
        // getTopicoRightWhite gives left-column titles only the scaled 4.5 points after and no
        // space before. The gap above comes from the table's own spacing before.
        cCorpo.addElement(getTopicoRightWhite(sTopico));

        cCorpo.addElement(paragraphContato);


        if (!data.equals("")) {
            cCorpo.addElement(paragraph);
        }


        if (!nacionalidade.equals("")) {
            cCorpo.addElement(paragraphNacionalisacao);
        }
        if (!estadoCivil.equals("")) {
            cCorpo.addElement(paragraphEstadoCivil);
        }
        if (!hibilitacao.equals("")) {
            cCorpo.addElement(paragraphHibilitacao);
        }


        cCorpo.setBorder(Rectangle.NO_BORDER);
        tabela.addCell(cCorpo);

        return tabela;
    }

    /**
     * Lists each skill with an optional level bar. The first entry gets no extra spacing, so it
     * sits right under the title. Later entries get 8.5 points before and 2 after at 100 percent.
     * Returns null for an empty list.
     */
    public PdfPTable getSkill() {
        PdfPCell cCorpo;
        List<Skills> skills = usuario.getSkills(context);

        if (skills.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(95f);
            tabela.setHorizontalAlignment(Element.ALIGN_RIGHT);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            tabela.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRightWhite(preferenceTopico.getSkill()));
            cCorpo.setBorder(Rectangle.NO_BORDER);


            int i =0;
            for (Skills skill : skills) {
                Paragraph paragraph = new Paragraph(skill.getSkill(), fontText);
                paragraph.setLeading(ESPACO_PARAGRAGO);
                if(i > 0){
                    paragraph.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    paragraph.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));
                }
                cCorpo.addElement((paragraph));


                //barra fixa:
                if (!skill.getNivel().equals("")) {
                    // A level draws two separators: a full-width track, then a bar whose length is
                    // the level's percentage. The third level, for example, gives a bar 60 percent
                    // long. An empty level draws neither, and the skill name stands alone.
                    LineSeparator ls;
                    ls = getPorgrassBar100();
                    cCorpo.addElement(ls);


                    if (!skill.getNivel().equals("")) {
                        // A level text that matches none of the five configured entries gives 0,
                        // so only the track is drawn.
                        int valor = getPerceuntualSkill(context, skill.getNivel());
                        ls = getPorgrassBar(valor);
                        cCorpo.addElement(ls);
                    }
                }
                i++;
            }

            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }
    }

    /**
     * Same layout and spacing as getSkill, except that every language draws both separators with
     * no empty-level check. The bar length comes from Utils.getPerceuntualLanguageByPais.
     */
    public PdfPTable getLanguages() {
        PdfPCell cCorpo;
        List<Language> languages = usuario.getLanguages(context);

        if (languages.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(95f);
            tabela.setHorizontalAlignment(Element.ALIGN_RIGHT);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);
            tabela.setSpacingBefore(ESPACO_BEFORE_TABLE_TOPICO);


            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRightWhite(preferenceTopico.getLanguagens()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            int i =0;
            for (Language language : languages) {
                Paragraph paragraph = new Paragraph(language.getLanguage(), fontText);
                paragraph.setLeading(ESPACO_PARAGRAGO);

                if(i > 0){
                    paragraph.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    paragraph.setSpacingBefore(getPecentual(8.5f, porcentual_espaco));
                }

                cCorpo.addElement(paragraph);
                LineSeparator ls;
                ls = getPorgrassBar100();
                cCorpo.addElement(ls);

                int valor = Utils.getPerceuntualLanguageByPais(context, language.getNivel());
                ls = getPorgrassBar(valor);
                cCorpo.addElement(ls);
                i++;
            }

            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }
    }

    /**
     * Hobbies get a title and one paragraph per non-empty hobby, with no spacing set before or
     * after the table. If every entry is blank, the table is still returned with only its title.
     */
    public PdfPTable getHibbies() {
        PdfPCell cCorpo;

        List<Hobby> hobbies = usuario.getHobbies(context);

        if (hobbies.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(95f);
            tabela.setHorizontalAlignment(Element.ALIGN_RIGHT);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRightWhite(preferenceTopico.getHobby()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (Hobby hobby : hobbies) {

                if (hobby.getHobby() != null && !hobby.getHobby().equals("")) {

                    Paragraph paragraph = new Paragraph();
                    paragraph.setFont(fontText);
                    paragraph.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(hobby.getHobby());

                    cCorpo.addElement(paragraph);
                }
            }

            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }


    }

    /**
     * Builds the opening profile block of the right column from the HTML-formatted summary.
     * Returns null when the summary is null or blank.
     */
    public PdfPTable getProfile() {

        if (usuario.getObjetivoApresentacao() != null && !usuario.getObjetivoApresentacao().trim().equals("")) {

            PdfPCell cCorpo;
            String sTopico;

            String pais = context.getResources().getString(R.string.pais);

            sTopico = preferenceTopico.getResumoQualificacacao();

            if (pais.equals("br") || pais.equals("pt")) {
                sTopico = preferenceTopico.getResumoQualificacacao();
            }

            // The title is uppercased here because getTopicoRightFist does not do it itself.
            sTopico = isSessaoCaixaAlta ? sTopico.toUpperCase() : sTopico;


            Paragraph pTexto = new Paragraph();
            pTexto.setSpacingAfter(0);

            pTexto.setFont(fontText);
            pTexto.setLeading(ESPACO_PARAGRAGO);


            // txtHtmlToItext receives the paragraph with its leading already set, plus the four
            // text fonts. Its return value replaces pTexto.
            pTexto = CoverLettersTemplates.txtHtmlToItext(pTexto, CoverLettersTemplates.correcaoDeBugHTML(usuario.getObjetivoApresentacao()), fontText, fontBold, fontItalico, fontIBoldItalico);


            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);
            // The profile table has no space before, and its title comes from getTopicoRightFist,
            // which adds none either, so the block starts at the very top of the right cell.
            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRightFist(sTopico));
            cCorpo.setBorder(Rectangle.NO_BORDER);
            cCorpo.addElement(pTexto);


            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }
    }

    /**
     * Builds one block per job: a heading, an optional HTML description, and an optional bullet
     * list of skills. A blank line separates jobs, but none follows the last. Returns null when
     * there are no jobs.
     */
    public PdfPTable getProfessionalExp() {

        PdfPCell cCorpo;
        List<ProfessionalExp> experiencias = usuario.getProfessionalExp(context);

        if (experiencias.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getProfessional()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            int total = experiencias.size();
            int i = 1;
            for (ProfessionalExp exp : experiencias) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_PARAGRAGO);
                paragraph.add(new Phrase(exp.getEmpresa(), fontBold));

                List<String> dados = new ArrayList<String>();
                if (exp.getCidade() != null && !exp.getCidade().equals("")) {
                    dados.add(exp.getCidade());
                }
                if (exp.getUf() != null && !exp.getUf().equals("")) {
                    dados.add(exp.getUf());
                }
                // City and state are joined with a comma and prefixed by " | " only when at least
                // one exists. With city Lyon and state Rhone, the bold company name is followed by
                // " | Lyon, Rhone".
                String linha = "" + TextUtils.join(", ", dados);
                if (!linha.equals("")) {
                    linha = " | " + linha;
                }

                String exeperienciaConcatenada = "" + linha;

                List<ProfessionalExpCargo> listExpCargo = exp.getProfessionalExpCargoList(context);
                // With more than one role, the heading also shows a span from the first role's
                // start to the last role's end, in list order, such as " (2018 - 2023)". A single
                // role shows its dates only in the role line.
                if (listExpCargo.size() > 0) {
                    List<String> dadosExpCargo;
                    if (listExpCargo.size() > 1) {
                        String dataInicial = listExpCargo.get(0).getDataInicio();
                        String dataFinal = listExpCargo.get(listExpCargo.size() - 1).getDataFim();
                        dadosExpCargo = new ArrayList<>();
                        if (dataInicial != null && !dataInicial.equals("")) {
                            dadosExpCargo.add(dataInicial);
                        }

                        if (dataFinal != null && !dataFinal.equals("")) {
                            dadosExpCargo.add(dataFinal);
                        }

                        exeperienciaConcatenada += "" + ((dadosExpCargo.size() > 0) ? " (" + TextUtils.join(" - ", dadosExpCargo) + ")" : "");
                    }


                    // All roles go on one line. A role with dates is followed by " (start - end)
                    // ", and a dateless role by " - " unless it is the last. A role with no title
                    // is skipped together with its dates. For example, Dev 2018-2020 and Lead
                    // 2020-2023 become "Dev (2018 - 2020) Lead (2020 - 2023)".
                    String cargo = "";
                    int ultimoElemento = 0;
                    for (ProfessionalExpCargo expCargo : listExpCargo) {
                        Log.i("gerar", "exp: " + expCargo.toString());

                        if (expCargo.getCargo() == null || expCargo.getCargo().equals("")) {
                            continue;
                        }

                        String acidiona = "";
                        dadosExpCargo = new ArrayList<>();

                        if (expCargo.getDataInicio() != null && !expCargo.getDataInicio().equals("")) {
                            dadosExpCargo.add(expCargo.getDataInicio());
                        }

                        if (expCargo.getDataFim() != null && !expCargo.getDataFim().equals("")) {
                            dadosExpCargo.add(expCargo.getDataFim());
                        }

                        acidiona = (dadosExpCargo.size() > 0) ? " (" + TextUtils.join(" - ", dadosExpCargo) + ") " : ((ultimoElemento < listExpCargo.size() - 1) ? " - " : "");
                        cargo += expCargo.getCargo() + acidiona;

                        ultimoElemento++;
                    }
                    Log.i("devlog", "***************" + cargo);
                    // trim removes the space left after the last dated role before the role line
                    // goes under the heading.
                    exeperienciaConcatenada += "\n" + cargo.trim();
                }
                paragraph.add(exeperienciaConcatenada);


                cCorpo.addElement(paragraph);

                // The description gets 8 points before and 9 after at 100 percent, and its HTML is
                // converted the same way as the profile text.
                if (exp.getDescricaoCargo() != null && !exp.getDescricaoCargo().equals("")) {
                    Paragraph paragraphDescricao = new Paragraph();
                    paragraphDescricao.setFont(fontText);
                    paragraphDescricao.setSpacingBefore(getPecentual(8, porcentual_espaco));
                    paragraphDescricao.setSpacingAfter(getPecentual(9, porcentual_espaco));

                    paragraphDescricao.setLeading(ESPACO_PARAGRAGO);
                    paragraphDescricao = CoverLettersTemplates.txtHtmlToItext(paragraphDescricao, CoverLettersTemplates.correcaoDeBugHTML(exp.getDescricaoCargo()), fontText, fontBold, fontItalico, fontIBoldItalico);
                    cCorpo.addElement(paragraphDescricao);
                }

                List<ProfessionalExpSkill> expSkills = exp.getProfessionalExpSkillList(context);

                if (expSkills.size() > 0) {
                    // An unnumbered iText list with a 10-point symbol indent and a bullet symbol,
                    // indented 16 points from the left. Each skill's HTML becomes one item.
                    com.itextpdf.text.List l = new com.itextpdf.text.List(false, 10);
                    l.setListSymbol(new Chunk("\u2022"));
                    l.setIndentationLeft(16);

                    for (ProfessionalExpSkill skill : expSkills) {
                        ListItem listItem;
                        Paragraph paragraphSkill = new Paragraph();

                        paragraphSkill.setFont(fontText);
                        paragraphSkill.setLeading(ESPACO_PARAGRAGO);
                        paragraphSkill = CoverLettersTemplates.txtHtmlToItext(paragraphSkill, CoverLettersTemplates.correcaoDeBugHTML(skill.getSkill()), fontText, fontBold, fontItalico, fontIBoldItalico);

                        listItem = new ListItem(paragraphSkill);
                        l.add(listItem);
                    }

                    cCorpo.addElement(l);
                }


                //quebra de linha entre experiências
                if (i < total) {
                    // The Chunk("\n") adds one blank line between jobs. Because i starts at 1,
                    // with three jobs the breaks follow only the first and second.
                    Paragraph paragraphQuebraLinha = new Paragraph();
                    paragraphQuebraLinha.setSpacingBefore(getPecentual(10, porcentual_espaco));
                    cCorpo.addElement((new Chunk("\n")));
                }
                i++;
            }
            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }


    }

    /**
     * One paragraph per entry: a bold course part, then school, place, period and status in plain
     * text, with an optional HTML description below. Returns null for an empty list.
     */
    public PdfPTable getEducation() {

        PdfPCell cCorpo;

        List<Education> educations = usuario.getEducation(context);
        if (educations.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getEducation()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (Education education : educations) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_PARAGRAGO);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));

                String linha = "";

                // The bold part joins degree type and course with ", ". With "BSc" and "Physics"
                // it reads "BSc, Physics".
                String curso = Utils.implodeJava(", ", new String[]{education.getTipoGraduacao(), education.getCurso()});
                String escola = (education.getEscola() != null && !education.getEscola().equals("")) ? education.getEscola() : "";

                String dados = Utils.implodeJava(", ", new String[]{education.getCidade(), education.getUf()});

                String periodo = "";


                if (!dados.equals("")) {
                    dados = " | " + dados;
                }

                periodo = Utils.implodeJava(" - ", new String[]{education.getDataInicio(), education.getDataFim()});
                if (!periodo.equals("")) {
                    periodo = " " + periodo;
                }

                String statusPeriodo = Utils.implodeJava(" - ", new String[]{education.getStatus(), education.getPeriodo()});
                if (!statusPeriodo.equals("")) {
                    statusPeriodo = " (" + statusPeriodo + ")";
                }

                periodo += statusPeriodo;
                // The plain part is the school, then " | " and the place, then a space and the
                // period, then the status and term in brackets. Example: "State University | Lyon,
                // Rhone 2015 - 2019 (Completed)". A leading " | " is added only when the bold part
                // has text.
                linha = escola + dados + periodo;

                if (!curso.equals("")) {
                    linha = " | " + linha;
                }

                paragraph.add(new Phrase(curso, fontBold));

                paragraph.add(linha);
                cCorpo.addElement(paragraph);

                if (!Utils.nullString(education.getDescricao()).equals("")) {
                    Paragraph pDescricao = new Paragraph();
                    pDescricao.setFont(fontText);
                    pDescricao.setSpacingBefore(getPecentual(2.5f, porcentual_espaco));
                    pDescricao.setSpacingAfter(getPecentual(2f, porcentual_espaco));
                    pDescricao.setLeading(ESPACO_PARAGRAGO);
                    pDescricao = CoverLettersTemplates.txtHtmlToItext(pDescricao, CoverLettersTemplates.correcaoDeBugHTML(education.getDescricao()), fontText, fontBold, fontItalico, fontIBoldItalico);
                    cCorpo.addElement(pDescricao);
                }


            }
            tabela.addCell(cCorpo);

            return tabela;
        } else {
            return null;
        }


    }

    /**
     * One paragraph per course: bold course and institution, then period and hours joined by " |
     * ", a bracketed status, and the certificate URL as a nested paragraph.
     */
    public PdfPTable getCourse() {

        PdfPCell cCorpo;

        List<Courses> courses = usuario.getCourses(context);
        if (courses.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getCourse()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (Courses course : courses) {

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);

                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);


                String tipoCurso = Utils.implodeJava(", ", new String[]{course.getCurso(), course.getInstitution()});

                //data
                String periodo = Utils.implodeJava(" - ", new String[]{course.getDataInicio(), course.getDataFim()});
                //carga hararia
                String cargaHoraria = course.getCargaHararia();

                String linha2 = Utils.implodeJava(" | ", new String[]{periodo, cargaHoraria});
                // The separator between the bold part and the rest appears only when both sides
                // have text. The status is appended either way.
                if (!tipoCurso.equals("") && !linha2.equals("")) {
                    linha2 = " | " + linha2;
                }

                if (!Utils.nullString(course.getStatus()).equals("")) {
                    String status = course.getStatus();
                    status = " (" + status + ")";
                    linha2 += status;
                }

                paragraph.add(new Phrase(tipoCurso, fontBold));
                paragraph.add(linha2);

                if(!Utils.nullString(course.getUrlCertificado()).equals("")){
                    // The URL goes in as a nested Paragraph with its own leading. It is built from
                    // plain text, not through Utils.addLink.
                    Paragraph pLink =  new Paragraph(course.getUrlCertificado(), fontText);
                    pLink.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(pLink);
                }

                cCorpo.addElement(paragraph);
            }


            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }


    }

    /**
     * Each qualification reads "Title: description" with the title in bold. The ": " appears only
     * when there is a title, so a bare description stands alone. An entry with neither still adds
     * an empty paragraph with its spacing.
     */
    public PdfPTable getQualificacoes() {

        PdfPCell cCorpo;
        List<Qualificacoes> qualificoes = usuario.getQualificacoes(context);
        if (qualificoes.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getQualificaoces()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (Qualificacoes qualificacoe : qualificoes) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);

                String separador = "";
                if (!Utils.nullString(qualificacoe.getTitulo()).equals("")) {
                    separador = ": ";
                    paragraph.add(new Phrase(qualificacoe.getTitulo(), fontBold));
                }

                if (!Utils.nullString(qualificacoe.getDescricao()).equals("")) {
                    paragraph.add(separador + qualificacoe.getDescricao());
                }

                cCorpo.addElement(paragraph);
            }
            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }

    }

    /**
     * Each reference is one plain line. Name and company are joined by the localized
     * R.string.from_list_reference word, then email and phone follow, all separated by " | ".
     */
    public PdfPTable getReferences() {

        PdfPCell cCorpo;
        List<Reference> references = usuario.getReferences(context);
        if (references.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getReference()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (Reference reference : references) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);

                String nome = Utils.implodeJava(" " + context.getString(R.string.from_list_reference) + " ", new String[]{reference.getNome(), reference.getEmpresa()});

                String email = Utils.implodeJava(" | ", new String[]{reference.getEmail(), reference.getTelefone()});
                String alltext = Utils.implodeJava(" | ", new String[]{nome, email});

                paragraph.add(alltext);

                cCorpo.addElement(paragraph);
            }
            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }


    }

    /**
     * Bold name, then " | start - end" when both the name and the dates have text, then the
     * description as a nested paragraph. Returns null for an empty list.
     */
    public PdfPTable getAchievements() {

        PdfPCell cCorpo;
        List<Achievements> achievements = usuario.getAchievements(context);
        if (achievements.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getAchievements()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (Achievements achievement : achievements) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);

                // The one-element implode yields the name text used as the bold part.
                String organizacao = Utils.implodeJava(", ", new String[]{achievement.getNome()});

                String datas = Utils.implodeJava(" - ", new String[]{achievement.getDataInicio(), achievement.getDataFim()});
                if (!organizacao.equals("") && !datas.equals("")) {
                    datas = " | " + datas;
                }


                paragraph.add(new Phrase(organizacao, fontBold));
                paragraph.add(datas);
                if (!Utils.nullString(achievement.getDescricao()).equals("")) {
                    Paragraph paragraphdescricao = new Paragraph(achievement.getDescricao(), fontText);
                    paragraphdescricao.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(paragraphdescricao);
                }
                cCorpo.addElement(paragraph);
            }
            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }


    }

    /**
     * Same layout as getAchievements, reading the awards list and the awards title.
     */
    public PdfPTable getAwards() {

        PdfPCell cCorpo;
        List<Awards> awards = usuario.getAwards(context);
        if (awards.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getAwards()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (Awards award : awards) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);

                String organizacao = Utils.implodeJava(", ", new String[]{award.getNome()});

                String datas = Utils.implodeJava(" - ", new String[]{award.getDataInicio(), award.getDataFim()});
                if (!organizacao.equals("") && !datas.equals("")) {
                    datas = " | " + datas;
                }


                paragraph.add(new Phrase(organizacao, fontBold));
                paragraph.add(datas);
                if (!Utils.nullString(award.getDescricao()).equals("")) {
                    Paragraph paragraphdescricao = new Paragraph(award.getDescricao(), fontText);
                    paragraphdescricao.setLeading(ESPACO_PARAGRAGO);
                    paragraph.add(paragraphdescricao);
                }

                cCorpo.addElement(paragraph);

            }
            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }


    }

    /**
     * Each entry's HTML becomes one paragraph. An empty entry still adds a blank paragraph with 3
     * points after at 100 percent.
     */
    public PdfPTable getInformacaoAdicional() {

        PdfPCell cCorpo;
        List<InformacaoAdicional> informacoesAdicionais = usuario.getInformacaoAdicional(context);
        if (informacoesAdicionais.size() > 0) {
            PdfPTable tabela = new PdfPTable(1);
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100f);

            tabela.setSpacingAfter(ESPACO_ENTRE_TABLE_TOPICO);

            cCorpo = new PdfPCell();
            cCorpo.addElement(getTopicoRight(preferenceTopico.getInformacoesAdicionais()));
            cCorpo.setBorder(Rectangle.NO_BORDER);

            for (InformacaoAdicional informacaoAdicional : informacoesAdicionais) {
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragraph.setLeading(ESPACO_PARAGRAGO);

                String descricao = informacaoAdicional.getInformacao();

                if (!Utils.nullString(descricao).equals("")) {
                    paragraph = CoverLettersTemplates.txtHtmlToItext(paragraph, CoverLettersTemplates.correcaoDeBugHTML(descricao), fontText, fontBold, fontItalico, fontIBoldItalico);
                }

                cCorpo.addElement(paragraph);
            }
            tabela.addCell(cCorpo);
            return tabela;
        } else {
            return null;
        }


    }

    /**
     * Right-column section title: title font, left-aligned, with the static spacing before and
     * after, 7 and 9 points at 100 percent. With upper case on, the text passes through
     * Utils.nullString before toUpperCase; with it off, the value is used as given.
     */
    private Paragraph getTopicoRight(String valor) {

        valor = isSessaoCaixaAlta ? Utils.nullString(valor).toUpperCase() : valor;

        Paragraph p = new Paragraph(valor, fontTitulo);
        p.setAlignment(Element.ALIGN_LEFT);
        p.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        p.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);
        return p;
    }

    /**
     * Like getTopicoRight but with no space before and no upper-casing. It is used for the
     * profile, the first block of the right column.
     */
    private Paragraph getTopicoRightFist(String valor) {
        Paragraph p = new Paragraph(valor, fontTitulo);
        p.setAlignment(Element.ALIGN_LEFT);
        p.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        return p;
    }

    /**
     * Left-column title. The text is added after setFont, so it takes the title font. It gets only
     * the scaled 4.5 points after and no space before.
     */
    private Paragraph getTopicoRightWhite(String valor) {


        valor = isSessaoCaixaAlta ? Utils.nullString(valor).toUpperCase() : valor;

        Paragraph p = new Paragraph();
        p.setFont(fontTitulo);
        p.add(valor);
        p.setAlignment(Element.ALIGN_LEFT);
        p.setSpacingAfter(getPecentual(4.5f, porcentual_espaco));


        return p;
    }

    /**
     * Puts a title in a one-cell table whose bottom border, 0.01 wide in the text color, draws a
     * rule under it. The cell pads 10 points above and 6 below, and the table adds 6 points before
     * and after at 100 percent.
     */
    private PdfPTable getTopico(String texto) {


        Paragraph p = new Paragraph(texto, fontTitulo);
        p.setAlignment(Element.ALIGN_LEFT);
        p.setLeading(ESPACO_PARAGRAGO);

        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(6f);
        cell.setPaddingTop(10f);
        cell.setBorderWidth(0.01f);
        cell.setBorderColor(baseColor);


        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100f);

        table.setSpacingAfter(getPecentual(6, porcentual_espaco));
        table.setSpacingBefore(getPecentual(6, porcentual_espaco));
        return table;

    }

    /**
     * Splits text into alternating runs on bold tags. After HTML unescaping, each <b> and </b>
     * becomes a pipe, and every pipe switches between normal and flagged runs; a pipe already in
     * the text switches the same way. Flagged runs are added as Phrases in the given font, and the
     * others as plain strings in the paragraph's own font.
     */
    public static Paragraph getParagrafoFormantado(Paragraph paragraph, Font fontText, String texto) {
        texto = (StringUtils.unescapeHtml3(texto)).replace("<b>", "|").replace("</b>", "|");

        class TextoParagrafo {

            public TextoParagrafo(boolean isNegrito, String texto) {
                this.isNegrito = isNegrito;
                this.texto = texto;
            }

            public boolean isNegrito = false;
            public String texto = "";

            @Override
            public String toString() {
                return "TextoParagrafo{" +
                        "isNegrito=" + isNegrito +
                        ", texto='" + texto + '\'' +
                        '}';
            }
        }

        int wordCount = texto.length();
        List<TextoParagrafo> listTexto = new ArrayList<TextoParagrafo>();
        String f1 = "";
        boolean isNegrito = false;
        // Example: "a <b>b</b> c" becomes "a |b| c" and yields the runs ("a ", normal), ("b",
        // flagged) and (" c", normal). Text that starts with <b> yields an empty first run, which
        // is still added.
        for (int i = 0; i < wordCount; i++) {
            if (texto.substring(i, i + 1).equals("|")) {
                listTexto.add(new TextoParagrafo(isNegrito, f1));
                if (isNegrito) {
                    isNegrito = false;
                    f1 = "";
                } else {
                    isNegrito = true;
                    f1 = "";
                }
            } else {
                f1 = f1 + texto.substring(i, i + 1);
            }
        }

        // Text after the last pipe becomes the final run. With no pipes at all, it is the whole
        // text.
        listTexto.add(new TextoParagrafo(isNegrito, f1));

        for (TextoParagrafo textoParagrafo : listTexto) {
            if (textoParagrafo.isNegrito) {
                paragraph.add(new Phrase(textoParagrafo.texto, fontText));
            } else {
                paragraph.add(textoParagrafo.texto);
            }
        }

        return paragraph;
    }

    /**
     * Filled part of a level bar: left-aligned, valor percent of the available width, 3 points
     * thick, in baseColor. With 40, the bar covers two fifths of the width.
     */
    public LineSeparator getPorgrassBar(float valor) {

        LineSeparator ls = new LineSeparator();
        ls.setPercentage(valor);

        // 2 - 7 is an offset of -5, the same offset and line width as the track.
        ls.setOffset(2 - 7);
        float porgresso = 3f;
        ls.setLineWidth(porgresso);

        BaseColor corPrograssBar = baseColor;

        ls.setLineColor(corPrograssBar);
        ls.setAlignment(Element.ALIGN_LEFT);

        return ls;

    }

    /**
     * Full-width track drawn with each level bar, in a darker shade of the bar color.
     */
    public LineSeparator getPorgrassBar100() {

        LineSeparator ls = new LineSeparator();
        ls.setPercentage(100);
        float offset = 2 - 7;
        ls.setOffset(offset);
        float porgresso = 3f;
        ls.setLineWidth(porgresso);

        BaseColor corPrograssBar = baseColorBarra.darker();
        // darker() of pure black is still black, which would not show against a black bar, so
        // black switches to dark gray.
        corPrograssBar = baseColorBarra.getRGB() == BaseColor.BLACK.getRGB() ? BaseColor.DARK_GRAY : corPrograssBar;

        ls.setLineColor(corPrograssBar);

        ls.setAlignment(Element.ALIGN_LEFT);

        return ls;

    }

    /**
     * Maps the level text to a bar length by its position in R.array.nivel_skill: first entry 20,
     * second 40, and so on up to 100 for the fifth. Any other text gives 0. Text that matches none
     * of the first four entries reads index 4, so the array must then have at least five entries.
     */
    public int getPerceuntualSkill(Context context, String nivel) {
        String[] arrayNivel = context.getResources().getStringArray(R.array.nivel_skill);

        int valor = 0;

        if (nivel.equals(arrayNivel[0])) {
            valor = 20;
        } else if (nivel.equals(arrayNivel[1])) {
            valor = 40;
        } else if (nivel.equals(arrayNivel[2])) {
            valor = 60;
        } else if (nivel.equals(arrayNivel[3])) {
            valor = 80;
        } else if (nivel.equals(arrayNivel[4])) {
            valor = 100;
        }
        return valor;
    }

    /**
     * Scales input so its shorter side equals size, then crops the centre into a size-by-size
     * bitmap. Example: 200 by 100 to size 50 gives scale 0.5, a 100 by 50 drawing, left -25 and
     * top 0, so 25 pixels are cut from each side. An input already size by size is returned as is
     * and is not recycled.
     */
    public static Bitmap resizeAndCropCenter(Bitmap input, int size, boolean recycle) {
        int w = input.getWidth();
        int h = input.getHeight();
        if (w == size && h == size) {
            return input;
        }

        // Scaling by the shorter side makes the longer side overflow; the negative offset computed
        // below centres that overflow.
        float scale = (float) size / (float) Math.min(w, h);
        // create the bitmap
        Bitmap output = Bitmap.createBitmap(size, size, getConfig(input));

        int newW = Math.round(input.getWidth() * scale);
        int newH = Math.round(input.getHeight() * scale);

        float left = (size - newW) / 2f;
        float top = (size - newH) / 2f;

        // center crop
        Canvas canvas = new Canvas(output);
        // Translating before scaling places the scaled image at the centring offset in output
        // pixels.
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        // Filtering and dithering smooth the scaled pixels.
        canvas.drawBitmap(input, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));

        // With recycle true, the input's pixels are freed, so callers must not use input
        // afterwards.
        if (recycle) {
            input.recycle();
        }
        return output;
    }

    /**
     * Bitmap.getConfig can return null for some pixel formats, so ARGB_8888 is used as the
     * fallback.
     */
    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return config;
    }

    /**
     * Scales a base spacing by a percentage. 13 at 100 gives 13, 6.5 at 80 gives 5.2, and any
     * value at 0 percent gives 0.
     */
    public float getPecentual(float valor, int porcentual_espaco) {
        return (valor * porcentual_espaco) / 100;
    }

}
