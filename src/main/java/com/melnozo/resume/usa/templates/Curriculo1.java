/*
 * Builds a one-page-style résumé PDF on A4 with iText from a DadosPessoais record and writes it
 * under the app's external files directory. The constructor stores the layout settings and
 * recomputes the shared static spacing values. criarCurriculo then opens the document and creates
 * the font fields. It lays out a header table with the name, objective, contacts, personal details
 * and an optional photo, then adds the presentation text. Finally it walks the user's section rows
 * and dispatches each id to a getSection* method. Each of those methods adds a heading from
 * getTopico followed by its own paragraphs, lists or tables, scaling spacing through getPecentual.
 * The section methods read the font fields, so they rely on criarCurriculo having set them first;
 * the document is closed in a finally block whether or not generation succeeds.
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
import com.itextpdf.text.Image;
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
 * Keeps the generation settings and the seven fonts shared by all section methods; the font fields
 * stay null until criarCurriculo assigns them right after opening the document.
 */
public class Curriculo1 {
    private Context context;
    private DadosPessoais usuario;
    private DadosPessoaisDAO usuarioDAO;
    /**
     * Font family name handed to FontFactory.getFont for every font this class creates.
     */
    private String font;
    /**
     * Only a request for the photo: the photo is actually placed only when the user also has a
     * non-blank photo path that decodes into a bitmap.
     */
    private boolean fl_foto;
    Font fontNome;
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTextOjetivo;
    Font fontItalico;
    Font fontIBoldItalico;
    /**
     * Base point size; the name font adds 15 and the heading and objective fonts add 3, so a base
     * of 10 gives 25, 13 and 10.
     */
    private int tamanho_font;
    private BaseColor baseColor;
    private String nomeFile;
    /**
     * Kept from the constructor and read only by a log line in criarCurriculo; it does not choose
     * which cover letter is used.
     */
    private int indexCoverLetter;
    /**
     * When true, getTopico upper-cases every section heading before rendering it.
     */
    private boolean isSessaoCaixaAlta;
    /**
     * Percentage applied to every vertical spacing; 100 keeps the base values, 50 halves them and
     * 150 makes them one and a half times larger.
     */
    static public int porcentual_espaco = 100; //qual porcento de espaco sera usado
    /**
     * Space after a section heading: 9 points at 100 percent, 4.5 at 50. These static values are
     * recomputed by every constructor call.
     */
    static public float PARAGRAGO_ESPACO_AFATER = (float)(porcentual_espaco*9)/100;
    /**
     * Space before a section heading: 7 points at 100 percent, 10.5 at 150.
     */
    static public float PARAGRAGO_ESPACO_BEFORE= (float)(porcentual_espaco*7)/100;
    /**
     * Line leading used by almost every body paragraph: 16 points at 100 percent, 12.8 at 80.
     */
    static public float ESPACO_PARAGRAGO = (float)(porcentual_espaco*16)/100;
    PreferenceTopico preferenceTopico;
    ConfigGeradorPreference configGeradorPreference;

    /**
     * Stores the settings and recomputes the three static spacing values from porcentualEspaco.
     * Because those values are static, the most recently built instance decides the spacing for
     * every instance. For example, 120 gives 10.8 after, 8.4 before and 19.2 leading.
     */
    public Curriculo1(Context context, DadosPessoais usuario, String font, boolean fotoPath, int tamanho_font, BaseColor baseColor, String nomeFileDestini, int indexCoverLetter, int porcentualEspaco, boolean isSessaoCaixaAlta) {

        this.context = context;
        this.font = font;
        this.fl_foto = fotoPath;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.nomeFile = nomeFileDestini;
        this.indexCoverLetter = indexCoverLetter;
        this.isSessaoCaixaAlta = isSessaoCaixaAlta;
        usuarioDAO = DadosPessoaisDAO.getInstance(context);
        this.usuario = usuario;
        preferenceTopico = new PreferenceTopico(context);
        configGeradorPreference = new ConfigGeradorPreference(context);
        // Written through this, but these are static fields, so the assignment is visible to all
        // instances and to later getTopico calls.
        this.porcentual_espaco = porcentualEspaco;
        this.PARAGRAGO_ESPACO_AFATER = (float)(porcentual_espaco*9)/100;
        this.PARAGRAGO_ESPACO_BEFORE = (float)(porcentual_espaco*7)/100;
        this.ESPACO_PARAGRAGO = (float)(porcentual_espaco*16)/100;

    }

