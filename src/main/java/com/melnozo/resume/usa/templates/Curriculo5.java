/*
 * Builds a one-page-format A4 résumé PDF with iText from a user's personal data and writes it
 * under the app's external files folder. The constructor stores the layout options and rescales
 * the shared static spacing values. criarCurriculo sets up the fonts, writes a centered header
 * table (with an optional photo column) and an optional summary block. It then asks
 * SectionXResumeDAO which sections the user has and calls one getSection method per section id.
 * Each section method reads its list from the user object and adds a shaded heading from getTopico
 * before its own paragraphs, lists or tables.
 */
package com.melnozo.resume.usa.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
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

/**
 * Fonts are created in criarCurriculo and shared by every section method, so the section methods
 * expect to run from inside criarCurriculo, after the document is open.
 */
public class Curriculo5 {

    /**
     * Bold-italic body font, passed with the other three body fonts to
     * CoverLettersTemplates.txtHtmlToItext for rich-text fields.
     */
    Font fontIBoldItalico;
    //Definindo fontes para o Currículo
    Font fontNome;
    /**
     * Section heading font, three points above the body size, used only by getTopico.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    /**
     * Font for the objective line under the name, the same size as the heading font but not bold.
     */
    Font fontTextOjetivo;
    Font fontItalico;

    /**
     * Static, so every instance shares it; each constructor call overwrites it and recomputes the
     * three spacings below, and the last instance built decides the spacing for all of them.
     */
    public static int porcentual_espaco = 100;
    /**
     * Spacing values are base points scaled by porcentual_espaco percent: at 100 they are 9, 7 and
     * 16; at 50 they become 4.5, 3.5 and 8.
     */
    public static float PARAGRAGO_ESPACO_AFATER = (9 * porcentual_espaco) / 100f;
    public static float PARAGRAGO_ESPACO_BEFORE = (7 * porcentual_espaco) / 100f;
    /**
     * Used as the line leading for nearly every body paragraph, so changing the percentage
     * stretches or tightens all line spacing together.
     */
    public static float ESPACO_PARAGRAGO = (16 * porcentual_espaco) / 100f;

    /**
     * Font family name handed to FontFactory.getFont for every font this class creates.
     */
    private String font;
    private boolean fl_foto;
    private int tamanho_font;
    private BaseColor baseColor;
    private String nomeFile;
    /**
     * Stored and logged only; the cover letter chosen for logging is always the first in the
     * user's list, not the one at this index.
     */
    private int indexCoverLetter;

    private Context context;
    private DadosPessoais usuario;
    private DadosPessoaisDAO usuarioDAO;
    /**
     * When true, getTopico upper-cases every section heading.
     */
    private boolean isSessaoCaixaAlta;

    PreferenceTopico preferenceTopico;
    ConfigGeradorPreference configGeradorPreference;

    /**
     * Only stores the settings; nothing is read from disk and no PDF is written until
     * criarCurriculo is called.
     */
    public Curriculo5(Context context, DadosPessoais usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, String nomeFile, int indexCoverLetter, int porcentual_espaco, boolean isSessaoCaixaAlta) {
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
        preferenceTopico = new PreferenceTopico(context);
        configGeradorPreference = new ConfigGeradorPreference(context);
        // Writes to the static fields, not to instance fields, so the spacing change reaches every
        // other instance as well.
        Curriculo5.porcentual_espaco = porcentual_espaco;
        PARAGRAGO_ESPACO_AFATER = (9 * porcentual_espaco) / 100f;
        PARAGRAGO_ESPACO_BEFORE = (7 * porcentual_espaco) / 100f;
        ESPACO_PARAGRAGO = (16 * porcentual_espaco) / 100f;
    }

