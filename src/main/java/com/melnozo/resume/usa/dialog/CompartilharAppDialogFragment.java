/*
 * Shows a dialog for sharing the app through one of five networks, with a stored count of counted
 * shares for each. Tapping a network row, or passing a network name as the second argument (which
 * starts that share in onCreate), records a start time, sets that network's pending flag and hands
 * off to SharedFunction. When the dialog resumes, onResume measures the time spent away and, if it
 * reached Configuracao.TIME_COMPARTILHANDO_APP_SEGUNDOS, adds one to that network's total in
 * PreferenceApp, refreshes the counters and notifies the host. Pending flags and start times
 * survive recreation through onSaveInstanceState and restaurarEstado, which must agree on array
 * order, and the host activity must implement OnFragmentInteractionListener.
 */
package com.melnozo.resume.usa.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.config.Configuracao;
import com.melnozo.resume.usa.preferecia.PreferenceApp;
import com.melnozo.resume.usa.utils.SharedFunction;
import com.melnozo.resume.usa.utils.Utils;

import java.util.Date;

public class CompartilharAppDialogFragment extends DialogFragment {

    /**
     * Argument keys. parametro1 is handed back to the host when "not now" is tapped, and
     * parametro2, when non-empty, names the network to share on at once.
     */
    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";
    public static final String ACTION_COMPARTILHAR = "ja_compartilhar_de_cara";
    /**
     * Keys for the saved flag and date arrays, whose fixed slot order is shared by
     * onSaveInstanceState and restaurarEstado.
     */
    private static final String STATE_FLAGS = "estado_flags";
    private static final String STATE_DATAS = "estado_datas";
    private String parametro1;
    private String parametro2;
    private Button buttonAgoraNao;
    private LinearLayout linearLayoutRateApp;

    private ImageView imageViewClose;

    private OnFragmentInteractionListener mListener;

    /**
     * A pending flag is true from the moment a share is launched until onResume sees a positive
     * elapsed time for it, so each launch is measured once.
     */
    private boolean flCompartilharFacebook = false;
    private boolean flCompartilharWhatsApp = false;
    private boolean flCompartilharTwitter = false;
    private boolean flCompartilharGPlus = false;
    private boolean flCompartilharGmail = false;
    /**
     * Set to false when onCreate starts a share from the second argument, and carried across
     * recreation in slot 5 of the flag array.
     */
    private boolean flAutoClose = true;

    /**
     * Start time of each network's latest launch; onResume measures the time away from the entry
     * whose flag is pending.
     */
    private Date dateInicioFacebook;
    private Date dateInicioWhatsApp;
    private Date dateInicioTwitter;
    private Date dateInicioGPlus;
    private Date dateInicioGmail;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created in onCreateView and read by addActionCompartilhar and loadTotalCompartilhando to
     * fill the counters.
     */
    PreferenceApp preferenceApp;