    /**
     * Runs the whole generation: margins, output file, fonts, header table, presentation, then
     * sections in the order the section query returns them. Any exception stops further content
     * and is only logged. The finally block still closes the document, so whatever was added
     * before the failure is what ends up in the file.
     */
    public void criarCurriculo(){
        Document document;//usando lib iText

        // Each stored margin preference is converted with
        // ConfigGeradorPreference.getMarginToCentimentro; the Document constructor takes the
        // margins in the order left, right, top, bottom.
        float leftt = ConfigGeradorPreference.getMarginToCentimentro(this.configGeradorPreference.getMargensEsquerda());
        float right = ConfigGeradorPreference.getMarginToCentimentro(this.configGeradorPreference.getMargensDireita());
        float top = ConfigGeradorPreference.getMarginToCentimentro(this.configGeradorPreference.getMargensSuperior());
        float bottom = ConfigGeradorPreference.getMarginToCentimentro(this.configGeradorPreference.getMargensInferior());

        document = new Document(PageSize.A4, leftt, right, top, bottom);

        try {
            // The output folder is Configuracao.DIR_CURRICULO under the app-specific external
            // files directory. getExternalFilesDir returns null when that storage is unavailable,
            // and the resulting exception falls into the outer catch.
            String path = this.context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            Log.i("ZEMANE", "gerando em path: "+ path);
            File dirCriados = new File(path);
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // FileOutputStream below throws and the outer catch takes over.
            if(!dirCriados.exists()){
                dirCriados.mkdirs();
            }
            File file = new File(dirCriados, nomeFile);
            // Opening the stream replaces any existing file with the same name, so regenerating
            // under the same name overwrites the previous PDF.
            FileOutputStream fOut = new FileOutputStream(file);
            // The writer must be attached before document.open(), because iText binds the output
            // stream to the document at that moment.
            PdfWriter writer = PdfWriter.getInstance(document, fOut);

            document.open();

            // Fonts are created only after the document is open and before any section method
            // runs. Every section method uses these fields, so moving this block later would leave
            // them null.
            fontNome = FontFactory.getFont(font, tamanho_font+15, Font.BOLD, baseColor);
            fontTitulo = FontFactory.getFont(font, tamanho_font+3, Font.BOLD, baseColor);
            fontBold = FontFactory.getFont(font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, Font.NORMAL, baseColor);
            fontTextOjetivo = FontFactory.getFont(font, tamanho_font+3, Font.NORMAL, baseColor);
            fontItalico = FontFactory.getFont(font, tamanho_font, Font.ITALIC, baseColor);
            fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);
            // Only the first cover letter in the list is picked, and it feeds nothing but the two
            // log messages below.
            CoverLetters coverLetter = null;

            List<CoverLetters> coverLetters = usuario.getCoverLetters(context);

             if(coverLetters.size() > 0){
                 coverLetter = coverLetters.get(0);
             }
             if(coverLetter != null){
                 Log.i("okok", "entrou . indexCoverLetter: "+ indexCoverLetter);
             }
             else {
                 Log.i("okok", "coverLetter is null...");
             }

            //adicionar foto
            Image image = null;
            boolean addedImage = false;

            // The photo path is decoded, re-encoded as PNG and wrapped in an iText Image. The
            // quality of 100 has no effect for PNG, which is lossless. If decoding fails,
            // decodeFile returns null and the compress call throws. That is caught here, so
            // addedImage stays false and the header falls back to the single-column layout.
            if(this.fl_foto) {
                if (this.usuario.getFoto() != null && !this.usuario.getFoto().trim().equals("")) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(usuario.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                        image = Image.getInstance(stream.toByteArray());
                        float documentWidth = document.getPageSize().getHeight();
                        // Scaled to 72 by 96 points, a fixed 3:4 portrait box one inch wide,
                        // whatever the source image's aspect ratio.
                        image.scaleAbsolute(72, 96);

                        addedImage = true;
                    }catch (Exception ex){
                        Log.i("gerar", "fotoErro: "+ ex.getMessage());
                    }
                }
            }
            //ccell das info e foto
            PdfPCell cell = new PdfPCell();
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setBorder(Rectangle.NO_BORDER);
            //dados celll
            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setSpacingBefore(0f);
            paragraph.setAlignment(Element.ALIGN_CENTER);
            // A fixed leading of 30 points leaves room for the enlarged name font, which is 15
            // points above the base size.
            paragraph.setLeading(30f);
            //nome
            paragraph.add(new Phrase(usuario.getNomeCompleto(), fontNome));
            cell.addElement(paragraph);

            //adicionar objetivo
            if(usuario.getObjetivo()!= null) {
                if (!usuario.getObjetivo().equals("")) {
                    Paragraph objetivo = new Paragraph(usuario.getObjetivo(), fontTextOjetivo);
                    objetivo.setAlignment(Element.ALIGN_CENTER);
                    objetivo.setSpacingBefore(getPecentual(0f, porcentual_espaco));
                    objetivo.setSpacingAfter(getPecentual(6f, porcentual_espaco));
                    cell.addElement(objetivo);
                }
            }
            ////endereco, telefone, tel...
            String endereco = Utils.getEnderecoByPais(context, usuario);
            String telefone = Utils.nullString(usuario.getTelefone());
            String email = Utils.nullString(usuario.getEmail());
            // Collects the non-empty phone, email and LinkedIn entries; further down only its size
            // is used, to decide whether a line break and the contact links are added.
            ArrayList<String> complementos = new ArrayList<>();
            if(usuario.getTelefone()!= null) {
                if (!usuario.getTelefone().equals("")) {
                    complementos.add(usuario.getTelefone());
                }
            }
            if(usuario.getEmail()!= null) {
                if (!usuario.getEmail().equals("")) {
                    complementos.add(usuario.getEmail());
                }
            }
            // When a LinkedIn value exists, sitess holds it prefixed with the R.string.linkedin
            // label, and that labelled text becomes the link text later.
            String site = usuario.getLinkedin();
            String sitess = "";

            //ADD link da linkedin
            if (site != null) {
                if (!usuario.getLinkedin().equals("")) {
                    complementos.add(context.getString(R.string.linkedin) + usuario.getLinkedin());
                    sitess = context.getString(R.string.linkedin) +  usuario.getLinkedin();
                }
            }
            if(complementos.size() > 0) {
                TextUtils.join(" | ", complementos);
            }
            //adicionar dados de endorso
            String linhaUnicaDeInfoUsuario = "";
            /*Nacionalidade estado civil*/
            String dataDeNascimento = Utils.implodeJava("", new String[]{usuario.getDataNascimento()});
            String place = Utils.implodeJava("", new String[]{usuario.getPlaceOfBirth()});

            String nacionalidade = Utils.implodeJava("", new String[]{usuario.getNationality()});
            if(!nacionalidade.equals("")){
                nacionalidade = context.getString(R.string.label_nationality)+": "+nacionalidade;
            }

            String estadoCivil = Utils.nullString(usuario.getEstadoCivil());
            if(!estadoCivil.equals("")){
                estadoCivil = context.getResources().getString(R.string.label_estado_civil)+": "+usuario.getEstadoCivil();
            }
            /////driving liecenseS
            String drivingLicence = Utils.implodeJava("", new String[]{usuario.getDrivingLicense()});
            if(!drivingLicence.equals("")){
                drivingLicence = context.getString(R.string.label_driving_license)+": "+drivingLicence;
            }