    /**
     * Writes the whole PDF in one pass: margins, output file, fonts, photo, header table, summary,
     * then the sections in the order the DAO returns them. Any exception is logged and swallowed,
     * and the document is closed in finally, so a failure leaves a partial or empty file and
     * nothing is reported to the caller.
     */
    public void criarCurriculo() {

        // The raw margin preferences go through ConfigGeradorPreference.getMarginToCentimentro
        // before reaching the Document constructor; the raw values are also used again later to
        // pick the header padding.
        float margensEsquerda = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensEsquerda());
        float margensDireita = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensDireita());

        float margensSuperior = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensSuperior());
        float margensInferior = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensInferior());


        // The margins are given in the order left, right, top, bottom, which is the order the
        // iText Document constructor expects.
        Document document = new Document(PageSize.A4, margensEsquerda, margensDireita, margensSuperior, margensInferior);
        try {

            // Definindo diretorio para salvar o arquivo
            File folder = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO);

            // Verifica se o diretório ainda não existe
            if (!folder.exists()) {
                // Cria o diretório aqui
                folder.mkdirs();
            }
            // Criando arquivo para armazenar o relatório
            File arquivo = new File(folder, nomeFile);

            // Criando pdfWriter e carregando documento para o diretório
            PdfWriter.getInstance(document, new FileOutputStream(arquivo));

            // Abrindo Documento PDF
            document.open();


            // All seven fonts share one family and one colour and differ only in size and style;
            // the name is 15 points above the base size, so a base of 10 gives a 25 pt name, 13 pt
            // headings and 10 pt body.
            fontNome = FontFactory.getFont(font, (tamanho_font + 15), Font.BOLD, baseColor);
            fontTitulo = FontFactory.getFont(font, (tamanho_font + 3), Font.BOLD, baseColor);
            fontBold = FontFactory.getFont(font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, Font.NORMAL, baseColor);
            fontTextOjetivo = FontFactory.getFont(font, (tamanho_font + 3), Font.NORMAL, baseColor);
            fontItalico = FontFactory.getFont(font, tamanho_font, Font.ITALIC, baseColor);
            fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);

            // Only the first cover letter is picked, and only to choose a log message; it is never
            // written to the PDF.
            List<CoverLetters> arraycoverLetter = usuario.getCoverLetters(context);
            CoverLetters coverLetter = null;
            int tamanhoCoverLetters = arraycoverLetter.size();


            if (tamanhoCoverLetters > 0) {
                coverLetter = arraycoverLetter.get(0);
            }

            if (coverLetter != null) {
                Log.i("okok", "entrou . indexCoverLetter: " + indexCoverLetter);
            } else {
                Log.i("okok", "coverLetter is null...");
            }

            com.itextpdf.text.Image foto = null;
            boolean temFoto = false;

            // The photo needs the flag, a path that is not blank after trimming, and a file that
            // decodes.
            if (fl_foto && usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {
                try {

                    // BitmapFactory.decodeFile returns null for an unreadable file; the compress
                    // call then throws, the catch logs it, and temFoto stays false, so the header
                    // is laid out without a photo column.
                    Bitmap b = BitmapFactory.decodeFile(usuario.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    foto = com.itextpdf.text.Image.getInstance(stream.toByteArray());
                    // The image is fixed at 72 by 96 points, one inch by one and a third inches,
                    // whatever the shape of the source image.
                    foto.scaleAbsolute(72f, 96f);

                    temFoto = true;
                } catch (Exception e) {
                    Log.i("gerar", "fotoErro: " + e.getMessage());
                }
            }

            //-----NOME COMPLETO----
            PdfPCell cellNomeCompleto = new PdfPCell();
            cellNomeCompleto.setVerticalAlignment(Element.ALIGN_TOP);
            cellNomeCompleto.setBorder(0);

            // The name paragraph gets a fixed 30 pt leading rather than ESPACO_PARAGRAGO, to leave
            // room for the large name font.
            Paragraph paragrafo = new Paragraph();
            paragrafo.setFont(fontText);

            paragrafo.setSpacingBefore(0);
            paragrafo.setAlignment(Element.ALIGN_CENTER);
            paragrafo.setLeading(30f);
            paragrafo.add(new Phrase(usuario.getNomeCompleto(), fontNome));
            cellNomeCompleto.addElement(paragrafo);

            // The objective goes in the same cell as the name, centered, with 6 base points of
            // space after it, scaled by the spacing percentage.
            if (usuario.getObjetivo() != null && !usuario.getObjetivo().equals("")) {

                paragrafo = new Paragraph(usuario.getObjetivo(), fontTextOjetivo);
                paragrafo.setAlignment(Element.ALIGN_CENTER);
                paragrafo.setSpacingBefore(getPecentual(0, porcentual_espaco));
                paragrafo.setSpacingAfter(getPecentual(6, porcentual_espaco));
                cellNomeCompleto.addElement(paragrafo);
            }

            // The address comes from Utils.getEnderecoByPais and is always the first text of the
            // contact paragraph.
            String endereco = Utils.getEnderecoByPais(context, usuario);
            List<String> contatosList = new ArrayList<>();
            if (usuario.getTelefone() != null && !usuario.getTelefone().equals("")) {
                contatosList.add(usuario.getTelefone());
            }

            if (usuario.getEmail() != null && !usuario.getEmail().equals("")) {
                contatosList.add(usuario.getEmail());
            }
            if (usuario.getLinkedin() != null && !usuario.getLinkedin().equals("")) {
                contatosList.add(context.getString(R.string.linkedin) + usuario.getLinkedin());
            }

            // linkedinTexto becomes the LinkedIn label plus the value only when there is a value; it is
            // tested against empty below.
            String linkedinTexto = Utils.implodeJava("", new String[]{usuario.getLinkedin()});
            if (!linkedinTexto.equals("")) {
                linkedinTexto = context.getString(R.string.linkedin) + usuario.getLinkedin();
            }

            // textSegundaLinha is only tested against empty below; the visible contact line is
            // built again from link chunks, so that phone, email and LinkedIn become clickable.
            String textSegundaLinha = Utils.implodeJava(" | ", new String[]{usuario.getTelefone(), usuario.getEmail(), linkedinTexto});
            String dataNascimento = Utils.implodeJava("", new String[]{usuario.getDataNascimento()});
            String placeOfBirth = Utils.implodeJava("", new String[]{usuario.getPlaceOfBirth()});

            // Nationality, marital status and driving licence each become "label: value" only when
            // their value is present, and stay empty otherwise.
            String nationality = Utils.implodeJava("", new String[]{usuario.getNationality()});
            String nationalityTxt = "";
            if (!nationality.equals("")) {
                nationalityTxt = "" + context.getString(R.string.label_nationality) + ": " + nationality;
            }
            String estadoCivil = "";

            // Utils.nullString is applied before the equals test so that a null marital status
            // follows the empty branch.
            estadoCivil = Utils.nullString(usuario.getEstadoCivil());
            if (estadoCivil.equals("")) {
                estadoCivil = "";
            } else {
                estadoCivil = context.getResources().getString(R.string.label_estado_civil) + ": " + usuario.getEstadoCivil();
            }

            String drivingLicense = Utils.implodeJava("", new String[]{usuario.getDrivingLicense()});
            String dl_txt = "";
            if (!drivingLicense.equals("")) {
                dl_txt = context.getString(R.string.label_driving_license) + ": " + drivingLicense;
            }

            // When both birth date and place are present they share one label, "date / place: date
            // - place". Marital status is appended in both branches.
            String linhaUnicaDeInfoUsuario;
            if (!dataNascimento.equals("") && !placeOfBirth.equals("")) {
                linhaUnicaDeInfoUsuario = context.getString(R.string.label_data_de_nascimento_sem_local) + " / " + context.getString(R.string.label_place_of_birth) + ": " + dataNascimento + " - " + placeOfBirth;
                linhaUnicaDeInfoUsuario = Utils.implodeJava(" | ", new String[]{linhaUnicaDeInfoUsuario, nationalityTxt, estadoCivil, dl_txt});
            } else {
                if (dataNascimento.equals("")) {
                    dataNascimento = "";
                } else {
                    dataNascimento = context.getString(R.string.label_data_de_nascimento) + ": " + dataNascimento;
                }

                if (placeOfBirth.equals("")) {
                    placeOfBirth = "";
                } else {
                    placeOfBirth = context.getString(R.string.label_place_of_birth) + ": " + placeOfBirth;
                }
                linhaUnicaDeInfoUsuario = Utils.implodeJava(" | ", new String[]{dataNascimento, placeOfBirth, nationalityTxt, estadoCivil, dl_txt});
            }

            // The leading newline starts the personal-info line on its own line under the
            // contacts, inside the same centered paragraph.
            linhaUnicaDeInfoUsuario = "\n" + linhaUnicaDeInfoUsuario;


            // A single paragraph holds the address, the contact links and the personal-info line,
            // so they share one leading and one 12-point space after.
            paragrafo = new Paragraph();
            paragrafo.setFont(fontText);
            paragrafo.setSpacingAfter(getPecentual(12, porcentual_espaco));
            paragrafo.setSpacingBefore(getPecentual(0, porcentual_espaco));
            paragrafo.setAlignment(Element.ALIGN_CENTER);
            paragrafo.setLeading(ESPACO_PARAGRAGO);
            paragrafo.add(endereco);


            Chunk ancora;
            // Separators are added only between items that are present; for example, with only an
            // email and LinkedIn the line reads "email | LinkedIn label+value" and has no leading
            // separator.
            if (!textSegundaLinha.equals("")) {

                paragrafo.add("\n");
                if (!Utils.nullString(usuario.getTelefone()).equals("")) {
                    ancora = Utils.addLink(usuario.getTelefone(), "tel", false);
                    paragrafo.add(ancora);
                }

                if (!Utils.nullString(usuario.getEmail()).equals("")) {

                    // A pipe goes before the email only when a phone link came before it.
                    if (!Utils.nullString(usuario.getTelefone()).equals("")) {
                        paragrafo.add(" | ");
                    }

                    ancora = Utils.addLink(usuario.getEmail(), "email", true);
                    paragrafo.add(ancora);
                }

                if (!linkedinTexto.equals("")) {

                    // Phone and email are joined only to test whether either is present, which
                    // decides whether a separator is needed before the LinkedIn link.
                    String dtJoin = Utils.implodeJava("", new String[]{usuario.getTelefone(), usuario.getEmail()});
                    if (!dtJoin.equals("")) {
                        paragrafo.add(" | ");
                    }
                    ancora = Utils.addLink(linkedinTexto, "site", true);
                    paragrafo.add(ancora);
                }

            }

            if (!linhaUnicaDeInfoUsuario.equals("")) {
                paragrafo.add(linhaUnicaDeInfoUsuario);
            }

            cellNomeCompleto.addElement(paragrafo);

            PdfPTable tabelaSuperior = null;
            PdfPCell fotoCell = null;

            // With a photo, the text cell's left padding depends on the raw left-plus-right margin
            // preference: a sum of 7 or more gives 24, 5.5 up to 7 gives 22, and anything less
            // gives 16. For example, 3 + 3 = 6 gives 22.
            if (temFoto) {

                fotoCell = new PdfPCell();
                fotoCell.setUseAscender(true);
                fotoCell.setVerticalAlignment(Element.ALIGN_TOP);
                fotoCell.addElement(foto);
                fotoCell.setBorder(0);
                fotoCell.setPaddingTop((float) 11.5);
                double somaMargens = configGeradorPreference.getMargensEsquerda() + configGeradorPreference.getMargensDireita();
                if (somaMargens >= 7) {
                    cellNomeCompleto.setPaddingLeft(24);
                } else if (somaMargens >= 5.5) {
                    cellNomeCompleto.setPaddingLeft(22);
                } else {
                    cellNomeCompleto.setPaddingLeft(16);
                }

            }

            //-----Criar tabela fora do documeno----
            if (!temFoto) {
                // Without a photo the header is a single full-width column holding the name cell.
                tabelaSuperior = new PdfPTable(1);
                tabelaSuperior.setWidthPercentage(100);
                try {
                    tabelaSuperior.setWidths(new float[]{5, 3});
                } catch (DocumentException e1) {
                    e1.printStackTrace();
                }
                tabelaSuperior.addCell(cellNomeCompleto);
                tabelaSuperior.setSpacingAfter(getPecentual(8, porcentual_espaco));

            } else {
                // With a photo the two columns split the width 1 to 5, photo first on the left and
                // the text cell on the right.
                tabelaSuperior = new PdfPTable(2);
                tabelaSuperior.setWidthPercentage(100);

                try {
                    tabelaSuperior.setWidths(new float[]{1, 5});
                } catch (DocumentException e1) {
                    e1.printStackTrace();
                }

                tabelaSuperior.addCell(fotoCell);
                tabelaSuperior.addCell(cellNomeCompleto);
                tabelaSuperior.setSpacingAfter(getPecentual(8, porcentual_espaco));
            }

            // The header table goes into the document before the summary and the sections, so it
            // always opens the first page.
            document.add(tabelaSuperior);

            // The summary block is written only when the presentation text is not blank after
            // trimming; its heading title comes from PreferenceTopico.
            if (usuario.getObjetivoApresentacao() != null && !usuario.getObjetivoApresentacao().trim().equals("")) {
                document.add(getTopico(preferenceTopico.getResumoQualificacacao()));
                paragrafo = new Paragraph();
                paragrafo.setIndentationLeft(3);
                paragrafo.setSpacingAfter(0f);
                paragrafo.setFont(fontText);
                paragrafo.setLeading(ESPACO_PARAGRAGO);
                // The text is cleaned by correcaoDeBugHTML first and then turned into styled iText
                // content by txtHtmlToItext, which is handed the four body fonts; the same two
                // steps are used for every rich-text field below.
                String apresentacao = CoverLettersTemplates.correcaoDeBugHTML(usuario.getObjetivoApresentacao());
                paragrafo = CoverLettersTemplates.txtHtmlToItext(paragrafo, apresentacao, fontText, fontBold, fontItalico, fontIBoldItalico);
                document.add(paragrafo);
            }

            // The query picks this user's rows that are either main sections or marked active; the
            // loop then follows the order of the returned list.
            String where = "ID_USER = " + usuario.getId() + " and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";
            List<SectionXResume> seccoes = SectionXResumeDAO.getInstance(context).where(where);
            // Each section id maps to one method; ids 4 to 14 are handled, and any other id
            // produces nothing. A section whose list is empty writes no heading either.
            for (SectionXResume sectionXResume : seccoes) {
                switch (sectionXResume.getIdSection()) {
                    case 5:
                        getSectionProfessionalExp(document);
                        break;

                    case 6:
                        getSectionEducation(document);
                        break;

                    case 4:
                        getSectionSkill(document);
                        break;

                    case 10:
                        getSectionLanguages(document);
                        break;

                    case 11:
                        getSectionHobbies(document);
                        break;

                    case 9:
                        getSectionReferences(document);
                        break;

                    case 7:
                        getSectionCourse(document);
                        break;

                    case 12:
                        getSectionAchievements(document);
                        break;

                    case 13:
                        getSectionAwards(document);
                        break;

                    case 14:
                        getSectionInformacaoAdicional(document);
                        break;

                    case 8:
                        getSectionQualificacoes(document);
                        break;

                }
            }

        } catch (Exception e) {
            // Every failure, including a bad output path or a DocumentException from a section,
            // ends the run here with only a log line.
            Log.i("okok", "vish: " + e.getMessage());
        } finally {
            // Closing in finally flushes whatever content was added, even after an exception.
            document.close();
        }
    }

    /**
     * Lays the skills out as three bullet columns in a borderless full-width table, filled top to
     * bottom and column by column; each bullet shows the skill name with its level in italics in
     * parentheses.
     */
    public void getSectionSkill(Document document) throws DocumentException {
        List<Skills> skillsList = usuario.getSkills(context);
        if (skillsList.size() > 0) {
            document.add(getTopico(preferenceTopico.getSkill()));

            int size = skillsList.size();
            // The column bounds give the first column the spare item when size % 3 is 1 or 2, and
            // the second column the second spare when it is 2. For 7 skills: pf1=2, pf2=3, pf3=5,
            // pf4=7, so the columns hold 3, 2 and 2. For 8: pf2=3, pf3=6, pf4=8, so 3, 3 and 2.
            // pf4 always equals the list size.
            int resto = size % 3;
            int pf1 = size / 3;
            int pf2 = pf1 + (resto > 0 ? 1 : 0);
            int pf3 = pf2 + pf1 + (resto == 2 ? 1 : 0);
            int pf4 = pf3 + pf1;

            // The false argument makes the lists use a symbol rather than numbers, and 10 is the
            // space reserved for that symbol; the bullet character replaces the default symbol.
            com.itextpdf.text.List listBullete1 = new com.itextpdf.text.List(false, 10);
            com.itextpdf.text.List listBullete2 = new com.itextpdf.text.List(false, 10);
            com.itextpdf.text.List listBullete3 = new com.itextpdf.text.List(false, 10);

            // Only the first column gets an extra 5 pt of indentation.
            listBullete1.setListSymbol(new Chunk("\u2022"));
            listBullete1.setIndentationLeft(5);

            listBullete2.setListSymbol(new Chunk("\u2022"));
            listBullete3.setListSymbol(new Chunk("\u2022"));

            for (int i = 0; i < skillsList.size(); i++) {
                // An empty level leaves the suffix blank; otherwise it becomes " (level)", so
                // "Java" at "Advanced" reads "Java (Advanced)".
                String nivel = skillsList.get(i).getNivel();

                if (nivel.equals("")) {
                    nivel = "";
                } else {
                    nivel = " (" + skillsList.get(i).getNivel() + ")";
                }
                Phrase ph = new Phrase(skillsList.get(i).getSkill(), fontText);
                ph.add(new Chunk(nivel, fontItalico));

                Paragraph paragrafo = new Paragraph();
                paragrafo.add(ph);
                paragrafo.setLeading(ESPACO_PARAGRAGO);

                // Item i goes into the first column while i < pf2, into the second while i < pf3,
                // and into the third while i < pf4.
                if (i < pf2) {
                    listBullete1.add(new ListItem(paragrafo));
                } else if (i < pf3) {
                    listBullete2.add(new ListItem(paragrafo));
                } else if (i < pf4) {
                    listBullete3.add(new ListItem(paragrafo));
                }
            }

            PdfPCell cell1 = new PdfPCell();
            cell1.addElement(listBullete1);
            cell1.setBorder(0);

            PdfPCell cell2 = new PdfPCell();
            cell2.addElement(listBullete2);
            cell2.setBorder(0);

            PdfPCell cell3 = new PdfPCell();
            cell3.addElement(listBullete3);
            cell3.setBorder(0);

            // All three cells are always added, even when a column is empty, so the row always has
            // three cells of equal width.
            PdfPTable tb = new PdfPTable(3);
            tb.setWidthPercentage(100);
            tb.addCell(cell1);
            tb.addCell(cell2);
            tb.addCell(cell3);
            document.add(tb);

        }
    }

    /**
     * For each employer this writes a header paragraph (bold company, " | city, state", an overall
     * period and a line of roles), then the rich-text description, then the bulleted skills, and a
     * spacer paragraph between employers.
     */
    public void getSectionProfessionalExp(Document document) throws DocumentException {
        List<ProfessionalExp> professionalExpList = usuario.getProfessionalExp(context);

        if (professionalExpList.size() > 0) {
            document.add(getTopico(preferenceTopico.getProfessional()));

            Paragraph paragrafo;
            int professionalExpListSize = professionalExpList.size();
            // pos counts employers from 1 so that the spacer can be skipped after the last one.
            int pos = 1;

            for (ProfessionalExp professionalExp : professionalExpList) {
                paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setLeading(ESPACO_PARAGRAGO);
                paragrafo.add(new Phrase(professionalExp.getEmpresa(), fontBold));

                List<String> stringList = new ArrayList<>();

                if (professionalExp.getCidade() != null && !professionalExp.getCidade().equals("")) {
                    stringList.add(professionalExp.getCidade());
                }

                if (professionalExp.getUf() != null && !professionalExp.getUf().equals("")) {
                    stringList.add(professionalExp.getUf());
                }

                // The city and state are joined with ", " and prefixed with " | " only when at
                // least one is present.
                String local = "";
                local = TextUtils.join(", ", stringList);
                if (!local.equals("")) {
                    local = " | " + local;
                }
                paragrafo.add(local);

                List<ProfessionalExpCargo> professionalExpCargoList = professionalExp.getProfessionalExpCargoList(context);

                // With no roles the header has no second line.
                if (professionalExpCargoList.size() > 0) {

                    // The overall period is shown only with two or more roles; it takes the first
                    // role's start date and the last role's end date in list order. For example,
                    // roles from 2015-2017 and 2018-2021 give " (2015 - 2021)".
                    if (professionalExpCargoList.size() > 1) {

                        String dataInicio = "", dataFim = "";
                        // These dates come from the first and last entries of the list, even when
                        // those entries have no role name.
                        dataInicio = professionalExpCargoList.get(0).getDataInicio();
                        dataFim = professionalExpCargoList.get(professionalExpCargoList.size() - 1).getDataFim();

                        stringList = new ArrayList<>();
                        if (dataInicio != null && !dataInicio.equals("")) {
                            stringList.add(dataInicio);
                        }

                        if (dataFim != null && !dataFim.equals("")) {
                            stringList.add(dataFim);
                        }

                        String periodo = "";
                        if (stringList.size() > 0) {
                            periodo = " (" + TextUtils.join(" - ", stringList) + ")";
                        }

                        paragrafo.add((stringList.size() > 0) ? periodo : "");
                    }

                    String cargo = "";
                    int posCargo = 0;
                    // Roles with an empty name are skipped and do not advance posCargo. Each other
                    // role gets " (start - end) " when it has dates; otherwise it gets " - "
                    // unless posCargo is at the last list index.
                    for (ProfessionalExpCargo profCargo : professionalExpCargoList) {
                        Log.i("gerar", "exp: " + profCargo.toString());
                        if (profCargo.getCargo() != null && !profCargo.getCargo().equals("")) {
                            stringList = new ArrayList<>();
                            if (profCargo.getDataInicio() != null && !profCargo.getDataInicio().equals("")) {
                                stringList.add(profCargo.getDataInicio());
                            }

                            if (profCargo.getDataFim() != null && !profCargo.getDataFim().equals("")) {
                                stringList.add(profCargo.getDataFim());
                            }

                            String periodo = "";
                            if (stringList.size() > 0) {
                                periodo = " (" + TextUtils.join(" - ", stringList) + ") ";
                            } else {
                                // posCargo counts named roles but is compared with the full list
                                // size, so undated roles are chained with " - ". For example,
                                // roles A and B without dates give "A - B".
                                periodo = posCargo < (professionalExpCargoList.size() - 1) ? " - " : "";
                            }

                            cargo += profCargo.getCargo() + periodo;
                            posCargo++;
                        }
                    }
                    // The trim drops the trailing space left by a dated role or by a " - " on the
                    // last named role.
                    cargo = cargo.trim();
                    paragrafo.add("\n" + cargo);
                }
                document.add(paragrafo);

                // The description paragraph carries its own 6.5 and 8 base points of spacing,
                // scaled by the spacing percentage.
                if (professionalExp.getDescricaoCargo() != null && !professionalExp.getDescricaoCargo().equals("")) {
                    paragrafo = new Paragraph();
                    paragrafo.setFont(fontText);
                    paragrafo.setLeading(ESPACO_PARAGRAGO);

                    paragrafo.setSpacingBefore(getPecentual((float) 6.5, porcentual_espaco));
                    paragrafo.setSpacingAfter(getPecentual((float) 8, porcentual_espaco));
                    String descricaoCargo = CoverLettersTemplates.correcaoDeBugHTML(professionalExp.getDescricaoCargo());
                    paragrafo = CoverLettersTemplates.txtHtmlToItext(paragrafo, descricaoCargo, fontText, fontBold, fontItalico, fontIBoldItalico);
                    document.add(paragrafo);
                }


                // Each bullet can hold rich text, because every skill goes through the same
                // HTML-to-iText conversion as the description.
                List<ProfessionalExpSkill> professionalExpSkills = professionalExp.getProfessionalExpSkillList(context);

                if (professionalExpSkills.size() > 0) {
                    com.itextpdf.text.List tabelaSkill = new com.itextpdf.text.List(false, 10);
                    tabelaSkill.setListSymbol(new Chunk("\u2022"));
                    tabelaSkill.setIndentationLeft(16);
                    for (ProfessionalExpSkill skill : professionalExpSkills) {
                        paragrafo = new Paragraph();
                        paragrafo.setFont(fontText);
                        paragrafo.setLeading(ESPACO_PARAGRAGO);
                        String skillTexto = CoverLettersTemplates.correcaoDeBugHTML(skill.getSkill());
                        paragrafo = CoverLettersTemplates.txtHtmlToItext(paragrafo, skillTexto,
                                fontText, fontBold, fontItalico, fontIBoldItalico);

                        tabelaSkill.add(new ListItem(paragrafo));
                    }

                    document.add(tabelaSkill);
                }

                // The spacer paragraph is empty and adds only 10 base points of spacing before it,
                // and only between employers.
                if (pos < professionalExpListSize) {
                    paragrafo = new Paragraph();
                    paragrafo.setSpacingBefore(getPecentual(10, porcentual_espaco));
                    paragrafo.setLeading(ESPACO_PARAGRAGO);
                    document.add(paragrafo);
                }

                pos++;
            }

        }
    }

    /**
     * Each education entry becomes one paragraph with the degree and course in bold, followed by
     * the school, location, dates and status in body text, and then an optional rich-text
     * description paragraph.
     */
    public void getSectionEducation(Document document) throws DocumentException {
        List<Education> educationsList = usuario.getEducation(context);
        if (educationsList.size() > 0) {

            document.add(getTopico(preferenceTopico.getEducation()));
            Paragraph paragrafo = null;
            for (Education education : educationsList) {
                paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setLeading(ESPACO_PARAGRAGO);
                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));

                String escola;
                // The degree type and course are joined with ", " into the bold lead text of the
                // entry.
                String tipoGaruacaoCurso = Utils.implodeJava(", ", new String[]{education.getTipoGraduacao(), education.getCurso()});
                escola = (education.getEscola() != null && !education.getEscola().equals("")) ? education.getEscola() : "";
                String localEducacao = Utils.implodeJava(", ", new String[]{education.getCidade(), education.getUf()});
                if (!localEducacao.equals("")) {
                    localEducacao = " | " + localEducacao;
                }

                String periodoEducacao = Utils.implodeJava(" - ", new String[]{education.getDataInicio(), education.getDataFim()});
                if (!periodoEducacao.equals("")) {
                    periodoEducacao = " " + periodoEducacao;
                }

                // The status and term part is wrapped in parentheses and appended after the dates,
                // so dates D and status S read " D (S)".
                String educacaoSituacao = Utils.implodeJava(" - ", new String[]{education.getStatus(), education.getPeriodo()});
                if (!educacaoSituacao.equals("")) {
                    educacaoSituacao = " (" + educacaoSituacao + ")";
                    periodoEducacao += educacaoSituacao;
                }

                // The order is always school, then " | location", then dates and status; each part
                // is empty when its source values are absent.
                String formacao = escola + localEducacao + periodoEducacao;

                // The separator after the bold text is added only when there is bold text, so an
                // entry without degree or course starts directly with the school.
                if (!tipoGaruacaoCurso.equals("")) {
                    formacao = " | " + formacao;
                }
                paragrafo.add(new Phrase(tipoGaruacaoCurso, fontBold));
                paragrafo.add(formacao);
                document.add(paragrafo);


                // The description is added as its own paragraph with 2.5 and 2 base points of
                // spacing, and only when it is not null or empty.
                if (!Utils.nullString(education.getDescricao()).equals("")) {
                    Paragraph p = new Paragraph();
                    p.setFont(fontText);
                    p.setSpacingBefore(getPecentual((float) 2.5, porcentual_espaco));
                    p.setSpacingAfter(getPecentual(2, porcentual_espaco));
                    p.setLeading(ESPACO_PARAGRAGO);
                    String descricao = CoverLettersTemplates.correcaoDeBugHTML(education.getDescricao());
                    p = CoverLettersTemplates.txtHtmlToItext(p, descricao,
                            fontText, fontBold, fontItalico, fontIBoldItalico);
                    document.add(p);
                }


            }
        }
    }

    /**
     * Each course is one paragraph: the bold course and institution text, then " | period |
     * hours", an optional " (status)" and an optional certificate URL on a new line.
     */
    public void getSectionCourse(Document document) throws DocumentException {
        List<Courses> coursesList = usuario.getCourses(context);
        if (coursesList.size() > 0) {
            document.add(getTopico(preferenceTopico.getCourse()));

            Paragraph paragrafo;
            for (Courses courses : coursesList) {
                paragrafo = new Paragraph();
                paragrafo.setFont(fontText);

                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragrafo.setLeading(ESPACO_PARAGRAGO);

                // The course name and institution are joined with ", " into the bold lead text.
                String institution = Utils.implodeJava(", ", new String[]{courses.getCurso(), courses.getInstitution()});
                String periodoCurso = Utils.implodeJava(" - ", new String[]{courses.getDataInicio(), courses.getDataFim()});
                String curso = Utils.implodeJava(" | ", new String[]{periodoCurso, courses.getCargaHararia()});
                // The " | " prefix needs the institution text and a period or hours.
                if (!institution.equals("") && !curso.equals("")) {
                    curso = " | " + curso;
                }

                // The status is appended even when the rest of the line is empty, so an entry with
                // only a status reads " (status)".
                if (!Utils.nullString(courses.getStatus()).equals("")) {
                    curso += " (" + courses.getStatus() + ")";
                }

                paragrafo.add(new Phrase(institution, fontBold));
                paragrafo.add(curso);

                // With a certificate URL the paragraph grows by a line, and its space after rises
                // from 3 to 5 base points.
                if (!Utils.nullString(courses.getUrlCertificado()).equals("")) {

                    paragrafo.add("\n" + courses.getUrlCertificado());
                    paragrafo.setSpacingAfter(getPecentual(5, porcentual_espaco));
                }

                document.add(paragrafo);
            }
        }
    }

    /**
     * Each qualification becomes "Title: description", with the title in bold; a missing title
     * leaves only ": description".
     */
    public void getSectionQualificacoes(Document document) throws DocumentException {
        List<Qualificacoes> qualificacoesList = usuario.getQualificacoes(context);
        if (qualificacoesList.size() > 0) {
            document.add(getTopico(preferenceTopico.getQualificaoces()));
            Paragraph paragrafo;
            for (Qualificacoes qualificacoes : qualificacoesList) {
                paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragrafo.setLeading(ESPACO_PARAGRAGO);

                String titulo = "";
                // nullString makes a null title safe to test, but the text used is still the raw
                // getter value.
                titulo = Utils.nullString(qualificacoes.getTitulo());

                if (titulo.equals("")) {
                    titulo = "";
                } else {
                    titulo = qualificacoes.getTitulo();
                }

                // The colon is added only together with a non-empty description, so a bare title
                // has no trailing colon.
                String descricao = "";
                if (Utils.nullString(qualificacoes.getDescricao()).equals("")) {
                    descricao = "";
                } else {
                    descricao = ": " + qualificacoes.getDescricao();
                }

                paragrafo.add(new Phrase(titulo, fontBold));
                paragrafo.add(descricao);

                document.add(paragrafo);
            }
        }
    }

    /**
     * Each reference is one plain line: the name and company joined by the localized connector
     * word, then " | ", then the email and phone joined by " - ".
     */
    public void getSectionReferences(Document document) throws DocumentException {
        List<Reference> referenceList = usuario.getReferences(context);
        if (referenceList.size() > 0) {
            document.add(getTopico(preferenceTopico.getReference()));
            Paragraph paragrafo;

            for (Reference reference : referenceList) {
                paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragrafo.setLeading(ESPACO_PARAGRAGO);
                String conectorDe = context.getString(R.string.from_list_reference);
                // The connector string is read from resources once per entry and padded with
                // single spaces on each side.
                String nomeEmpresa = Utils.implodeJava(" " + conectorDe + " ", new String[]{reference.getNome(), reference.getEmpresa()});
                String contato = Utils.implodeJava(" - ", new String[]{reference.getEmail(), reference.getTelefone()});
                // The name-and-company part and the contact part are joined by Utils.implodeJava
                // with " | " as the separator.
                String linhaReferencia = Utils.implodeJava(" | ", new String[]{nomeEmpresa, contato});
                paragrafo.add(linhaReferencia);
                document.add(paragrafo);
            }
        }
    }

    /**
     * Each language becomes one paragraph: the language name in bold, followed by ", level" when a
     * level is present.
     */
    public void getSectionLanguages(Document document) throws DocumentException {
        List<Language> languageList = usuario.getLanguages(context);
        if (languageList.size() > 0) {
            document.add(getTopico(preferenceTopico.getLanguagens()));
            Paragraph paragrafo;
            for (Language language : languageList) {
                paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragrafo.setLeading(ESPACO_PARAGRAGO);

                // Null and empty names both become an empty bold phrase, so the entry can show
                // only ", level".
                String lang = "";
                if (language.getLanguage() == null || language.getLanguage().equals("")) {
                    lang = "";
                } else {
                    lang = language.getLanguage();
                }

                // The comma goes with the level, so a language without a level has no trailing
                // comma.
                String nivel = "";
                if (language.getNivel() == null || language.getNivel().equals("")) {
                    nivel = "";
                } else {
                    nivel = ", " + language.getNivel();
                }

                paragrafo.add(new Phrase(lang, fontBold));
                paragrafo.add(nivel);

                document.add(paragrafo);
            }
        }
    }

    /**
     * All hobbies are written on one line separated by " | " under a single heading, rather than
     * one paragraph per hobby.
     */
    public void getSectionHobbies(Document document) throws DocumentException {

        List<Hobby> hobbies = usuario.getHobbies(context);
        if (hobbies.size() > 0) {

            document.add(getTopico(preferenceTopico.getHobby()));
            Paragraph paragrafo = new Paragraph();
            paragrafo.setFont(fontText);
            paragrafo.setLeading(ESPACO_PARAGRAGO);
            // Null and empty hobby names are dropped before the join; if all of them are empty, an
            // empty paragraph is still added under the heading.
            List<String> hobbieList = new ArrayList<>();
            for (Hobby hobby : hobbies) {
                if (hobby.getHobby() != null && !hobby.getHobby().equals("")) {
                    hobbieList.add(hobby.getHobby());
                }
            }

            // TextUtils.join puts " | " only between items, so ["Chess", "Running"] gives "Chess |
            // Running".
            if (hobbieList.size() > 0) {
                paragrafo.add(TextUtils.join(" | ", hobbieList));
            }

            document.add(paragrafo);
        }
    }

    /**
     * Each achievement is one paragraph with the name in bold, then " | start - end", and the
     * description on a new line when present.
     */
    public void getSectionAchievements(Document document) throws DocumentException {
        List<Achievements> achievementsList = usuario.getAchievements(context);
        if (achievementsList.size() > 0) {
            document.add(getTopico(preferenceTopico.getAchievements()));
            for (Achievements achievements : achievementsList) {
                Paragraph paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragrafo.setLeading(ESPACO_PARAGRAGO);

                // The name passes through Utils.implodeJava on its own with ", " as the separator.
                String nome = Utils.implodeJava(", ", new String[]{achievements.getNome()});
                String periodo = Utils.implodeJava(" - ", new String[]{achievements.getDataInicio(), achievements.getDataFim()});
                // The separator needs both a name and dates.
                if (!nome.equals("") && !periodo.equals("")) {
                    periodo = " | " + periodo;
                }

                // The description is plain text, not converted from HTML like the job and
                // education descriptions, and with it the space after rises to 5 base points.
                paragrafo.add(new Phrase(nome, fontBold));
                paragrafo.add(periodo);
                if (!Utils.nullString(achievements.getDescricao()).equals("")) {
                    paragrafo.add("\n" + achievements.getDescricao());
                    paragrafo.setSpacingAfter(getPecentual(5, porcentual_espaco));

                }

                document.add(paragrafo);
            }
        }
    }

    /**
     * Follows the same layout as achievements: a bold name, " | dates" only when both the name and
     * the dates are present, and the plain description on a new line with 5 base points after.
     */
    public void getSectionAwards(Document document) throws DocumentException {
        List<Awards> awardsList = usuario.getAwards(context);
        if (awardsList.size() > 0) {
            document.add(getTopico(preferenceTopico.getAwards()));
            for (Awards awards : awardsList) {
                Paragraph paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragrafo.setLeading(ESPACO_PARAGRAGO);

                // The single name goes through Utils.implodeJava on its own, and the two dates are
                // joined with " - " into the period text.
                String nome = Utils.implodeJava(", ", new String[]{awards.getNome()});
                String periodo = Utils.implodeJava(" - ", new String[]{awards.getDataInicio(), awards.getDataFim()});
                if (!nome.equals("") && !periodo.equals("")) {
                    periodo = " | " + periodo;
                }

                paragrafo.add(new Phrase(nome, fontBold));
                paragrafo.add(periodo);
                if (!Utils.nullString(awards.getDescricao()).equals("")) {
                    paragrafo.add("\n" + awards.getDescricao());
                    paragrafo.setSpacingAfter(getPecentual(5, porcentual_espaco));

                }

                document.add(paragrafo);
            }
        }
    }

    /**
     * Each additional-information item is rich text converted to iText content; an empty item
     * still adds an empty paragraph, which keeps its 3 base points of space after.
     */
    public void getSectionInformacaoAdicional(Document document) throws DocumentException {
        List<InformacaoAdicional> informacaoAdicionalList = usuario.getInformacaoAdicional(context);
        if (informacaoAdicionalList.size() > 0) {
            document.add(getTopico(preferenceTopico.getInformacoesAdicionais()));
            for (InformacaoAdicional informacaoAdicional : informacaoAdicionalList) {
                Paragraph paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setSpacingAfter(getPecentual(3, porcentual_espaco));
                paragrafo.setLeading(ESPACO_PARAGRAGO);
                // The conversion runs only for non-empty text, which keeps null from reaching
                // correcaoDeBugHTML.
                if (!Utils.nullString(informacaoAdicional.getInformacao()).equals("")) {
                    String informacao = CoverLettersTemplates.correcaoDeBugHTML(informacaoAdicional.getInformacao());
                    paragrafo = CoverLettersTemplates.txtHtmlToItext(paragrafo, informacao, fontText, fontBold, fontItalico, fontIBoldItalico);

                }
                document.add(paragrafo);
            }
        }
    }

    /**
     * Builds a full-width, single-cell heading with a fixed 14 pt bold title and only a thin
     * bottom rule in the theme colour, as a different heading style from getTopico.
     */
    private PdfPTable getSubtitle(String title) {
        Font font = FontFactory.getFont(this.font, 14f, Font.BOLD, baseColor);
        Paragraph paragrafo = new Paragraph(new Phrase(title, font));
        PdfPCell cell = new PdfPCell(paragrafo);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(5f);
        cell.setBorderWidth(0.1f);
        cell.setBorderColor(baseColor);

        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        return table;
    }

    /**
     * Wraps a bullet list in a paragraph indented 5 pt, with the shared scaled spacing after it.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List listBullete1) {
        Paragraph paragrafo;
        paragrafo = new Paragraph();
        paragrafo.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragrafo.add(listBullete1);
        paragrafo.setIndentationLeft(5f);
        return paragrafo;
    }

    /**
     * Every section heading comes from here: a one-cell, full-width table with a light-gray
     * background and no border, holding the title in the heading font.
     */
    private PdfPTable getTopico(String titulo) {
        // nullString comes before toUpperCase so that a null title becomes an empty heading
        // instead of failing.
        if (isSessaoCaixaAlta) {
            titulo = Utils.nullString(titulo).toUpperCase();
        }
        Paragraph paragrafo = new Paragraph(new Phrase(titulo, fontTitulo));
        paragrafo.setAlignment(Element.ALIGN_LEFT);
        paragrafo.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragrafo.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);
        PdfPCell cell = new PdfPCell(paragrafo);
        cell.setBorder(Rectangle.NO_BORDER);
        // The fixed RGB 240,240,240 fill ignores the theme colour, so headings keep the same gray
        // band whatever the text colour.
        cell.setBackgroundColor(new BaseColor(240, 240, 240));
        cell.setPaddingBottom(5f);
        cell.setPaddingTop(1f);
        cell.setBorderWidth(0.1f);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);


        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        // The space above each heading is the scaled PARAGRAGO_ESPACO_BEFORE plus 15 scaled base
        // points: at 100 percent 7 + 15 = 22 pt, and at 50 percent 3.5 + 7.5 = 11 pt.
        table.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE + getPecentual(15, porcentual_espaco));
        return table;
    }

    /**
     * Turns text with <b> tags into plain and bold pieces appended to the given paragraph; bold
     * pieces use the given font, and plain pieces are added as strings, so they take the
     * paragraph's own font.
     */
    public static Paragraph getParagrafoFormantado(Paragraph paragrafo, Font font, String texto) {

        // HTML entities are unescaped first, then both tags become the same '|' marker; any
        // literal '|' already in the text therefore also toggles bold.
        texto = StringUtils.unescapeHtml3(texto);
        texto = texto.replace("<b>", "|");
        texto = texto.replace("</b>", "|");
        int ln = texto.length();
        boolean isBold = false;

        // Local holder for one run of text and whether it is bold, used to collect the runs before
        // they are added.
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

        List<TextoParagrafo> textoParagrafoList = new ArrayList<>();

        String aux = "";
        // Walks the text one character at a time; each marker closes the current run with the
        // current bold state and flips that state. For example, "a <b>b</b> c" yields ("a ",
        // plain), ("b", bold) and (" c", plain).
        for (int i = 0; i < ln; i++) {
            String letra = texto.substring(i, i + 1);
            // Marker characters are never copied into the output.
            if (letra.equals("|")) {
                textoParagrafoList.add(new TextoParagrafo(isBold, aux));
                if (isBold) {
                    isBold = false;
                    aux = "";

                } else {
                    isBold = true;
                    aux = "";
                }

            } else {
                aux += texto.substring(i, i + 1);
            }
        }
        // The text after the last marker is always added, even when it is empty; text ending in an
        // open tag therefore leaves an empty bold run.
        textoParagrafoList.add(new TextoParagrafo(isBold, aux));

        // Runs keep their original order, so the output reads exactly as the input text without
        // the tags.
        for (TextoParagrafo textoParagrafo : textoParagrafoList) {

            if (textoParagrafo.isNegrito) {
                paragrafo.add(new Phrase(textoParagrafo.texto, font));
            } else {
                paragrafo.add(textoParagrafo.texto);
            }
        }

        return paragrafo;
    }

    /**
     * Scales a base spacing by a percentage: getPecentual(6, 150) returns 9 and getPecentual(12,
     * 50) returns 6. A percentage of 0 removes that spacing entirely.
     */
    public float getPecentual(float tamanho, int porcentual) {
        return (tamanho * porcentual) / 100f;
    }
}
