package com.melnozo.resume.usa.templates;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.melnozo.resume.usa.object.DadosPessoais;

/**
 * Same header and sections as Curriculo1, but each section heading is left-aligned and followed
 * by a thin rule in the theme colour that runs to the right margin.
 */
public class Curriculo2 extends Curriculo1 {
    private BaseColor baseColor;

    public Curriculo2(Context context, DadosPessoais usuario, String font, boolean fotoPath, int tamanho_font, BaseColor baseColor, String nomeFileDestini, int indexCoverLetter, int porcentualEspaco, boolean isSessaoCaixaAlta) {
        super(context, usuario, font, fotoPath, tamanho_font, baseColor, nomeFileDestini, indexCoverLetter, porcentualEspaco, isSessaoCaixaAlta);
        this.baseColor = baseColor;
    }

    /**
     * The heading of Curriculo1 (text, upper case and spacing), aligned left, then a 0.5 pt rule
     * 3 points above the baseline that fills the rest of the line.
     */
    @Override
    protected Paragraph getTopico(String topico){
        Paragraph paragrafoTopico = super.getTopico(topico);
        paragrafoTopico.setAlignment(Element.ALIGN_LEFT);

        LineSeparator linha = new LineSeparator();
        linha.setLineWidth(0.5f);
        linha.setPercentage(100);
        linha.setOffset(3);
        linha.setLineColor(baseColor);
        paragrafoTopico.add(" ");
        paragrafoTopico.add(new Chunk(linha));

        return paragrafoTopico;
    }
}
