/*
 * Lists the professional experiences of one DadosPessoais by filling in the hooks of
 * SecaoListActivity: layout and view ids, menu, the form class with its extra key, how to load the
 * rows, and the adapter. Rows come from ProfessionalExpDAO for the owner, with an optional search
 * text. A tap on a row opens ProfessionalExpFormActivity through abrirForm.
 */
package com.melnozo.resume.usa.activity;

import android.view.View;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.ProfessionalExpRecyclerViewAdapter;
import com.melnozo.resume.usa.dao.ProfessionalExpDAO;
import com.melnozo.resume.usa.object.ProfessionalExp;

import java.util.List;

/**
 * Lists the experiences of one DadosPessoais and opens ProfessionalExpFormActivity to add or edit them.
 */
public class ProfessionalExpListActivity extends SecaoListActivity<ProfessionalExp, ProfessionalExpRecyclerViewAdapter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_professional_exp;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getProfessional();
    }

    @Override
    protected int getTextViewVazioId() {
        return R.id.textViewProfessionalExpVazio;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerViewProfessionalExpList;
    }

    @Override
    protected int getFabId() {
        return R.id.fabProfessionalExpList;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_list_professional_exp;
    }

    @Override
    protected int getMenuAddId() {
        return R.id.action_activity_professional_exp_add;
    }

    @Override
    protected Class<?> getFormClass() {
        return ProfessionalExpFormActivity.class;
    }

    @Override
    protected String getExtraKey() {
        // Matches ProfessionalExpFormActivity's getExtraKey, the key the form reads the experience
        // under.
        return "professional_exp";
    }

    @Override
    protected List<ProfessionalExp> listar(String localizar) {
        ProfessionalExpDAO dao = ProfessionalExpDAO.getInstance(getApplicationContext());
        // A null search text loads every entry of the owner. Any other value, including an empty
        // string, goes to the filtered overload.
        return localizar == null ? dao.list(dadosPessoais) : dao.list(dadosPessoais, localizar);
    }

    @Override
    protected ProfessionalExpRecyclerViewAdapter criarAdapter(List<ProfessionalExp> lista) {
        ProfessionalExpRecyclerViewAdapter adapter = new ProfessionalExpRecyclerViewAdapter(getApplicationContext(), lista);
        // A tap passes the adapter position to abrirForm.
        adapter.setmOnItemClickListenerLinerLayout(new ProfessionalExpRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                abrirForm(position);
            }
        });
        return adapter;
    }

    @Override
    protected void atualizarAdapter(List<ProfessionalExp> lista) {
        // Puts the new rows into the existing adapter instead of building another one.
        adapter.updateList(lista);
    }
}
