/*
 * Lists the stored personal-data records from DadosPessoaisDAO in a one-column RecyclerView, and
 * shows a separate empty-state layout when there are none. Creating, opening and duplicating
 * records are passed to the host: "new" and "clonar" go to the host activity's listener, and
 * opening launches MenuCurriculoListActivity. Deleting happens here after a confirmation dialog.
 * updateList builds a fresh adapter with all click handlers, while atualizaList and
 * onActivityResult reload data into the existing adapter. Two promo areas are also set up: a
 * banner whose visibility depends on a country string and a stored flag, and an InfoResumeApps
 * block built from four views.
 */
package com.melnozo.resume.usa.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.activity.MenuCurriculoListActivity;
import com.melnozo.resume.usa.adapter.DadosPessoaisRecyclerViewAdapter;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.service.InfoResumeApps;

import java.util.List;

public class DadosPessoaisFragment extends Fragment {
    private View view;
    private DadosPessoaisDAO dadosPessoaisDAO;
    private Button buttonCreateCV;
    private RecyclerView recyclerView;
    private DadosPessoaisRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Empty-state layout, shown when the loaded list has no records. Both updateList and
     * atualizaList toggle it.
     */
    private ScrollView linearLayoutVazio;
    /**
     * Click handlers read this field when the click happens, not when they are created. So
     * positions always index the list that was loaded last.
     */
    private List<DadosPessoais> dadosPessoaisList;
    /**
     * Request code for opening a record. Because the launch goes through the activity's
     * startActivityForResult, the result is delivered to the host activity, not to this fragment.
     */
    public static int REQ_DADOS_PESSOAIS__FRAGMENT = 1;
    private LinearLayout linearLayoutIcons;
    /**
     * The only request code this fragment's onActivityResult reacts to.
     */
    private static final int REQUEST_CODE_UPDATELIST = 100;
    // Parâmetros passados aos fragmentos
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public DadosPessoaisFragment() { }
    ActivityResultLauncher<Intent> updateListLauncher;

    /**
     * Cria uma nova instância de fragmento DadosPessoaisFragment com parâmetros fornecidos.
     */
    public static DadosPessoaisFragment newInstance(String param1, String param2) {
        DadosPessoaisFragment fragment = new DadosPessoaisFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    // Chamado quando o fragmento é criado.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true); // Habilita a exibição das opções de menu neste fragmento, informando ao fragmento que ele deve participar do menu de opções e pode criar itens de menu.
    }

    // Criação da visualização do fragmento.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dados_pessoais, container, false);
        dadosPessoaisDAO = DadosPessoaisDAO.getInstance(getActivity());

        linearLayoutVazio = view.findViewById(R.id.linearLayoutVazio);
        dadosPessoaisDAO.getTotal();

