/*
 * Writes one cover letter as an A4 PDF file in the app's external files folder, using page margins
 * read from the generator preferences. The constructor keeps the styling choices and creates the
 * preference helpers, which criarCurriculo needs to read the margins. criarCurriculo then opens an
 * iText document and, if a bar colour is set, registers a page event built from a solid-colour
 * image. It next derives seven fonts from the base size and passes the user's first stored cover
 * letter to one of nine template routines, chosen by indexCoverLetter. Every exception is logged
 * rather than thrown, and the document is closed in the finally block.
 */
package com.melnozo.resume.usa.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.preferecia.ConfigGeradorPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CoverLetterFile
{

    private Context context;
    private DadosPessoais usuario;
    private DadosPessoaisDAO usuarioDAO;

    private BaseColor baseColor;
    private String font;
    /**
     * Base point size; the fonts built in criarCurriculo add 0, 3 or 15 to it.
     */
    private int tamanho_font;

    /**
     * File name inside the Configuracao.DIR_CURRICULO folder; an existing file with this name is
     * overwritten.
     */
    private String nomeFile;

    /**
     * Values 0 to 8 select template1 to template9; any other value writes no letter content.
     */
    private int indexCoverLetter;


    /**
     * Passed unchanged to whichever template is called.
     */
    public int espacamento_linha;

    /**
     * When null, no side-bar table or page event is set up.
     */
    public BaseColor baseColorBarra;
    /**
     * Exactly "right" puts the bar on the right, and any other value puts it on the left; it must
     * be non-null whenever baseColorBarra is set, because equals is called on it.
     */
    public String ladoBarraLateral;



    /**
     * Only stores its arguments and creates helpers; no file is written until criarCurriculo is
     * called.
     */
    public CoverLetterFile(Context context, DadosPessoais usuario, String font, int tamanho_font, BaseColor baseColor, String nomeFile,
                           int indexCoverLetter, int espacamento_linha, BaseColor baseColorBarra, String ladoBarraLateral)
    {

        this.context = context;
        this.font = font;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.nomeFile = nomeFile;
        this.indexCoverLetter = indexCoverLetter;

        this.espacamento_linha = espacamento_linha;

        this.baseColorBarra = baseColorBarra;
        this.ladoBarraLateral = ladoBarraLateral;


        usuarioDAO = DadosPessoaisDAO.getInstance(context);

        this.usuario = usuario;

        preferenceTopico = new PreferenceTopico(context);

        configGeradorPreference = new ConfigGeradorPreference(context);

    }

    //Method to create bitmap
    public static Bitmap createImage(int width, int height, int color)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(color);

        canvas.drawRect(0F,0F, (float)width, (float)height, paint);
        return bitmap;
    }


    public static float PARAGRAGO_ESPACO_BEFORE = 5;
    public static float PARAGRAGO_ESPACO_AFATER = 7;

    /**
     * Paragraph spacing handed to every template call.
     */
    public static float ESPACO_PARAGRAGO = 19;

    /**
     * Built anew on each criarCurriculo call and null before the first call.
     */
    Font fontNome;
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTextOjetivo;
    Font fontItalico;
    Font fontIBoldItalico;

    PreferenceTopico preferenceTopico;
    ConfigGeradorPreference configGeradorPreference;

    public void criarCurriculo()
    {
        // Each margin preference is converted by getMarginToCentimentro; the Document constructor
        // takes them in the order left, right, top, bottom.
        float margemEsquerda = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensEsquerda());
        float margemDireita = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensDireita());
        float margemTop = ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensSuperior());
        float margemBotton =  ConfigGeradorPreference.getMarginToCentimentro(configGeradorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4,margemEsquerda, margemDireita,margemTop, margemBotton);
        FileOutputStream outputStream = null;

        try
        {

            // The directory and any missing parents are created on first use.
            String path = context.getExternalFilesDir(null).getAbsolutePath() +  "/" + Configuracao.DIR_CURRICULO;

            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();


            File file = new File(dir, nomeFile);

            outputStream = new FileOutputStream(file);
            // The writer is bound to the document before open, so the page event registered below
            // still receives the page events.
            PdfWriter writer = PdfWriter.getInstance(document, outputStream);
            document.open();




            if(baseColorBarra != null)
            {
                if(ladoBarraLateral.equals("right"))
                {
                    PdfPCell cell = new PdfPCell();
                    cell.setBorder(0);

                    // An empty, borderless two-column table at full width is added first so that
                    // its total width is laid out before getTotalWidth reads it.
                    PdfPTable table = new PdfPTable(2);
                    table.setWidthPercentage(100);

                    table.addCell(cell);
                    table.addCell(cell);


                    table.setWidths(new float[]
                            {
                                    4, 2
                            });

                    document.add(table);


                    // With widths 4:2 the narrow column is a third of the table, e.g. 480 / 3 =
                    // 160 points.
                    float bala = table.getTotalWidth() / 3;

                    // The A4 page is 595 points wide, so with bala 160 and a right margin of 57
                    // the bar image starts at x = 595 - 217 = 378.
                    float position = PageSize.A4.getWidth() - (bala + margemDireita) ;

                    try
                    {
                        // The bitmap covers a whole page (595 by 842) and is scaled to exactly the
                        // page size; position sets how far it is shifted to the right.
                        Bitmap bitmapBarraLateral = createImage( (int)PageSize.A4.getWidth(),  (int)PageSize.A4.getHeight(), this.baseColorBarra.getRGB());

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmapBarraLateral.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        Image img = Image.getInstance(stream.toByteArray());
                        img.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                        writer.setPageEvent(new Curriculo6.Header(img, position, 0));
                    }
                    catch (Exception e)
                    {
                        // If building the bar fails, the failure is only logged and the letter is
                        // still written without the page event.
                        Log.i("marone123", "capa pdf: " + e.getMessage());
                    }

                }
                else
                {
                    PdfPCell cell = new PdfPCell();
                    cell.setBorder(0);

                    PdfPTable table = new PdfPTable(2);
                    table.setWidthPercentage(100);

                    table.addCell(cell);
                    table.addCell(cell);


                    table.setWidths(new float[]
                            {
                                    2, 4
                            });

                    document.add(table);


                    // Here the narrow column is on the left, so the same one-third width applies.
                    float bala = table.getTotalWidth() / 3;

                    try
                    {
                        // The bitmap is bala plus the left margin wide, e.g. 160 + 57 = 217, and
                        // full page height; unlike the right branch it is not rescaled and is
                        // placed at 0, 0.
                        Bitmap bitmapBarraLateral = createImage( (int) (bala + margemEsquerda),  (int)PageSize.A4.getHeight(), this.baseColorBarra.getRGB());

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmapBarraLateral.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        Image img = Image.getInstance(stream.toByteArray());
                        writer.setPageEvent(new Curriculo8.Header(img, 0, 0));
                    }
                    catch (Exception e)
                    {
                        Log.i("marone123", "capa pdf: " + e.getMessage());
                    }

                }
            }





            // With a base size of 11, the name font is 26 points, the title and objective fonts
            // are 14, and the others are 11.
            fontNome = FontFactory.getFont(font, tamanho_font + 15, Font.BOLD, baseColor);
            fontTitulo = FontFactory.getFont(font, tamanho_font + 3, Font.BOLD, baseColor);
            fontBold = FontFactory.getFont(font, tamanho_font, Font.BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, Font.NORMAL, baseColor);
            fontTextOjetivo = FontFactory.getFont(font, tamanho_font+3, Font.NORMAL, baseColor);
            fontItalico = FontFactory.getFont(font, tamanho_font, Font.ITALIC, baseColor);
            fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);



            CoverLetters coverLetter = null;

            // Only the first cover letter is used; an empty list leaves coverLetter null, so no
            // letter content is added.
            List<CoverLetters> coverLetters = usuario.getCoverLetters(context);

            if(coverLetters.size() > 0)
            {
                coverLetter = coverLetters.get(0);
            }


            if(coverLetter != null)
            {
                Log.i("okok", "entrou . indexCoverLetter: " + indexCoverLetter);
                // Case n calls template n+1; templates 3, 4 and 6 to 9 also receive
                // fontTextOjetivo, templates 6 to 9 also receive baseColor, and fontTitulo is
                // passed to none.
                switch (indexCoverLetter)
                {
                    case 0:
                    {
                        CoverLettersTemplates.template1(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontItalico, fontIBoldItalico, espacamento_linha);
                        // Each case ends the current page after its template has added its
                        // content.
                        document.newPage();
                        Log.i("okok", "newPage . indexCoverLetter: " + indexCoverLetter);


                    }
                    break;


                    case 1:
                    {
                        CoverLettersTemplates.template2(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontItalico, fontIBoldItalico, espacamento_linha);
                        document.newPage();

                    }
                    break;


                    case 2:
                    {
                        CoverLettersTemplates.template3(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontTextOjetivo, fontItalico, fontIBoldItalico, espacamento_linha);
                        document.newPage();
                    }
                    break;

                    case 3:
                    {
                        CoverLettersTemplates.template4(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontTextOjetivo, fontItalico, fontIBoldItalico, espacamento_linha);
                        document.newPage();
                    }
                    break;


                    case 4:
                    {
                        CoverLettersTemplates.template5(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontItalico, fontIBoldItalico, espacamento_linha);
                        document.newPage();
                    }
                    break;


                    case 5:
                    {
                        CoverLettersTemplates.template6(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontTextOjetivo, fontItalico, fontIBoldItalico, espacamento_linha, baseColor);

                        document.newPage();
                    }
                    break;


                    case 6:
                    {
                        CoverLettersTemplates.template7(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontTextOjetivo, fontItalico, fontIBoldItalico, espacamento_linha, baseColor);

                        document.newPage();
                    }
                    break;


                    case 7:
                    {
                        CoverLettersTemplates.template8(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontTextOjetivo, fontItalico, fontIBoldItalico, espacamento_linha, baseColor);
                        document.newPage();
                    }
                    break;


                    case 8:
                    {
                        CoverLettersTemplates.template9(context, document, coverLetter, ESPACO_PARAGRAGO, fontNome, fontText, fontBold, fontTextOjetivo, fontItalico, fontIBoldItalico, espacamento_linha, baseColor);
                        document.newPage();
                    }
                    break;
                }


            }
            else
            {
                Log.i("okok", "coverLetter is null...");
            }




        }
        catch (Exception e)
        {
            // Any failure, including a missing external files directory, is logged and swallowed,
            // so the caller cannot tell success from failure and a partial file may remain.
            Log.i("okok", "vish: " + e.getMessage());
        }
        finally
        {
            try
            {
                // Runs on every path; outputStream is closed here only when document.close itself
                // throws.
                document.close();
            }
            catch (Exception e)
            {
                Log.i("okok", "close: " + e.getMessage());
                if (outputStream != null)
                {
                    try
                    {
                        outputStream.close();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            }
        }
    }


}