            // If either the birth date or the birthplace is missing, each present one gets its own
            // label. When both are present they share one combined label, giving "date label /
            // place label: D - P" for date D and place P. Nationality, marital status and driving
            // licence follow in both branches, joined with " | ".
            if(dataDeNascimento.equals("") || place.equals("")){
                // The leading line break puts the personal details on their own line below the
                // address and contacts.
                linhaUnicaDeInfoUsuario = "\n"+Utils.implodeJava(" | ", new String[]{

                        dataDeNascimento.equals("") ? "" : context.getString(R.string.label_data_de_nascimento) +": "+ dataDeNascimento,
                        place.equals("") ? "" : context.getString(R.string.label_place_of_birth) +": "+ place,
                        nacionalidade,
                        estadoCivil,
                        drivingLicence
                });
            }else {
                linhaUnicaDeInfoUsuario = "\n"+Utils.implodeJava(" | ", new String[]{

                        context.getString(R.string.label_data_de_nascimento_sem_local)+" / "+context.getString(R.string.label_place_of_birth)+
                                ": "+ dataDeNascimento +" - "+ place,
                        nacionalidade,
                        estadoCivil,
                        drivingLicence,
                });
            }

            Paragraph paragrafoDadosCelll = new Paragraph();
            paragrafoDadosCelll.setFont(fontText);
            // At 100 percent this leaves 12 points under the details paragraph, and 6 points at 50
            // percent.
            paragrafoDadosCelll.setSpacingAfter(getPecentual(12f, porcentual_espaco));
            paragrafoDadosCelll.setSpacingBefore(getPecentual(0f, porcentual_espaco));
            paragrafoDadosCelll.setAlignment(Element.ALIGN_CENTER);
            paragrafoDadosCelll.setLeading(ESPACO_PARAGRAGO);
            paragrafoDadosCelll.add(endereco);

            // The separators depend on what came before. " | " precedes the email only when a
            // phone was written, and precedes the LinkedIn link when phone or email produced text.
            // With no phone, the line therefore reads "email | site".
            if(complementos.size() >0) {// so tenha espaco extra caso  houver telefone ou email...
                paragrafoDadosCelll.add("\n");

                if (!telefone.equals("")) {
                    // Phone, email and LinkedIn go in as Chunks built by Utils.addLink, each call
                    // given its own kind string and boolean flag.
                    Chunk anchor = Utils.addLink(telefone, "tel", false);
                    paragrafoDadosCelll.add(anchor);
                }
                if (!email.equals("")) {

                    if (!telefone.equals("")) {
                        paragrafoDadosCelll.add(" | ");
                    }

                    Chunk anchor = Utils.addLink(email, "email", true);
                    paragrafoDadosCelll.add(anchor);
                }
                if (!sitess.equals("")) {

                    if (!Utils.implodeJava("", new String[] {telefone, email}).equals("")) {
                        paragrafoDadosCelll.add(" | ");
                    }


                    Chunk anchor = Utils.addLink(sitess, "site", true);
                    paragrafoDadosCelll.add(anchor);
                }
            }
            // The personal-details string starts with its own line break, so it sits on a separate
            // line even when no contact line was added.
            paragrafoDadosCelll.add(linhaUnicaDeInfoUsuario);// add dados peosoal...

            cell.addElement(paragrafoDadosCelll);//add dados da pessao e foto...


            //adicionar célula com a imagem
            PdfPCell cellImage = null;
            // The photo gets its own borderless cell with 11.5 points of top padding. The text
            // cell's left padding grows with the sum of the left and right margin preferences. For
            // example, 3 plus 3 gives 6, which falls in the 5.5 to 7 band and yields 22.
            if (addedImage){
                cellImage = new PdfPCell();
                cellImage.setUseAscender(true);
                cellImage.setVerticalAlignment(Element.ALIGN_TOP);
                cellImage.addElement(image);
                cellImage.setBorder(Rectangle.NO_BORDER);
                cellImage.setPaddingTop(11.5f);


                double totalMargens = this.configGeradorPreference.getMargensEsquerda()+this.configGeradorPreference.getMargensDireita();
                if(totalMargens >= 7)
                    cell.setPaddingLeft(24f);// largas
                else if(totalMargens >= 5.5)
                    cell.setPaddingLeft(22f);// medias
                else
                    cell.setPaddingLeft(16f);// apertadas
            }
            // Without a photo, the header is a full-width table whose one cell holds all the text.
            PdfPTable table = null;
            if(!addedImage) {
                table = new PdfPTable(1);
                table.setWidthPercentage(100);
                try {
                    table.setWidths(new float[]{5, 3});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                table.addCell(cell);
                // At 100 percent the header table is followed by 8 points before the presentation
                // text or the first section.
                table.setSpacingAfter(getPecentual(8f, porcentual_espaco));
            }else {
                // With a photo, relative widths of 1 and 5 give the photo one sixth of the text
                // width. The photo cell is added first, so it sits to the left of the details.
                table = new PdfPTable(2);
                table.setWidthPercentage(100);
                try {
                    table.setWidths(new float[]{1, 5});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                table.addCell(cellImage);
                table.addCell(cell);//dados do user
                table.setSpacingAfter(getPecentual(8f, porcentual_espaco));
            }

            //adiciionar chaborado da identificacao do usuario
            document.add(table);

            //add apresentanca
            if(usuario.getObjetivoApresentacao() != null) {
                if (!usuario.getObjetivoApresentacao().trim().equals("")) {

                    Paragraph paragraphApresentacao = new Paragraph();
                    paragraphApresentacao.setIndentationLeft(3f);
                    paragraphApresentacao.setSpacingAfter(0f);
                    paragraphApresentacao.setFont(fontText);
                    paragraphApresentacao.setSpacingBefore(getPecentual(5f, porcentual_espaco));
                    paragraphApresentacao.setLeading(ESPACO_PARAGRAGO);

                    paragraphApresentacao = CoverLettersTemplates.txtHtmlToItext(paragraphApresentacao,
                            CoverLettersTemplates.correcaoDeBugHTML(usuario.getObjetivoApresentacao()), fontText, fontBold, fontItalico, fontIBoldItalico);

                    document.add(paragraphApresentacao);
                }
            }

            // The filter keeps this user's section rows that are marked principal or active, and
            // the sections are rendered in the order the DAO returns them.
            String where =  "ID_USER = " +usuario.getId()+ " and (FL_SECTION_PRINCIPAL = 1 or FL_ATIVO = 1 )";
            List<SectionXResume> sessoes = SectionXResumeDAO.getInstance(context).where(where);

            for(SectionXResume section: sessoes){
                // Each section id maps to one rendering method; any id outside 4 to 14 falls
                // through the switch and adds nothing.
                switch (section.getIdSection()){
                    case 4: //skill
                        getSectionSkill(document);
                        break;
                    case 5: //professional exposition
                        getSectionProfessionalExp(document);
                        break;
                    case 6: //Education
                        getSectionEducation(document);
                        break;

                    case 7: //Course
                        getSectionCourse(document);
                        break;

                    case 8: //Qualificaoes
                        this.getSectionQualificacoes(document);
                        break;

                    case 9: //Referências
                        this.getSectionReferences(document);
                        break;

                    case 10: //Linguuages
                        getSectionLanguages(document);
                        break;

                    case 11: //Interesses
                        getSectionHobbies(document);
                        break;

                    case 12: //achievements
                        getSectionAchievements(document);
                        break;

                    case 13: //Premiações
                        getSectionAwards(document);
                        break;

                    case 14: //info adicionals
                        getSectionInformacaoAdicional(document);
                        break;

                }
            }
        } catch (Exception e) {
            // Only the exception message is logged; sections after the failing one are not
            // rendered, but the finally block still closes and finishes the file.
            Log.i("okok", "vish: "+ e.getMessage());
        }finally {
            document.close();
        }
    }//fim criarcurriculo()

