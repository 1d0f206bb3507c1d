package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.adapter.ComposicaoProfessionalExpCargoAdapter;
import com.melnozo.resume.usa.adapter.ProfessionalExpCargosRecyclerViewAdapter;
import com.melnozo.resume.usa.adapter.ProfessionalExpSkillsRecyclerViewAdapter;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.ProfessionalExpDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.object.ProfessionalExpCargo;
import com.melnozo.resume.usa.object.ProfessionalExpSkill;
import com.melnozo.resume.usa.utils.UtilsElements;
import com.melnozo.resume.usa.utils.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for one professional experience: company, city, state, description, its roles with
 * dates (ComposicaoProfessionalExpCargoAdapter) and its skill bullets. An existing experience
 * arrives as the "professional_exp" extra; the owner as "dados_pessoais", returned, possibly
 * replaced, in the result.
 */
public class ProfessionalExpFormActivity
        extends AnuncioActivity
        implements
        ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener, PreviewDialogFragment.OnFragmentInteractionListener
{

    /**
     * Static because the role rows of ComposicaoProfessionalExpCargoAdapter set it too.
     */
    public static boolean ALTERACAO_FORM = false;

    private ProfessionalExpDAO professionalExpDAO;
    private ProfessionalExp professionalExp;
    private DadosPessoais dadosPessoais;
    private Context context = this;
    private Menu menu;
    private FirebaseAnalytics mFirebaseAnalytics;


    TextInputLayout textInputLayoutEmpresa, textInputLayoutCidade, textInputLayoutUf, textInputLayoutDescricao, textInputLayoutSkill;

    private ListView listViewCargo;
    private Button buttonAddMoreCargo;
    private Button buttonAlterarSeqCargo;
    private ComposicaoProfessionalExpCargoAdapter composicaoProfessionalExpCargoAdapter;

    private List<ProfessionalExpSkill> professionalExpSkillList;
    private ProfessionalExpSkillsRecyclerViewAdapter professionalExpSkillsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_exp_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getProfessional());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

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
        professionalExp = (ProfessionalExp) getIntent().getSerializableExtra("professional_exp");
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        // loadForm runs before alteracaoCampo, so prefilling does not mark the form as changed.
        loadForm();
        alteracaoCampo();

        UtilsElements.addSugesteListaEditText2(context, this, textInputLayoutUf, R.array.uf_arrays);
        addCargos();
        addSkills();
        showBtnPreview();

        ExtendedFloatingActionButton fabSalve = findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
    }


    public void loadForm() {
        if (professionalExp != null) {
            textInputLayoutEmpresa.getEditText().setText(professionalExp.getEmpresa() == null ? "" : professionalExp.getEmpresa());
            textInputLayoutCidade.getEditText().setText(professionalExp.getCidade() == null ? "" : professionalExp.getCidade());
            textInputLayoutUf.getEditText().setText(professionalExp.getUf() == null ? "" : professionalExp.getUf());
            textInputLayoutDescricao.getEditText().setText(professionalExp.getDescricaoCargo() == null ? "" : professionalExp.getDescricaoCargo());
        }
    }

    /**
     * The roles of the experience, edited in place by the adapter's rows. A new experience starts
     * with one empty role.
     */
    public void addCargos() {
        List<ProfessionalExpCargo> cargos = new ArrayList<>();
        if (professionalExp != null) {
            cargos = professionalExp.getProfessionalExpCargoList(context);
        }
        if (cargos.size() == 0) {
            cargos.add(new ProfessionalExpCargo(0, 0, "", "", "", 0));
        }

        composicaoProfessionalExpCargoAdapter = new ComposicaoProfessionalExpCargoAdapter(this, cargos, listViewCargo,
                buttonAddMoreCargo, buttonAlterarSeqCargo, professionalExp);
        listViewCargo.setAdapter(composicaoProfessionalExpCargoAdapter);
        composicaoProfessionalExpCargoAdapter.notifyDataSetChangedNovo();

        buttonAddMoreCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the adapter hides this button once LIMIT_ADD rows are shown
                composicaoProfessionalExpCargoAdapter.addProfessionalExpCargo(new ProfessionalExpCargo(0, 0, "", "", "", 0));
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
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ProfessionalExpCargosRecyclerViewAdapter adapter = new ProfessionalExpCargosRecyclerViewAdapter(getApplicationContext(),
                composicaoProfessionalExpCargoAdapter.getComposicaoProfessionalExpCargoList());
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter)).attachToRecyclerView(recyclerView);

        new AlertDialog.Builder(context)
                .setTitle(R.string.professional_exp_alterar_sequencia)
                .setView(recyclerView)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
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
        if (professionalExp != null) {
            professionalExpSkillList = professionalExp.getProfessionalExpSkillList(context);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerViewProfessionalExpFormSkills);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        professionalExpSkillsAdapter = new ProfessionalExpSkillsRecyclerViewAdapter(getApplicationContext(), professionalExpSkillList);
        professionalExpSkillsAdapter.setmOnItemClickListenerLinerLayout(new ProfessionalExpSkillsRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                alterarSkill(position);
            }
        });
        recyclerView.setAdapter(professionalExpSkillsAdapter);
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(professionalExpSkillsAdapter)).attachToRecyclerView(recyclerView);

        Button buttonAddSkill = findViewById(R.id.buttonAddSkill);
        buttonAddSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String skill = textInputLayoutSkill.getEditText().getText().toString();
                if (skill.trim().equals("")) {
                    textInputLayoutSkill.setError(getString(R.string.required_field));
                    return;
                }
                textInputLayoutSkill.setError(null);
                professionalExpSkillList.add(new ProfessionalExpSkill(0, 0, 0, skill, ""));
                professionalExpSkillsAdapter.notifyItemInserted(professionalExpSkillList.size() - 1);
                textInputLayoutSkill.getEditText().setText("");
                ALTERACAO_FORM = true;
            }
        });
    }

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
                        professionalExpSkillsAdapter.notifyItemChanged(position);
                        ALTERACAO_FORM = true;
                    }
                })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        professionalExpSkillList.remove(position);
                        professionalExpSkillsAdapter.notifyDataSetChanged();
                        ALTERACAO_FORM = true;
                    }
                })
                .setNeutralButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The company and every role title are required. Saves the experience, then rewrites its roles
     * and skill bullets.
     */
    public boolean saveOrUpdate() {
        if (textInputLayoutEmpresa.getEditText().getText().toString().equals("")) {
            textInputLayoutEmpresa.setError(getString(R.string.required_field));
            textInputLayoutEmpresa.requestFocus();
            return false;
        }

        // marks the first role without a title on its row
        if (!composicaoProfessionalExpCargoAdapter.checkCargo()) {
            return false;
        }

        // An owner with id 0 has no stored record yet; it is saved first so the experience can
        // carry its id.
        if (dadosPessoais.getId() == 0) {
            dadosPessoais = new DadosPessoais();
            DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
        }

        if (professionalExp == null) {
            professionalExp = new ProfessionalExp();
            setCampos();
            professionalExp.setSequencia(professionalExpDAO.getTotal(dadosPessoais) + 1);
            professionalExpDAO.save(professionalExp);
        } else {
            setCampos();
            professionalExpDAO.updade(professionalExp);
        }

        professionalExp.saveProfessionalExpCargo(context, composicaoProfessionalExpCargoAdapter.getComposicaoProfessionalExpCargoList());
        professionalExp.saveProfessionalExpSkill(context, professionalExpSkillList);
        return true;
    }

    private void setCampos() {
        professionalExp.setEmpresa(textInputLayoutEmpresa.getEditText().getText().toString());
        professionalExp.setCidade(textInputLayoutCidade.getEditText().getText().toString());
        professionalExp.setUf(textInputLayoutUf.getEditText().getText().toString());
        professionalExp.setDescricaoCargo(textInputLayoutDescricao.getEditText().getText().toString());
        professionalExp.setIdUser(dadosPessoais.getId());
    }

    //dialog Question
    public void delete() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmacaoDeleteBannerDialogFragment dialogFragment = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        dialogFragment.show(fragmentManager, "fragment_alert");
    }

    public void finishReturnActivity(){
        Intent data = new Intent();
        data.putExtra("RESULT_OBJETO", professionalExp);
        data.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais);
        data.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_professional_exp_form, menu);
        // Delete only applies to a stored experience.
        if (professionalExp == null) {
            menuHideOption(R.id.action_activity_professional_exp_form_delete);
        } else {
            menuShowOption(R.id.action_activity_professional_exp_form_delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
                } else {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_professional_exp_form_save:
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_professional_exp_form_delete:
                delete();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //--------------------------------
    private void menuHideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    @Override
    public void onBackPressed() {
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment("", "");
        } else {
            finishReturnActivity();
        }
    }

    //interface
    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String input) {
        // The roles and skill bullets go with the experience. No result is set; the list reloads
        // on every return.
        if (input.equals("yes")) {
            professionalExp.deleteProfessionalExpCargo(context);
            professionalExp.deleteProfessionalExpSkill(context);
            professionalExpDAO.delete(professionalExp);
            finish();
        }
    }

    public void addDialogConfirSaveFragment(String title, String nome) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        NewDialogDialogFragment dialogFragment = NewDialogDialogFragment.newInstance(
                1, "", getString(R.string.save_exit_questian),
                getString(android.R.string.yes), getString(android.R.string.no), 0
        );
        dialogFragment.show(fragmentManager, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String input, int codigo) {
        if (codigo == 1) {
            if (input.equals("yes")) {
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
            } else {
                finishReturnActivity();
            }
        }
    }

    public void alteracaoCampo() {
        List<TextInputLayout> lista = new ArrayList<>();
        lista.add(textInputLayoutEmpresa);
        lista.add(textInputLayoutCidade);
        lista.add(textInputLayoutUf);
        lista.add(textInputLayoutDescricao);

        for (int i = 0; i < lista.size(); i++) {
            lista.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    //PREVIEW############################################
    public void showBtnPreview() {
        Button buttonPreview = findViewById(R.id.buttonPreview);
        buttonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveOrUpdate()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    PreviewDialogFragment dialogFragment = PreviewDialogFragment.newInstance(dadosPessoais, 1);
                    dialogFragment.show(fragmentManager, "fragment_preview");
                    ALTERACAO_FORM = false;
                }
            }
        });
    }

    @Override
    public void onFragmentInteractionPreviewDialogFragment(String input) {

    }

}
