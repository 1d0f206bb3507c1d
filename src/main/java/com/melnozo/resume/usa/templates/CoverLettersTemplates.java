/*
 * Renders a cover letter into an iText PDF in nine layouts, from a CoverLetters record, Android
 * string resources and fonts supplied by the caller. Each templateN method adds paragraphs,
 * borderless tables and rules to a Document the caller has already opened, and the order of the
 * add calls is the top-to-bottom order on the page. Each layout scales its spacing with
 * getPecentual using the caller's percentage. The letter body, which may hold simple HTML, goes
 * through correcaoDeBugHTML, then txtHtmlToItext, which uses strHtmlToTag to split it into tagged
 * runs. The class keeps no fields; the only state shared across calls is the Font objects passed
 * in.
 */
package com.melnozo.resume.usa.templates;

import android.content.Context;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.utils.StringUtils;
import com.melnozo.resume.usa.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless static helpers: every method works only on its arguments. The template methods append
 * to the given Document and return nothing, so a caller picks one method per letter.
 */
public class CoverLettersTemplates {

    /**
     * Single-column layout: centred name and contact block, then date, recipient block, position
     * line, greeting, body and sign-off, each as its own Paragraph in page order. Leading is
     * scaled by topBottomPaddingPercentage, but every spacing-after value and the 3-point leading
     * cut here are fixed points, unlike template2 and later. Text uses source_sans_semi for the
     * name and roboto_medium for everything else outside the body.
     */
    public static void template1(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, int topBottomPaddingPercentage) throws DocumentException {

        // Leading for most paragraphs: line_spacing scaled by the percentage. With line_spacing 14
        // and a percentage of 80 this gives 14 * 80 / 100 = 11.2 points.
        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName(), source_sans_semi);
        // Centred, with a fixed 9-point gap before the contact block.
        fullName.setAlignment(Element.ALIGN_CENTER);
        fullName.setSpacingAfter(9);
        document.add(fullName);