    /*Sessão Skillss*/
    public void getSectionSkill(Document document) throws DocumentException {
        List<Skills> skills = usuario.getSkills(context);
        if(skills.size() > 0) {
            document.add(getTopico(preferenceTopico.getSkill()));

            int size = skills.size();
            int resto = size % 3;
            int quantMostarNaPrimeiraColuna = (int) (size / 3) + (resto > 0 ? 1 : 0);
            int quantMostarNaSegundaColuna = (int) (size / 3) + quantMostarNaPrimeiraColuna + (resto == 2 ? 1 : 0);
            int quantMostarNaTerceiraColuna = (int) (size / 3) + quantMostarNaSegundaColuna;


            //listas dos skills (uma por coluna)
            com.itextpdf.text.List listColumnA = new com.itextpdf.text.List(false, 10);
            com.itextpdf.text.List listColumnB = new com.itextpdf.text.List(false, 10);
            com.itextpdf.text.List listColumnC = new com.itextpdf.text.List(false, 10);

            listColumnA.setListSymbol(new Chunk("\u2022"));
            listColumnA.setIndentationLeft(5);
            listColumnB.setListSymbol(new Chunk("\u2022"));
            listColumnC.setListSymbol(new Chunk("\u2022"));

            for(int i = 0; i<skills.size(); i++){

                String nivel = skills.get(i).getNivel();
                String nivel_text = "";
                if(!nivel.equals(""))
                    nivel_text = " (" +skills.get(i).getNivel()+ ")";


                Phrase skillNivel = new Phrase(skills.get(i).getSkill(), fontText);
                // The level is appended in italics in parentheses right after the skill name, and
                // only when it is non-empty.
                skillNivel.add(new Chunk(nivel_text, fontItalico));

                Paragraph paragrafo = new Paragraph();
                paragrafo.add(skillNivel);

                paragrafo.setLeading(ESPACO_PARAGRAGO);

                if( i < quantMostarNaPrimeiraColuna){
                    listColumnA.add(new ListItem(paragrafo));
                }else if(i < quantMostarNaSegundaColuna){
                    listColumnB.add(new ListItem(paragrafo));
                }else if(i < quantMostarNaTerceiraColuna){
                    listColumnC.add(new ListItem(paragrafo));
                }
            }
            //creat celss das skilss
            PdfPCell cellA= new PdfPCell();
            cellA.addElement(listColumnA);
            cellA.setBorder(Rectangle.NO_BORDER);

            PdfPCell cellB = new PdfPCell();
            cellB.addElement(listColumnB);
            cellB.setBorder(Rectangle.NO_BORDER);

            PdfPCell cellC = new PdfPCell();
            cellC.addElement(listColumnC);
            cellC.setBorder(Rectangle.NO_BORDER);

            // A three-column table with default equal widths. All three cells are always added,
            // even with empty lists, so the single row is complete and iText renders it.
            PdfPTable tableSkills = new PdfPTable(3);
            tableSkills.setWidthPercentage(100);
            tableSkills.addCell(cellA);
            tableSkills.addCell(cellB);
            tableSkills.addCell(cellC);

            document.add(tableSkills);
        }

    }////fim seccao skill ..............................................................

