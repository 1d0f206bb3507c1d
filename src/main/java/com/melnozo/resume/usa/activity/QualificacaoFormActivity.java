/*
 * Edits one qualification, a title and a description, by filling in the hooks of
 * SecaoFormActivity. The title is the required field. gravar either creates a new entry placed
 * after the owner's current ones or updates the existing one, and apagar deletes it.
 * QualificacoesDAO does all the storage.
 */
package com.melnozo.resume.usa.activity;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.object.Qualificacoes;

import java.util.Arrays;
import java.util.List;

/**
 * Edit screen for a single qualification, which arrives as the "qualificacoes" extra (see
 * SecaoFormActivity).
 */
public class QualificacaoFormActivity extends SecaoFormActivity<Qualificacoes> {

    TextInputLayout textInputLayoutTitulo;
    TextInputLayout textInputLayoutDescricao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualificacao_form;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getQualificaoces();
    }

    @Override
    protected String getExtraKey() {
        return "qualificacoes";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_qualificacao_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_qualificacao_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_qualificacao_form_delete;
    }

    @Override
    protected void iniciarCampos() {
        textInputLayoutTitulo = findViewById(R.id.textInputLayoutQualificacaoFormTitulo);
        textInputLayoutDescricao = findViewById(R.id.textInputLayoutQualificacaoFormDescricao);
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        // Both fields are the form's fields; the title is also the required one.
        return Arrays.asList(textInputLayoutTitulo, textInputLayoutDescricao);
    }

    @Override
    protected TextInputLayout getCampoObrigatorio() {
        return textInputLayoutTitulo;
    }

    @Override
    public void loadForm() {
        if (item != null) {
            textInputLayoutTitulo.getEditText().setText(item.getTitulo() + "");
            textInputLayoutDescricao.getEditText().setText(item.getDescricao() + "");
        }
    }

    @Override
    protected void gravar() {
        // Fetched on each save rather than kept in a field, as apagar also does.
        QualificacoesDAO qualificacoesDAO = QualificacoesDAO.getInstance(getApplicationContext());
        if (item == null) {
            item = new Qualificacoes();

            item.setTitulo(textInputLayoutTitulo.getEditText().getText().toString());
            item.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            // The new entry goes last. With 2 stored, it gets sequence 3.
            item.setSequencia(qualificacoesDAO.getTotal(dadosPessoais) + 1);
            // setIsUser receives the owner's id, as setIdUser does in the other forms.
            item.setIsUser(dadosPessoais.getId());
            qualificacoesDAO.save(item);
        } else {
            item.setTitulo(textInputLayoutTitulo.getEditText().getText().toString());
            item.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            item.setIsUser(dadosPessoais.getId());
            // An update writes the title, description and owner again but keeps the stored
            // sequence.
            qualificacoesDAO.updade(item);
        }
    }

    @Override
    protected void apagar() {
        // Deletes the entry this form was opened with.
        QualificacoesDAO.getInstance(getApplicationContext()).delete(item);
    }
}
