/*
 * Edits one professional experience together with its ordered role rows and its skill bullets, by
 * filling in the hooks of SecaoFormActivity. iniciarCampos binds the views and the DAO. addCargos
 * and addSkills build the two editable lists from the item, or start them empty for a new one.
 * gravar writes the experience row first, then passes the role adapter's list and the skill list
 * to the item to be saved. The static ALTERACAO_FORM flag records unsaved edits: the list actions
 * here set it, and iniciarCampos clears it.
 */
package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.ComposicaoProfessionalExpCargoAdapter;
import com.melnozo.resume.usa.adapter.ProfessionalExpCargosRecyclerViewAdapter;
import com.melnozo.resume.usa.adapter.ProfessionalExpSkillsRecyclerViewAdapter;
import com.melnozo.resume.usa.dao.ProfessionalExpDAO;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.object.ProfessionalExpCargo;
import com.melnozo.resume.usa.object.ProfessionalExpSkill;
import com.melnozo.resume.usa.utils.UtilsElements;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edit screen for one professional experience: company, city, state, description, its roles with
 * dates (ComposicaoProfessionalExpCargoAdapter) and its skill bullets. An existing experience
 * arrives as the "professional_exp" extra; the owner as "dados_pessoais", returned, possibly
 * replaced, in the result. The shared form logic is SecaoFormActivity's.
 */
public class ProfessionalExpFormActivity extends SecaoFormActivity<ProfessionalExp> {

    /**
     * Static because the role rows of ComposicaoProfessionalExpCargoAdapter set it too.
     */
    public static boolean ALTERACAO_FORM = false;

    /**
     * Singleton DAO set in iniciarCampos; gravar uses it for the sequence count and for save or
     * update, and apagar uses it to delete the row.
     */
    private ProfessionalExpDAO professionalExpDAO;
    /**
     * The activity itself, captured when the instance is created, so getTitulo and the dialogs can
     * use it before or after iniciarCampos; AlertDialog needs an activity context rather than the
     * application one.
     */
    private Context context = this;


    /**
     * Only the first four are stored fields; textInputLayoutSkill holds the text of a bullet
     * before it is added to the list.
     */
    TextInputLayout textInputLayoutEmpresa, textInputLayoutCidade, textInputLayoutUf, textInputLayoutDescricao, textInputLayoutSkill;

    private ListView listViewCargo;
    private Button buttonAddMoreCargo;
    private Button buttonAlterarSeqCargo;
    /**
     * Created in addCargos; validar and gravar call it without a null check, so addCargos must
     * have run before either of them.
     */
    private ComposicaoProfessionalExpCargoAdapter composicaoProfessionalExpCargoAdapter;