    /*Sessao professional exposition*/
    public void getSectionProfessionalExp(Document document) throws DocumentException {
        List<ProfessionalExp> professionalExps = usuario.getProfessionalExp(context);
        if(professionalExps.size() > 0) {
            document.add(getTopico(preferenceTopico.getProfessional()));
            //add dados de cada experiencia
            int i= 1;
            int quantidadeTotal = professionalExps.size();

            for(ProfessionalExp professionalExp: professionalExps){
                //iniciar pragrafo das experiencia profissionais
                Paragraph paragrafoExperiencia = new Paragraph();
                paragrafoExperiencia.setFont(fontText);
                paragrafoExperiencia.setLeading(ESPACO_PARAGRAGO);
                //cidade uf
                paragrafoExperiencia.add(new Phrase(professionalExp.getEmpresa(), fontBold));
                // Criar uma lista para armazenar os elementos da cidade e uf
                ArrayList<String> locationElements = new ArrayList<>();
                //cidade
                if (professionalExp.getCidade() != null && !professionalExp.getCidade().equals("")) {
                    locationElements.add(professionalExp.getCidade());
                }

                //uf
                if (professionalExp.getUf() != null && !professionalExp.getUf().equals("")) {
                    locationElements.add(professionalExp.getUf());
                }
                // Unir todos os elementos não vazios com vírgula (,)
                String cidadeUfText = "";
                cidadeUfText += TextUtils.join(", ", locationElements);

                if(!cidadeUfText.equals(""))
                    cidadeUfText = " | "+cidadeUfText;

                paragrafoExperiencia.add(cidadeUfText);
                //adicionar data de inicio e fim


                List<ProfessionalExpCargo> cargos = professionalExp.getProfessionalExpCargoList(context);

                if(cargos.size() > 0) {
                        if(cargos.size() > 1) {

                            //adicionar data encontrar+data find
                            String dataPrimaria = cargos.get(0).getDataInicio();
                            String datafinal = cargos.get(cargos.size() - 1).getDataFim();


                            // Criar uma lista para armazenar os elementos da data
                            ArrayList<String> dataElements = new ArrayList<>();

                            //data de inicio
                            if (dataPrimaria!= null && !dataPrimaria.equals("")) {
                                dataElements.add(dataPrimaria);
                            }

                            //data de fim
                            if (datafinal != null && !datafinal.equals("")) {
                                dataElements.add(datafinal);
                            }

                            // Unir todos os elementos não vazios com meia-seta (-)
                            String datasText;
                            if (dataElements.size() > 0) {
                                datasText = " (" + TextUtils.join(" - ", dataElements) + ")";
                            } else {
                                datasText = ""; // Garantir que sempre tenha um valor
                            }
                            paragrafoExperiencia.add(datasText);
                        }

                    //adiconat datas iniect end
                    String dadosCargoEmpresa = "";
                    int e = 0;
                    // Each role with a non-empty title adds "title (start - end) ". Untitled roles
                    // are skipped and do not advance e. A role with no dates gets " - " as a
                    // separator unless the counter says it is last. For example, "Dev" with A to B
                    // followed by an undated "Lead" gives "Dev (A - B) Lead".
                    for(ProfessionalExpCargo cargo: cargos){
                            Log.i("gerar", "exp: "+ cargo.toString());
                        if(cargo.getCargo()!= null && !cargo.getCargo().equals("")) {

                            String datas = "";
                            // Criar uma lista para armazenar os elementos da data
                            ArrayList<String> dataPEncontro = new ArrayList<>();
                            //data de inicio
                            if (cargo.getDataInicio() != null && !cargo.getDataInicio().equals("")) {
                                dataPEncontro.add(cargo.getDataInicio());
                            }
                            //data de fim
                            if (cargo.getDataFim() != null && !cargo.getDataFim().equals("")) {
                                dataPEncontro.add(cargo.getDataFim());
                            }
                            if (dataPEncontro.size() > 0) {
                                datas = " (" + TextUtils.join(" - ", dataPEncontro) + ") ";
                            } else if(e < cargos.size() - 1){
                                datas = " - ";
                            }


                                //adicionar datas de entrada e saida nesxte cargo
                            dadosCargoEmpresa += cargo.getCargo() + datas;
                            e++;
                        }
                    }

                    // The trim removes the trailing space left by the last role's date group
                    // before the roles line is added under the company line.
                    paragrafoExperiencia.add("\n"+dadosCargoEmpresa.trim());
                }
                //adicionar pgagrafo de experiencia profissional
                document.add(paragrafoExperiencia);

                ///criar objeto parra describir
                if( professionalExp.getDescricaoCargo() != null && !professionalExp.getDescricaoCargo().equals("")) {
                    Paragraph paragraphProfessionaExp = new Paragraph();
                    paragraphProfessionaExp.setFont(fontText);
                    // At 100 percent the description sits 6.5 points below the company block and
                    // leaves 8 points before what follows.
                    paragraphProfessionaExp.setSpacingBefore(getPecentual(6.5f, porcentual_espaco));
                    paragraphProfessionaExp.setSpacingAfter(getPecentual(8f, porcentual_espaco));
                    paragraphProfessionaExp.setLeading(ESPACO_PARAGRAGO);


                    paragraphProfessionaExp = CoverLettersTemplates.txtHtmlToItext(paragraphProfessionaExp,
                            CoverLettersTemplates.correcaoDeBugHTML(professionalExp.getDescricaoCargo()), fontText, fontBold, fontItalico, fontIBoldItalico);


                    document.add(paragraphProfessionaExp);
                }///---------------------

                //listas dos skills (pontos listados)
                List<ProfessionalExpSkill> professionalExpSkills = professionalExp.getProfessionalExpSkillList(context);
                // Each point's text is converted from HTML on its own and becomes one bullet item.
                // The list is indented 16 points so it sits deeper than the skills columns.
                if(professionalExpSkills.size() > 0){//entre aqui caso tenha algo para listar
                    com.itextpdf.text.List listSkill = new com.itextpdf.text.List(false, 10);
                    listSkill.setListSymbol(new Chunk("\u2022"));
                    listSkill.setIndentationLeft(16);

                    for(ProfessionalExpSkill skill: professionalExpSkills){
                        //addicionando os skkilss

                        Paragraph skillConteudo= new Paragraph();
                        skillConteudo.setFont(fontText);
                        skillConteudo.setLeading(ESPACO_PARAGRAGO);

                        skillConteudo = CoverLettersTemplates.txtHtmlToItext(skillConteudo,
                                CoverLettersTemplates.correcaoDeBugHTML(skill.getSkill()), fontText, fontBold, fontItalico, fontIBoldItalico);

                        listSkill.add(new ListItem(skillConteudo));
                    }

                    document.add(listSkill);
                }

                //// fim add skillss/listas de pontos
                if(i < quantidadeTotal) {
                    Paragraph paragrafoEspacoexperienia = new Paragraph();
                    paragrafoEspacoexperienia.setSpacingBefore(getPecentual(10f, porcentual_espaco));
                    document.add(paragrafoEspacoexperienia);
                }
                i++;
            }

        }//fim caso tvier dados da experiencia profisional
    }

