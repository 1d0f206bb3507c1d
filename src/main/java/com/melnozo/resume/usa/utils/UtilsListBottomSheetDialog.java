/*
 * Shows a bottom sheet whose content comes entirely from the arguments bundle built in
 * newInstance. onCreateView reads that bundle to set the title, show the help text, inflate one
 * row per string of the labels array with the icon at the same index, and set up the close button.
 * Row taps report the label and request code to the host activity when it implements Listener;
 * setBtnEstendido can add one more argument before the view is built.
 */
package com.melnozo.resume.usa.utils;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melnozo.resume.usa.R;

/**
 * Bottom sheet with a title, an optional help text, an optional list of labels (with icons) and an
 * optional close button. A tapped label goes back to the host activity through
 * Listener.SpinnerListDialogSheets with the exact label text and the request code, then the sheet
 * closes.
 */
public class UtilsListBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Keys of the arguments bundle; newInstance writes them and onCreateView reads them back.
     */
    private static final String ARG_REQ_CODE = "req_code";
    private static final String ARG_VALOR_ATUAL = "valor_atual";
    private static final String ARG_TITULO = "titulo";
    private static final String ARG_CONTEUDO = "conteudo";
    private static final String ARG_FL_EXIBIR_CONTEUDO = "fl_exibir_conteudo";
    private static final String ARG_FL_EXIBIR_BOTAO = "fl_exibir_botao";
    private static final String ARG_FL_RESERVADO = "fl_reservado";
    private static final String ARG_ARRAY_ITENS = "array_itens";
    private static final String ARG_ARRAY_ICONES = "array_icones";
    private static final String ARG_TEXTO_BOTAO = "texto_botao";
    private static final String ARG_FILTER_LIST = "filter_list";
    private static final String ARG_BTN_ESTENDIDO = "btn_estendido";

    /**
     * The framework rebuilds fragments through this constructor, so every setting travels in the
     * arguments bundle rather than in constructor parameters.
     */
    public UtilsListBottomSheetDialog() {
        // Required empty public constructor
    }

    public static UtilsListBottomSheetDialog newInstance(int reqCode, String valorAtual, String titulo, String conteudo,
                                                         boolean flExibirConteudo, boolean flExibirBotao, boolean flReservado,
                                                         @ArrayRes int arrayItens, @ArrayRes int arrayIcones, String textoBotao) {
        // Same as the full factory with filterList set to false.
        return newInstance(reqCode, valorAtual, titulo, conteudo, flExibirConteudo, flExibirBotao, flReservado,
                arrayItens, arrayIcones, textoBotao, false);
    }

    /**
     * arrayItens and arrayIcones are 0 when there is no list or no icons. valorAtual, when it
     * equals a label, shows that label in bold. filterList is kept with the arguments; no caller
     * asks for it.
     */
    public static UtilsListBottomSheetDialog newInstance(int reqCode, String valorAtual, String titulo, String conteudo,
                                                         boolean flExibirConteudo, boolean flExibirBotao, boolean flReservado,
                                                         @ArrayRes int arrayItens, @ArrayRes int arrayIcones, String textoBotao,
                                                         boolean filterList) {
        UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_REQ_CODE, reqCode);
        args.putString(ARG_VALOR_ATUAL, valorAtual);
        args.putString(ARG_TITULO, titulo);
        args.putString(ARG_CONTEUDO, conteudo);
        args.putBoolean(ARG_FL_EXIBIR_CONTEUDO, flExibirConteudo);
        args.putBoolean(ARG_FL_EXIBIR_BOTAO, flExibirBotao);
        args.putBoolean(ARG_FL_RESERVADO, flReservado);
        args.putInt(ARG_ARRAY_ITENS, arrayItens);
        args.putInt(ARG_ARRAY_ICONES, arrayIcones);
        args.putString(ARG_TEXTO_BOTAO, textoBotao);
        args.putBoolean(ARG_FILTER_LIST, filterList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Text of the close button; it replaces textoBotao. Call it before show().
     */
    public void setBtnEstendido(String texto) {
        // getArguments is non-null only on instances made by newInstance; writing into that bundle
        // is what lets onCreateView see the text.
        getArguments().putString(ARG_BTN_ESTENDIDO, texto);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_utils_list, container, false);
        Bundle args = getArguments();
        // Final so the row click listeners can capture it.
        final int reqCode = args.getInt(ARG_REQ_CODE);
        String valorAtual = args.getString(ARG_VALOR_ATUAL);

        ((TextView) view.findViewById(R.id.textViewBottomSheetTitulo)).setText(args.getString(ARG_TITULO));

        // The help text shows only when asked for and present.
        String conteudo = args.getString(ARG_CONTEUDO);
        TextView textViewConteudo = (TextView) view.findViewById(R.id.textViewBottomSheetConteudo);
        if (args.getBoolean(ARG_FL_EXIBIR_CONTEUDO) && conteudo != null) {
            textViewConteudo.setText(conteudo);
            textViewConteudo.setVisibility(View.VISIBLE);
        }

        // One row per label, in the array order the hosts map back by text.
        LinearLayout linearLayoutItens = (LinearLayout) view.findViewById(R.id.linearLayoutBottomSheetItens);
        int arrayItens = args.getInt(ARG_ARRAY_ITENS);
        int arrayIcones = args.getInt(ARG_ARRAY_ICONES);
        if (arrayItens != 0) {
            // Labels and icons are parallel arrays matched by index.
            String[] itens = getResources().getStringArray(arrayItens);
            TypedArray icones = arrayIcones != 0 ? getResources().obtainTypedArray(arrayIcones) : null;
            for (int i = 0; i < itens.length; i++) {
                final String label = itens[i];
                View linha = inflater.inflate(R.layout.bottom_sheet_utils_list_item, linearLayoutItens, false);
                TextView textViewLabel = (TextView) linha.findViewById(R.id.textViewBottomSheetItemLabel);
                textViewLabel.setText(label);
                // valorAtual may be null; equals then fails and no row is bold.
                if (label.equals(valorAtual)) {
                    textViewLabel.setTypeface(null, Typeface.BOLD);
                }
                // Rows past the end of the icons array, or entries that are not resources
                // (getResourceId returns 0), get no icon and keep the icon view as the layout has
                // it.
                int icone = (icones != null && i < icones.length()) ? icones.getResourceId(i, 0) : 0;
                if (icone != 0) {
                    ImageView imageViewIcon = (ImageView) linha.findViewById(R.id.imageViewBottomSheetItemIcon);
                    imageViewIcon.setImageResource(icone);
                    imageViewIcon.setVisibility(View.VISIBLE);
                }
                linha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A host that does not implement Listener gets no callback; the sheet
                        // still closes.
                        if (getActivity() instanceof Listener) {
                            ((Listener) getActivity()).SpinnerListDialogSheets(label, reqCode);
                        }
                        dismiss();
                    }
                });
                linearLayoutItens.addView(linha);
            }
            if (icones != null) {
                // The TypedArray is released once every row has read its icon.
                icones.recycle();
            }
        }

        // The close button: the setBtnEstendido text wins over textoBotao.
        String textoBotao = args.getString(ARG_BTN_ESTENDIDO, args.getString(ARG_TEXTO_BOTAO));
        Button buttonFechar = (Button) view.findViewById(R.id.buttonBottomSheetFechar);
        // The button shows when asked for or when any text is given; with the flag set and no text
        // it reads the platform cancel string.
        if (args.getBoolean(ARG_FL_EXIBIR_BOTAO) || textoBotao != null) {
            buttonFechar.setText(textoBotao != null ? textoBotao : getString(android.R.string.cancel));
            buttonFechar.setVisibility(View.VISIBLE);
            buttonFechar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button only closes the sheet; it sends nothing to the host.
                    dismiss();
                }
            });
        }
        return view;
    }

    public interface Listener {
        void SpinnerListDialogSheets(String value, int requestCode);
    }
}
