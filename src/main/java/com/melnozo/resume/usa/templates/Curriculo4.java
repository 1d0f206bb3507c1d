package com.melnozo.resume.usa.templates;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.melnozo.resume.usa.object.DadosPessoais;

/**
 * Same header and sections as Curriculo3, with the columns swapped: the narrow column (details,
 * skills, languages and hobbies) comes first, on the left, and the main sections fill the right.
 */
public class Curriculo4 extends Curriculo3 {

    public Curriculo4(Context context, DadosPessoais usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, String fileName, int indexCoverLetter, int porcentual_espaco, boolean isSessaoCaixaAlta) {
        super(context, usuario, font, fl_foto, tamanho_font, baseColor, fileName, indexCoverLetter, porcentual_espaco, isSessaoCaixaAlta);
    }

    /**
     * The 2:4 split gives the details column one third of the width, on the left.
     */
    @Override
    protected void addColunas(PdfPTable table2, PdfPCell cellLeft, PdfPCell cellRight) {
        table2.addCell(cellRight);
        table2.addCell(cellLeft);
        table2.setWidths(new float[]{2, 4});
    }
}
