/*
 * Fills SecaoFormActivity's hooks for a course entry: the layout, title, menu ids, the seven text
 * fields and their order, the required course-name field, the date suggestions, and the DAO calls
 * that load, store and delete one Courses row. loadForm copies the item's values into the fields.
 * gravar copies them back, tags the row with the owner's id and inserts or updates depending on
 * whether an item was present. The DAO is fetched from the application context on each save or
 * delete rather than held in a field.
 */
package com.melnozo.resume.usa.activity;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.CoursesDAO;
import com.melnozo.resume.usa.object.Courses;

import java.util.Arrays;
import java.util.List;

/**
 * Creates or edits one course ("Courses" extra, absent for a new one) of the
 * DadosPessoais passed as "dados_pessoais"; returns both, as HobbyFormActivity does.
 */
public class CourseFormActivity extends SecaoFormActivity<Courses> {

    /**
     * Bound in iniciarCampos. Every access goes through getEditText, so each of these layouts must
     * wrap an EditText.
     */
    TextInputLayout textInputLayoutCurso, textInputLayoutInstitution, textInputLayoutDataInicio,
            textInputLayoutDataFim, textInputLayoutCargaHararia, textInputLayoutStatus, textInputLayoutUrlCertificado;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_form;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(this).getCourse();
    }

    @Override
    protected String getExtraKey() {
        return "Courses";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_course_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_course_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_course_form_delete;
    }

    @Override
    protected boolean temPreview() {
        return false;
    }

    @Override
    protected void iniciarCampos() {
        textInputLayoutCurso = findViewById(R.id.textInputLayoutCourseFormCurso);
        textInputLayoutInstitution = findViewById(R.id.textInputLayoutCourseFormInstitution);
        textInputLayoutDataInicio = findViewById(R.id.textInputLayoutCourseFormDataInicio);
        textInputLayoutDataFim = findViewById(R.id.textInputLayoutCourseFormDataFim);
        textInputLayoutCargaHararia = findViewById(R.id.textInputLayoutCourseFormCargaHararia);
        textInputLayoutStatus = findViewById(R.id.textInputLayoutCourseFormStatus);
        textInputLayoutUrlCertificado = findViewById(R.id.textInputLayoutCourseFormUrlCertificado);
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        // Fixed order of the seven fields, matching iniciarCampos. Arrays.asList gives a
        // fixed-size list, so callers can read it but not add or remove.
        return Arrays.asList(textInputLayoutCurso, textInputLayoutInstitution, textInputLayoutDataInicio, textInputLayoutDataFim, textInputLayoutCargaHararia, textInputLayoutStatus, textInputLayoutUrlCertificado);
    }

    @Override
    protected TextInputLayout getCampoObrigatorio() {
        // The course name is the one field the form insists on.
        return textInputLayoutCurso;
    }

    /**
     * Only the end date gets the extra "present" choice.
     */
    @Override
    protected void addSugestoes() {
        // Both dates use AwardFormActivity's shared date helper. The start date passes an empty
        // extra option.
        AwardFormActivity.addDateSugesteEditText(this, this, textInputLayoutDataInicio, "");
        AwardFormActivity.addDateSugesteEditText(this, this, textInputLayoutDataFim, getString(R.string.date_job_present));
    }

    @Override
    public void loadForm() {
        // A null item means a new course, so the fields keep what the layout shows.
        if (item != null) {
            textInputLayoutCurso.getEditText().setText(item.getCurso() + "");
            textInputLayoutInstitution.getEditText().setText(item.getInstitution() + "");
            textInputLayoutDataInicio.getEditText().setText(item.getDataInicio() + "");
            textInputLayoutDataFim.getEditText().setText(item.getDataFim() + "");
            textInputLayoutCargaHararia.getEditText().setText(item.getCargaHararia() + "");
            textInputLayoutStatus.getEditText().setText(item.getStatus() + "");
            textInputLayoutUrlCertificado.getEditText().setText(item.getUrlCertificado() + "");
        }
    }

    /**
     * A new entry goes after the owner's current ones; an edit keeps its place.
     */
    @Override
    protected void gravar() {
        CoursesDAO dao = CoursesDAO.getInstance(getApplicationContext());
        // Recorded before item is replaced. Testing item later would always find it set and take
        // the update branch.
        boolean novo = item == null;
        if (novo) {
            item = new Courses();
            // The sequence is one past the owner's current count, so with 3 stored courses the new
            // one gets 4.
            item.setSequencia(dao.getTotal(dadosPessoais) + 1);
        }
        item.setCurso(textInputLayoutCurso.getEditText().getText().toString());
        item.setInstitution(textInputLayoutInstitution.getEditText().getText().toString());
        item.setDataInicio(textInputLayoutDataInicio.getEditText().getText().toString());
        item.setDataFim(textInputLayoutDataFim.getEditText().getText().toString());
        item.setCargaHararia(textInputLayoutCargaHararia.getEditText().getText().toString());
        item.setStatus(textInputLayoutStatus.getEditText().getText().toString());
        item.setUrlCertificado(textInputLayoutUrlCertificado.getEditText().getText().toString());
        // dadosPessoais must be non-null here. Its id ties the row to the owner on both insert and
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
        CoursesDAO.getInstance(getApplicationContext()).delete(item);
    }
}