        //Address who send
        String address_my_details = Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()});
        // Nested joins set the separators of the second address line: ", " between city and state,
        // a space before the ZIP code, and ", " before the country, so all four sit on one line.
        String city_and_zip = Utils.implodeJava(", ", new String[]{Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}), coverletter.getMydetailsCountry()});
        // The LinkedIn value is read through Utils.implode, then the localized label is put in
        // front only when it is not empty, so an empty profile never shows as a bare label.
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;

        // Three lines joined with "\n": street, the city line built above, and phone, email and
        // LinkedIn separated by " | ".
        String contactAndAddress = Utils.implodeJava("\n", new String[]{
                address_my_details,
                city_and_zip,
                Utils.implodeJava(" | ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})
        });
        Paragraph contactAndAddressP = new Paragraph(contactAndAddress, roboto_medium);
        contactAndAddressP.setAlignment(Element.ALIGN_CENTER);
        contactAndAddressP.setSpacingAfter(9);
        // Leading applies to the line breaks inside this paragraph, so it controls the distance
        // between the three contact lines.
        contactAndAddressP.setLeading(line_spacing_calculate);
        document.add(contactAndAddressP);

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        date = date.equals("") ? "" : date + "";
        // The date paragraph, with its 14-point gap, is added only when a date is present; an
        // empty date leaves no gap behind.
        if (!date.equals("")) {
            Paragraph data = new Paragraph(date, roboto_medium);
            data.setSpacingAfter(14);
            data.setLeading(line_spacing_calculate);
            document.add(data);
        }

        //Address who receive
        String hiring = "";
        // Recipient block on up to five lines: name, company, street, "City, State ZIP", country.
        // Here the country gets its own line, unlike the sender's one-line city and country.
        hiring += Utils.implodeJava("\n", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getRecipientName()}),
                Utils.implodeJava("", new String[]{coverletter.getCompany()}),
                Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()}),
                Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}), coverletter.getCompanyZipCode()}),
                Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()})
        });
        Paragraph hiringP = new Paragraph(hiring, roboto_medium);
        hiringP.setSpacingAfter(14);
        // Three points tighter than the other paragraphs; the 3 is not scaled. With a leading of
        // 12.6 the block uses 9.6.
        hiringP.setLeading(line_spacing_calculate - 3);
        document.add(hiringP);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);

        // Position
        String applyingForR = Utils.implodeJava("", new String[]{coverletter.getMydetailsPosition()});
        // The position line reads as the "re" label, ": " and the position; with no position the
        // string stays empty.
        applyingForR = applyingForR.equals("") ? "" : re + ": " + applyingForR;
        // Only a non-empty position line is added, so its 9-point gap goes with it.
        if (!applyingForR.equals("")) {
            Paragraph applyingFor = new Paragraph(applyingForR, roboto_medium);
            applyingFor.setSpacingAfter(9);
            applyingFor.setLeading(line_spacing_calculate);
            document.add(applyingFor);
        }

        //dear
        String dearR = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        // The greeting is built only from a non-empty recipient name, as label, space, name and a
        // comma. Unlike the date and position, this paragraph is added even when the string is
        // empty.
        dearR = dearR.equals("") ? "" : context.getResources().getString(R.string.cover_pdf_dear) + " " + dearR + ",";
        Paragraph dear_PPP = new Paragraph(dearR, roboto_medium);
        dear_PPP.setSpacingAfter(9);
        dear_PPP.setLeading(line_spacing_calculate);
        document.add(dear_PPP);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        // The body Paragraph is set up empty so txtHtmlToItext can fill it; the spacing and
        // leading set here apply to the whole body, while each run it adds carries its own font.
        Paragraph P = new Paragraph();
        P.setFont(roboto_medium);
        P.setSpacingAfter(9);
        P.setLeading(line_spacing_calculate);
        // The body HTML is normalized first, then tokenized and turned into phrases and lists.
        // Argument order maps roles to fonts: regular roboto_medium, bold open_sans, italic
        // open_sans_semi, bold-italic open_sans_bold.
        P = txtHtmlToItext(P, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_semi, open_sans_bold);
        document.add(P);

        //assinatura
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sincerely_PPP = new Paragraph(P2R, roboto_medium);
        sincerely_PPP.setSpacingAfter(9);
        sincerely_PPP.setLeading(line_spacing_calculate);
        document.add(sincerely_PPP);

    }

    /**
     * Left-aligned name, then a full-width two-column table with the postal address on the left
     * and phone, email and LinkedIn on the right, then the same letter sequence as template1. Here
     * every gap and leading adjustment is scaled by topBottomPaddingPercentage.
     */
    public static void template2(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, int topBottomPaddingPercentage) throws DocumentException {

        // Base gaps of 9 and 9 + 5 points, both scaled. At 100 percent they are 9 and 14; at 50
        // percent, 4.5 and 7.
        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName(), source_sans_semi);
        fullName.setAlignment(Element.ALIGN_LEFT);
        fullName.setSpacingAfter(spacing_between_data);
        document.add(fullName);

        //my details
        String address_my_details = Utils.implodeJava("\n", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()}),
                Utils.implodeJava("\n", new String[]{
                        Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}),
                        coverletter.getMydetailsCountry()
                })
        });
        Paragraph PP_address = new Paragraph(address_my_details, roboto_medium);
        PP_address.setAlignment(Element.ALIGN_LEFT);
        PP_address.setSpacingAfter(spacing_between_data);
        // Leading is cut by 3 scaled points; at 100 percent with line_spacing 14 that is 14 - 3 =
        // 11.
        PP_address.setLeading(line_spacing_calculate - getPecentual(3, topBottomPaddingPercentage));

        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());

        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;

        // Phone, email and LinkedIn stacked one per line for the right-hand column.
        String myDetails_CTO = Utils.implodeJava("\n", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin});
        Paragraph PP_number = new Paragraph(myDetails_CTO, roboto_medium);
        // Right alignment takes effect in the cell because content added with addElement keeps its
        // own paragraph alignment.
        PP_number.setAlignment(Element.ALIGN_RIGHT);
        PP_number.setSpacingAfter(spacing_between_data);
        PP_number.setLeading(line_spacing_calculate - getPecentual(3, topBottomPaddingPercentage));

        // Border 0 turns off all four cell borders, so the table shows only text.
        PdfPCell left = new PdfPCell();
        left.addElement(PP_address);
        left.setBorder(0);

        PdfPCell right = new PdfPCell();
        right.addElement(PP_number);
        right.setBorder(0);

        // Two columns of equal relative width across 100 percent of the text width.
        PdfPTable two_columns_T = new PdfPTable(2);

        two_columns_T.setWidthPercentage(100);
        two_columns_T.addCell(left);
        two_columns_T.addCell(right);
        document.add(two_columns_T);

        // this blank line no spacing
        Paragraph blank = new Paragraph("\n\n");
        document.add(blank);

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        date = date.equals("") ? "" : date + "";
        if (!date.equals("")) {
            // In this layout the date, position, greeting and sign-off use open_sans, while the
            // recipient block and body use roboto_medium.
            Paragraph data = new Paragraph(date, open_sans);
            data.setSpacingAfter(spacing_between_data_with_line);
            data.setLeading(line_spacing_calculate);
            document.add(data);
        }

        //Hiring_manager
        String hiringR = "";
        hiringR += Utils.implodeJava("\n", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getRecipientName()}),
                Utils.implodeJava("", new String[]{coverletter.getCompany()}),
                Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()}),
                Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}), coverletter.getCompanyZipCode()}),
                Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()})
        });
        Paragraph hiring = new Paragraph(hiringR, roboto_medium);
        // The recipient block gets the larger 9 + 5 scaled gap, 14 points at 100 percent.
        hiring.setSpacingAfter(spacing_between_data_with_line);
        hiring.setLeading(line_spacing_calculate - getPecentual(3, topBottomPaddingPercentage));
        document.add(hiring);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);

        // Position
        String applyingForR = Utils.implodeJava("", new String[]{coverletter.getMydetailsPosition()});
        applyingForR = applyingForR.equals("") ? "" : re + ": " + applyingForR;
        if (!applyingForR.equals("")) {
            Paragraph applyingFor = new Paragraph(applyingForR, open_sans);
            applyingFor.setSpacingAfter(spacing_between_data);
            applyingFor.setLeading(line_spacing_calculate);
            document.add(applyingFor);
        }

        //dear
        String dearR = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        // Here the greeting ends with ", " (comma and space).
        dearR = dearR.equals("") ? "" : dear + " " + dearR + ", ";
        Paragraph dear_PP = new Paragraph(dearR, open_sans);
        dear_PP.setSpacingAfter(spacing_between_data);
        dear_PP.setLeading(line_spacing_calculate);
        document.add(dear_PP);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph P = new Paragraph();
        P.setFont(roboto_medium);
        P.setSpacingAfter(spacing_between_data);
        P.setLeading(line_spacing_calculate);
        // Same font roles as template1: bold open_sans, italic open_sans_semi, bold-italic
        // open_sans_bold.
        P = txtHtmlToItext(P, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_semi, open_sans_bold);
        document.add(P);

        //signature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sincerely_PP = new Paragraph(P2R, open_sans);
        sincerely_PP.setSpacingAfter(spacing_between_data);
        sincerely_PP.setLeading(line_spacing_calculate);
        document.add(sincerely_PP);

    }

    /**
     * Header of name and position, a contact block, a thin rule, then a full-width two-column
     * table: letter on the left (greeting, body, sign-off) and a narrower column with date, "To"
     * block and "From" block on the right. Takes an extra roboto_bold_dark font, used for
     * bold-italic body text.
     */
    public static void template3(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, Font roboto_bold_dark, int topBottomPaddingPercentage) throws DocumentException {

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName() + "\n", source_sans_semi);
        fullName.setAlignment(Element.ALIGN_LEFT);
        fullName.setSpacingAfter(spacing_between_data + getPecentual(2, topBottomPaddingPercentage));
        // Leading raised by 4 scaled points to hold the larger name line; with line_spacing 14 at
        // 100 percent it is 18.
        fullName.setLeading(line_spacing_calculate + getPecentual(4, topBottomPaddingPercentage));
        fullName.add(new Phrase(coverletter.getMydetailsPosition(), open_sans_semi));
        document.add(fullName);

        //my details
        String address_my_details = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()}),
                Utils.implodeJava(", ", new String[]{
                        Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}),
                        coverletter.getMydetailsCountry()
                })
        });
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;
        // Two lines: the address, then phone, email and LinkedIn joined with ", ".
        String cellcontent = Utils.implodeJava("\n", new String[]{address_my_details, Utils.implodeJava(", ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})});
        // The leading "\n" opens an empty line between the header and the contact block.
        Paragraph number = new Paragraph("\n" + cellcontent, roboto_medium);
        number.setAlignment(Element.ALIGN_LEFT);
        // Gap of 9 + 14 scaled points, 23 at 100 percent, before the rule.
        number.setSpacingAfter(spacing_between_data + getPecentual(14, topBottomPaddingPercentage));
        number.setLeading(line_spacing_calculate - getPecentual(2, topBottomPaddingPercentage));
        document.add(number);

        // this blank line with spacing only
        Paragraph blank = new Paragraph("");
        // This 5-point spacing is fixed; template4 scales the same value.
        blank.setSpacingAfter(5); //with spacing only
        document.add(blank);

        // line
        LineSeparator separator = new LineSeparator();
        // A 0.1-point rule in dark grey; the fourth BaseColor argument is the alpha, so the line
        // is also partly transparent.
        separator.setLineWidth((float) 0.1);
        separator.setLineColor(new BaseColor(77, 77, 77, 77));
        document.add(separator);

        // this blank line with spacing only
        Paragraph blank2 = new Paragraph("");
        // Gap of 9 + 12 scaled points, 21 at 100 percent, between the rule and the table.
        blank2.setSpacingAfter(spacing_between_data + getPecentual(12, topBottomPaddingPercentage)); //with spacing only
        document.add(blank2);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);
        String toTitle = context.getResources().getString(R.string.cover_pdf_to);
        String fromTitle = context.getResources().getString(R.string.cover_pdf_from);

        //Table
        PdfPCell cell_tb = new PdfPCell();
        cell_tb.setBorder(0);
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        date = date.equals("") ? "" : date + "";
        if (!date.equals("")) {
            Paragraph data = new Paragraph(date, open_sans_semi);
            data.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
            data.setLeading(line_spacing_calculate);
            cell_tb.addElement(data);
        }

        //Hiring manager
        String RecipientName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        String Company = Utils.implodeJava("", new String[]{coverletter.getCompany()});
        String CompanyStreetAddress = Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()});
        String CompanyCityZipCode = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}),
                coverletter.getCompanyZipCode()
        });
        String CompanyCountry = Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()});


        Phrase recipient_P = new Phrase(RecipientName, open_sans_semi);

        // Strings added with add(String) take the paragraph's roboto_medium; only the name phrase
        // brings its own font. Resulting text: the "To" label, a blank line, the name, then
        // company, street, city line and country, one per line.
        Paragraph P = new Paragraph("", roboto_medium);
        P.add(toTitle + "\n\n");
        P.add(recipient_P);
        P.add("\n" + Utils.implodeJava("\n", new String[]{Company, CompanyStreetAddress, CompanyCityZipCode, CompanyCountry}));
        P.setSpacingAfter(spacing_between_data_with_line);
        P.setLeading(line_spacing_calculate);
        cell_tb.addElement(P);

        //My details
        String UserFullName = Utils.implode("", coverletter.getMydetailsFullName());
        // The position passed through Utils.implode with "\n" goes under the user's name in the
        // "From" block.
        String UserPosition = Utils.implode("\n", coverletter.getMydetailsPosition());

        Phrase userName_P = new Phrase(UserFullName, open_sans_semi);

        // Mirrors the "To" block: label, blank line, name in open_sans_semi, then the position.
        Paragraph P2 = new Paragraph("", roboto_medium);
        P2.add(fromTitle + "\n\n");
        P2.add(userName_P);
        P2.add("\n" + UserPosition);
        P2.setSpacingAfter(spacing_between_data_with_line);
        P2.setLeading(line_spacing_calculate);
        cell_tb.addElement(P2);

        // Letter column. The 20-point right padding keeps its text off the side column.
        PdfPCell table_dear_content = new PdfPCell();
        table_dear_content.setBorder(0);
        table_dear_content.setPaddingRight(20);

        // dear
        String dearName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        dearName = dearName.equals("") ? "" : dear + " " + dearName + ",";
        Paragraph dearPR = new Paragraph(dearName, open_sans_semi);
        dearPR.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
        dearPR.setLeading(line_spacing_calculate);
        table_dear_content.addElement(dearPR);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph PR = new Paragraph();
        PR.setFont(roboto_medium);
        PR.setSpacingAfter(spacing_between_data);
        PR.setLeading(line_spacing_calculate);
        // Font roles differ from template1 and template2: bold text uses open_sans, italic uses
        // open_sans_bold, and bold-italic uses roboto_bold_dark.
        PR = txtHtmlToItext(PR, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_bold, roboto_bold_dark);
        table_dear_content.addElement(PR);

        //Signature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sinceryPRs = new Paragraph(P2R, roboto_medium);
        sinceryPRs.setSpacingAfter(spacing_between_data);
        sinceryPRs.setLeading(line_spacing_calculate);
        table_dear_content.addElement(sinceryPRs);

        //Table
        PdfPTable T = new PdfPTable(2);
        T.setWidthPercentage(100);
        // Relative widths 4:2 give the letter two thirds of the width. On a 500-point text width
        // that is about 333 points for the letter and 167 for the side column.
        T.setWidths(new float[]{4, 2});
        // Cells fill columns in the order added, so the letter cell becomes the left column and
        // cell_tb the right.
        T.addCell(table_dear_content);
        T.addCell(cell_tb);
        document.add(T);

        // this blank line no spacing
        Paragraph blank2_2 = new Paragraph("\n\n");
        document.add(blank2_2);
    }

    /**
     * Same parts as template3 with the columns mirrored: the date, "To" and "From" column sits on
     * the left and the letter takes the wider right column.
     */
    public static void template4(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, Font roboto_bold_dark, int topBottomPaddingPercentage) throws DocumentException {

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName() + "\n", source_sans_semi);
        fullName.setAlignment(Element.ALIGN_LEFT);
        fullName.setSpacingAfter(spacing_between_data + getPecentual(2, topBottomPaddingPercentage));
        fullName.setLeading(line_spacing_calculate + getPecentual(4, topBottomPaddingPercentage));
        fullName.add(new Phrase(coverletter.getMydetailsPosition(), open_sans_semi));
        document.add(fullName);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);
        String toTitle = context.getResources().getString(R.string.cover_pdf_to);
        String fromTitle = context.getResources().getString(R.string.cover_pdf_from);

        //my details
        String address_my_details = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()}),
                Utils.implodeJava(", ", new String[]{
                        Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}),
                        coverletter.getMydetailsCountry()
                })
        });
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;
        String cellcontent = Utils.implodeJava("\n", new String[]{address_my_details, Utils.implodeJava(", ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})});
        Paragraph number = new Paragraph("\n" + cellcontent, roboto_medium);
        number.setAlignment(Element.ALIGN_LEFT);
        number.setSpacingAfter(spacing_between_data + getPecentual(14, topBottomPaddingPercentage));
        number.setLeading(line_spacing_calculate - getPecentual(2, topBottomPaddingPercentage));
        document.add(number);

        // this blank line with spacing only
        Paragraph blank = new Paragraph("");
        // Unlike template3, this gap is scaled: 5 points at 100 percent, 4 at 80.
        blank.setSpacingAfter(getPecentual(5, topBottomPaddingPercentage)); //with spacing only
        document.add(blank);

        // line
        LineSeparator separator = new LineSeparator();
        separator.setLineWidth((float) 0.1);
        separator.setLineColor(new BaseColor(77, 77, 77, 77));
        document.add(separator);

        // this blank line with spacing only
        Paragraph blank2 = new Paragraph("");
        blank2.setSpacingAfter(spacing_between_data + getPecentual(12, topBottomPaddingPercentage)); //with spacing only
        document.add(blank2);

        // Letter cell; it has no padding of its own because the side cell to its left carries the
        // gap.
        PdfPCell table_dear_content = new PdfPCell();
        table_dear_content.setBorder(0);

        //Table
        PdfPCell cell_tb = new PdfPCell();
        cell_tb.setBorder(0);
        // The side column is on the left here, so the 20-point right padding is the gutter before
        // the letter.
        cell_tb.setPaddingRight(20);

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        date = date.equals("") ? "" : date + "";
        if (!date.equals("")) {
            Paragraph data = new Paragraph(date, open_sans_semi);
            data.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
            data.setLeading(line_spacing_calculate);
            cell_tb.addElement(data);
        }

        //Hiring manager
        String RecipientName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        String Company = Utils.implodeJava("", new String[]{coverletter.getCompany()});
        String CompanyStreetAddress = Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()});
        String CompanyCityZipCode = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}),
                coverletter.getCompanyZipCode()
        });
        String CompanyCountry = Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()});


        Phrase recipient_P = new Phrase(RecipientName, open_sans_semi);

        Paragraph P = new Paragraph("", roboto_medium);
        P.add(toTitle + "\n\n");
        P.add(recipient_P);
        P.add("\n" + Utils.implodeJava("\n", new String[]{Company, CompanyStreetAddress, CompanyCityZipCode, CompanyCountry}));
        P.setSpacingAfter(spacing_between_data_with_line);
        // Recipient block leading is 3 scaled points tighter than in template3.
        P.setLeading(line_spacing_calculate - getPecentual(3, topBottomPaddingPercentage));
        cell_tb.addElement(P);

        //My details
        String UserFullName = Utils.implode("", coverletter.getMydetailsFullName());
        String UserPosition = Utils.implode("\n", coverletter.getMydetailsPosition());

        Phrase userName_P = new Phrase(UserFullName, open_sans_semi);

        Paragraph P2 = new Paragraph("", roboto_medium);
        // An extra leading "\n" adds a line before the "From" label, on top of the spacing after
        // the "To" block.
        P2.add("\n" + fromTitle + "\n\n");
        P2.add(userName_P);
        P2.add("\n" + UserPosition);
        P2.setSpacingAfter(spacing_between_data_with_line);
        P2.setLeading(line_spacing_calculate);
        cell_tb.addElement(P2);

        // dear
        String dearName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        dearName = dearName.equals("") ? "" : dear + " " + dearName + ",";
        Paragraph dearPR = new Paragraph(dearName, open_sans_semi);
        dearPR.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
        dearPR.setLeading(line_spacing_calculate);
        table_dear_content.addElement(dearPR);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph PR = new Paragraph();
        PR.setFont(roboto_medium);
        PR.setSpacingAfter(spacing_between_data);
        PR.setLeading(line_spacing_calculate);
        PR = txtHtmlToItext(PR, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_bold, roboto_bold_dark);
        table_dear_content.addElement(PR);

        //assignature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sinceryPRs = new Paragraph(P2R, roboto_medium);
        sinceryPRs.setSpacingAfter(spacing_between_data);
        sinceryPRs.setLeading(line_spacing_calculate);
        table_dear_content.addElement(sinceryPRs);

        //table
        PdfPTable T = new PdfPTable(2);
        T.setWidthPercentage(100);
        // Relative widths 2:5, so the side column gets 2/7 (about 28.6 percent) and the letter 5/7
        // (about 71.4 percent).
        T.setWidths(new float[]{2, 5});
        // The side cell is added first so it lands in the left column.
        T.addCell(cell_tb);
        T.addCell(table_dear_content);
        document.add(T);

        // this blank line no spacing
        Paragraph blank2_2 = new Paragraph("\n\n");
        document.add(blank2_2);
    }

    /**
     * Variant of template1 with a light grey band at the top, a light rule under the centred
     * header, and every gap scaled by the percentage.
     */
    public static void template5(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, int topBottomPaddingPercentage) throws DocumentException {

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        // The band is a one-cell table whose only content is a "\n" paragraph, so the cell is one
        // empty line tall plus 1 point of top and 5 of bottom padding.
        Paragraph p_top_bar = new Paragraph("\n");

        PdfPCell cell_top_bar = new PdfPCell(p_top_bar);
        cell_top_bar.setBorder(Rectangle.NO_BORDER);
        // Light grey fill (240, 240, 240); with NO_BORDER only the fill shows, across 100 percent
        // of the text width.
        cell_top_bar.setBackgroundColor(new BaseColor(240, 240, 240));
        cell_top_bar.setPaddingBottom(5);
        cell_top_bar.setPaddingTop(1);
        cell_top_bar.setBorderWidth(0.1f);
        cell_top_bar.setHorizontalAlignment(Element.ALIGN_LEFT);

        PdfPTable table_top_bar = new PdfPTable(1);
        table_top_bar.addCell(cell_top_bar);
        table_top_bar.setHorizontalAlignment(Element.ALIGN_LEFT);
        table_top_bar.setWidthPercentage(100);
        document.add(table_top_bar);

        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName(), source_sans_semi);
        fullName.setAlignment(Element.ALIGN_CENTER);
        fullName.setSpacingAfter(spacing_between_data);
        document.add(fullName);

        //my details
        String address_my_details = Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()});
        // Same one-line "City, State ZIP, Country" shape as template1.
        String city_and_zip = Utils.implodeJava(", ", new String[]{Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}), coverletter.getMydetailsCountry()});
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;
        String contactAndAddress = Utils.implodeJava("\n", new String[]{
                address_my_details,
                city_and_zip,
                Utils.implodeJava(" | ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})
        });
        Paragraph contactAndAddressP = new Paragraph(contactAndAddress, roboto_medium);
        contactAndAddressP.setAlignment(Element.ALIGN_CENTER);
        contactAndAddressP.setSpacingAfter(spacing_between_data);
        contactAndAddressP.setLeading(line_spacing_calculate);
        document.add(contactAndAddressP);

        // line
        LineSeparator separator = new LineSeparator();
        // The rule spans 100 percent of the width in the band's grey; wrapping it in a Chunk draws
        // it as a full-width line in the text flow under the contact block.
        separator.setPercentage(100);
        separator.setLineColor(new BaseColor(240, 240, 240));
        document.add(new Chunk(separator));

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        date = date.equals("") ? "" : date + "";
        if (!date.equals("")) {
            Paragraph data = new Paragraph(date, roboto_medium);
            // Date gap of 9 + 5 scaled points, 14 at 100 percent.
            data.setSpacingAfter(spacing_between_data_with_line);
            data.setLeading(line_spacing_calculate);
            document.add(data);
        }

        //Hiring manager
        String hiring = "";
        hiring += Utils.implodeJava("\n", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getRecipientName()}),
                Utils.implodeJava("", new String[]{coverletter.getCompany()}),
                Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()}),
                Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}), coverletter.getCompanyZipCode()}),
                Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()})
        });
        Paragraph hiringP = new Paragraph(hiring, roboto_medium);
        hiringP.setSpacingAfter(spacing_between_data_with_line);
        // Recipient leading 3 scaled points tighter than the rest.
        hiringP.setLeading(line_spacing_calculate - getPecentual(3, topBottomPaddingPercentage));
        document.add(hiringP);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);

        // Position
        String applyingForR = Utils.implodeJava("", new String[]{coverletter.getMydetailsPosition()});
        applyingForR = applyingForR.equals("") ? "" : re + ": " + applyingForR;
        if (!applyingForR.equals("")) {
            Paragraph applyingFor = new Paragraph(applyingForR, roboto_medium);
            applyingFor.setSpacingAfter(spacing_between_data);
            applyingFor.setLeading(line_spacing_calculate);
            document.add(applyingFor);
        }

        //dear
        String dearR = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        dearR = dearR.equals("") ? "" : context.getResources().getString(R.string.cover_pdf_dear) + " " + dearR + ",";
        Paragraph dear_PPP = new Paragraph(dearR, roboto_medium);
        dear_PPP.setSpacingAfter(spacing_between_data);
        dear_PPP.setLeading(line_spacing_calculate);
        document.add(dear_PPP);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph P = new Paragraph();
        P.setFont(roboto_medium);
        P.setSpacingAfter(spacing_between_data);
        P.setLeading(line_spacing_calculate);
        // Same font roles as template1.
        P = txtHtmlToItext(P, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_semi, open_sans_bold);
        document.add(P);

        //signature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sincerely_PPP = new Paragraph(P2R, roboto_medium);
        sincerely_PPP.setSpacingAfter(spacing_between_data);
        sincerely_PPP.setLeading(line_spacing_calculate);
        document.add(sincerely_PPP);

    }

    /**
     * Two full-width tables: a header table with name, position and contact in the wider left
     * column and an empty right column, then a letter table with greeting, body and sign-off on
     * the left and date plus "To" block on the right in white text.
     */
    public static void template6(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, Font roboto_bold_dark, int topBottomPaddingPercentage, BaseColor bgColor) throws DocumentException {

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName() + "\n", source_sans_semi);
        fullName.setAlignment(Element.ALIGN_LEFT);
        fullName.setSpacingAfter(spacing_between_data + getPecentual(2, topBottomPaddingPercentage));
        fullName.setLeading(line_spacing_calculate + getPecentual(4, topBottomPaddingPercentage));
        // fullName is not added to the document directly; it becomes the first element of the
        // header table's left cell.
        fullName.add(new Phrase(coverletter.getMydetailsPosition(), open_sans_semi));

        //my details
        String address_my_details = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()}),
                Utils.implodeJava(", ", new String[]{
                        Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}),
                        coverletter.getMydetailsCountry()
                })
        });
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;
        String cellcontent = Utils.implodeJava("\n", new String[]{address_my_details, Utils.implodeJava(", ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})});
        Paragraph number = new Paragraph("" + cellcontent, roboto_medium);
        number.setAlignment(Element.ALIGN_LEFT);
        // Gap of 9 + 60 scaled points, 69 at 100 percent, which gives the header cell, and so the
        // header row, its large bottom margin.
        number.setSpacingAfter(spacing_between_data + getPecentual(60, topBottomPaddingPercentage));
        number.setLeading(line_spacing_calculate - getPecentual(2, topBottomPaddingPercentage));

        // blank line with spacing only
        Paragraph blank = new Paragraph("");
        // Fixed 5-point spacing, as in template3.
        blank.setSpacingAfter(5); //with spacing only

        // blank line with spacing only
        Paragraph blank2 = new Paragraph("");
        blank2.setSpacingAfter(spacing_between_data + getPecentual(12, topBottomPaddingPercentage)); //with spacing only

        //table
        PdfPCell left = new PdfPCell();
        left.setBorder(0);
        left.addElement(fullName);
        left.addElement(number);
        left.addElement(blank);
        left.addElement(blank2);

        // The empty right cell completes the two-column row; iText does not draw a row that has
        // only one of its cells.
        PdfPCell right = new PdfPCell();
        right.setBorder(0);

        PdfPTable T = new PdfPTable(2);
        T.setWidthPercentage(100);
        T.addCell(left);
        T.addCell(right);
        // Relative widths 4:2 give the header text two thirds of the width.
        T.setWidths(new float[]{4, 2});
        document.add(T);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);
        String toTitle = context.getResources().getString(R.string.cover_pdf_to);
        String fromTitle = context.getResources().getString(R.string.cover_pdf_from);

        // Date and recipient cell
        PdfPCell LeftTable = new PdfPCell();
        LeftTable.setBorder(0);
        LeftTable.setPaddingLeft(10);

        // The date and recipient get white copies of the fonts; the caller's own stay black.
        Font roboto_medium_white = new Font(roboto_medium), open_sans_semi_white = new Font(open_sans_semi);
        roboto_medium_white.setColor(BaseColor.WHITE);
        open_sans_semi_white.setColor(BaseColor.WHITE);

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        // Here the date is not reassigned, and it is added only when it is not empty.
        if (!date.equals("")) {
            Paragraph data = new Paragraph(date, open_sans_semi_white);
            data.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
            data.setLeading(line_spacing_calculate);
            LeftTable.addElement(data);
        }

        //Hiring manager
        String RecipientName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        String Company = Utils.implodeJava("", new String[]{coverletter.getCompany()});
        String CompanyStreetAddress = Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()});
        String CompanyCityZipCode = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}),
                coverletter.getCompanyZipCode()
        });
        String CompanyCountry = Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()});


        // The name and the rest of the "To" block use the white copies, so everything in this cell
        // is drawn white.
        Phrase recipient_P = new Phrase(RecipientName, open_sans_semi_white);

        Paragraph P = new Paragraph("", roboto_medium_white);
        P.add(toTitle + "\n\n");
        P.add(recipient_P);
        P.add("\n" + Utils.implodeJava("\n", new String[]{Company, CompanyStreetAddress, CompanyCityZipCode, CompanyCountry}));
        P.setSpacingAfter(spacing_between_data_with_line);
        P.setLeading(line_spacing_calculate);
        LeftTable.addElement(P);

        // Letter cell content
        PdfPCell RightTable = new PdfPCell();
        RightTable.setBorder(0);
        RightTable.setPaddingRight(20);

        // dear
        String dearName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        dearName = dearName.equals("") ? "" : dear + " " + dearName + ",";
        // The greeting and the letter column use the caller's fonts, not the white copies.
        Paragraph dearPR = new Paragraph(dearName, open_sans_semi);
        dearPR.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
        dearPR.setLeading(line_spacing_calculate);
        RightTable.addElement(dearPR);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph PR = new Paragraph();
        PR.setFont(roboto_medium);
        PR.setSpacingAfter(spacing_between_data);
        PR.setLeading(line_spacing_calculate);
        // Same font roles as template3: bold open_sans, italic open_sans_bold, bold-italic
        // roboto_bold_dark.
        PR = txtHtmlToItext(PR, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_bold, roboto_bold_dark);
        RightTable.addElement(PR);

        //Signature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sinceryPRs = new Paragraph(P2R, roboto_medium);
        sinceryPRs.setSpacingAfter(spacing_between_data);
        sinceryPRs.setLeading(line_spacing_calculate);
        RightTable.addElement(sinceryPRs);

        //table: letter on the left, date and recipient on the right
        PdfPTable R = new PdfPTable(2);
        R.setWidthPercentage(100);
        // Same 4:2 split as the header table, so both tables' columns line up.
        R.setWidths(new float[]{4, 2});
        R.addCell(RightTable);
        R.addCell(LeftTable);
        document.add(R);

        // this blank line no spacing
        Paragraph blank2_2 = new Paragraph("\n\n");
        document.add(blank2_2);
    }

    /**
     * Same structure as template6, except that the date and "To" block use the caller's fonts
     * directly instead of white copies.
     */
    public static void template7(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, Font roboto_bold_dark, int topBottomPaddingPercentage, BaseColor bgColor) throws DocumentException {

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName() + "\n", source_sans_semi);
        fullName.setAlignment(Element.ALIGN_LEFT);
        fullName.setSpacingAfter(spacing_between_data + getPecentual(2, topBottomPaddingPercentage));
        fullName.setLeading(line_spacing_calculate + getPecentual(4, topBottomPaddingPercentage));
        fullName.add(new Phrase(coverletter.getMydetailsPosition(), open_sans_semi));

        //my details
        String address_my_details = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()}),
                Utils.implodeJava(", ", new String[]{
                        Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}),
                        coverletter.getMydetailsCountry()
                })
        });
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;
        String cellcontent = Utils.implodeJava("\n", new String[]{address_my_details, Utils.implodeJava(", ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})});
        Paragraph number = new Paragraph("" + cellcontent, roboto_medium);
        number.setAlignment(Element.ALIGN_LEFT);
        number.setSpacingAfter(spacing_between_data + getPecentual(60, topBottomPaddingPercentage));
        number.setLeading(line_spacing_calculate - getPecentual(2, topBottomPaddingPercentage));

        // blank line with spacing only
        Paragraph blank = new Paragraph("");
        blank.setSpacingAfter(5); //with spacing only

        // blank line with spacing only
        Paragraph blank2 = new Paragraph("");
        blank2.setSpacingAfter(spacing_between_data + getPecentual(12, topBottomPaddingPercentage)); //with spacing only

        //table
        PdfPCell left = new PdfPCell();
        left.setBorder(0);
        left.addElement(fullName);
        left.addElement(number);
        left.addElement(blank);
        left.addElement(blank2);

        PdfPCell right = new PdfPCell();
        right.setBorder(0);

        PdfPTable T = new PdfPTable(2);
        T.setWidthPercentage(100);
        T.addCell(left);
        T.addCell(right);
        T.setWidths(new float[]{4, 2});
        document.add(T);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);
        String toTitle = context.getResources().getString(R.string.cover_pdf_to);
        String fromTitle = context.getResources().getString(R.string.cover_pdf_from);

        // Date and recipient cell
        PdfPCell LeftTable = new PdfPCell();
        LeftTable.setBorder(0);
        LeftTable.setPaddingLeft(10);

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        if (!date.equals("")) {
            // Drawn with the caller's open_sans_semi in whatever colour it has on entry.
            Paragraph data = new Paragraph(date, open_sans_semi);
            data.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
            data.setLeading(line_spacing_calculate);
            LeftTable.addElement(data);
        }

        //Hiring manager
        String RecipientName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        String Company = Utils.implodeJava("", new String[]{coverletter.getCompany()});
        String CompanyStreetAddress = Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()});
        String CompanyCityZipCode = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}),
                coverletter.getCompanyZipCode()
        });
        String CompanyCountry = Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()});


        Phrase recipient_P = new Phrase(RecipientName, open_sans_semi);

        // The "To" block also uses the caller's fonts, so its colour is the colour those Font
        // objects have on entry.
        Paragraph P = new Paragraph("", roboto_medium);
        P.add(toTitle + "\n\n");
        P.add(recipient_P);
        P.add("\n" + Utils.implodeJava("\n", new String[]{Company, CompanyStreetAddress, CompanyCityZipCode, CompanyCountry}));
        P.setSpacingAfter(spacing_between_data_with_line);
        P.setLeading(line_spacing_calculate);
        LeftTable.addElement(P);

        // These calls change the caller's own Font objects, so the greeting, body and sign-off
        // below, and anything the caller draws with these fonts after return, come out black.
        open_sans_semi.setColor(BaseColor.BLACK); // set back
        roboto_medium.setColor(BaseColor.BLACK); // set back

        // Letter cell content
        PdfPCell RightTable = new PdfPCell();
        RightTable.setBorder(0);
        RightTable.setPaddingRight(20);

        // dear
        String dearName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        dearName = dearName.equals("") ? "" : dear + " " + dearName + ",";
        Paragraph dearPR = new Paragraph(dearName, open_sans_semi);
        dearPR.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
        dearPR.setLeading(line_spacing_calculate);
        RightTable.addElement(dearPR);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph PR = new Paragraph();
        PR.setFont(roboto_medium);
        PR.setSpacingAfter(spacing_between_data);
        PR.setLeading(line_spacing_calculate);
        // Same font roles as template3.
        PR = txtHtmlToItext(PR, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_bold, roboto_bold_dark);
        RightTable.addElement(PR);

        //Signature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sinceryPRs = new Paragraph(P2R, roboto_medium);
        sinceryPRs.setSpacingAfter(spacing_between_data);
        sinceryPRs.setLeading(line_spacing_calculate);
        RightTable.addElement(sinceryPRs);

        //table: letter on the left, date and recipient on the right
        PdfPTable R = new PdfPTable(2);
        R.setWidthPercentage(100);
        R.setWidths(new float[]{4, 2});
        R.addCell(RightTable);
        R.addCell(LeftTable);
        document.add(R);

        // this blank line no spacing
        Paragraph blank2_2 = new Paragraph("\n\n");
        document.add(blank2_2);
    }

    /**
     * Mirror of template6: the header table has an empty left column and the name and contact in
     * the wider right column. The letter table puts the white date and "To" column on the left and
     * the letter on the right.
     */
    public static void template8(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, Font roboto_bold_dark, int topBottomPaddingPercentage, BaseColor bgColor) throws DocumentException {

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName() + "\n", source_sans_semi);
        fullName.setAlignment(Element.ALIGN_LEFT);
        fullName.setSpacingAfter(spacing_between_data + getPecentual(2, topBottomPaddingPercentage));
        fullName.setLeading(line_spacing_calculate + getPecentual(4, topBottomPaddingPercentage));
        fullName.add(new Phrase(coverletter.getMydetailsPosition(), open_sans_semi));

        //my details
        String address_my_details = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()}),
                Utils.implodeJava(", ", new String[]{
                        Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}),
                        coverletter.getMydetailsCountry()
                })
        });
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;
        String cellcontent = Utils.implodeJava("\n", new String[]{address_my_details, Utils.implodeJava(", ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})});
        Paragraph number = new Paragraph("" + cellcontent, roboto_medium);
        number.setAlignment(Element.ALIGN_LEFT);
        number.setSpacingAfter(spacing_between_data + getPecentual(60, topBottomPaddingPercentage));
        number.setLeading(line_spacing_calculate - getPecentual(2, topBottomPaddingPercentage));

        // blank line with spacing only
        Paragraph blank = new Paragraph("");
        blank.setSpacingAfter(5); //with spacing only

        // blank line with spacing only
        Paragraph blank2 = new Paragraph("");
        blank2.setSpacingAfter(spacing_between_data + getPecentual(12, topBottomPaddingPercentage)); //with spacing only

        //table
        PdfPCell right = new PdfPCell();
        right.setBorder(0);
        // The 20-point left padding keeps the header text off the empty left column.
        right.setPaddingLeft(20);
        right.addElement(fullName);
        right.addElement(number);
        right.addElement(blank);
        right.addElement(blank2);

        PdfPCell left = new PdfPCell();
        left.setBorder(0);

        PdfPTable T = new PdfPTable(2);
        T.setWidthPercentage(100);
        T.addCell(left);
        T.addCell(right);
        // Widths 2:4, so the header text gets the right two thirds.
        T.setWidths(new float[]{2, 4});
        document.add(T);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);
        String toTitle = context.getResources().getString(R.string.cover_pdf_to);
        String fromTitle = context.getResources().getString(R.string.cover_pdf_from);

        // Left Table cell
        PdfPCell LeftTable = new PdfPCell();
        LeftTable.setBorder(0);
        // The side column is on the left, so its 10-point right padding is the gutter before the
        // letter.
        LeftTable.setPaddingRight(10);

        // The date and recipient get white copies of the fonts; the caller's own stay black.
        Font roboto_medium_white = new Font(roboto_medium), open_sans_semi_white = new Font(open_sans_semi);
        roboto_medium_white.setColor(BaseColor.WHITE);
        open_sans_semi_white.setColor(BaseColor.WHITE);

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        if (!date.equals("")) {
            Paragraph data = new Paragraph(date, open_sans_semi_white);
            data.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
            data.setLeading(line_spacing_calculate);
            LeftTable.addElement(data);
        }

        //Hiring manager
        String RecipientName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        String Company = Utils.implodeJava("", new String[]{coverletter.getCompany()});
        String CompanyStreetAddress = Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()});
        String CompanyCityZipCode = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}),
                coverletter.getCompanyZipCode()
        });
        String CompanyCountry = Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()});


        Phrase recipient_P = new Phrase(RecipientName, open_sans_semi_white);

        // The "To" label and company lines use the white roboto_medium copy, the name uses the
        // white open_sans_semi copy.
        Paragraph P = new Paragraph("", roboto_medium_white);
        P.add(toTitle + "\n\n");
        P.add(recipient_P);
        P.add("\n" + Utils.implodeJava("\n", new String[]{Company, CompanyStreetAddress, CompanyCityZipCode, CompanyCountry}));
        P.setSpacingAfter(spacing_between_data_with_line);
        P.setLeading(line_spacing_calculate);
        LeftTable.addElement(P);

        //Right Table Cell content
        PdfPCell RightTable = new PdfPCell();
        RightTable.setBorder(0);
        // The 20-point left padding, together with the side column's right padding, gives a
        // 30-point gap between the columns.
        RightTable.setPaddingLeft(20);

        // dear
        String dearName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        dearName = dearName.equals("") ? "" : dear + " " + dearName + ",";
        Paragraph dearPR = new Paragraph(dearName, open_sans_semi);
        dearPR.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
        dearPR.setLeading(line_spacing_calculate);
        RightTable.addElement(dearPR);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph PR = new Paragraph();
        PR.setFont(roboto_medium);
        PR.setSpacingAfter(spacing_between_data);
        PR.setLeading(line_spacing_calculate);
        // Same font roles as template3.
        PR = txtHtmlToItext(PR, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_bold, roboto_bold_dark);
        RightTable.addElement(PR);

        //Signature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sinceryPRs = new Paragraph(P2R, roboto_medium);
        sinceryPRs.setSpacingAfter(spacing_between_data);
        sinceryPRs.setLeading(line_spacing_calculate);
        RightTable.addElement(sinceryPRs);

        //table
        PdfPTable R = new PdfPTable(2);
        R.setWidthPercentage(100);
        // Same 2:4 split as the header table, so the left columns of both tables line up.
        R.setWidths(new float[]{2, 4});
        R.addCell(LeftTable);
        R.addCell(RightTable);
        document.add(R);

        // this blank line no spacing
        Paragraph blank2_2 = new Paragraph("\n\n");
        document.add(blank2_2);
    }

    /**
     * Same structure as template8, with the date and "To" block drawn in the caller's fonts
     * without white copies.
     */
    public static void template9(Context context, Document document, CoverLetters coverletter, float line_spacing, Font source_sans_semi, Font roboto_medium, Font open_sans, Font open_sans_semi, Font open_sans_bold, Font roboto_bold_dark, int topBottomPaddingPercentage, BaseColor bgColor) throws DocumentException {

        float line_spacing_calculate = getPecentual(line_spacing, topBottomPaddingPercentage);

        float spacing_between_data = getPecentual(9, topBottomPaddingPercentage), spacing_between_data_with_line = getPecentual(9, topBottomPaddingPercentage) + getPecentual(5, topBottomPaddingPercentage);

        // Full name
        Paragraph fullName = new Paragraph(coverletter.getMydetailsFullName() + "\n", source_sans_semi);
        fullName.setAlignment(Element.ALIGN_LEFT);
        fullName.setSpacingAfter(spacing_between_data + getPecentual(2, topBottomPaddingPercentage));
        fullName.setLeading(line_spacing_calculate + getPecentual(4, topBottomPaddingPercentage));
        fullName.add(new Phrase(coverletter.getMydetailsPosition(), open_sans_semi));

        //my details
        String address_my_details = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava("", new String[]{coverletter.getMydetailsStreetAddress()}),
                Utils.implodeJava(", ", new String[]{
                        Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{coverletter.getMydetailsCity(), coverletter.getMydetailsState()}), coverletter.getMydetailsZipCode()}),
                        coverletter.getMydetailsCountry()
                })
        });
        String myDetails_linkedin = Utils.implode("", coverletter.getMydetailsLinkedin());
        if (!myDetails_linkedin.equals(""))
            myDetails_linkedin = context.getString(R.string.linkedin) + myDetails_linkedin;
        String cellcontent = Utils.implodeJava("\n", new String[]{address_my_details, Utils.implodeJava(", ", new String[]{coverletter.getMydetailsPhoneNumber(), coverletter.getMydetailsEmail(), myDetails_linkedin})});
        Paragraph number = new Paragraph("" + cellcontent, roboto_medium);
        number.setAlignment(Element.ALIGN_LEFT);
        number.setSpacingAfter(spacing_between_data + getPecentual(60, topBottomPaddingPercentage));
        number.setLeading(line_spacing_calculate - getPecentual(2, topBottomPaddingPercentage));

        // blank line with spacing only
        Paragraph blank = new Paragraph("");
        blank.setSpacingAfter(5); //with spacing only

        // blank line with spacing only
        Paragraph blank2 = new Paragraph("");
        blank2.setSpacingAfter(spacing_between_data + getPecentual(12, topBottomPaddingPercentage)); //with spacing only

        //table
        PdfPCell right = new PdfPCell();
        right.setBorder(0);
        // The header text sits in the right column with 20 points of left padding, as in
        // template8.
        right.setPaddingLeft(20);
        right.addElement(fullName);
        right.addElement(number);
        right.addElement(blank);
        right.addElement(blank2);

        PdfPCell left = new PdfPCell();
        left.setBorder(0);

        PdfPTable T = new PdfPTable(2);
        T.setWidthPercentage(100);
        T.addCell(left);
        T.addCell(right);
        T.setWidths(new float[]{2, 4});
        document.add(T);

        //titles
        String re = context.getResources().getString(R.string.cover_pdf_re);
        String dear = context.getResources().getString(R.string.cover_pdf_dear);
        String sincerely = context.getResources().getString(R.string.cover_pdf_sincerely);
        String toTitle = context.getResources().getString(R.string.cover_pdf_to);
        String fromTitle = context.getResources().getString(R.string.cover_pdf_from);

        // Left Table cell
        PdfPCell LeftTable = new PdfPCell();
        LeftTable.setBorder(0);
        LeftTable.setPaddingRight(10);

        //Date
        String date = Utils.implodeJava("", new String[]{coverletter.getLetterContentDate()});
        if (!date.equals("")) {
            // Drawn with the caller's open_sans_semi in its current colour.
            Paragraph data = new Paragraph(date, open_sans_semi);
            data.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
            data.setLeading(line_spacing_calculate);
            LeftTable.addElement(data);
        }

        //Hiring manager
        String RecipientName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        String Company = Utils.implodeJava("", new String[]{coverletter.getCompany()});
        String CompanyStreetAddress = Utils.implodeJava("", new String[]{coverletter.getCompanyStreetAddress()});
        String CompanyCityZipCode = Utils.implodeJava(" ", new String[]{
                Utils.implodeJava(", ", new String[]{coverletter.getCompanyCity(), coverletter.getCompanyState()}),
                coverletter.getCompanyZipCode()
        });
        String CompanyCountry = Utils.implodeJava("", new String[]{coverletter.getCompanyCountry()});


        Phrase recipient_P = new Phrase(RecipientName, open_sans_semi);

        Paragraph P = new Paragraph("", roboto_medium);
        P.add(toTitle + "\n\n");
        P.add(recipient_P);
        P.add("\n" + Utils.implodeJava("\n", new String[]{Company, CompanyStreetAddress, CompanyCityZipCode, CompanyCountry}));
        P.setSpacingAfter(spacing_between_data_with_line);
        P.setLeading(line_spacing_calculate);
        LeftTable.addElement(P);

        //Right Table Cell content
        PdfPCell RightTable = new PdfPCell();
        RightTable.setBorder(0);
        RightTable.setPaddingLeft(20);

        // dear
        String dearName = Utils.implodeJava("", new String[]{coverletter.getRecipientName()});
        dearName = dearName.equals("") ? "" : dear + " " + dearName + ",";
        Paragraph dearPR = new Paragraph(dearName, open_sans_semi);
        dearPR.setSpacingAfter(spacing_between_data + getPecentual(5, topBottomPaddingPercentage));
        dearPR.setLeading(line_spacing_calculate);
        RightTable.addElement(dearPR);

        //content
        String letter_content = Utils.implodeJava("", new String[]{StringUtils.unescapeHtml3(coverletter.getLetterContentContent())});
        letter_content = letter_content.equals("") ? "" : "" + letter_content;
        Paragraph PR = new Paragraph();
        PR.setFont(roboto_medium);
        PR.setSpacingAfter(spacing_between_data);
        PR.setLeading(line_spacing_calculate);
        // Same font roles as template3.
        PR = txtHtmlToItext(PR, correcaoDeBugHTML(letter_content), roboto_medium, open_sans, open_sans_bold, roboto_bold_dark);
        RightTable.addElement(PR);

        //Signature
        String P2R = "\n\n" + sincerely + ", ";
        P2R += "\n" + Utils.implodeJava("", new String[]{coverletter.getMydetailsFullName()});
        Paragraph sinceryPRs = new Paragraph(P2R, roboto_medium);
        sinceryPRs.setSpacingAfter(spacing_between_data);
        sinceryPRs.setLeading(line_spacing_calculate);
        RightTable.addElement(sinceryPRs);

        //table
        PdfPTable R = new PdfPTable(2);
        R.setWidthPercentage(100);
        R.setWidths(new float[]{2, 4});
        // Side column first, letter second, in a 2:4 split.
        R.addCell(LeftTable);
        R.addCell(RightTable);
        document.add(R);

        // this blank line no spacing
        Paragraph blank2_2 = new Paragraph("\n\n");
        document.add(blank2_2);
    }

    /**
     * Normalizes letter HTML before tokenizing. It unescapes entities first, so "&lt;b&gt;"
     * becomes a real tag the patterns can see. It then turns raw newlines into "<br>". That must
     * happen before the list cleanups below so they also catch line breaks typed right after a
     * list item opens. It also means '.' in the token patterns never meets a line break on this
     * path.
     */
    public static String correcaoDeBugHTML(String str) {
        str = StringUtils.unescapeHtml3(str);
        str = str.replaceAll("\n", "<br>");
        str = str.replaceAll("<u>|</u>", ""); // remove tag u
        // Order matters: the italic and bold openers are cleared before the plain "<li><br>" rule.
        // The final "<br><br>" rule runs a single left-to-right pass over non-overlapping pairs,
        // so three breaks in a row become two and four become two.
        str = str.replaceAll("<li><i><br>", "<li><i>").replaceAll("<li><br>", "<li>").replaceAll("<li><i><b><br>", "<li><i><b>").replaceAll("<li><b><i><br>", "<li><b><i>").replaceAll("<br><br>", "<br>");
        return str;
    }

    /**
     * Turns a normalized HTML string into iText elements inside P and returns that same Paragraph.
     * The first pass tags each token from strHtmlToTag as a list, bold-italic, bold, italic or
     * plain text. The second pass adds one Phrase per token in that token's font, or a bullet List
     * for a list token. Lists recurse into this method for each item.
     */
    public static Paragraph txtHtmlToItext(Paragraph P, String html, Font regular, Font bold, Font italic, Font bolditalic) {

        //tratando todas as tags
        //"u" tags para lista com bolinha
        //"b" + "i" tags para negrito + italico
        //"b" tag negrito
        //"i" tag italico
        //no tag

        class TextoParagrafo {
            /**
             * The key that picks the font or list branch in the switch below.
             */
            private String tag;
            /**
             * Token text with the outer formatting tags already stripped; inner "<br>" marks may
             * remain.
             */
            private String texto;

            public TextoParagrafo(String tag, String fulltext) {
                this.tag = tag;
                this.texto = fulltext;
            }

            @Override
            public String toString() {
                return "TextoParagrafo{" +
                        "tag=" + tag +
                        ", texto=" + texto +
                        '}';
            }
        }

        // Tagged tokens in document order, so the phrases are appended in the order the text was
        // written.
        List<TextoParagrafo> array = new ArrayList<>();

        // Each entry is either one complete tag span, a "<br>", or a run of plain text.
        List<String> ListtxtSeparadoSEMhtml = strHtmlToTag(html);

        for (int i = 0; i < ListtxtSeparadoSEMhtml.size(); i++) {
            // Tests run from list to bold-italic to bold to italic, and find() looks anywhere in
            // the token. A list token holding "<b>" text is therefore caught as a list first, and
            // a bold-italic token is not taken for plain bold.
            if (Pattern.compile("<ul>(.+?)</ul>").matcher(ListtxtSeparadoSEMhtml.get(i)).find()) {
                System.out.println("index " + i + " is tag(u)  : " + ListtxtSeparadoSEMhtml.get(i).replaceAll("<ul><li>|</li></ul>", ""));
                // Only the outer list markers are removed: "<ul><li>a</li><li>b</li></ul>" becomes
                // "a</li><li>b", and the inner item boundaries are kept for splitting later.
                array.add(new TextoParagrafo("<u>", ListtxtSeparadoSEMhtml.get(i).replaceAll("<ul><li>|</li></ul>", "")));
            } else if (Pattern.compile("<b><i>(.+?)</i></b>|<i><b>(.+?)</b></i>").matcher(ListtxtSeparadoSEMhtml.get(i)).find()) {
                System.out.println("index " + i + " is tag(<b><i>) : " + ListtxtSeparadoSEMhtml.get(i).replaceAll("<b><i>|</i></b>|<i><b>|</b></i>", ""));
                // All four bold-italic markers are stripped in either nesting order, so
                // "<i><b>Go</b></i>" and "<b><i>Go</b></i>" both become "Go".
                array.add(new TextoParagrafo("<b><i>", ListtxtSeparadoSEMhtml.get(i).replaceAll("<b><i>|</i></b>|<i><b>|</b></i>", "")));
            } else if (Pattern.compile("<b>(.+?)</b>").matcher(ListtxtSeparadoSEMhtml.get(i)).find()) {
                System.out.println("index " + i + " is tag(b)  : " + ListtxtSeparadoSEMhtml.get(i).replaceAll("<b>|</b>", ""));
                // "<b>Hello</b>" becomes "Hello", later drawn in the font passed as bold.
                array.add(new TextoParagrafo("<b>", ListtxtSeparadoSEMhtml.get(i).replaceAll("<b>|</b>", "")));
            } else if (Pattern.compile("<i>(.+?)</i>").matcher(ListtxtSeparadoSEMhtml.get(i)).find()) {
                System.out.println("index " + i + " is tag(i)  : " + ListtxtSeparadoSEMhtml.get(i).replaceAll("<i>|</i>", ""));
                // "<i>note</i>" becomes "note", later drawn in the font passed as italic.
                array.add(new TextoParagrafo("<i>", ListtxtSeparadoSEMhtml.get(i).replaceAll("<i>|</i>", "")));
            } else if (ListtxtSeparadoSEMhtml.get(i).equals("<br>")) {
                System.out.println("index " + i + " is tag(<br>)  : " + ListtxtSeparadoSEMhtml.get(i));
                array.add(new TextoParagrafo("<i>", ListtxtSeparadoSEMhtml.get(i)));
            } else {
                System.out.println("index " + i + " is text    : " + ListtxtSeparadoSEMhtml.get(i));
                // Plain text keeps its content as is; it is later drawn in the regular font.
                array.add(new TextoParagrafo("no tag", ListtxtSeparadoSEMhtml.get(i)));
            }
        }

        // Second pass: builds the PDF elements in token order.
        for (TextoParagrafo item_array : array) {
            System.out.println("case_index " + item_array.tag);
            switch (item_array.tag) {
                case "no tag":
                    // Add a Phrase
                    P.add(new Phrase(item_array.texto.replace("<br>", "\n"), regular));
                    break;
                case "<b>": // bold
                    // Add a Phrase
                    P.add(new Phrase(item_array.texto.replace("<br>", "\n"), bold));
                    break;
                case "<i>": // italic
                    // Add a Phrase
                    P.add(new Phrase(item_array.texto.replace("<br>", "\n"), italic));
                    break;
                case "<b><i>": // bold + italic
                    // Add a Phrase
                    P.add(new Phrase(item_array.texto.replace("<br>", "\n"), bolditalic));
                    break;
                case "<u>": // bullet_list_lines_document
                    // Add a List
                    com.itextpdf.text.List list = new com.itextpdf.text.List(false, 10);
                    list.setListSymbol(new Chunk(("\u2022")));
                    list.setIndentationLeft(16);
                    // Splitting "a</li><li>b" on the item boundary gives "a" and "b", one ListItem
                    // each.
                    for (String item_li : item_array.texto.split("</li><li>")) {
                        Paragraph linha = new Paragraph();
                        // Each item is tokenized again with the same four fonts, so bold or italic
                        // inside an item is kept. Items skip correcaoDeBugHTML because the whole
                        // string was normalized already.
                        linha = txtHtmlToItext(linha, item_li, regular, bold, italic, bolditalic);
                        list.add(new ListItem(linha));
                    }
                    // The list goes inside the body Paragraph, between the phrases before and
                    // after it.
                    P.add(list);
                    break;
                case "<br>":
                    P.add(new Phrase(item_array.texto.replace("<br>", "\n")));
                    break;
                default:
                    break;
            }
        }
        // Returns the same Paragraph it was given, now filled, so callers may also ignore the
        // result.
        return P;
    }

    /**
     * Splits the HTML into tokens: each recognized tag span or "<br>" is one token, and the single
     * characters between them are merged into runs of text. For "Hi <b>there</b>.<br>Bye" the
     * result is "Hi ", "<b>there</b>", ".", "<br>", "Bye".
     */
    public static List<String> strHtmlToTag(String html) {

        // Raw regex matches, mostly one character each.
        List<String> campo = new ArrayList<>();

        // Logs the whole input string, letter text included, to the Android log.
        Log.i("perto", "perto2: " + html);

        System.out.println("index: full: " + html);

        String txt_add_atual;

        // The bracketed part is a negated set of single characters: it matches any one character
        // other than '<'. A '<' is first tried against the tag alternatives after it, and only
        // when none fits is it taken alone by the last alternative. '.', '!' and '?' also have
        // their own alternatives and come out as one-character matches. The tag
        // alternatives use lazy .+?, so "<b>a</b> x <b>c</b>" yields two bold matches instead of
        // one spanning both.
        Pattern regex = Pattern.compile("\\!|\\.|\\?|[^<]|<ul>(.+?)</ul>|<b><i>(.+?)</i></b>|<i><b>(.+?)</b></i>|<b>(.+?)</b>|<i>(.+?)</i>|<br>|<");
        Matcher regexMatcher = regex.matcher(html);
        // Each find() resumes after the previous match. No alternative can match an empty string,
        // so every match is at least one character and the loop always advances.
        while (regexMatcher.find()) {
            System.out.println(regexMatcher.start());
            System.out.println(regexMatcher.end());
            System.out.println(regexMatcher.group());
            Log.i("perto", "perto2: " + regexMatcher.group());
            campo.add(regexMatcher.group());
            System.out.println("--");
        }

        List<String> campo2 = new ArrayList<>();

        //agrupando chars simples que vieram separados letra por letra
        txt_add_atual = "";
        // Grouping: a match longer than one character (a tag span or "<br>") first flushes the
        // pending text run, then is added as its own token. One-character matches are appended to
        // the pending run.
        for (int x = 0; x < campo.size(); x++) {
            if (campo.get(x).length() > 1) {
                if (!txt_add_atual.equals("")) {
                    campo2.add(txt_add_atual);
                    txt_add_atual = "";
                }
                // With "Hi <b>there</b>", the run "Hi " is flushed before "<b>there</b>" is added.
                campo2.add(campo.get(x));
            } else if (campo.get(x).length() == 1) {
                // Single characters, including '.', '!', '?' and a lone '<', join the current text
                // run.
                txt_add_atual += campo.get(x);
            } else {
                campo2.add(txt_add_atual);
                txt_add_atual = "";
            }
        }
        // Flushes the final run; for "...<br>Bye" this adds "Bye". An empty run is never added
        // here.
        if (!txt_add_atual.equals("")) {
            campo2.add(txt_add_atual);
        }

        // Prints every token with its index to standard output.
        for (int x = 0; x < campo2.size(); x++) {
            System.out.println("index: " + x + ": " + campo2.get(x));
        }
        Log.i("perto", "\n");
        Log.i("perto", "perto2: " + campo2);

        // The token list is new on each call; campo is not returned.
        return campo2;

    }

    /**
     * Scales a base value by a whole-number percentage: 9 at 100 gives 9, at 85 gives 9 * 85 / 100
     * = 7.65. Because texto is a float the division is in floating point, so no fraction is lost;
     * a percentage of 0 gives 0.
     */
    public static float getPecentual(float texto, int topBottomPaddingPercentage) {

        return (texto * topBottomPaddingPercentage) / 100;

    }

}