    //// Sessao Education........................................................................................
    public void getSectionEducation(Document document) throws DocumentException {
        List<Education> educations = usuario.getEducation(context);
        if(educations.size() > 0) {
            document.add(getTopico(preferenceTopico.getEducation()));
            //adicionado dados da edudcacao
            for(Education edu:educations){
                Paragraph paragrafoEdicacao = new Paragraph();

                paragrafoEdicacao.setFont(fontText);
                paragrafoEdicacao.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoEdicacao.setLeading(ESPACO_PARAGRAGO);

                ////------Grau de estudo curso onde estudou e o nte ao curso em si

                String graduacaoEdu = Utils.implodeJava(", ",
                        new String[]{edu.getTipoGraduacao(), edu.getCurso()});

                String institutoPodeNaoExistir = edu.getEscola() != null && !edu.getEscola().equals("") ? edu.getEscola(): "";
                String cidadeUF = Utils.implodeJava(", ",
                        new String[]{edu.getCidade(), edu.getUf()});

                if(!cidadeUF.equals("")){
                    cidadeUF = " | " + cidadeUF;
                }
                ////add data de inicio e final da formacao
                String dataInicioFim = Utils.implodeJava(" - ",
                        new String[]{edu.getDataInicio(), edu.getDataFim()});
                if(!dataInicioFim.equals("")){
                    dataInicioFim = " "+dataInicioFim;
                }
                //add status da formcao e {tempo}
                String statusFormacao = Utils.implodeJava(" - ",
                        new String[]{edu.getStatus(), edu.getPeriodo()});

                if(!statusFormacao.equals("")) {
                    // The status group is attached to the date part, so it always follows the
                    // dates and appears even when no dates exist.
                    statusFormacao = " (" + statusFormacao + ")";
                    dataInicioFim += statusFormacao;
                }

                String nomeInstitutoLocalData = institutoPodeNaoExistir+cidadeUF+dataInicioFim;


                if(!graduacaoEdu.equals("")){
                    nomeInstitutoLocalData = " | "+nomeInstitutoLocalData;
                }

                boolean semDescricao = Utils.nullString(edu.getDescricao()).equals("");

                paragrafoEdicacao.add(new Phrase(graduacaoEdu, fontBold));
                paragrafoEdicacao.add(nomeInstitutoLocalData);

                document.add(paragrafoEdicacao);

                //CRIAR um segundo paragrafo para as descricoes
                if(!Utils.nullString(edu.getDescricao()).equals("")){

                    Paragraph paragrafoDescricao = new Paragraph();
                    paragrafoDescricao.setFont(fontText);
                    // At 100 percent the description sits 2.5 points below the degree line with 2
                    // points after it.
                    paragrafoDescricao.setSpacingBefore(getPecentual(2.5f, porcentual_espaco));
                    paragrafoDescricao.setSpacingAfter(getPecentual(2f, porcentual_espaco));
                    paragrafoDescricao.setLeading(ESPACO_PARAGRAGO);

                    paragrafoDescricao = CoverLettersTemplates.txtHtmlToItext(paragrafoDescricao,
                            CoverLettersTemplates.correcaoDeBugHTML(edu.getDescricao()), fontText, fontBold, fontItalico, fontIBoldItalico);

                    document.add(paragrafoDescricao);
                }
            }
        }
    }//----------------------------fim educations

    //// Sessao Course........................................................................................
    public void getSectionCourse(Document document) throws DocumentException {
        List<Courses> courseLists = usuario.getCourses(context);
        if(courseLists.size() > 0) {
            document.add(getTopico(preferenceTopico.getCourse()));
            //adicionado dados da edudcacao
            for(Courses course:courseLists){
                Paragraph paragrafoCourse = new Paragraph();

                paragrafoCourse.setFont(fontText);
                paragrafoCourse.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoCourse.setLeading(ESPACO_PARAGRAGO);

                //// add /Curso institution, data inicioFim e carga hararia do course, relacionado a sessao courseI s
                String introducao = Utils.implodeJava(", ",
                        new String[]{course.getCurso(), course.getInstitution()});

                String periodo  = Utils.implodeJava(" - ",
                        new String[]{course.getDataInicio(), course.getDataFim()});


                String espec  = Utils.implodeJava(" | ",
                        new String[]{periodo, course.getCargaHararia()});

                // The leading separator appears only when both sides have text, so a course with
                // no name or institution starts directly with its period or hours.
                if(!introducao.equals("") && !espec.equals("")){
                    espec = " | " + espec;
                }

                // add status to the course
                if(!Utils.nullString(course.getStatus()).equals("")){
                    String status = " (" + course.getStatus()+ ")";
                    espec += status;
                }

                paragrafoCourse.add(new Phrase(introducao, fontBold));
                paragrafoCourse.add(espec);

                if(!Utils.nullString(course.getUrlCertificado()).equals("")){
                    String urlLink = course.getUrlCertificado();

                    //se tiver link do certificado, adicionar numa nova linha
                    paragrafoCourse.add("\n"+urlLink);
                    paragrafoCourse.setSpacingAfter(getPecentual(5f, porcentual_espaco));
                }

                document.add(paragrafoCourse);

            }
        }
    }//----------------------------fim courseLists

    /**
     * One paragraph per qualification: the title in bold, then ": description" in the body font
     * when a description exists.
     */
    public void getSectionQualificacoes(Document document) throws DocumentException {
        List<Qualificacoes> qualificacoesLists = usuario.getQualificacoes(context);
        if(qualificacoesLists.size() > 0) {
            document.add(getTopico(preferenceTopico.getQualificaoces()));

            for (Qualificacoes qualificacao : qualificacoesLists) {
                Paragraph paragrafoQualificacao = new Paragraph();

                paragrafoQualificacao.setFont(fontText);
                paragrafoQualificacao.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoQualificacao.setLeading(ESPACO_PARAGRAGO);

                //// add /Titulo
                String titulo = qualificacao.getTitulo();
                titulo = Utils.nullString(titulo).equals("") ? "": qualificacao.getTitulo();
                // The colon is part of the description string, so an empty description adds
                // nothing, while a description without a title still starts with ": ".
                String descricao = Utils.nullString(qualificacao.getDescricao()).equals("") ? "": ": "+qualificacao.getDescricao();
                paragrafoQualificacao.add(new Phrase(titulo, fontBold));
                paragrafoQualificacao.add(descricao);


                document.add(paragrafoQualificacao);
            }
        }
    }//----------------------------fim qualificacao

