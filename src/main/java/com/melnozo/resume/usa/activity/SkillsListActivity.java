/*
 * Supplies the generic section list with the skill layout, ids and menus, and with the three hooks
 * that touch data. listar fetches rows through SkillsDAO, criarAdapter builds the adapter and
 * routes row taps to the form, and atualizarAdapter pushes a new list into the adapter already
 * built. The form class and the extra key tie each tap to SkillFormActivity.
 */
package com.melnozo.resume.usa.activity;

import android.view.View;

import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.SkillsRecyclerViewAdapter;
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.object.Skills;

import java.util.List;

/**
 * Lists the skills of one DadosPessoais and opens SkillFormActivity to add or edit them.
 */
public class SkillsListActivity extends SecaoListActivity<Skills, SkillsRecyclerViewAdapter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_skills;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getSkill();
    }

    @Override
    protected int getTextViewVazioId() {
        return R.id.textViewSkillsVazio;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerViewSkillsList;
    }

    @Override
    protected int getFabId() {
        return R.id.fabSkillsList;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_list_skills;
    }

    @Override
    protected int getMenuAddId() {
        return R.id.action_activity_skills_add;
    }

    @Override
    protected Class<?> getFormClass() {
        return SkillFormActivity.class;
    }

    @Override
    protected String getExtraKey() {
        return "skills";
    }

    @Override
    protected List<Skills> listar(String localizar) {
        SkillsDAO dao = SkillsDAO.getInstance(getApplicationContext());
        // A null search term returns every skill of the resume; any other value, including an
        // empty string, goes to the filtered query.
        return localizar == null ? dao.list(dadosPessoais) : dao.list(dadosPessoais, localizar);
    }

    @Override
    protected SkillsRecyclerViewAdapter criarAdapter(List<Skills> lista) {
        SkillsRecyclerViewAdapter adapter = new SkillsRecyclerViewAdapter(getApplicationContext(), lista);
        adapter.setmOnItemClickListenerLinerLayout(new SkillsRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on the row layout open the form for the row at that adapter position.
                abrirForm(position);
            }
        });
        return adapter;
    }

    @Override
    protected void atualizarAdapter(List<Skills> lista) {
        // Reuses the adapter field instead of creating a new adapter, so the click listener set in
        // criarAdapter stays in place.
        adapter.updateList(lista);
    }
}