    public CompartilharAppDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments Bundle so they are still there when the system recreates
     * the fragment; onCreate reads them back.
     */
    public static CompartilharAppDialogFragment newInstance(String paramento1, String paramento2) {
        CompartilharAppDialogFragment fragment = new CompartilharAppDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, paramento1);
        args.putSerializable(ARG_PARAM2 , paramento2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that doesn't implement the listener fails at once with a
        // RuntimeException, so later callbacks can assume a host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener RateAppDialogFragment");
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

        // A network name in the second argument starts sharing right away
        if (savedInstanceState != null && savedInstanceState.getBooleanArray(STATE_FLAGS) != null) {
            restaurarEstado(savedInstanceState);
        } else if(parametro2 != null && !parametro2.equals("")){
            // Any other name, such as "telegram", matches no case and starts nothing, yet
            // flAutoClose is still set to false below.
            switch (parametro2){
                case "whatsapp": {
                    dateInicioWhatsApp = new Date();
                    flCompartilharWhatsApp = true;
                    SharedFunction.shareWhatsApp(getActivity());
                }
                break;
                case "twitter": {
                    dateInicioTwitter = new Date();
                    flCompartilharTwitter = true;
                    SharedFunction.sharedTwitter(getActivity());
                }
                break;
                case "gplus": {
                    dateInicioGPlus = new Date();
                    flCompartilharGPlus = true;
                    SharedFunction.sharedGoogleplus(getActivity(),getActivity());
                }
                break;
                case "gmail": {
                    dateInicioGmail = new Date();
                    flCompartilharGmail = true;
                    SharedFunction.sharedGamil(getActivity());
                }
                break;
                case "facebook": {
                    dateInicioFacebook = new Date();
                    flCompartilharFacebook = true;
                    SharedFunction.shareAppLinkViaFacebook(getActivity(), Configuracao.getSharedMensagemEmail(getActivity()));
                }
                break;
            }
            flAutoClose = false;
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());

        PreferenceApp preferenceApp = new PreferenceApp(getActivity());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Slot order is 0 Facebook, 1 WhatsApp, 2 Twitter, 3 GPlus, 4 Gmail, 5 auto-close;
        // restaurarEstado reads the same indices.
        outState.putBooleanArray(STATE_FLAGS, new boolean[]{flCompartilharFacebook, flCompartilharWhatsApp,
                flCompartilharTwitter, flCompartilharGPlus, flCompartilharGmail, flAutoClose});
        // Entries stay null for networks never launched, and restaurarEstado copies those nulls
        // back unchanged.
        outState.putSerializable(STATE_DATAS, new Date[]{dateInicioFacebook, dateInicioWhatsApp,
                dateInicioTwitter, dateInicioGPlus, dateInicioGmail});
    }

