/*
 * Gives SecaoFormActivity a one-field form for an additional information item, where that one
 * field is both the whole form and the required one. gravar either inserts a new item after the
 * owner's existing ones or updates the loaded one, and it sets the owner id in both branches.
 */
package com.melnozo.resume.usa.activity;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.InformacaoAdicionalDAO;
import com.melnozo.resume.usa.object.InformacaoAdicional;

import java.util.Arrays;
import java.util.List;

/**
 * Edit screen for a single additional information item, which arrives as the
 * "informacao_adicional" extra (see SecaoFormActivity).
 */
public class InformacaoAdicionalFormActivity extends SecaoFormActivity<InformacaoAdicional> {

    /**
     * Bound in iniciarCampos and read through getEditText.
     */
    TextInputLayout textInputLayoutInformacao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_informacao_adicional_form;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getInformacoesAdicionais();
    }

    @Override
    protected String getExtraKey() {
        return "informacao_adicional";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_informacao_adicional_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_informacao_adicional_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_informacao_adicional_form_delete;
    }

    @Override
    protected void iniciarCampos() {
        textInputLayoutInformacao = findViewById(R.id.textInputLayoutInformacaoAdicionalFormInformacao);
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        return Arrays.asList(textInputLayoutInformacao);
    }

    @Override
    protected TextInputLayout getCampoObrigatorio() {
        return textInputLayoutInformacao;
    }

    @Override
    public void loadForm() {
        // Without an item the field stays empty for a new entry.
        if (item != null) {
            textInputLayoutInformacao.getEditText().setText(item.getInformacao() + "");
        }
    }

    @Override
    protected void gravar() {
        InformacaoAdicionalDAO informacaoAdicionalDAO = InformacaoAdicionalDAO.getInstance(getApplicationContext());
        // A missing item means a new entry. Only this branch assigns a sequence, one past the
        // owner's count, so with 4 items the new one gets 5.
        if (item == null) {
            item = new InformacaoAdicional();

            item.setInformacao(textInputLayoutInformacao.getEditText().getText().toString());
            item.setSequencia(informacaoAdicionalDAO.getTotal(dadosPessoais) + 1);
            item.setIdUser(dadosPessoais.getId());
            informacaoAdicionalDAO.save(item);
        } else {
            // An edit keeps its stored sequence. Only the text and the owner id are rewritten
            // before updade.
            item.setInformacao(textInputLayoutInformacao.getEditText().getText().toString());
            item.setIdUser(dadosPessoais.getId());
            informacaoAdicionalDAO.updade(item);
        }
    }

    @Override
    protected void apagar() {
        // Uses a freshly fetched DAO, like gravar, and deletes the item that was opened.
        InformacaoAdicionalDAO.getInstance(getApplicationContext()).delete(item);
    }
}
