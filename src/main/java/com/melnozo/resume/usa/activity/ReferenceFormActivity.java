/*
 * Edits one reference, with name, company, email and phone, by filling in the hooks of
 * SecaoFormActivity. The name is the required field. gravar creates or updates the entry through
 * ReferenceDAO, writing the four fields and the owner id on both paths, and apagar deletes it.
 * This is the only form shown here that returns false from temPreview.
 */
package com.melnozo.resume.usa.activity;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.ReferenceDAO;
import com.melnozo.resume.usa.object.Reference;

import java.util.Arrays;
import java.util.List;

/**
 * Creates or edits one reference ("reference" extra, absent for a new one) of the
 * DadosPessoais passed as "dados_pessoais"; returns both, as HobbyFormActivity does.
 */
public class ReferenceFormActivity extends SecaoFormActivity<Reference> {

    /**
     * All four are stored fields; the name is also the required one.
     */
    TextInputLayout textInputLayoutNome, textInputLayoutEmpresa, textInputLayoutEmail, textInputLayoutTelefone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reference_form;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getReference();
    }

    @Override
    protected String getExtraKey() {
        return "reference";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_reference_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_reference_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_reference_form_delete;
    }

    @Override
    protected boolean temPreview() {
        // Answers false for references, so whatever the base form does when temPreview is true
        // does not happen here.
        return false;
    }

    @Override
    protected void iniciarCampos() {
        textInputLayoutNome = findViewById(R.id.textInputLayoutReferenceFormNome);
        textInputLayoutEmpresa = findViewById(R.id.textInputLayoutReferenceFormEmpresa);
        textInputLayoutEmail = findViewById(R.id.textInputLayoutReferenceFormEmail);
        textInputLayoutTelefone = findViewById(R.id.textInputLayoutReferenceFormTelefone);
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        // All four fields are the form's fields.
        return Arrays.asList(textInputLayoutNome, textInputLayoutEmpresa, textInputLayoutEmail, textInputLayoutTelefone);
    }

    @Override
    protected TextInputLayout getCampoObrigatorio() {
        return textInputLayoutNome;
    }

    @Override
    public void loadForm() {
        if (item != null) {
            textInputLayoutNome.getEditText().setText(item.getNome() + "");
            textInputLayoutEmpresa.getEditText().setText(item.getEmpresa() + "");
            textInputLayoutEmail.getEditText().setText(item.getEmail() + "");
            textInputLayoutTelefone.getEditText().setText(item.getTelefone() + "");
        }
    }

    /**
     * A new entry goes after the owner's current ones; an edit keeps its place.
     */
    @Override
    protected void gravar() {
        ReferenceDAO dao = ReferenceDAO.getInstance(getApplicationContext());
        // Taken before item is replaced, because after the assignment below the null check could
        // no longer tell a new entry from an existing one.
        boolean novo = item == null;
        if (novo) {
            item = new Reference();
            // The sequence is set only for a new entry. With 4 stored, it gets 5.
            item.setSequencia(dao.getTotal(dadosPessoais) + 1);
        }
        item.setNome(textInputLayoutNome.getEditText().getText().toString());
        item.setEmpresa(textInputLayoutEmpresa.getEditText().getText().toString());
        item.setEmail(textInputLayoutEmail.getEditText().getText().toString());
        item.setTelefone(textInputLayoutTelefone.getEditText().getText().toString());
        // The owner id is written on both paths.
        item.setIdUser(dadosPessoais.getId());
        if (novo) {
            // A new entry is inserted, and an existing one is updated with the same values.
            dao.save(item);
        } else {
            dao.updade(item);
        }
    }

    @Override
    protected void apagar() {
        // Deletes the entry this form was opened with.
        ReferenceDAO.getInstance(getApplicationContext()).delete(item);
    }
}
