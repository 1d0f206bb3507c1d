/*
 * Builds a settings screen: a fixed menu list whose taps are dispatched by each entry's numeric
 * id, plus a plan description and an app title that follow the stored subscription state.
 * onCreateView fills the menu, wires the click handler and sets both text views. onResume sets
 * those text views again so they match the current preference values. The hosting activity must
 * implement OnFragmentInteractionListener, which onAttach checks and onDetach releases.
 * Subscription state is read from a new AssinaturaPreference on each use rather than kept in a
 * field.
 */
package com.melnozo.resume.usa.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapterlistview.MenuListViewAdapter;
import com.melnozo.resume.usa.billingv5.MainSubscribeActivity;
import com.melnozo.resume.usa.dialog.AvaliacaoDialogFragment;
import com.melnozo.resume.usa.object.MenuApp;
import com.melnozo.resume.usa.paginas.AboutActivity;
import com.melnozo.resume.usa.paginas.SugestaoActivity;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;
import com.melnozo.resume.usa.utils.SharedFunction;
import com.melnozo.resume.usa.utils.UtilsElements;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the arguments Bundle in onCreate and left null when the fragment is built
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Holds the host activity between onAttach and onDetach, and receives the "new" action from
     * the menu.
     */
    private OnFragmentInteractionListener mListener;

    private MenuListViewAdapter menuAdapter;
    private List<MenuApp> menuList;
    private ListView listViewMenu;
    private TextView textViewDescricaoPlano;
    private TextView textViewTitleApp;

    public SettingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingFragment.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        // The strings go into the arguments Bundle rather than fields, so the framework can
        // restore them when it recreates the fragment; onCreate reads them back.
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null when the public constructor is used directly, so both params stay
        // null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_setting, container, false);

        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(getActivity());

        // Each entry's id, not its row position, selects its action; the subscribe entry (id 6) is
        // added first, so tapping the top row opens the subscription screen.
        menuList = new ArrayList<>();
        // Only the label depends on the subscription flag; the id and the action are the same
        // either way.
        if(assinaturaPreference.isAssinatura()) {
            menuList.add(new MenuApp(6, R.drawable.ic_star_grey600_24dp, getActivity().getString(R.string.assinar_app_sou_assinante)));
        }else{
            menuList.add(new MenuApp(6, R.drawable.ic_star_grey600_24dp, getActivity().getString(R.string.assinar_app)));
        }

        menuList.add(new MenuApp(1, R.drawable.ic_file_plus_grey600_24dp, getActivity().getString(R.string.create_a_new_resume)));

        menuList.add(new MenuApp(2, R.drawable.ic_star_grey600_24dp, getActivity().getString(R.string.menu_action_avaliacao)));
        menuList.add(new MenuApp(3, R.drawable.ic_share_grey600_24dp, getActivity().getString(R.string.compartilhar_este_app)));
        menuList.add(new MenuApp(4, R.drawable.ic_message_draw_grey600_24dp, getActivity().getString(R.string.suggestion_help)));
        menuList.add(new MenuApp(5, R.drawable.ic_information_grey600_24dp, getActivity().getString(R.string.title_activity_about)));

        menuAdapter = new MenuListViewAdapter(getActivity(), menuList);

        listViewMenu = view.findViewById(R.id.listViewMenu);
        listViewMenu.setAdapter(menuAdapter);
        // Runs after setAdapter so the helper can work from the adapter's rows.
        UtilsElements.justifyListViewHeightBasedOnChildren(listViewMenu);
        listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so the switch below uses MenuApp ids and keeps
                // working if the entries are reordered.
                MenuApp menuApp = (MenuApp) parent.getItemAtPosition(position);
                int idMenu = menuApp.getId();

                switch (idMenu){
                    case 1:
                        // Id 1 hands the "new" action to the host activity with id 0 instead of
                        // handling it here.
                        mListener.onFragmentInteractionSetting("new", 0);
                        break;
                    case 2:
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        AvaliacaoDialogFragment avaliacaoDialogFragment = AvaliacaoDialogFragment.newInstance("");
                        // The dialog is shown through the activity's support fragment manager
                        // under the tag "fragment_alert".
                        avaliacaoDialogFragment.show(fm, "fragment_alert");
                        break;
                    case 3:
                        SharedFunction.compartilhar(getActivity());
                        break;
                    case 4:
                        Intent intent_sugestao = new Intent(getActivity(), SugestaoActivity.class);
                        getActivity().startActivity(intent_sugestao);
                        break;
                    case 5:
                        Intent intent_sobre = new Intent(getActivity(), AboutActivity.class);
                        getActivity().startActivity(intent_sobre);
                        break;
                    case 6:
                        Intent intentMainSubsc = new Intent(getActivity(), MainSubscribeActivity.class);
                        // Passes false for "validar_assinatura" to the subscription screen.
                        intentMainSubsc.putExtra("validar_assinatura", false);
                        getActivity().startActivity(intentMainSubsc);
                        break;
                }

            }
        });

        textViewDescricaoPlano = view.findViewById(R.id.textViewDescricaoPlano);
        // Shows an empty line when getDescricaoPlano finds no known plan.
        textViewDescricaoPlano.setText("" + getDescricaoPlano());

        textViewTitleApp = view.findViewById(R.id.textViewTitleApp);
        // Picks the premium title resource only when the stored subscription flag is set.
        int res_name_app = new AssinaturaPreference(getActivity()).isAssinatura()?R.string.app_name_premium:R.string.app_name;
        textViewTitleApp.setText(res_name_app);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both views are assigned in onCreateView, so the null checks skip the refresh until that
        // has run; after that, changes to the stored subscription made while the fragment was
        // paused show up here.
        if(textViewDescricaoPlano != null){
            textViewDescricaoPlano.setText("" + getDescricaoPlano());
        }
        if(textViewTitleApp != null){
            int res_name_app = new AssinaturaPreference(getActivity()).isAssinatura()?R.string.app_name_premium:R.string.app_name;
            textViewTitleApp.setText(res_name_app);
        }
    }

    /**
     * Maps the stored product id to a plan label through an exact string match. For example, the
     * yearly product id gives "Plan: Yearly", and any other id gives an empty string. A null id
     * makes the string switch throw NullPointerException, which the catch absorbs, so the result
     * is also "".
     */
    public String getDescricaoPlano(){
        String description = "";
        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(getActivity());
        try{
            String Tipo_item = assinaturaPreference.getTipoAssintura();
            switch (Tipo_item){
                case "delaroy_monthly_resume_usa":
                    description = "Plan: Monthly";
                    break;
                case "delaroy_threemonth_resuma_usa":
                    description = "Plan: Three Month";
                    break;
                case "delaroy_sixmonth_resume_usa":
                    description = "Plan: Six Month";
                    break;
                case "delaroy_yearly_resumo_usa":
                    description = "Plan: Yearly";
                    break;
            }
        }catch(Exception error){}
        return description;
    }

    /**
     * Forwards to the host only while attached, because mListener is null before onAttach and
     * after onDetach.
     */
    public void onButtonPressed(String text, int id) {
        if (mListener != null) {
            mListener.onFragmentInteractionSetting(text, id);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface causes a RuntimeException at attach time,
        // before any menu tap can need the listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Carries an action name and a numeric id; the menu sends "new" with 0.
         */
        void onFragmentInteractionSetting(String text, int id);
    }

}