        buttonCreateCV = (Button)view.findViewById(R.id.buttonCreateCV);
        // Same message as the menu's new-record item. The id is 0 because no record exists yet.
        buttonCreateCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteractionDadosPessoaisFragment("new", 0);
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view_fragment_dados_pessoais);
        // Needs recyclerView and linearLayoutVazio to be looked up first, since updateList uses
        // both. A null search loads every record.
        updateList(null);

        addAnuncioRastreador(view);
        addMeuAnuncio(view);

        return view;
    }
    /**
     * Reloads data into the existing adapter instead of building a new one. If the fragment has no
     * activity, the previous list is kept. Example: deleting the last record gives size 0, so the
     * empty layout is shown.
     */
    public void atualizaList(){
        if(getActivity() != null)
            dadosPessoaisList = DadosPessoaisDAO.getInstance(getActivity()).list();
        if(dadosPessoaisList != null && adapter != null){
            adapter.updateList(dadosPessoaisList);
            adapter.notifyDataSetChanged();
        }
        // Mostra o layout vazio quando não há registros
        if(linearLayoutVazio != null){
            if(dadosPessoaisList.size() == 0){
                linearLayoutVazio.setVisibility( View.VISIBLE);
            }else
                linearLayoutVazio.setVisibility( View.GONE);
        }
    }
    // Atualiza a lista de dados pessoais exibida.
    public void updateList(String pesquisa){
        // A null search term loads all records, and any other value is passed to the DAO's
        // filtered list.
        if(pesquisa == null)
            dadosPessoaisList = dadosPessoaisDAO.list();
        else
            dadosPessoaisList = dadosPessoaisDAO.list(pesquisa);

        if(dadosPessoaisList.size() == 0){
            linearLayoutVazio.setVisibility( View.VISIBLE);
        }else
            linearLayoutVazio.setVisibility( View.GONE);

        // Each call creates a new single-column vertical layout manager and a new adapter. This
        // replaces any handlers set up by earlier calls.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new DadosPessoaisRecyclerViewAdapter(getActivity(), dadosPessoaisList);
        adapter.setmOnItemClickListenerLinerLayout(new DadosPessoaisRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole record is passed as the "dados_pessoais" extra to the screen that
                // shows the résumé menu.
                DadosPessoais dadosPessoais = dadosPessoaisList.get(position);
                Intent intent = new Intent(getActivity(), MenuCurriculoListActivity.class);
                intent.putExtra("dados_pessoais", dadosPessoais);
                getActivity().startActivityForResult(intent, REQ_DADOS_PESSOAIS__FRAGMENT);
            }
        });
        adapter.setmOnItemClickListenerImageViewFoto(new DadosPessoaisRecyclerViewAdapter.OnItemClickListenerImageViewFoto() {
            @Override
            public void onItemClick(View view, int position) {
                DadosPessoais dadosPessoais = dadosPessoaisList.get(position);
            }
        });
        adapter.setmOnItemClickListenerlinearLayoutDelete(new DadosPessoaisRecyclerViewAdapter.OnItemClickListenerlinearLayoutDelete() {
            @Override
            public void onItemClick(View view, int position) {
                // The record is captured when the row is tapped. The dialog then deletes that
                // object even if the list is reloaded before the user confirms.
                final DadosPessoais dadosPessoais = dadosPessoaisList.get(position);
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                        .setMessage("\n" +getString(R.string.are_you_sure_you_want_to_delete_this_register))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // After the DAO delete, atualizaList re-reads the records and
                                // updates the empty-state layout.
                                DadosPessoaisDAO.getInstance(getContext()).delete(dadosPessoais);
                                atualizaList();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
        adapter.setmOnItemClickListenerlinearLayoutDuplicate(new DadosPessoaisRecyclerViewAdapter.OnItemClickListenerlinearLayoutDuplicate() {
            @Override
            public void onItemClick(View view, int position) {
                // No copy is made here. The host receives "clonar" with the source record's id and
                // handles the duplication.
                final DadosPessoais dadosPessoaisOrigem = dadosPessoaisList.get(position);
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                        .setMessage("\n" + getString(R.string.duplicar_resume))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mListener.onFragmentInteractionDadosPessoaisFragment("clonar",dadosPessoaisOrigem.getId());
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) { }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removing existing items before inflating makes the menu show only this fragment's
        // entries.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_dados_pessoais, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_fragment_dados_pessoais_novo) {
            mListener.onFragmentInteractionDadosPessoaisFragment("new", 0);
        }
        // Returns the superclass result even when the new-record item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards only while attached. After onDetach clears the listener, calls are ignored.
     */
    public void onButtonPressed(String seleciona, int dadosPessoaisId) {
        if (mListener != null) {
            mListener.onFragmentInteractionDadosPessoaisFragment(seleciona, dadosPessoaisId);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }
    /**
     * Messages sent: "new" with id 0 to create a record, and "clonar" with the source record's id
     * to duplicate it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionDadosPessoaisFragment(String seleciona, int dadosPessoaisId);
    }
    /**
     * Draws the line_divider drawable under each visible child, across the parent's width inside
     * its left and right padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child bottom of 200 with bottomMargin 8 gives top 208. With an
                // intrinsic height of 2, bottom is 210, and with width 1080 and padding 16 on each
                // side the line spans 16 to 1064.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any result for this request, including a cancel,
        // reloads the full list into the current adapter.
        if (requestCode == REQUEST_CODE_UPDATELIST) {
            dadosPessoaisList = dadosPessoaisDAO.list();
            adapter.updateList(dadosPessoaisList);
            adapter.notifyDataSetChanged();
        }
    }
    // Mostra o anúncio só no Brasil e enquanto ainda não foi clicado
    public void addAnuncioRastreador(View v){
        // Reads a private preference file. The flag defaults to false when it has never been
        // stored.
        SharedPreferences preferencesAnuncio = getActivity().getSharedPreferences("app_prefs_anuncio", getActivity().MODE_PRIVATE);
        boolean jaClicouAnuncioRastreador = preferencesAnuncio.getBoolean("jaClicouAnuncioRastreador", false);

        LinearLayout linearLayouAnuncio = (LinearLayout)v.findViewById(R.id.linearLayouAnuncio);

        if(getString(R.string.pais).equals("br"))
            linearLayouAnuncio.setVisibility(View.VISIBLE);
        else
            linearLayouAnuncio.setVisibility(View.GONE);

        // This check runs after the country check, so it wins: with pais "br" but the flag already
        // set, the banner stays hidden.
        if(jaClicouAnuncioRastreador)
            linearLayouAnuncio.setVisibility(View.GONE);
    }
    public void addMeuAnuncio(View v){
        LinearLayout linearLayoutInfo = (LinearLayout)v.findViewById(R.id.linearLayoutInfoResumeApps);
        LinearLayout layoutLayoutClose = (LinearLayout)v.findViewById(R.id.layoutLayoutClose);
        TextView textViewInfoAppTexto = (TextView)v.findViewById(R.id.textViewInfoAppTexto);
        ImageView iconInfo = (ImageView)v.findViewById(R.id.imageViewInfoAppIcon);

        // The instance is not kept, so any effect comes from the constructor working with these
        // four views.
        InfoResumeApps infoResumeApps = new InfoResumeApps(getActivity(), linearLayoutInfo, layoutLayoutClose, textViewInfoAppTexto, iconInfo);
    }
}