    /**
     * Only called when the flag array exists, so its six slots are read without a check; the date
     * array is optional and skipped when absent.
     */
    private void restaurarEstado(Bundle estado) {
        boolean[] flags = estado.getBooleanArray(STATE_FLAGS);
        flCompartilharFacebook = flags[0];
        flCompartilharWhatsApp = flags[1];
        flCompartilharTwitter = flags[2];
        flCompartilharGPlus = flags[3];
        flCompartilharGmail = flags[4];
        flAutoClose = flags[5];
        Date[] datas = (Date[]) estado.getSerializable(STATE_DATAS);
        if (datas != null) {
            dateInicioFacebook = datas[0];
            dateInicioWhatsApp = datas[1];
            dateInicioTwitter = datas[2];
            dateInicioGPlus = datas[3];
            dateInicioGmail = datas[4];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the share screen: count the share only if enough time was spent there
        if (flCompartilharFacebook) {
            long diffSegundos = Utils.diffSegundos(dateInicioFacebook, new Date());
            if (diffSegundos > 0) {
                if (diffSegundos >= Configuracao.TIME_COMPARTILHANDO_APP_SEGUNDOS) {
                    // The increment is saved through a separate PreferenceApp instance, which is
                    // why loadTotalCompartilhando reloads the field instance before updating the
                    // labels.
                    PreferenceApp preferenceApp = new PreferenceApp(getActivity());
                    preferenceApp.addSocialTotalFacebook();
                    preferenceApp.save();
                    loadTotalCompartilhando();
                    mListener.onFragmentInteractionCompartilharAppDialogFragment("atualizar");
                }
                flCompartilharFacebook = false;

                // When opened for a single network, the dialog closes after that share's first
                // measured return, whether or not it was counted.
                if(parametro2 != null && !parametro2.equals("")){
                    dismiss();
                }
            }
        } else if (flCompartilharWhatsApp) {
            // Same measure, count, clear and close steps as for Facebook, using the WhatsApp
            // total.
            long diffSegundos = Utils.diffSegundos(dateInicioWhatsApp, new Date());
            if (diffSegundos > 0) {
                if (diffSegundos >= Configuracao.TIME_COMPARTILHANDO_APP_SEGUNDOS) {
                    PreferenceApp preferenceApp = new PreferenceApp(getActivity());
                    preferenceApp.addSocialTotalWhatsApp();
                    preferenceApp.save();
                    loadTotalCompartilhando();
                    mListener.onFragmentInteractionCompartilharAppDialogFragment("atualizar");
                }
                flCompartilharWhatsApp = false;

                if(parametro2 != null && !parametro2.equals("")){
                    dismiss();
                }
            }
        } else if (flCompartilharTwitter) {
            // Same steps for Twitter; here the host is notified before the counters are refreshed.
            long diffSegundos = Utils.diffSegundos(dateInicioTwitter, new Date());
            if (diffSegundos > 0) {
                if (diffSegundos >= Configuracao.TIME_COMPARTILHANDO_APP_SEGUNDOS) {
                    PreferenceApp preferenceApp = new PreferenceApp(getActivity());
                    preferenceApp.addSocialTotalTwitter();
                    preferenceApp.save();
                    mListener.onFragmentInteractionCompartilharAppDialogFragment("atualizar");
                    loadTotalCompartilhando();
                }
                flCompartilharTwitter = false;

                if(parametro2 != null && !parametro2.equals("")){
                    dismiss();
                }
            }
        } else if (flCompartilharGPlus) {
            // Same steps for GPlus, using its own start time and total.
            long diffSegundos = Utils.diffSegundos(dateInicioGPlus, new Date());
            if (diffSegundos > 0) {
                if (diffSegundos >= Configuracao.TIME_COMPARTILHANDO_APP_SEGUNDOS) {
                    PreferenceApp preferenceApp = new PreferenceApp(getActivity());
                    preferenceApp.addSocialTotalGplus();
                    preferenceApp.save();
                    mListener.onFragmentInteractionCompartilharAppDialogFragment("atualizar");
                    loadTotalCompartilhando();
                }
                flCompartilharGPlus = false;

                if(parametro2 != null && !parametro2.equals("")){
                    dismiss();
                }
            }
        } else if (flCompartilharGmail) {
            // Same steps for Gmail, the last network checked.
            long diffSegundos = Utils.diffSegundos(dateInicioGmail, new Date());
            if (diffSegundos > 0) {
                if (diffSegundos >= Configuracao.TIME_COMPARTILHANDO_APP_SEGUNDOS) {
                    PreferenceApp preferenceApp = new PreferenceApp(getActivity());
                    preferenceApp.addtSocialTotalGmail();
                    preferenceApp.save();
                    mListener.onFragmentInteractionCompartilharAppDialogFragment("atualizar");
                    loadTotalCompartilhando();
                }
                flCompartilharGmail = false;
                if(parametro2 != null && !parametro2.equals("")){
                    dismiss();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_compartilhar_app, container, false);
        getDialog().setTitle("");
        preferenceApp = new PreferenceApp(getContext());
        // When opened for a specific network, the linearLayoutRateApp row is hidden.
        if(parametro2 != null && !parametro2.equals("")){
            linearLayoutRateApp = (LinearLayout)view.findViewById(R.id.linearLayoutRateApp);
            linearLayoutRateApp.setVisibility(View.GONE);
        }
        imageViewClose = (ImageView) view.findViewById(R.id.imageViewClose);
        Utils.setTouchRipple(imageViewClose, getActivity());

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buttonAgoraNao = (Button) view.findViewById(R.id.buttonAgoraNao);
        // Closes the dialog and hands parametro1 back to the host, so a caller can tell which flow
        // was declined.
        buttonAgoraNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onFragmentInteractionCompartilharAppDialogFragment(parametro1);
            }
        });

        // Must run after preferenceApp is assigned above, since it reads the stored totals.
        addActionCompartilhar(view);

        return view;
    }



