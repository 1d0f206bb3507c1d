/*
 * Shows a fixed dialog layout with a title and one OK button. The host gets the result through the
 * listener captured in onAttach, which fails fast with a RuntimeException when the host does not
 * implement the interface, and the listener is released in onDetach. The two optional string
 * arguments travel in the fragment's Bundle, so they survive re-creation of the fragment.
 */
package com.melnozo.resume.usa.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.melnozo.resume.usa.R;

/**
 * Explains the text markup (#text# is printed in bold). The OK button closes it and sends "ok" to
 * the host activity, which must implement OnFragmentInteractionListener.
 */
public class InfoMarcacaoDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; changing one without the other leaves the
     * fields null.
     */
    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";
    private String parametro1;
    private String parametro2;

    private Button buttonOk;

    private OnFragmentInteractionListener mListener;

    public InfoMarcacaoDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory instead of a constructor with arguments, because the system re-creates
     * fragments through the empty constructor and restores only the arguments Bundle.
     */
    public static InfoMarcacaoDialogFragment newInstance(String paramento1, String paramento2) {
        InfoMarcacaoDialogFragment fragment = new InfoMarcacaoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, paramento1);
        args.putSerializable(ARG_PARAM2, paramento2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener InfoMarcacaoDialogFragment");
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
        // Without arguments, as when the empty constructor is used directly, both fields stay
        // null.
        if (getArguments() != null) {
            parametro1 = getArguments().getString(ARG_PARAM1);
            parametro2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_info_marcacao, container, false);
        getDialog().setTitle(R.string.info_marcacao_titulo);

        buttonOk = (Button) view.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The only value this dialog ever sends to the host is "ok".
                mListener.onFragmentInteractionInfoMarcacaoDialogFragment("ok");
            }
        });

        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionInfoMarcacaoDialogFragment(String string);
    }
}
