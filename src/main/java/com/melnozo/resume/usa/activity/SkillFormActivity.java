/*
 * Fills the skill layout from the item set up by the base form and writes the two text fields back
 * through SkillsDAO. A null item means a new skill: gravar then creates one and appends it to the
 * end of the resume's list. An existing item is updated in place. The extra key and the title
 * match SkillsListActivity, which opens this screen.
 */
package com.melnozo.resume.usa.activity;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.SkillsDAO;
import com.melnozo.resume.usa.object.Skills;

import java.util.Arrays;
import java.util.List;

/**
 * Edit screen for a single skill, which arrives as the "skills" extra (see SecaoFormActivity).
 */
public class SkillFormActivity extends SecaoFormActivity<Skills> {

    TextInputLayout textInputLayoutSkill;
    TextInputLayout textInputLayoutNivel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_skill_form;
    }

    @Override
    protected String getTitulo() {
        // The title is read through PreferenceTopico, the same source SkillsListActivity uses, so
        // the list and the form share one heading.
        return new PreferenceTopico(this).getSkill();
    }

    @Override
    protected String getExtraKey() {
        // Must stay equal to the key in SkillsListActivity.getExtraKey, or the skill sent by the
        // list is not found under this key.
        return "skills";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_skill_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_skill_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_skill_form_delete;
    }

    @Override
    protected void iniciarCampos() {
        textInputLayoutSkill = findViewById(R.id.textInputLayoutSkillFormSkill);
        textInputLayoutNivel = findViewById(R.id.textInputLayoutSkillFormNivel);
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        return Arrays.asList(textInputLayoutSkill, textInputLayoutNivel);
    }

    @Override
    protected TextInputLayout getCampoObrigatorio() {
        // Only the skill name is returned here; the level field is not.
        return textInputLayoutSkill;
    }

    @Override
    public void loadForm() {
        if (item != null) {
            textInputLayoutSkill.getEditText().setText(item.getSkill() + "");
            // A null level is shown as an empty field rather than as text.
            textInputLayoutNivel.getEditText().setText(item.getNivel() == null ? "" : item.getNivel());
        }

        // The dropdown suggests the levels of nivel_skill; an empty level is stored as "".
        AutoCompleteTextView autoCompleteTextViewNivel = findViewById(R.id.autoCompliteSkillFormNivel);
        ArrayAdapter<String> autoNivel = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.nivel_skill));
        autoCompleteTextViewNivel.setAdapter(autoNivel);
    }

    @Override
    protected void gravar() {
        SkillsDAO skillsDAO = SkillsDAO.getInstance(getApplicationContext());
        if (item == null) {
            item = new Skills();

            item.setSkill(textInputLayoutSkill.getEditText().getText().toString());
            item.setNivel(textInputLayoutNivel.getEditText().getText().toString());
            // New skills go last. With 3 rows already stored for this resume, getTotal gives 3 and
            // sequencia becomes 4.
            item.setSequencia(skillsDAO.getTotal(dadosPessoais) + 1);
            item.setIdUser(dadosPessoais.getId());
            skillsDAO.save(item);
        } else {
            // The edit branch keeps the stored sequencia, so editing a skill does not move it in
            // the list.
            item.setSkill(textInputLayoutSkill.getEditText().getText().toString());
            item.setNivel(textInputLayoutNivel.getEditText().getText().toString());
            item.setIdUser(dadosPessoais.getId());
            skillsDAO.updade(item);
        }
    }

    @Override
    protected void apagar() {
        SkillsDAO.getInstance(getApplicationContext()).delete(item);
    }
}