    /**
     * Each reference is a single plain-text line in the body font. The name and company are joined
     * by the localized R.string.from_list_reference word, and then " | " and the email and phone
     * joined by " - ".
     */
    public void getSectionReferences(Document document) throws DocumentException {
        List<Reference> referencesLists = usuario.getReferences(context);
        if(referencesLists.size() > 0) {
            document.add(getTopico(preferenceTopico.getReference()));

            for (Reference referencia : referencesLists) {
                Paragraph paragrafoReferencia = new Paragraph();

                paragrafoReferencia.setFont(fontText);
                paragrafoReferencia.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoReferencia.setLeading(ESPACO_PARAGRAGO);

                //// add provedor
                String nome =  Utils.implodeJava(" "+context.getString(R.string.from_list_reference)+" ",
                        new String[]{referencia.getNome(), referencia.getEmpresa()});

                String dados = Utils.implodeJava(" - ", new String[]{referencia.getEmail(), referencia.getTelefone()});

                nome = Utils.implodeJava(" | ",
                        new String[]{nome, dados});

                paragrafoReferencia.add(nome);

                document.add(paragrafoReferencia);
            }
        }
    }

    /**
     * One paragraph per language, with the language name in bold and ", level" appended only when
     * the level is non-empty.
     */
    public void getSectionLanguages(Document document) throws DocumentException {
        List<Language> languagesLists = usuario.getLanguages(context);
        if(languagesLists.size() > 0) {
            document.add(getTopico(preferenceTopico.getLanguagens()));
            for (Language linguagem : languagesLists) {
                Paragraph paragrafoLanguage = new Paragraph();
                paragrafoLanguage.setFont(fontText);
                paragrafoLanguage.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoLanguage.setLeading(ESPACO_PARAGRAGO);

                //// add language
                String language = linguagem.getLanguage() != null && !linguagem.getLanguage().equals("")
                        ? linguagem.getLanguage() : "";

                String nivel =  linguagem.getNivel() != null && !linguagem.getNivel().equals("")
                    ? ", "+linguagem.getNivel() : "";

                paragrafoLanguage.add(new Phrase(language, fontBold));//coonteudo da lingua
                paragrafoLanguage.add(nivel);

                document.add(paragrafoLanguage);
            }
        }
    }

    /**
     * All hobbies go into one paragraph joined by " | ". Null or empty entries are dropped, and
     * the paragraph is still added, empty, when every entry was blank.
     */
    public void getSectionHobbies(Document document) throws DocumentException {
        List<Hobby> hobbies = usuario.getHobbies(context);
        if(hobbies.size() > 0) {
            document.add(getTopico(preferenceTopico.getHobby()));

            ////add um paragrafo
            Paragraph paragrafoHoby = new Paragraph();
            paragrafoHoby.setFont(fontText);
            paragrafoHoby.setLeading(ESPACO_PARAGRAGO);

            ////ArraList para add os hobies
            ArrayList<String> _hobies = new ArrayList<>();

            for (Hobby hobbi : hobbies) {

                if(hobbi.getHobby() != null && !hobbi.getHobby().equals("")){
                    String _hobi = hobbi.getHobby();
                    _hobies.add(_hobi);//add cada hobie
                }
            }
            //add hobies caso tenha algum hobies para adicionar
            if(_hobies.size() > 0){
                /////---------------
                String conteudoHobies = TextUtils.join(" | ", _hobies);
                paragrafoHoby.add(conteudoHobies);
            }
            document.add(paragrafoHoby);
        }
    }


    /**
     * One paragraph per achievement: the name in bold, then " | start - end" when both name and
     * period exist, and the description on a new line. A description raises the spacing after from
     * 3 to 5 points at 100 percent.
     */
    public void getSectionAchievements(Document document) throws DocumentException {
        List<Achievements> achievements = usuario.getAchievements(context);
        if(achievements.size() > 0) {
            document.add(getTopico(preferenceTopico.getAchievements()));

            //add dados de cada achievemnts
            for(Achievements achievement:achievements){
                Paragraph paragrafoAchievement = new Paragraph();

                paragrafoAchievement.setFont(fontText);
                paragrafoAchievement.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoAchievement.setLeading(ESPACO_PARAGRAGO);

                String nome = Utils.implodeJava(", ",
                        new String[]{achievement.getNome()});

                String periodo =  Utils.implodeJava(" - ",
                        new String[]{achievement.getDataInicio(), achievement.getDataFim()});

                if(!nome.equals("") && !periodo.equals("")){
                    periodo = " | " + periodo;
                }
                paragrafoAchievement.add(new Phrase(nome, fontBold));
                paragrafoAchievement.add(periodo);

                boolean semDescricao = Utils.nullString(achievement.getDescricao()).equals("");

                if(!semDescricao){
                    paragrafoAchievement.add("\n"+achievement.getDescricao());
                    paragrafoAchievement.setSpacingAfter(getPecentual(5f, porcentual_espaco));
                }

                document.add(paragrafoAchievement);
            }
        }

    }//---------------------end achievements

    /**
     * Same layout as achievements: the name in bold, then " | start - end" when both exist, and an
     * optional description on a new line with extra spacing after.
     */
    public void getSectionAwards(Document document) throws DocumentException {
        List<Awards> awards = usuario.getAwards(context);
        if(awards.size() > 0) {
            document.add(getTopico(preferenceTopico.getAwards()));

            //add dados de cada premiacao
            for(Awards award:awards){
                Paragraph paragrafoAward = new Paragraph();

                paragrafoAward.setFont(fontText);
                paragrafoAward.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoAward.setLeading(ESPACO_PARAGRAGO);

                ////nome
                String nome = Utils.implodeJava(", ",
                        new String[]{award.getNome()});

                String periodo =  Utils.implodeJava(" - ",
                        new String[]{award.getDataInicio(), award.getDataFim()});

                if(!nome.equals("") && !periodo.equals("")){
                    periodo = " | " + periodo;
                }
                paragrafoAward.add(new Phrase(nome, fontBold));
                paragrafoAward.add(periodo);

                boolean semDescricao = Utils.nullString(award.getDescricao()).equals("");

                if(!semDescricao){
                    paragrafoAward.add("\n"+award.getDescricao());
                    paragrafoAward.setSpacingAfter(getPecentual(5f, porcentual_espaco));
                }

                document.add(paragrafoAward);
            }
        }

    }//---------------------end awards

