/*
 * Lists the qualifications of one DadosPessoais by filling in the hooks of SecaoListActivity:
 * layout and view ids, menu, the form class with its extra key, the loading of rows, and the
 * adapter. Rows come from QualificacoesDAO for the owner, with an optional search text. A tap on a
 * row opens QualificacaoFormActivity through abrirForm.
 */
package com.melnozo.resume.usa.activity;

import android.view.View;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.QualificacoesRecyclerViewAdapter;
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.object.Qualificacoes;

import java.util.List;

/**
 * Lists the qualifications of one DadosPessoais and opens QualificacaoFormActivity to add or edit them.
 */
public class QualificacoesListActivity extends SecaoListActivity<Qualificacoes, QualificacoesRecyclerViewAdapter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_qualificacoes;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getQualificaoces();
    }

    @Override
    protected int getTextViewVazioId() {
        return R.id.textViewQualificacoesVazio;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerViewQualificacoesList;
    }

    @Override
    protected int getFabId() {
        return R.id.fabQualificacoesList;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_list_qualificacoes;
    }

    @Override
    protected int getMenuAddId() {
        return R.id.action_activity_qualificacoes_add;
    }

    @Override
    protected Class<?> getFormClass() {
        return QualificacaoFormActivity.class;
    }

    @Override
    protected String getExtraKey() {
        // Matches QualificacaoFormActivity's getExtraKey, the key the form reads the qualification
        // under.
        return "qualificacoes";
    }

    @Override
    protected List<Qualificacoes> listar(String localizar) {
        QualificacoesDAO dao = QualificacoesDAO.getInstance(getApplicationContext());
        // A null search text loads every qualification of the owner. Any other value, an empty
        // string included, uses the filtered overload.
        return localizar == null ? dao.list(dadosPessoais) : dao.list(dadosPessoais, localizar);
    }

    @Override
    protected QualificacoesRecyclerViewAdapter criarAdapter(List<Qualificacoes> lista) {
        QualificacoesRecyclerViewAdapter adapter = new QualificacoesRecyclerViewAdapter(getApplicationContext(), lista);
        // A tap passes the adapter position to abrirForm.
        adapter.setmOnItemClickListenerLinerLayout(new QualificacoesRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                abrirForm(position);
            }
        });
        return adapter;
    }

    @Override
    protected void atualizarAdapter(List<Qualificacoes> lista) {
        // Puts the new rows into the existing adapter.
        adapter.updateList(lista);
    }
}
