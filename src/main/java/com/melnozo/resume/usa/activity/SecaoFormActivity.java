package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;

import java.io.Serializable;
import java.util.List;

/**
 * Edit screen for a single item of a section. An existing item arrives under the subclass's extra
 * key; without it a new one is created on save. The owner DadosPessoais arrives as
 * "dados_pessoais" and is sent back, possibly replaced, in the result. The subclasses give the
 * layout, ids, fields and the DAO calls.
 */
public abstract class SecaoFormActivity<T extends Serializable>
        extends AnuncioActivity
        implements
        ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener,  PreviewDialogFragment.OnFragmentInteractionListener
{

    protected T item;
    protected DadosPessoais dadosPessoais;
    private Context context = this;
    private Menu menu;
    private boolean ALTERACAO_FORM = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    protected abstract int getLayoutId();
    protected abstract String getTitulo();
    protected abstract String getExtraKey();
    protected abstract int getMenuId();
    protected abstract int getMenuSaveId();
    protected abstract int getMenuDeleteId();
    /** Finds the fields; loadForm and alteracaoCampo read them. */
    protected abstract void iniciarCampos();
    /** The fields whose edits mark the form as changed. */
    protected abstract List<TextInputLayout> getCampos();
    /** The field that must not be empty. */
    protected abstract TextInputLayout getCampoObrigatorio();
    /** Fills the fields from item, when there is one. */
    public abstract void loadForm();
    /**
     * Copies the fields into item (a new one, placed after the owner's current entries, when
     * item is null) with the owner's id, and saves or updates it.
     */
    protected abstract void gravar();
    protected abstract void apagar();

    /** Extra suggestions on the fields (date or list pickers), set up after loadForm. */
    protected void addSugestoes() {
    }

    /** Whether the layout has the preview button. */
    protected boolean temPreview() {
        return true;
    }

    /** The mode PreviewDialogFragment prints in (1: the résumé). */
    protected int getModoPreview() {
        return 1;
    }

    /** The unsaved-edits flag; a subclass whose flag is set from elsewhere keeps it in its own field. */
    protected boolean isAlteracaoForm() {
        return ALTERACAO_FORM;
    }

    protected void setAlteracaoForm(boolean alteracao) {
        ALTERACAO_FORM = alteracao;
    }

    /** Checks run before saving; by default only the required field must not be exactly empty. */
    protected boolean validar() {
        TextInputLayout obrigatorio = getCampoObrigatorio();
        if (obrigatorio.getEditText().getText().toString().equals("")) {
            obrigatorio.setError(getString(R.string.required_field));
            obrigatorio.requestFocus();
            return false;
        }
        return true;
    }

    /** The extras of the result besides UPDATE_DADOS_PESSOAIS. */
    protected void putResultado(Intent data) {
        data.putExtra("RESULT_OBJETO", item); // add data extra
        data.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais); // add data extra
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getTitulo());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must be assigned before loadForm and alteracaoCampo, which read them.
        iniciarCampos();
        item = (T) getIntent().getSerializableExtra(getExtraKey());
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // loadForm runs before alteracaoCampo attaches the text watcher, so prefilling an existing
        // item does not mark the form as changed. Swapping these two calls would make every back
        // press ask to save.
        loadForm();
        addSugestoes();
        alteracaoCampo();

        if (temPreview()) {
            showBtnPreview();
        }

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

    /**
     * The interstitial is requested after the activity is finished, and only when one is already
     * loaded.
     */
    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Validates (validar), then inserts or updates. With the default check it returns false only
     * when the required field is exactly empty, so whitespace-only text is accepted and saved.
     */
    public boolean saveOrUpdate() {
        if (!validar()) {
            return false;
        }

        // An owner with id 0 has no stored record yet. It is saved first, its photo included, so
        // the item can carry its id as its owner. finishReturnActivity hands this saved object
        // back.
        if (dadosPessoais.getId() == 0) {
            DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
        }

        // The new item is kept in the field, so a later save on this screen updates it.
        gravar();
        return true;
    }


    //dialog Question
    public void delete() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmacaoDeleteBannerDialogFragment dialogFragment = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        dialogFragment.show(fragmentManager, "fragment_alert");
    }


    public void finishReturnActivity(){
        Intent data = new Intent(); // create a Intent
        putResultado(data);
        data.putExtra("UPDATE_DADOS_PESSOAIS", true); // add data extra
        setResult(RESULT_OK, data);  // return OK
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(getMenuId(), menu);
        // Delete only applies to a stored item, so it is hidden when the screen opened without
        // one. this.menu must be set before these helpers run.
        if (item == null) {
            menuHideOption(getMenuDeleteId());
        } else {
            menuShowOption(getMenuDeleteId());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            // With unsaved edits, leaving first asks whether to save. Otherwise the screen
            // returns at once.
            if (isAlteracaoForm()) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
            } else {
                finishReturnActivity();
            }
        } else if (id == getMenuSaveId()) {
            if (saveOrUpdate()) {
                finishReturnActivity();
            }
        } else if (id == getMenuDeleteId()) {
            delete();
        }
        return super.onOptionsItemSelected(menuItem);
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
        if (isAlteracaoForm()) {
            addDialogConfirSaveFragment("", "");
        } else {
            finishReturnActivity();
        }
    }

    //interface
    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String input) {
        // Deletion finishes without setting a result. The list screen reloads its items on every
        // return, so the removed row still disappears.
        if (input.equals("yes")) {
            apagar();
            finish();
        }
    }


    /**
     * Request code 1 is what onFragmentInteractionNewDialogDialogFragmentDialogFragment matches
     * on.
     */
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
        // Only code 1, the save-and-exit question, is handled. "yes" saves before returning, and
        // any other answer returns without saving. If the field is empty, the save fails and the
        // screen stays open showing the error.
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
        List<TextInputLayout> lista = getCampos();

        for (int i = 0; i < lista.size(); i++) {
            lista.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    setAlteracaoForm(true);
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

                // Saving first means the preview shows stored data. The change flag is cleared
                // because no unsaved edits remain.
                if (saveOrUpdate()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    PreviewDialogFragment dialogFragment = PreviewDialogFragment.newInstance(dadosPessoais, getModoPreview());
                    dialogFragment.show(fragmentManager, "fragment_preview");
                    setAlteracaoForm(false);
                }
            }
        });
    }

    @Override
    public void onFragmentInteractionPreviewDialogFragment(String input) {

    }


}
