/*
 * Fills SecaoFormActivity's hooks for one education entry: ten text fields, the required course
 * field, date and state suggestions, and the DAO calls. loadForm copies the passed item into the
 * fields. gravar copies them back, ties the row to the owner, and either inserts it with the next
 * sequence number or updates it in place. As in the course form, the DAO is fetched from the
 * application context on each call instead of being held in a field.
 */
package com.melnozo.resume.usa.activity;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.EducationDAO;
import com.melnozo.resume.usa.object.Education;
import com.melnozo.resume.usa.utils.UtilsElements;

import java.util.Arrays;
import java.util.List;

/**
 * Creates or edits one education entry ("education" extra, absent for a new one) of the
 * DadosPessoais passed as "dados_pessoais"; returns both, as HobbyFormActivity does.
 */
public class EducationFormActivity extends SecaoFormActivity<Education> {

    /**
     * Bound in iniciarCampos. Each must wrap an EditText because every access goes through
     * getEditText.
     */
    TextInputLayout textInputLayoutEscola, textInputLayoutCurso, textInputLayoutTipoGraduacao, textInputLayoutCidade,
            textInputLayoutUf, textInputLayoutDataInicio, textInputLayoutDataFim, textInputLayoutStatus,
            textInputLayoutPeriodo, textInputLayoutDescricao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_education_form;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getEducation();
    }

    @Override
    protected String getExtraKey() {
        return "education";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_education_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_education_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_education_form_delete;
    }

    @Override
    protected boolean temPreview() {
        return false;
    }

    @Override
    protected void iniciarCampos() {
        textInputLayoutEscola = findViewById(R.id.textInputLayoutEducationFormEscola);
        textInputLayoutCurso = findViewById(R.id.textInputLayoutEducationFormCurso);
        textInputLayoutTipoGraduacao = findViewById(R.id.textInputLayoutEducationFormTipoGraduacao);
        textInputLayoutCidade = findViewById(R.id.textInputLayoutEducationFormCidade);
        textInputLayoutUf = findViewById(R.id.textInputLayoutEducationFormUf);
        textInputLayoutDataInicio = findViewById(R.id.textInputLayoutEducationFormDataInicio);
        textInputLayoutDataFim = findViewById(R.id.textInputLayoutEducationFormDataFim);
        textInputLayoutStatus = findViewById(R.id.textInputLayoutEducationFormStatus);
        textInputLayoutPeriodo = findViewById(R.id.textInputLayoutEducationFormPeriodo);
        textInputLayoutDescricao = findViewById(R.id.textInputLayoutEducationFormDescricao);
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        // Ten fields in the order iniciarCampos binds them. Arrays.asList gives a fixed-size list.
        return Arrays.asList(textInputLayoutEscola, textInputLayoutCurso, textInputLayoutTipoGraduacao, textInputLayoutCidade, textInputLayoutUf, textInputLayoutDataInicio, textInputLayoutDataFim, textInputLayoutStatus, textInputLayoutPeriodo, textInputLayoutDescricao);
    }

    @Override
    protected TextInputLayout getCampoObrigatorio() {
        // The course field, not the school field, is the one the form requires.
        return textInputLayoutCurso;
    }

    /**
     * Only the end date gets the extra "present" choice.
     */
    @Override
    protected void addSugestoes() {
        // The start date uses AwardFormActivity's shared helper with an empty extra option.
        AwardFormActivity.addDateSugesteEditText(this, this, textInputLayoutDataInicio, "");
        AwardFormActivity.addDateSugesteEditText(this, this, textInputLayoutDataFim, getString(R.string.date_job_present));
        // The state field offers the values of R.array.uf_arrays from its end icon.
        UtilsElements.addSugesteListaEditText2(this, this, textInputLayoutUf, R.array.uf_arrays);
    }

    @Override
    public void loadForm() {
        // No item means a new entry, so the fields keep whatever the layout shows.
        if (item != null) {
            textInputLayoutEscola.getEditText().setText(item.getEscola() + "");
            textInputLayoutCurso.getEditText().setText(item.getCurso() + "");
            textInputLayoutTipoGraduacao.getEditText().setText(item.getTipoGraduacao() + "");
            textInputLayoutCidade.getEditText().setText(item.getCidade() + "");
            textInputLayoutUf.getEditText().setText(item.getUf() + "");
            textInputLayoutDataInicio.getEditText().setText(item.getDataInicio() + "");
            textInputLayoutDataFim.getEditText().setText(item.getDataFim() + "");
            textInputLayoutStatus.getEditText().setText(item.getStatus() + "");
            textInputLayoutPeriodo.getEditText().setText(item.getPeriodo() + "");
            textInputLayoutDescricao.getEditText().setText(item.getDescricao() + "");
        }
    }

    /**
     * A new entry goes after the owner's current ones; an edit keeps its place.
     */
    @Override
    protected void gravar() {
        EducationDAO dao = EducationDAO.getInstance(getApplicationContext());
        // Taken before item is replaced. Testing item later would always find it set and choose
        // update.
        boolean novo = item == null;
        if (novo) {
            item = new Education();
            // The next number after the owner's count, so an owner with 2 entries gives the new
            // one 3.
            item.setSequencia(dao.getTotal(dadosPessoais) + 1);
        }
        item.setEscola(textInputLayoutEscola.getEditText().getText().toString());
        item.setCurso(textInputLayoutCurso.getEditText().getText().toString());
        item.setTipoGraduacao(textInputLayoutTipoGraduacao.getEditText().getText().toString());
        item.setCidade(textInputLayoutCidade.getEditText().getText().toString());
        item.setUf(textInputLayoutUf.getEditText().getText().toString());
        item.setDataInicio(textInputLayoutDataInicio.getEditText().getText().toString());
        item.setDataFim(textInputLayoutDataFim.getEditText().getText().toString());
        item.setStatus(textInputLayoutStatus.getEditText().getText().toString());
        item.setPeriodo(textInputLayoutPeriodo.getEditText().getText().toString());
        // Every field is copied, so a cleared field is stored as an empty string.
        item.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
        // Needs a non-null dadosPessoais. Its id links the entry to the owner on both insert and
        // update.
        item.setIdUser(dadosPessoais.getId());
        if (novo) {
            dao.save(item);
        } else {
            dao.updade(item);
        }
    }

    @Override
    protected void apagar() {
        // Removes the item that was passed in. The DAO is fetched fresh here, as in gravar.
        EducationDAO.getInstance(getApplicationContext()).delete(item);
    }
}
