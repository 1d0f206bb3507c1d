/*
 * Edits the objective text of a DadosPessoais received under "dados_pessoais" and hands that
 * object back to the caller. onCreate fills the field from the object, then attaches a text
 * watcher that raises ALTERACAO_FORM on any edit. The save button, the save menu item and the
 * "yes" answer of the exit dialog all run saveOrUpdate, which stores the object through
 * DadosPessoaisDAO, and then finishReturnActivity. The preview button also saves, but stays on the
 * screen. Back and Up ask for confirmation only when the flag is set, and finishing lets
 * AnuncioActivity show its interstitial.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.UtilsElements;

/**
 * Form for the one-line job objective (objetivo) of a DadosPessoais. It returns the object under
 * "RESULT_OBJETO" with UPDATE_DADOS_PESSOAIS set to true.
 */
public class ObjetivoFormActivity extends AnuncioActivity implements
            NewDialogDialogFragment.OnFragmentInteractionListener,
            PreviewDialogFragment.OnFragmentInteractionListener {

    /**
     * Held so that helpers such as PreferenceTopico and UtilsElements receive the activity itself
     * rather than the application context.
     */
    private Context context = ObjetivoFormActivity.this;

    private TextInputLayout textInputLayoutObjetivo;

    private DadosPessoaisDAO dadosPessoaisDAO;
    /**
     * Null when the caller sent no extra. saveOrUpdate then creates one, while loadForm and the
     * delete item skip it.
     */
    private DadosPessoais dadosPessoais;

    //ALERTA DE ALTERACAO
    private boolean ALTERACAO_FORM = false;
    private Menu menu;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objetivo_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title comes from the topic preferences rather than from a fixed string resource.
        setTitle(new PreferenceTopico(context).getObjectivo());

        //FB
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textInputLayoutObjetivo = findViewById(R.id.textInputLayoutObjetivoFormObjetivo);
        dadosPessoaisDAO = DadosPessoaisDAO.getInstance(getApplicationContext());
        // When the extra is present the cast expects a DadosPessoais. When it is missing, the
        // field is null.
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        // loadForm runs before alteracaoCampo attaches the watcher, so prefilling the stored
        // objective does not raise ALTERACAO_FORM, and an untouched form closes without the save
        // question.
        loadForm();
        alteracaoCampo();

        ExtendedFloatingActionButton fabSalve = findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveOrUpdate always returns true, so a tap always stores the text, even an empty
                // one, and closes the screen.
                if(saveOrUpdate()) {
                    finishReturnActivity();
                }
            }
        });

        showBtnPreview();
        addImageSugeste();

    }
    //*************************************** METODOS PARA CONTROLE DO CICLO DE VIDA DA ACTIVITY**********************************

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), whose result finishReturnActivity has already set. An ad
        // appears only if AnuncioActivity holds a loaded one.
        exibirIntersticialShow();

    }
    //****************************************************************************************************
    //*************************************** METODOS PARA IMAGEM DE SUGESTAO DE TEXTO *******************
    //****************************************************************************************************

    public void addImageSugeste(){
        // The end icon offers job titles from R.array.example_title_job.
        UtilsElements.addSugesteListaEditText2(context, this, textInputLayoutObjetivo, R.array.example_title_job);
    }


    //****************************************************************************************************
    //*******************METODOS PARA SALVAR, LOAD, DELETE ...********************************************************************
    //****************************************************************************************************

    public void loadForm() {
        // Both checks leave the field empty when no object or no objective was passed, instead of
        // calling setText with null.
        if (dadosPessoais != null && dadosPessoais.getObjetivo() != null) {
            textInputLayoutObjetivo.getEditText().setText(dadosPessoais.getObjetivo());
        }
    }


    /**
     * An id of 0 means the record is not persisted yet. It is then saved with the objective,
     * keeping the other fields of the unsaved incoming object (such as its photo).
     */
    public boolean saveOrUpdate(){
        // Example: an incoming object with id 0 goes to dadosPessoaisDAO.save, while one with id 7
        // has its objective replaced and goes to updade. A null field is replaced here, so
        // finishReturnActivity no longer returns null after a save.
        if(dadosPessoais == null || dadosPessoais.getId() == 0){
            if(dadosPessoais == null) dadosPessoais = new DadosPessoais();
            dadosPessoais.setObjetivo(textInputLayoutObjetivo.getEditText().getText().toString());
            dadosPessoaisDAO.save(dadosPessoais);
        }else {
            dadosPessoais.setObjetivo(textInputLayoutObjetivo.getEditText().getText().toString());
            dadosPessoaisDAO.updade(dadosPessoais);
        }
        // Nothing is validated, so the callers' checks of this value never stop a save or a close.
        return true;
    }

    public void finishReturnActivity(){
        Intent intent = new Intent();
        // The object is returned as the field stands: with the new objective after a save, or
        // unchanged when the user leaves without saving.
        intent.putExtra("RESULT_OBJETO", dadosPessoais);
        intent.putExtra("UPDATE_DADOS_PESSOAIS", true);
        // The result has to be set before finish() for the caller to receive it.
        setResult(RESULT_OK, intent);
        finish();
    }


    //****************************************************************************************************
    //**********************************************MENU METODOS******************************************
    //****************************************************************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // The cases in onOptionsItemSelected cover the Up arrow plus this menu's delete and save
        // items.
        getMenuInflater().inflate(R.menu.menu_activity_objetivo_form, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up follows the same rule as onBackPressed: with unsaved edits it asks, otherwise
                // it returns the object as received.
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
                } else {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_objetivo_form_delete:
                // Only acts when an object was passed in. The objective is persisted as an empty
                // string and the screen closes.
                if(dadosPessoais != null) {
                    textInputLayoutObjetivo.getEditText().setText("");
                    dadosPessoais.setObjetivo("");
                    saveOrUpdate();
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_objetivo_form_save:
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
        }
        // Every case breaks to here, so the superclass still sees the item after this screen has
        // handled it.
        return super.onOptionsItemSelected(item);
    }


    //*************************************** onActivityResult METODOS**********************************
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    public void onBackPressed() {
        // An untouched form returns at once without writing anything through the DAO.
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
        } else {
            finishReturnActivity();
        }

    }


    //****************************************************************************************************
    //**********************************************DIALOG METODOS***********************************************************
    //****************************************************************************************************

    public void addDialogConfirSaveFragment(String msg, String inputTypePassword) {
        // The dialog always shows R.string.save_exit_questian with yes and no labels, whatever msg
        // and inputTypePassword hold. Its request code 1 is the case handled in
        // onFragmentInteractionNewDialogDialogFragmentDialogFragment.
        FragmentManager fm = getSupportFragmentManager();
        NewDialogDialogFragment r = NewDialogDialogFragment.newInstance(1, "", getString(R.string.save_exit_questian), getString(android.R.string.yes), getString(android.R.string.no), 0);
        r.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String uri, int requestCode) {
        switch (requestCode) {
            case 1: //REQ_DIALOG_CONFIR_SAVE:
                // "yes" saves the current text before returning. Any other answer returns the
                // object without copying the text into it, so the caller gets the previous
                // objective.
                if (uri.equals("yes")) {
                    if (saveOrUpdate()) {
                        finishReturnActivity();
                    }
                } else {
                    finishReturnActivity();
                }
                break;
        }
    }

    public void alteracaoCampo() {
        // Any change to the text sets the flag, even typing a character and deleting it again.
        // Only the preview button clears it.
        this.textInputLayoutObjetivo.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ALTERACAO_FORM = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    //*************************************** METODOS PARA PREVIEW**********************************
    @Override
    public void onFragmentInteractionPreviewDialogFragment(String string) {
    }


    public void showBtnPreview(){
        Button btnPreview = (Button) findViewById(R.id.buttonPreview);
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(saveOrUpdate()) {
                    FragmentManager fm = getSupportFragmentManager();
                    // The object is saved first, so the preview opened in mode 1 with it matches
                    // what is stored.
                    PreviewDialogFragment r = PreviewDialogFragment.newInstance(dadosPessoais, 1);
                    r.show(fm, "fragment_preview");
                    // After that save the form holds no unsaved edits, so leaving no longer asks
                    // to save until the text changes again.
                    ALTERACAO_FORM = false;
                }
            }
        });
    }


}//activity
