/*
 * Builds one gallery page from two arguments, a template name and a drawable id, which newInstance
 * stores in the arguments Bundle and onCreate reads back. onCreateView shows the drawable and
 * turns a tap into a callback on the host. The host is captured in onAttach and cleared in
 * onDetach, and a host without the interface makes onAttach throw.
 */
package com.melnozo.resume.usa.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.melnozo.resume.usa.R;

/**
 * One page of the template gallery in GerarCurriculoNewActivity: the thumbnail of a template
 * ("modelo1" … "modelo9"). A tap goes to the host with the view and the page index (0 for
 * "modelo1").
 */
public class CurriculoGaleriaFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read by onCreate; both must change together.
     */
    private static final String ARG_PARAM1 = "nome_modelo";
    private static final String ARG_PARAM2 = "imagem";

    private String nomeModelo;
    private int imagem;

    private OnFragmentInteractionListener mListener;

    public CurriculoGaleriaFragment() {
        // Required empty public constructor
    }

    /**
     * nomeModelo must be "modelo" followed by a number, because the tap handler parses it.
     */
    public static CurriculoGaleriaFragment newInstance(String nomeModelo, @DrawableRes int imagem) {
        CurriculoGaleriaFragment fragment = new CurriculoGaleriaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, nomeModelo);
        args.putInt(ARG_PARAM2, imagem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nomeModelo = getArguments().getString(ARG_PARAM1);
            // Without arguments, imagem stays 0 and nomeModelo stays null.
            imagem = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculo_galeria, container, false);

        ImageView imageViewCurriculoGaleria = (ImageView) view.findViewById(R.id.imageViewCurriculoGaleria);
        imageViewCurriculoGaleria.setImageResource(imagem);
        // The page index is computed on each tap: "modelo9" becomes 9 once the prefix is removed,
        // and then 8. Any other leftover text, such as a space, makes Integer.parseInt throw
        // NumberFormatException.
        imageViewCurriculoGaleria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "modeloN" is page N-1.
                mListener.onFragmentInteractionGaleriaCv(v, Integer.parseInt(nomeModelo.replace("modelo", "")) - 1);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener CurriculoGaleriaFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host reference is dropped so the fragment does not keep holding the activity after
        // detaching.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionGaleriaCv(View view, int position);
    }
}
