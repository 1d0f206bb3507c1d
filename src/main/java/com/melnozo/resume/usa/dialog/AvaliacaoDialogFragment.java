/*
 * Shows a full-screen rating dialog where the user picks whole stars and confirms. Four or more
 * stars leads to the store page, and fewer leads to a free-text prompt whose content goes to
 * Utils.enviarEmailServidor. The chosen value lives in the nota field, which the button and prompt
 * handlers read. Opening the store sets flAvaliarApp and dateInicioAvaliarApp, and validaAvaliou,
 * run from dismiss and onCancel, then records the rating in PreferenceApp if enough time has
 * passed. The host activity must implement OnFragmentInteractionListener, which the closing
 * buttons notify with parametro1.
 */
package com.melnozo.resume.usa.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.preferecia.PreferenceApp;
import com.melnozo.resume.usa.utils.Utils;

import java.util.Date;

/**
 * AvaliacaoDialogFragment
 */
public class AvaliacaoDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "paramento1";
    private String parametro1;
    private Button buttonAvaliacao, buttonFechar, buttonCancelar;
    private TextView textViewAvalineNota, textViewAgradecimento, textViewTitle;
    private RatingBar ratingBar;
    /**
     * Set in onAttach and cleared in onDetach, so the click handlers that call it rely on the
     * fragment still being attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Last value from the rating bar; with a step size of 1 it holds whole-star values such as
     * 3.0.
     */
    private float nota;

    private boolean flAvaliarApp = false;
    private Date dateInicioAvaliarApp;

    public AvaliacaoDialogFragment() {
        // Required empty public constructor
    }

    public static AvaliacaoDialogFragment newInstance(String parametro1) {
        AvaliacaoDialogFragment fragment = new AvaliacaoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects a host that lacks the callback with a RuntimeException at attach time, instead
        // of failing later on a button click.
        if (context instanceof AvaliacaoDialogFragment.OnFragmentInteractionListener) {
            mListener = (AvaliacaoDialogFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener OnFragmentInteractionListener");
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
            parametro1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Cancelling the dialog, for example with the back key, also runs the time check, so a user
     * who returns from the store and backs out can still be recorded.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        validaAvaliou();
        super.onCancel(dialog);
    }

    /**
     * Overridden so that every close through dismiss(), including the ones in the click handlers,
     * runs the time check first.
     */
    @Override
    public void dismiss() {
        validaAvaliou();
        super.dismiss();
    }

    /**
     * Marks the app as rated only when the store was opened and Utils.diffSegundos, from the store
     * launch to now, gives at least 12. For example, 15 saves the preference, while 5 or 0 leaves
     * it untouched.
     */
    public void validaAvaliou(){
        if(flAvaliarApp){
            long diffSegundos = Utils.diffSegundos(dateInicioAvaliarApp,new Date());
            if(diffSegundos > 0){
                if(diffSegundos >= 12){
                    PreferenceApp preferenceApp = new PreferenceApp(getActivity());
                    preferenceApp.setAvaliouApp(true);
                    preferenceApp.save();
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_avaliacao, container, false);
        getDialog().setTitle("");
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        textViewAvalineNota = view.findViewById(R.id.textViewAvalineNota);
        textViewAvalineNota.setText("");

        ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                nota = ratingBar.getRating();
                String tituloDialog = getResources().getString(R.string.sua_nota);
                // Four stars or more shows the value in green and fewer in red, the same threshold
                // the confirm button uses to choose between the store and the reason prompt; for
                // example, 4.0 is green and 3.0 is red.
                if(nota >= 4){
                    textViewAvalineNota.setText(Html.fromHtml(tituloDialog+" <b><font color=\"#008f11\">"+nota+"</font></b>"));
                }else {
                    textViewAvalineNota.setText(Html.fromHtml(tituloDialog+" <b><font color=\"#990000\">"+nota+"</font></b>"));
                }

                // The confirm button starts hidden and is shown only here, so its handler cannot
                // run before a rating has been chosen.
                buttonAvaliacao.setVisibility(View.VISIBLE);
                buttonAvaliacao.setText(R.string.avaliacao_confirmar);
            }
        });

        textViewTitle = view.findViewById(R.id.textViewTitle);

        textViewAgradecimento = view.findViewById(R.id.textViewAgradecimento);
        textViewAgradecimento.setVisibility(View.GONE);

        buttonFechar = view.findViewById(R.id.buttonFechar);
        buttonFechar.setVisibility(View.GONE);
        // Hidden until the store has been opened, this is the only way out offered in the
        // thank-you state. It closes through dismiss so the time check runs before the host is
        // notified.
        buttonFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                mListener.onFragmentInteractionAvaliar(parametro1);
            }
        });


        buttonCancelar = view.findViewById(R.id.buttonCancelar);
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                mListener.onFragmentInteractionAvaliar(parametro1);
            }
        });

        buttonAvaliacao = view.findViewById(R.id.buttonAvaliacao);
        Utils.setBackgroundButton(getActivity(),buttonAvaliacao,R.color.verde_button);
        buttonAvaliacao.setVisibility(View.GONE);
        buttonAvaliacao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(nota >= 4) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(getResources().getString(R.string.confirmar_estrela));
                        builder.setCancelable(true);
                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The market: scheme is handled by the store app. If no activity
                                // accepts it, a toast is shown and the method returns before the
                                // flag and timestamp are set, so the dialog stays in its rating
                                // state.
                                Uri uri = Uri.parse("market://details?id=" + Utils.getPacote(getContext()));
                                Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(googlePlay);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getActivity(), getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                Toast.makeText(getActivity(),getString(R.string.avaliacao_obrigado), Toast.LENGTH_SHORT).show();

                                // The timestamp is taken just after the store activity starts, so
                                // the 12-second check in validaAvaliou measures roughly how long
                                // the user could spend on the store page.
                                dateInicioAvaliarApp = new Date();
                                flAvaliarApp = true;

                                // Switches to the thank-you state: only the close button and the
                                // thank-you text stay visible, and the rating bar stops accepting
                                // input.
                                buttonFechar.setVisibility(View.VISIBLE);
                                textViewAgradecimento.setVisibility(View.VISIBLE);
                                buttonAvaliacao.setVisibility(View.GONE);
                                buttonCancelar.setVisibility(View.GONE);
                                textViewAvalineNota.setVisibility(View.GONE);
                                textViewTitle.setVisibility(View.GONE);
                                ratingBar.setEnabled(false);
                            }
                        });

                        // Declining the store still thanks the user, closes both the prompt and
                        // the rating dialog, and notifies the host.
                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.avaliacao_obrigado) , Toast.LENGTH_LONG).show();
                                dialog.cancel();

                                dismiss();
                                mListener.onFragmentInteractionAvaliar(parametro1);
                            }
                        });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }catch (Exception e) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_intent) , Toast.LENGTH_SHORT).show();
                    }
                } else {
                    addMotivoNotaBaixa();
                }
            }
        });

        return view;
    }

    /**
     * Asks for the reason behind a low rating and puts the star count into the message by
     * replacing the placeholder 99; for example, nota 2.0 turns it into 2 through the int cast.
     */
    public void addMotivoNotaBaixa(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.mensagem_nota_baixa).replace("99",""+(int)nota));

        final EditText input = new EditText(getActivity());
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        input.setLines(4);
        LinearLayout linearLayoutInput = new LinearLayout(getActivity());
        linearLayoutInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int margin = (int) getActivity().getResources().getDimension(R.dimen.padding_recyview_left);
        linearLayoutInput.setPadding(margin,0,margin,0);
        linearLayoutInput.addView(input);

        builder.setView(linearLayoutInput);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(getActivity(), getResources().getString(R.string.avaliacao_obrigado) , Toast.LENGTH_LONG).show();

                // With nota 2.0 and parametro1 "x", the subject reads "Sugestão de avaliação com
                // 2.0 estrelas (x)", since the float is concatenated as it is.
                String subject = "Sugestão de avaliação com "+nota+" estrelas ("+parametro1+")";
                String entry = input.getText().toString();
                // Blank input sends nothing, but the dialog still closes and the host is still
                // notified.
                if(!Utils.nullString(entry).equals("")) {
                    Utils.enviarEmailServidor(getActivity(),subject,entry);
                }

                dismiss();
                mListener.onFragmentInteractionAvaliar(parametro1);
            }
        });

        // No closes only this reason prompt; the rating dialog stays open so the user can change
        // the rating or leave.
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Implemented by the host activity; parametro1 is passed back after the buttons and prompt
     * answers that close the dialog.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionAvaliar(String parametro);
    }

}