    /**
     * The list that the skill adapter shows and that gravar saves; add, edit and delete change it
     * directly.
     */
    private List<ProfessionalExpSkill> professionalExpSkillList;
    private ProfessionalExpSkillsRecyclerViewAdapter professionalExpSkillsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_professional_exp_form;
    }

    @Override
    protected String getTitulo() {
        return new PreferenceTopico(context).getProfessional();
    }

    @Override
    protected String getExtraKey() {
        return "professional_exp";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_professional_exp_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_professional_exp_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_professional_exp_form_delete;
    }

    @Override
    protected boolean isAlteracaoForm() {
        return ALTERACAO_FORM;
    }

    @Override
    protected void setAlteracaoForm(boolean alteracao) {
        ALTERACAO_FORM = alteracao;
    }

    @Override
    protected void iniciarCampos() {
        // the flag is static, so a value left by an earlier instance is cleared here
        ALTERACAO_FORM = false;

        textInputLayoutEmpresa = findViewById(R.id.textInputLayoutProfessionalExpFormEmpresa);
        textInputLayoutCidade = findViewById(R.id.textInputLayoutProfessionalExpFormCidade);
        textInputLayoutUf = findViewById(R.id.textInputLayoutProfessionalExpFormUf);
        textInputLayoutDescricao = findViewById(R.id.textInputLayoutProfessionalExpFormDescricao);
        textInputLayoutSkill = findViewById(R.id.textInputLayoutProfessionalExpFormSkill);
        listViewCargo = findViewById(R.id.listViewProfessionalExpFormCargo);
        buttonAddMoreCargo = findViewById(R.id.buttonAddMoreCargo);
        buttonAlterarSeqCargo = findViewById(R.id.buttonAlterarSeqCargo);

        professionalExpDAO = ProfessionalExpDAO.getInstance(getApplicationContext());
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        // The skill input is left out because its text only becomes data when the add button turns
        // it into a bullet.
        return Arrays.asList(textInputLayoutEmpresa, textInputLayoutCidade, textInputLayoutUf, textInputLayoutDescricao);
    }

    @Override
    protected TextInputLayout getCampoObrigatorio() {
        return textInputLayoutEmpresa;
    }

    @Override
    public void loadForm() {
        if (item != null) {
            // A null value becomes empty text rather than the word null.
            textInputLayoutEmpresa.getEditText().setText(item.getEmpresa() == null ? "" : item.getEmpresa());
            textInputLayoutCidade.getEditText().setText(item.getCidade() == null ? "" : item.getCidade());
            textInputLayoutUf.getEditText().setText(item.getUf() == null ? "" : item.getUf());
            textInputLayoutDescricao.getEditText().setText(item.getDescricaoCargo() == null ? "" : item.getDescricaoCargo());
        }
    }

    @Override
    protected void addSugestoes() {
        // Offers the entries of R.array.uf_arrays as suggestions for the state field.
        UtilsElements.addSugesteListaEditText2(context, this, textInputLayoutUf, R.array.uf_arrays);
        addCargos();
        addSkills();
    }

    /**
     * The roles of the experience, edited in place by the adapter's rows. A new experience starts
     * with one empty role.
     */
    public void addCargos() {
        List<ProfessionalExpCargo> cargos = new ArrayList<>();
        if (item != null) {
            // When editing, the stored roles replace the empty list created above.
            cargos = item.getProfessionalExpCargoList(context);
        }
        // A new experience, or one with no stored roles, gets one blank role, so the list always
        // shows at least one row where a title can be typed.
        if (cargos.size() == 0) {
            cargos.add(new ProfessionalExpCargo(0, 0, "", "", "", 0));
        }

        // The adapter also receives the list view, both buttons and the item, so it can manage the
        // rows and the buttons itself.
        composicaoProfessionalExpCargoAdapter = new ComposicaoProfessionalExpCargoAdapter(this, cargos, listViewCargo,
                buttonAddMoreCargo, buttonAlterarSeqCargo, item);
        listViewCargo.setAdapter(composicaoProfessionalExpCargoAdapter);
        composicaoProfessionalExpCargoAdapter.notifyDataSetChangedNovo();

        buttonAddMoreCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the adapter hides this button once LIMIT_ADD rows are shown
                composicaoProfessionalExpCargoAdapter.addProfessionalExpCargo(new ProfessionalExpCargo(0, 0, "", "", "", 0));
                // Adding a role counts as an unsaved change.
                ALTERACAO_FORM = true;
            }
        });

        buttonAlterarSeqCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alterarSequenciaCargos();
            }
        });
    }

    /**
     * Drag to reorder the roles. The rows are the form's own objects, so the new order is what
     * the next save writes.
     */
    public void alterarSequenciaCargos() {
        // The dialog content is built in code: a vertical list over the role adapter's current
        // list.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ProfessionalExpCargosRecyclerViewAdapter adapter = new ProfessionalExpCargosRecyclerViewAdapter(getApplicationContext(),
                composicaoProfessionalExpCargoAdapter.getComposicaoProfessionalExpCargoList());
        recyclerView.setAdapter(adapter);
        // Adds drag handling, using the same callback class as the skill list.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter)).attachToRecyclerView(recyclerView);

        new AlertDialog.Builder(context)
                .setTitle(R.string.professional_exp_alterar_sequencia)
                .setView(recyclerView)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Refreshes the ListView so it shows the order set in the dialog.
                        composicaoProfessionalExpCargoAdapter.notifyDataSetChangedNovo();
                    }
                })
                .show();
    }

    /**
     * The skill bullets: typed in the field and added with the button; a tap on a bullet edits or
     * removes it, a long press drags it.
     */
    public void addSkills() {
        professionalExpSkillList = new ArrayList<>();
        if (item != null) {
            // When editing, the stored bullets replace the empty list.
            professionalExpSkillList = item.getProfessionalExpSkillList(context);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerViewProfessionalExpFormSkills);
        // The bullets scroll with the enclosing page instead of inside their own view.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        professionalExpSkillsAdapter = new ProfessionalExpSkillsRecyclerViewAdapter(getApplicationContext(), professionalExpSkillList);
        // A tap passes the row position to alterarSkill.
        professionalExpSkillsAdapter.setmOnItemClickListenerLinerLayout(new ProfessionalExpSkillsRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                alterarSkill(position);
            }
        });
        recyclerView.setAdapter(professionalExpSkillsAdapter);
        // Drag handling for the bullets, using the same callback as the role dialog.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(professionalExpSkillsAdapter)).attachToRecyclerView(recyclerView);

        Button buttonAddSkill = findViewById(R.id.buttonAddSkill);
        buttonAddSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String skill = textInputLayoutSkill.getEditText().getText().toString();
                // Blank or whitespace-only text is rejected with an error. Otherwise the untrimmed
                // text is stored, so "  Java " is kept as typed.
                if (skill.trim().equals("")) {
                    textInputLayoutSkill.setError(getString(R.string.required_field));
                    return;
                }
                textInputLayoutSkill.setError(null);
                professionalExpSkillList.add(new ProfessionalExpSkill(0, 0, 0, skill, ""));
                // After the append, the new bullet sits at size - 1. With 3 bullets, the list
                // grows to 4 and row 3 is inserted.
                professionalExpSkillsAdapter.notifyItemInserted(professionalExpSkillList.size() - 1);
                // Clears the field so the next bullet can be typed.
                textInputLayoutSkill.getEditText().setText("");
                ALTERACAO_FORM = true;
            }
        });
    }

    /**
     * Edits one bullet in a dialog. OK replaces its text in place, with no blank check unlike the
     * add button. Delete removes it. Cancel leaves it unchanged.
     */
    public void alterarSkill(final int position) {
        final ProfessionalExpSkill professionalExpSkill = professionalExpSkillList.get(position);
        final EditText editText = new EditText(context);
        editText.setText(professionalExpSkill.getSkill());

        new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        professionalExpSkill.setSkill(editText.getText().toString());
                        // Only this row changes, so only this row is rebound.
                        professionalExpSkillsAdapter.notifyItemChanged(position);
                        ALTERACAO_FORM = true;
                    }
                })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        professionalExpSkillList.remove(position);
                        // A full refresh after the removal rebinds every row, so each row's
                        // position matches its new index.
                        professionalExpSkillsAdapter.notifyDataSetChanged();
                        ALTERACAO_FORM = true;
                    }
                })
                .setNeutralButton(android.R.string.cancel, null)
                .show();
    }

    /** The company (getCampoObrigatorio) and every role title are required. */
    @Override
    protected boolean validar() {
        // marks the first role without a title on its row
        return super.validar() && composicaoProfessionalExpCargoAdapter.checkCargo();
    }

    /** Saves the experience, then rewrites its roles and skill bullets. */
    @Override
    protected void gravar() {
        // A new experience is filled before it is saved, so the first write already has its fields
        // and owner id.
        if (item == null) {
            item = new ProfessionalExp();
            setCampos();
            // Places the new entry after the owner's existing ones. With 3 stored, it gets
            // sequence 4.
            item.setSequencia(professionalExpDAO.getTotal(dadosPessoais) + 1);
            professionalExpDAO.save(item);
        } else {
            setCampos();
            // An update keeps the stored sequence, because setCampos never changes it.
            professionalExpDAO.updade(item);
        }

        // Runs after the save or update, so the experience row already exists when its roles and
        // bullets are written.
        item.saveProfessionalExpCargo(context, composicaoProfessionalExpCargoAdapter.getComposicaoProfessionalExpCargoList());
        item.saveProfessionalExpSkill(context, professionalExpSkillList);
    }

    /**
     * Copies the four form fields and the owner id into item; item and dadosPessoais must already
     * be set.
     */
    private void setCampos() {
        item.setEmpresa(textInputLayoutEmpresa.getEditText().getText().toString());
        item.setCidade(textInputLayoutCidade.getEditText().getText().toString());
        item.setUf(textInputLayoutUf.getEditText().getText().toString());
        item.setDescricaoCargo(textInputLayoutDescricao.getEditText().getText().toString());
        item.setIdUser(dadosPessoais.getId());
    }

    /** The roles and skill bullets go with the experience. */
    @Override
    protected void apagar() {
        // The roles and bullets are deleted before the experience row itself.
        item.deleteProfessionalExpCargo(context);
        item.deleteProfessionalExpSkill(context);
        professionalExpDAO.delete(item);
    }
}
