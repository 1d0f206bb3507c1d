/*
 * Asks the user to confirm deleting a banner and shows a rectangular ad while asking. Each of the
 * two buttons first dismisses the dialog, then reports "yes" or "no" to the host activity through
 * OnFragmentInteractionListener, which the host must implement or attaching fails. The two string
 * arguments are stored in onCreate, and the Firebase Analytics instance is fetched there.
 */
package com.melnozo.resume.usa.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.AdBannerRetangularManagerResume;
import com.melnozo.resume.usa.preferecia.PreferenceApp;

public class ConfirmacaoDeleteBannerDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";
    public static final String ACTION_COMPARTILHAR = "ja_compartilhar_de_cara";
    private String parametro1;
    private String parametro2;

    private Button buttonAgoraNao;

    private Button buttonSim;

    private OnFragmentInteractionListener mListener;


    private FirebaseAnalytics mFirebaseAnalytics;
    PreferenceApp preferenceApp;
    private AdBannerRetangularManagerResume adBannerRetangularManagerResume;


    public ConfirmacaoDeleteBannerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle so they survive recreation; onCreate reads them
     * back into parametro1 and parametro2.
     */
    public static com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment newInstance(String paramento1, String paramento2) {
        com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment fragment = new com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, paramento1);
        args.putSerializable(ARG_PARAM2 , paramento2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host doesn't implement this class's
        // listener, so the button handlers can call mListener directly.
        if (context instanceof com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener) {
            mListener = (com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener ConfirmacaoDeleteBannerDialogFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host once the fragment leaves it.
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parametro1 = getArguments().getString(ARG_PARAM1);
            parametro2= getArguments().getString(ARG_PARAM2);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confirmar_delete_banner, container, false);
        getDialog().setTitle("");
        preferenceApp = new PreferenceApp(getContext());

        // The ad manager gets the inflated view, the activity, a fixed key string and this class's
        // simple name, and is kept in a field for the dialog's lifetime.
        adBannerRetangularManagerResume = new AdBannerRetangularManagerResume(view,getActivity(),"admobAnuncio",this.getClass().getSimpleName());

        // The "no" button is found by R.id.buttonNao but kept in buttonAgoraNao.
        buttonAgoraNao = (Button) view.findViewById(R.id.buttonNao);
        buttonSim  = (Button) view.findViewById(R.id.buttonSim);
        buttonAgoraNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the host hears the answer, in both handlers.
                dismiss();
                mListener.onFragmentInteractionConfirmacaoDeleteBannerDialogFragment("no");
            }
        });

        buttonSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onFragmentInteractionConfirmacaoDeleteBannerDialogFragment("yes");
            }
        });

        return view;
    }

    /**
     * Receives the literal "yes" or "no" from the button handlers above.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String uri);
    }
}
