/*
 * Plugs the additional information section into SecaoListActivity. It supplies ids for the layout,
 * empty text, list, button and menu, the form class and extra key, and how rows are fetched and
 * shown. listar queries the owner's items, optionally filtered. criarAdapter builds the adapter
 * and routes row clicks to abrirForm. atualizarAdapter swaps the data in that adapter.
 */
package com.melnozo.resume.usa.activity;

import android.view.View;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.InformacaoAdicionalRecyclerViewAdapter;
import com.melnozo.resume.usa.dao.InformacaoAdicionalDAO;
import com.melnozo.resume.usa.object.InformacaoAdicional;

import java.util.List;

/**
 * Lists the additional information items of one DadosPessoais and opens InformacaoAdicionalFormActivity to add or edit them.
 */
public class InformacaoAdicionalListActivity extends SecaoListActivity<InformacaoAdicional, InformacaoAdicionalRecyclerViewAdapter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_informacao_adicional;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getInformacoesAdicionais();
    }

    @Override
    protected int getTextViewVazioId() {
        return R.id.textViewInformacaoAdicionalVazio;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerViewInformacaoAdicionalList;
    }

    @Override
    protected int getFabId() {
        return R.id.fabInformacaoAdicionalList;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_list_informacao_adicional;
    }

    @Override
    protected int getMenuAddId() {
        return R.id.action_activity_informacao_adicional_add;
    }

    @Override
    protected Class<?> getFormClass() {
        return InformacaoAdicionalFormActivity.class;
    }

    @Override
    protected String getExtraKey() {
        // The same key that InformacaoAdicionalFormActivity.getExtraKey returns.
        return "informacao_adicional";
    }

    @Override
    protected List<InformacaoAdicional> listar(String localizar) {
        InformacaoAdicionalDAO dao = InformacaoAdicionalDAO.getInstance(getApplicationContext());
        // A null search text lists every item of the owner. Any other value goes to the filtered
        // DAO query.
        return localizar == null ? dao.list(dadosPessoais) : dao.list(dadosPessoais, localizar);
    }

    @Override
    protected InformacaoAdicionalRecyclerViewAdapter criarAdapter(List<InformacaoAdicional> lista) {
        InformacaoAdicionalRecyclerViewAdapter adapter = new InformacaoAdicionalRecyclerViewAdapter(getApplicationContext(), lista);
        adapter.setmOnItemClickListenerLinerLayout(new InformacaoAdicionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the adapter row, and abrirForm receives it unchanged.
                abrirForm(position);
            }
        });
        return adapter;
    }

    @Override
    protected void atualizarAdapter(List<InformacaoAdicional> lista) {
        // Reuses the existing adapter instead of building a new one.
        adapter.updateList(lista);
    }
}
