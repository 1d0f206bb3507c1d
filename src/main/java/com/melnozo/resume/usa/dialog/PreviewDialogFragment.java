/*
 * Shows a gallery of template thumbnails and, when one is tapped, renders a sample PDF with that
 * template on a background AsyncTask and opens it. The parametro2 argument decides both which
 * thumbnail layout is inflated and whether the task builds a cover letter or a résumé.
 * DadosPessoais from the arguments is the data drawn into the PDF. The output name
 * Configuracao.NOME_PREVIEW_CURRICULO is shared between the writer in doInBackground and the
 * opener in onPostExecute. The reset button reports a null answer to the host activity.
 */
package com.melnozo.resume.usa.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.itextpdf.text.BaseColor;
import com.melnozo.resume.usa.GerarCurriculoNewActivity;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.templates.CoverLetterFile;
import com.melnozo.resume.usa.templates.Curriculo1;
import com.melnozo.resume.usa.templates.Curriculo2;
import com.melnozo.resume.usa.templates.Curriculo3;
import com.melnozo.resume.usa.templates.Curriculo4;
import com.melnozo.resume.usa.templates.Curriculo5;
import com.melnozo.resume.usa.utils.Utils;

public class PreviewDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";

    /**
     * Read from the arguments in onCreate; onCreateView and the task rely on onCreate having run
     * first.
     */
    private DadosPessoais dadosPessoais;
    private int parametro2;



    private Button buttonResetar;
    private ImageView imageViewClose;
    private LinearLayout linearLayoutPreviews;
    private OnFragmentInteractionListener mListener;

    public PreviewDialogFragment() {
        // Required empty public constructor
    }

    /**
     * parametro2 picks both the layout and what the tapped template writes. Any value other
     * than 2 means resumes.
     */
    public static PreviewDialogFragment newInstance(DadosPessoais dadosCurriculo,int parametro2) {
        PreviewDialogFragment fragment = new PreviewDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, dadosCurriculo);
        args.putSerializable(ARG_PARAM2, parametro2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener PreviewDialogFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dadosPessoais = (DadosPessoais)getArguments().getSerializable(ARG_PARAM1);
            parametro2 = getArguments().getInt(ARG_PARAM2);

        }
    }


    /**
     * Public so the task can create it in onPreExecute and close it in onPostExecute; each tap
     * replaces the reference with a new dialog.
     */
    public ProgressDialog progressDialogPDF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // parametro2 == 2 selects the cover letter previews
        if (parametro2==2) view = inflater.inflate(R.layout.dialog_fragment_preview_coverletter, container, false);
         else view = inflater.inflate(R.layout.dialog_fragment_preview, container, false);

        getDialog().setTitle("");

        imageViewClose = (ImageView) view.findViewById(R.id.imageViewClose);
        Utils.setTouchRipple(imageViewClose, getActivity());

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonResetar = (Button) view.findViewById(R.id.buttonResetar);

        buttonResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null is the only answer this fragment sends, and the host is notified before the
                // dialog is dismissed.
                mListener.onFragmentInteractionPreviewDialogFragment(null);
                dismiss();
            }
        });

        LinearLayout linearLayout= (LinearLayout) view.findViewById(R.id.linearLayoutPreviews);

        // Every child of the previews container is cast to ImageView, so both layouts may hold
        // only image views there. The listener maps the four known ids to template indexes 0 to 3,
        // and a child with any other id does nothing when tapped.
        for(int i=0; i < linearLayout.getChildCount(); i++)
        {
            ImageView imageView = (ImageView) linearLayout.getChildAt(i);

            imageView.setClickable(true);
            Utils.setTouchRipple(imageView, getActivity());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: tapping imageViewModelo3 runs SynchGerarPDF(2), which renders
                    // Curriculo3 in résumé mode.
                    switch (v.getId()) {

                        case R.id.imageViewModelo1:
                            new SynchGerarPDF(0).execute();

                            break;

                        case R.id.imageViewModelo2:
                            new SynchGerarPDF(1).execute();
                            break;

                        case R.id.imageViewModelo3:
                            new SynchGerarPDF(2).execute();
                            break;

                        case R.id.imageViewModelo4:
                            new SynchGerarPDF(3).execute();
                            break;

                    }
                }
            });


        }

        return view;
    }

    /**
     * Each tap creates and executes a new instance. No Intent parameters are passed and the task
     * returns nothing, so completion is signalled only through onPostExecute.
     */
    protected class SynchGerarPDF extends AsyncTask<Intent, Integer, Void> {
        String mensagem = "";
        boolean fl_status = false;
        int id_modelo;
        int tipo_action;

        public SynchGerarPDF(int id_modelo) {
            this.id_modelo = id_modelo;
        }

        public SynchGerarPDF(int id_modelo,int tipo_action) {
            this.id_modelo = id_modelo;
            this.tipo_action = tipo_action;
        }

        @Override
        protected Void doInBackground(Intent... params) {

            // fonteSmall is fixed at 0, so the last argument, fonteSmall != 0, is false for every
            // résumé template. Font base, color and font type are fixed too:
            // GerarCurriculoNewActivity.FONTE_SMALL, black, and the first entry of TypeFontes.
            int fonteSmall = 0, divisorFonteBase = GerarCurriculoNewActivity.FONTE_SMALL;
            BaseColor color = BaseColor.BLACK;

            String typeFonte = GerarCurriculoNewActivity.TypeFontes[0];

            // This is the same name that onPostExecute opens, so the file written here is the file
            // shown.
            String preview = Configuracao.NOME_PREVIEW_CURRICULO;
            // Always -1: the résumé templates get no cover-letter index. For cover letters the tapped
            // cover template (0 to 3, none with a bar) writes the preview instead, so tapping the
            // third thumbnail gives template 2.
            int i_curriculo = -1;

             // The cover-letter path passes id_modelo straight through and skips the switch
             // entirely.
             if (parametro2==2) new CoverLetterFile(getActivity(), dadosPessoais, typeFonte, divisorFonteBase, color, preview, this.id_modelo, 100, null, null).criarCurriculo();
            else switch (this.id_modelo) {


                case 0:

                    new Curriculo1(getActivity(), dadosPessoais, typeFonte, true, divisorFonteBase, color, preview, i_curriculo, 100, fonteSmall != 0).criarCurriculo();

                    break;

                case 1:

                    new Curriculo2(getActivity(), dadosPessoais, typeFonte, true, divisorFonteBase, color, preview, i_curriculo, 100, fonteSmall != 0).criarCurriculo();

                    break;


                case 2:

                     new Curriculo3(getActivity(), dadosPessoais, typeFonte, true, divisorFonteBase, color, preview, i_curriculo, 100, fonteSmall != 0).criarCurriculo();



                    break;

                case 3:

                    new Curriculo4(getActivity(), dadosPessoais, typeFonte, true, divisorFonteBase, color, preview, i_curriculo, 100, fonteSmall != 0).criarCurriculo();

                    break;

                case 4:

                    new Curriculo5(getActivity(), dadosPessoais, typeFonte, true, divisorFonteBase, color, preview, i_curriculo, 100, fonteSmall != 0).criarCurriculo();

                    break;

            }



            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The fourth argument makes the progress dialog indeterminate and the fifth makes it
            // cancelable by the user.
            progressDialogPDF = ProgressDialog.show(getActivity(), getResources().getString(R.string.aguarde),
                    getResources().getString(R.string.gerador_gerando), true, true);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Backing out of the progress dialog only closes the dialog, not the task. The PDF is
            // therefore still generated, and opened while the fragment is still attached.
            if (getActivity() == null) return;
            // Closing the progress dialog here rather than in doInBackground keeps UI work on the
            // main thread.
            progressDialogPDF.cancel();

            Utils.openPdf(getActivity(), Configuracao.NOME_PREVIEW_CURRICULO);
        }
    }



    /**
     * Implemented by the host activity; the shown code only ever passes null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionPreviewDialogFragment(String answer);
    }

}