    /**
     * Each entry becomes its own paragraph, converted from HTML when non-empty. An empty entry
     * still adds a blank paragraph carrying the 3-point spacing after.
     */
    public void getSectionInformacaoAdicional(Document document) throws DocumentException {
        List<InformacaoAdicional> informacaoAdicional = usuario.getInformacaoAdicional(context);
        if(informacaoAdicional.size() > 0) {
            document.add(getTopico(preferenceTopico.getInformacoesAdicionais()));

            //add dados de cada informacao adicional
            for(InformacaoAdicional infoAdicional:informacaoAdicional){
                Paragraph paragrafoInformacao = new Paragraph();

                paragrafoInformacao.setFont(fontText);
                paragrafoInformacao.setSpacingAfter(getPecentual(3f, porcentual_espaco));
                paragrafoInformacao.setLeading(ESPACO_PARAGRAGO);


                boolean comInformacao = !Utils.nullString(infoAdicional.getInformacao()).equals("");

                if(comInformacao){


                    paragrafoInformacao = CoverLettersTemplates.txtHtmlToItext(paragrafoInformacao,
                            CoverLettersTemplates.correcaoDeBugHTML(infoAdicional.getInformacao()), fontText, fontBold, fontItalico, fontIBoldItalico);
                }

                document.add(paragrafoInformacao);
            }
        }

    }//---------------------end informacao adicional

    /**
     * Builds a full-width heading as a one-cell table with a thin bottom rule in baseColor. The
     * font size is a fixed 14, independent of tamanho_font.
     */
    private PdfPTable getSubtitle(String titulo){
        Paragraph paragraph = new Paragraph(new Phrase(titulo, FontFactory.getFont(font, 14, Font.BOLD, baseColor)));
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(5f);
        cell.setBorderWidth(0.1f);
        cell.setBorderColor(baseColor);

        PdfPTable subtitle = new PdfPTable(1);
        subtitle.addCell(cell);
        subtitle.setHorizontalAlignment(Element.ALIGN_LEFT);
        subtitle.setWidthPercentage(100);

        return subtitle;
    }

    /**
     * Wraps a list in a paragraph indented 5 points that uses the heading's after-spacing, so the
     * list inherits that vertical gap.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list){
        Paragraph paragraph = new Paragraph();
        paragraph.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragraph.add(list);
        paragraph.setIndentationLeft(5);
        return paragraph;
    }

    /**
     * Builds a centered section heading in the title font, spaced by the static before and after
     * values that the latest constructor computed.
     */
    protected Paragraph getTopico(String topico){
        // Utils.nullString is applied only in the upper-case branch; without upper-casing, the
        // text reaches the Paragraph unchanged.
        if(isSessaoCaixaAlta)
            topico = Utils.nullString(topico).toUpperCase();

        Paragraph paragrafoApresentacao = new Paragraph(topico, fontTitulo);
        paragrafoApresentacao.setAlignment(Element.ALIGN_CENTER);
        paragrafoApresentacao.setSpacingAfter(PARAGRAGO_ESPACO_AFATER);
        paragrafoApresentacao.setSpacingBefore(PARAGRAGO_ESPACO_BEFORE);

        return paragrafoApresentacao;
    }

    /**
     * Splits HTML-like text into runs, after unescaping entities, so that text between bold tags
     * is added with the given font. All other text is added as plain strings that take the body
     * paragraph's font. Both the opening and the closing tag become the same "|" marker, and each
     * marker switches the state. For example, "a<b>b</b>c" yields runs "a" plain, "b" bold and "c"
     * plain.
     */
    public static Paragraph getParagrafoFormantado(Paragraph body, Font font, String html){
        // trecho de texto e se deve sair em negrito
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

        /*limpara dados tirando sjapas*/
        html = StringUtils.unescapeHtml3(html);//

        ////fazer leitura discriminativa
        html = html.replace("<b>", "|");
        html = html.replace("</b>", "|");

        // The loop length is taken after the replacements, so it counts the text in which each tag
        // has shrunk to one marker character.
        int quantidadeDeItem = html.length();
        String contentText = "";
        List<TextoParagrafo> textoParagrafos = new ArrayList<>();
        boolean isNegrito = false;
        for(int i = 0; i < quantidadeDeItem; i++){
            String caracter = html.substring(i, i+1);
            if(caracter.equals("|")){
                // At each marker the run collected so far is saved with the current state, even
                // when it is empty; "<b>x</b>" gives an empty plain run, "x" bold and an empty
                // plain run.
                textoParagrafos.add(new TextoParagrafo(isNegrito, contentText));
                if(isNegrito){
                    isNegrito = false;
                    contentText = "";
                }else{
                    isNegrito = true;
                    contentText = "";
                }
            }else{
                contentText += html.substring(i, i+1);
            }
        }
        // Flushes the text after the last marker; an unmatched opening tag leaves this final run
        // bold.
        textoParagrafos.add(new TextoParagrafo(isNegrito, contentText));

        for(TextoParagrafo texto : textoParagrafos){
            if(texto.isNegrito){
                body.add(new Phrase(texto.texto, font));
            }else{
                body.add(texto.texto);
            }
        }
        return body;
    }

    /**
     * Scales a base spacing by a percentage. For example, 8 points at 120 gives 9.6 and at 50
     * gives 4; a zero base or percentage gives 0. Callers pass the static porcentual_espaco
     * explicitly.
     */
    public float getPecentual(float valor, int porcentual_espaco){
        return (valor*porcentual_espaco) / 100;
    }

}
