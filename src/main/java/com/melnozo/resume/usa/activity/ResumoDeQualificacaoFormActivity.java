/*
 * Edits the qualification summary of a personal-data record in one text field, saves it through
 * the DAO, and returns the record to the caller as the activity result. The record arrives as the
 * "dados_pessoais" extra; loadForm fills the field, and a text watcher then marks the form as
 * changed. Leaving by back or up asks whether to save when that mark is set. Saving happens from
 * the floating button, the save menu item, the confirmation dialog and before a preview, while the
 * delete item blanks the summary and saves it. Bottom sheets offer suggestion texts, which replace
 * the field through SpinnerListDialogSheets, and tips; ads load on resume.
 */
package com.melnozo.resume.usa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.InfoMarcacaoDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;

/**
 * The listener interfaces receive callbacks from the confirm, preview, info and bottom-sheet
 * dialogs this screen opens.
 */
public class ResumoDeQualificacaoFormActivity extends AppCompatActivity implements
            InfoMarcacaoDialogFragment.OnFragmentInteractionListener,
            NewDialogDialogFragment.OnFragmentInteractionListener,
            PreviewDialogFragment.OnFragmentInteractionListener,
            UtilsListBottomSheetDialog.Listener {

    /**
     * Passed to the suggestion sheet and checked in SpinnerListDialogSheets, so only that sheet's
     * choice is written into the field.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_RESUMO_QUALI = 5451;
    private Context context = ResumoDeQualificacaoFormActivity.this;

    private TextInputLayout textInputLayoutObjetivoApresentacao;

    private DadosPessoaisDAO dadosPessoaisDAO;
    private DadosPessoais dadosPessoais;

    //ALERTA DE ALTERACAO
    private boolean ALTERACAO_FORM = false;
    private Menu menu;

    private FirebaseAnalytics mFirebaseAnalytics;

    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumo_de_qualificacao_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getResumoQualificacacao());

        //FB
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textInputLayoutObjetivoApresentacao = findViewById(R.id.textInputLayoutDadosPessoaisFormObjetivoApresentacao);
        dadosPessoaisDAO = DadosPessoaisDAO.getInstance(getApplicationContext());
        // Unlike the list screen, nothing is restored from savedInstanceState here. The extra may
        // be null, in which case saveOrUpdate creates a new record.
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        // loadForm runs before alteracaoCampo attaches the watcher, so filling the field from the
        // record does not mark the form as changed.
        loadForm();
        alteracaoCampo();

        ExtendedFloatingActionButton fabSalve = findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveOrUpdate returns true on every path, so a tap always saves and closes.
                if(saveOrUpdate()) {
                    finishReturnActivity();
                }
            }
        });

        showBtnPreview();
        addAjuda();
        addImageSugeste();

    }
//****************************************************************************************************
//**********************************************AJUDA METODOS*****************************************
//****************************************************************************************************
    public void addAjuda(){
        String titulo = getString(R.string.dicas);
        String subConteudo = getString(R.string.dicas_resumo_qualificacao);
        String txtBtnFechar = getString(R.string.dicas_btn_fechar);

        Button btnAjuda = (Button) findViewById(R.id.buttonDicaEducation);
        // The tips button is hidden when the tips string is blank after trimming.
        if(subConteudo.trim().isEmpty()){
            btnAjuda.setVisibility(View.GONE);
        }else{
            btnAjuda.setVisibility(View.VISIBLE);
        }

        btnAjuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code -1 never matches REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_RESUMO_QUALI,
                // so anything this sheet returns leaves the field unchanged.
                UtilsListBottomSheetDialog d =  UtilsListBottomSheetDialog.newInstance(-1, null, "" + titulo, "" + subConteudo,
                        true, true, false, 0, 0, "" + txtBtnFechar);
                d.setBtnEstendido("ok");
                d.show(getSupportFragmentManager(), "");
            }
        });

    }


    //*************************************** METODOS PARA CONTROLE DO CICLO DE VIDA DA ACTIVITY**********************************
    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // The interstitial check runs after super.finish, so any ad appears as the screen closes.
        super.finish();
        exibirIntersticialShow();

    }
    //****************************************************************************************************
    //**********************************************ANUNCIO METODOS**********************************
    //****************************************************************************************************

    public void carregarIntersticialOnResume(){
        // Ads are prepared only when Adkey.showAnuncio is set. The interstitial manager is created
        // once and later only reloaded when it has no ad; the banner manager is also created once.
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", this.getClass().getSimpleName(), this);
            } else  if(!interstitialManagerReume.existAnuncioCarregado()) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                }
                interstitialManagerReume.carregarAnuncioInterstitial();
            }

            //Se o banner ainda nao existir entao carrega o anuncio
            if(adBannerManagerResume == null){
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", this.getClass().getSimpleName());
            }
        }
    }

    /**
     * Shows the interstitial only when a manager exists and an ad is loaded.
     */
    public void exibirIntersticialShow(){
        if(Adkey.showAnuncio) {
            if (interstitialManagerReume != null) {
                if(interstitialManagerReume.existAnuncioCarregado()) {
                    interstitialManagerReume.showAnuncio();
                }
            }
        }
    }


    //****************************************************************************************************
    //*************************************** METODOS PARA IMAGEM DE SUGESTAO DE TEXTO *******************
    //****************************************************************************************************

    public void addImageSugeste(){
        // The text layout's end icon opens a sheet seeded with the current text and the
        // resumo_qualificacoes_arrays suggestions. The chosen text comes back through
        // SpinnerListDialogSheets.
        this.textInputLayoutObjetivoApresentacao.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_RESUMO_QUALI, textInputLayoutObjetivoApresentacao.getEditText().getText().toString(), getString(R.string.label_resumo), null,
                        false, true, false, R.array.resumo_qualificacoes_arrays, 0, null, false).show(getSupportFragmentManager(), "");
            }
        });

    }


    //****************************************************************************************************
    //*******************METODOS PARA SALVAR, LOAD, DELETE ...********************************************************************
    //****************************************************************************************************

    public void loadForm() {
        if (dadosPessoais != null) {
            // The stored summary is shown as it is, so a save keeps its tags and line breaks for
            // the PDF.
            textInputLayoutObjetivoApresentacao.getEditText().setText(dadosPessoais.getObjetivoApresentacao());
        }
    }


    /**
     * An id of 0 means the record is not persisted yet. It is then saved with the summary,
     * keeping the other fields of the unsaved incoming object (such as its photo).
     */
    public boolean saveOrUpdate(){
        // Both branches copy the field's current text into the record before the DAO call, so what
        // is persisted is exactly what is on screen.
        if(dadosPessoais == null || dadosPessoais.getId() == 0){
            if(dadosPessoais == null) dadosPessoais = new DadosPessoais();
            dadosPessoais.setObjetivoApresentacao(textInputLayoutObjetivoApresentacao.getEditText().getText().toString());
            dadosPessoaisDAO.save(dadosPessoais);
        }else {
            dadosPessoais.setObjetivoApresentacao(textInputLayoutObjetivoApresentacao.getEditText().getText().toString());
            dadosPessoaisDAO.updade(dadosPessoais);
        }
        return true;
    }

    /**
     * The record goes back under "RESULT_OBJETO" with UPDATE_DADOS_PESSOAIS set, and always with
     * RESULT_OK.
     */
    public void finishReturnActivity(){
        Intent intent = new Intent();
        intent.putExtra("RESULT_OBJETO", dadosPessoais);
        intent.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(RESULT_OK, intent);
        finish();
    }


    //****************************************************************************************************
    //**********************************************MENU METODOS******************************************
    //****************************************************************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_objetivo_form, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unsaved edits trigger the save-and-exit question. Otherwise the screen returns
                // at once, still with RESULT_OK and the in-memory record.
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
                } else {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_objetivo_form_delete:
                // Clearing the field first matters, because saveOrUpdate copies the field text
                // over the record. Nothing happens when there is no record.
                if(dadosPessoais != null) {
                    textInputLayoutObjetivoApresentacao.getEditText().setText("");
                    dadosPessoais.setObjetivoApresentacao("");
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
        return super.onOptionsItemSelected(item);
    }


    //*************************************** onActivityResult METODOS**********************************
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        // No request is handled here beyond the superclass behaviour.
        super.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    public void onBackPressed() {
        // Back follows the same rule as the up button.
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
        FragmentManager fm = getSupportFragmentManager();
        // Request code 1 routes the answer to the case 1 branch of
        // onFragmentInteractionNewDialogDialogFragmentDialogFragment.
        NewDialogDialogFragment r = NewDialogDialogFragment.newInstance(1, "", getString(R.string.save_exit_questian), getString(android.R.string.yes), getString(android.R.string.no), 0);
        r.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String uri, int requestCode) {
        switch (requestCode) {
            case 1: //REQ_DIALOG_CONFIR_SAVE:
                // Only "yes" saves. Any other answer returns the record without copying the edited
                // text into it, because only saveOrUpdate copies the field.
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

    @Override
    public void SpinnerListDialogSheets(String msg, int requestCode) {
        // Setting the text also fires the watcher, so an inserted suggestion counts as a change.
        if (requestCode == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_RESUMO_QUALI) textInputLayoutObjetivoApresentacao.getEditText().setText(msg);
    }

    public void alteracaoCampo() {
        this.textInputLayoutObjetivoApresentacao.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change sets the mark, including text set from code after loadForm, such as a
                // suggestion or the delete action. Only a successful preview clears it.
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
                // The record is saved before the preview, so the dialog shows stored content. The
                // mark is then cleared because nothing is left unsaved.
                if(saveOrUpdate()) {
                    FragmentManager fm = getSupportFragmentManager();
                    PreviewDialogFragment r = PreviewDialogFragment.newInstance(dadosPessoais, 1);
                    r.show(fm, "fragment_preview");
                    ALTERACAO_FORM = false;
                }
            }
        });
    }

    @Override
    public void onFragmentInteractionInfoMarcacaoDialogFragment(String string) {

    }



}//activity