    /**
     * Binds the five counter labels and five clickable rows, fills the labels from the stored
     * totals, and gives each row a click handler. Each handler stamps that network's start time
     * and sets its pending flag before launching the share, so onResume can measure the time away
     * when the user comes back.
     */
    public void addActionCompartilhar(View view){
        textViewTotalFacebook  = (TextView)view.findViewById(R.id.textViewTotalFacebook);
        textViewTotalWhatsapp  = (TextView)view.findViewById(R.id.textViewTotalWhatsapp);
        textViewTotalTwitter  = (TextView)view.findViewById(R.id.textViewTotalTwitter);
        textViewTotalGplus  = (TextView)view.findViewById(R.id.textViewTotalGplus);
        textViewTotalGmail  = (TextView)view.findViewById(R.id.textViewTotalGmail);

        // Concatenating with "" turns each stored count into display text.
        textViewTotalFacebook.setText(preferenceApp.getSocialTotalFacebook()+"");
        textViewTotalWhatsapp.setText(preferenceApp.getSocialTotalWhatsApp()+"");
        textViewTotalTwitter.setText(preferenceApp.getSocialTotalTwitter()+"");
        textViewTotalGplus.setText(preferenceApp.getSocialTotalGplus()+"");
        textViewTotalGmail.setText(preferenceApp.getSocialTotalGmail()+"");

        linearlayoutTotalFacebook = (LinearLayout)view.findViewById(R.id.linearLayoutTotalFacebook);
        linearlayoutTotalWhatsapp = (LinearLayout)view.findViewById(R.id.linearLayoutTotalWhatsapp);
        linearlayoutTotalTwitter = (LinearLayout)view.findViewById(R.id.linearLayoutTotalTwitter);
        linearlayoutTotalGplus = (LinearLayout)view.findViewById(R.id.linearLayoutTotalGplus);
        linearlayoutTotalGmail = (LinearLayout)view.findViewById(R.id.linearLayoutTotalGmail);

        linearlayoutTotalFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateInicioFacebook = new Date();
                flCompartilharFacebook = true;
                SharedFunction.shareAppLinkViaFacebook(getActivity(), Configuracao.getSharedMensagemEmail(getActivity()));
            }
        });

        linearlayoutTotalWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateInicioWhatsApp = new Date();
                flCompartilharWhatsApp = true;
                SharedFunction.shareWhatsApp(getActivity());
            }
        });

        linearlayoutTotalTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateInicioTwitter = new Date();
                flCompartilharTwitter = true;
                SharedFunction.sharedTwitter(getActivity());
            }
        });

        linearlayoutTotalGplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateInicioGPlus = new Date();
                flCompartilharGPlus = true;
                SharedFunction.sharedGoogleplus(getActivity(), getActivity());
            }
        });

        linearlayoutTotalGmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateInicioGmail = new Date();
                flCompartilharGmail  = true;
                SharedFunction.sharedGamil(getActivity());
            }
        });

    }

    /**
     * Bound in addActionCompartilhar, so loadTotalCompartilhando can only refresh them after
     * onCreateView has run.
     */
    private LinearLayout linearlayoutTotalFacebook;
    private LinearLayout linearlayoutTotalWhatsapp;
    private LinearLayout linearlayoutTotalTwitter;
    private LinearLayout linearlayoutTotalGplus;
    private LinearLayout linearlayoutTotalGmail;

    private TextView textViewTotalFacebook;
    private TextView textViewTotalWhatsapp;
    private TextView textViewTotalTwitter;
    private TextView textViewTotalGplus;
    private TextView textViewTotalGmail;

    /**
     * Reloads the preferences first, because onResume saves each increment through a different
     * PreferenceApp instance, then rewrites all five counters.
     */
    public void loadTotalCompartilhando(){
        preferenceApp.load();

        textViewTotalFacebook.setText(preferenceApp.getSocialTotalFacebook()+"");
        textViewTotalWhatsapp.setText(preferenceApp.getSocialTotalWhatsApp()+"");
        textViewTotalTwitter.setText(preferenceApp.getSocialTotalTwitter()+"");
        textViewTotalGplus.setText(preferenceApp.getSocialTotalGplus()+"");
        textViewTotalGmail.setText(preferenceApp.getSocialTotalGmail()+"");
    }


    /**
     * Checks connectivity with Utils.isOnline. When online it calls Utils.avaliarApp and shows a
     * thank-you toast; otherwise it only shows a toast saying internet is needed.
     */
    public void actionButtonCompartilhar(){
        if(Utils.isOnline(getActivity())){
            Utils.avaliarApp(getActivity());

            Toast.makeText(getActivity(), getActivity().getString(R.string.thank_you_very_much), Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getActivity(), getActivity().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The host receives "atualizar" after each counted share and parametro1 when the user taps
     * "not now".
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionCompartilharAppDialogFragment(String uri);
    }
}
