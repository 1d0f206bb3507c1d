/*
 * Shows a configurable yes/no confirmation dialog and reports the tapped answer to the host
 * activity. newInstance packs the request code, title, message, button labels and button-row
 * orientation into the arguments bundle. onCreate reads them back into fields, and onCreateView
 * uses those fields to fill the views and to show or hide them. When the device is online and
 * Adkey.showAnuncioDialog is set, the buttons start hidden behind a progress bar and appear only
 * once the rectangular banner's callback fires. Each tap dismisses the dialog and passes "yes" or
 * "no" with the request code to the host.
 */
package com.melnozo.resume.usa.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.AdBannerRetangularManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.preferecia.PreferenceApp;
import com.melnozo.resume.usa.utils.Utils;

public class NewDialogDialogFragment extends DialogFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; each value must be read back under the same
     * key it was stored with.
     */
    private static final String ARG_PARAM1 = "paramento1RequestCode";
    private static final String ARG_PARAM2 = "paramento2Title";
    private static final String ARG_PARAM3 = "paramento3Message";
    private static final String ARG_PARAM4 = "paramento4TextYes";
    private static final String ARG_PARAM5 = "paramento5TextNo";
    private static final String ARG_PARAM6 = "paramento6ButonOrietation";


    private String parametro4TextYes,parametro5TextNo;
    /**
     * These defaults of 0 stay in place when the fragment has no arguments, so orientation 0 then
     * means LinearLayout.HORIZONTAL.
     */
    private int parametro1RequestCode=0;
    private int paramento6ButonOrietation=0;
    private String parametro2Title,parametro3Messege;
    PreferenceApp preferenceApp;
    private TextView textViewTitle,textViewMessege;

    private LinearLayout linearLayoutOritationButton;
    private Button buttonAgoraNao,buttonSim;



    /**
     * Host activity, set in onAttach and cleared in onDetach; the button handlers call it
     * directly.
     */
    private OnFragmentInteractionListener mListener;

    private AdBannerRetangularManagerResume adBannerRetangularManagerResume;
    private ProgressBar progressBarAnuncio;
   private FirebaseAnalytics mFirebaseAnalytics;

    public NewDialogDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the constructor so the values survive fragment re-creation
     * through the arguments bundle. The strings must be non-null, because onCreateView compares
     * each with "" and hides the title, message or button whose text is empty. requestCode comes
     * back unchanged in the listener call, and paramento6ButonOrietation goes straight to
     * LinearLayout.setOrientation.
     */
    public static NewDialogDialogFragment newInstance(int requestCode, String title, String menssage,String textYes,String textNo,int paramento6ButonOrietation) {
        NewDialogDialogFragment fragment = new NewDialogDialogFragment();
        Bundle args = new Bundle();
        // The ints are stored boxed through putSerializable, and onCreate's getInt still reads
        // them because the Bundle holds an Integer under the key.
        args.putSerializable(ARG_PARAM1, requestCode);
        args.putSerializable(ARG_PARAM2, title);
        args.putSerializable(ARG_PARAM3, menssage);
        args.putSerializable(ARG_PARAM4, textYes);
        args.putSerializable(ARG_PARAM5, textNo);
        args.putSerializable(ARG_PARAM6, paramento6ButonOrietation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog can only be shown from an activity that implements the listener; otherwise
        // attaching fails with a RuntimeException before any view is built.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener onFragmentInteractionNewDialogDialogFragmentDialogFragment");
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
            parametro1RequestCode = getArguments().getInt(ARG_PARAM1);
            parametro2Title = getArguments().getString(ARG_PARAM2);
            parametro3Messege = getArguments().getString(ARG_PARAM3);
            parametro4TextYes = getArguments().getString(ARG_PARAM4);
            parametro5TextNo = getArguments().getString(ARG_PARAM5);
            paramento6ButonOrietation = getArguments().getInt(ARG_PARAM6);

        }

        // Obtain the FirebaseAnalytics instance.
       mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static final String ACTION_COMPARTILHAR = "ja_compartilhar_de_cara";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_confirmacao_sair_sem_salvar, container, false);
        getDialog().setTitle("");

        preferenceApp = new PreferenceApp(getContext());

        linearLayoutOritationButton = (LinearLayout)view.findViewById(R.id.linearLayoutOritationButton);
        progressBarAnuncio= (ProgressBar)view.findViewById(R.id.progressBarAnuncio);

        buttonAgoraNao = (Button) view.findViewById(R.id.buttonNao);
        buttonSim = (Button) view.findViewById(R.id.buttonSim);

        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textViewMessege = (TextView) view.findViewById(R.id.textViewMessege);


        // Three cases set the buttons and the spinner. Offline, the labelled buttons show and the
        // spinner hides. Online with ads enabled, labels are set but both buttons stay hidden
        // while the spinner shows. Online without ads behaves like offline. For example, textNo ""
        // and textYes "Exit" while offline give a single visible "Exit" button.
        if (!Utils.isOnline(getContext())) {

            if (!parametro5TextNo.equals("")) {
                buttonAgoraNao.setText(parametro5TextNo);
                buttonAgoraNao.setVisibility(View.VISIBLE);
            } else buttonAgoraNao.setVisibility(View.GONE);


            if (!parametro4TextYes.equals("")) {
                buttonSim.setText(parametro4TextYes);
                buttonSim.setVisibility(View.VISIBLE);
            } else buttonSim.setVisibility(View.GONE);

            progressBarAnuncio.setVisibility(View.GONE);

        }else {

            if (Adkey.showAnuncioDialog) {

                // Buttons stay hidden until the banner reports back
                if (!parametro5TextNo.equals("")) {
                    // The label is set now so that the banner callback only has to change
                    // visibility.
                    buttonAgoraNao.setText(parametro5TextNo);
                    buttonAgoraNao.setVisibility(View.GONE);
                } else buttonAgoraNao.setVisibility(View.GONE);


                if (!parametro4TextYes.equals("")) {
                    buttonSim.setText(parametro4TextYes);
                    buttonSim.setVisibility(View.GONE);
                } else buttonSim.setVisibility(View.GONE);

                progressBarAnuncio.setVisibility(View.VISIBLE);

            } else {

                if (!parametro5TextNo.equals("")) {
                    buttonAgoraNao.setText(parametro5TextNo);
                    buttonAgoraNao.setVisibility(View.VISIBLE);
                } else buttonAgoraNao.setVisibility(View.GONE);


                if (!parametro4TextYes.equals("")) {
                    buttonSim.setText(parametro4TextYes);
                    buttonSim.setVisibility(View.VISIBLE);
                } else buttonSim.setVisibility(View.GONE);

                progressBarAnuncio.setVisibility(View.GONE);

            }
        }

        // Title and message are hidden when empty, independently of which button branch ran above.
        if (!parametro2Title.equals("")) {
            textViewTitle.setText(parametro2Title);
        }
        else textViewTitle.setVisibility(View.GONE);

        if (!parametro3Messege.equals("")) {
            textViewMessege.setText(parametro3Messege);
        }
        else textViewMessege.setVisibility(View.GONE);

        // 0 lays the buttons side by side (HORIZONTAL) and 1 stacks them (VERTICAL).
        linearLayoutOritationButton.setOrientation(paramento6ButonOrietation);



        buttonAgoraNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then report. The answer is "no" here and "yes"
                // below, sent with the request code so that a host showing several dialogs can
                // tell which one answered.
                dismiss();
                mListener.onFragmentInteractionNewDialogDialogFragmentDialogFragment("no",parametro1RequestCode);
            }
        });

        buttonSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onFragmentInteractionNewDialogDialogFragmentDialogFragment("yes",parametro1RequestCode);
            }
        });

        // The banner is created whenever the flag is set, even offline; in that case its callback,
        // if it fires, only re-shows buttons that the offline branch already made visible.
        if (Adkey.showAnuncioDialog) {

            adBannerRetangularManagerResume = new AdBannerRetangularManagerResume(view, getActivity(), "admobAnuncio", getClass().getSimpleName());

            adBannerRetangularManagerResume.setOnFragmentInteractionListener(new AdBannerRetangularManagerResume.OnBannerListener() {
                @Override
                public void OnBannerListener(boolean loaded) {

                    // The loaded flag is not checked, so the spinner goes away and the non-empty
                    // buttons return whether or not the ad loaded, as long as the callback is
                    // invoked.
                    progressBarAnuncio.setVisibility(View.GONE);
                    if (!parametro5TextNo.equals("")) buttonAgoraNao.setVisibility(View.VISIBLE);
                    if (!parametro4TextYes.equals("")) buttonSim.setVisibility(View.VISIBLE);
                }
            });

        }

        return view;
    }

    /**
     * Implemented by the host activity; answer is "yes" or "no", and requestCode is the value
     * given to newInstance.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String answer,int requestCode);
    }

}
