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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.melnozo.resume.usa.dao.QualificacoesDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Qualificacoes;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for a single item. An existing Qualificacoes arrives as the "qualificacoes" extra; without it a new
 * one is created on save. The owner DadosPessoais arrives as "dados_pessoais" and is sent back,
 * possibly replaced, in the result.
 */
public class QualificacaoFormActivity
        extends AppCompatActivity
        implements
        ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener,  PreviewDialogFragment.OnFragmentInteractionListener
{

    private QualificacoesDAO qualificacoesDAO;
    private Qualificacoes qualificacoes;
    private DadosPessoais dadosPessoais;
    private Context context = this;
    private Menu menu;
    private boolean ALTERACAO_FORM = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualificacao_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getQualificaoces());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must be assigned before loadForm and alteracaoCampo, which read them.
        textInputLayoutTitulo = findViewById(R.id.textInputLayoutQualificacaoFormTitulo);
        textInputLayoutDescricao = findViewById(R.id.textInputLayoutQualificacaoFormDescricao);
        qualificacoesDAO = QualificacoesDAO.getInstance(getApplicationContext());
        qualificacoes = (Qualificacoes) getIntent().getSerializableExtra("qualificacoes");
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        // loadForm runs before alteracaoCampo attaches the text watcher, so prefilling an existing
        // item does not mark the form as changed. Swapping these two calls would make every back
        // press ask to save.
        loadForm();
        alteracaoCampo();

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
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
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



    //------------------------------------------------------------
    public void carregarIntersticialOnResume(){
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume == null){
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            }
            else{
                if (!interstitialManagerReume.existAnuncioCarregado()){
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    interstitialManagerReume.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerResume==null){
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }

    }

    public void exibirIntersticialShow(){
        if (Adkey.showAnuncio){
            if (interstitialManagerReume!=null && interstitialManagerReume.existAnuncioCarregado()){
                interstitialManagerReume.showAnuncio();
            }
        }
    }

    //------------------------------------------------------------

    TextInputLayout textInputLayoutTitulo;
    TextInputLayout textInputLayoutDescricao;

    //======================================




    public void loadForm() {

        if (qualificacoes != null) {
            textInputLayoutTitulo.getEditText().setText(qualificacoes.getTitulo() + "");
            textInputLayoutDescricao.getEditText().setText(qualificacoes.getDescricao() + "");
        }


    }

    /**
     * Validates, then inserts or updates. It returns false only when the field is exactly empty,
     * so whitespace-only text is accepted and saved.
     */
    public boolean saveOrUpdate() {
        boolean saveOk = false;

        if (textInputLayoutTitulo.getEditText().getText().toString().equals("")) {
            textInputLayoutTitulo.setError(getString(R.string.required_field));
            textInputLayoutTitulo.requestFocus();
            return false;
        }


        // An owner with id 0 has no stored record yet. A new DadosPessoais is saved first so the
        // item can carry its id as its owner. This replacement object is the one
        // finishReturnActivity hands back.
        if (dadosPessoais.getId() == 0) {
            dadosPessoais = new DadosPessoais();
            DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
        }

        // A new item goes after the owner's current entries; an edited one keeps its place.
        // The new item is kept in the field, so a later save on this screen updates it.
        if (qualificacoes == null) {
            qualificacoes = new Qualificacoes();

            qualificacoes.setTitulo(textInputLayoutTitulo.getEditText().getText().toString());
            qualificacoes.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            qualificacoes.setSequencia(qualificacoesDAO.getTotal(dadosPessoais) + 1);
            qualificacoes.setIsUser(dadosPessoais.getId());
            qualificacoesDAO.save(qualificacoes);
        } else {
            qualificacoes.setTitulo(textInputLayoutTitulo.getEditText().getText().toString());
            qualificacoes.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            qualificacoes.setIsUser(dadosPessoais.getId());
            qualificacoesDAO.updade(qualificacoes);
        }
        saveOk = true;

        return saveOk;
    }


    //dialog Question
    public void delete() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmacaoDeleteBannerDialogFragment dialogFragment = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        dialogFragment.show(fragmentManager, "fragment_alert");
    }


    public void finishReturnActivity(){
        Intent data = new Intent(); // create a Intent
        data.putExtra("RESULT_OBJETO", qualificacoes); // add data extra
        data.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais); // add data extra
        data.putExtra("UPDATE_DADOS_PESSOAIS", true); // add data extra
        setResult(RESULT_OK, data);  // return OK
        finish();
    }





    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_qualificacao_form, menu);
        // Delete only applies to a stored item, so it is hidden when the screen opened without
        // one. this.menu must be set before these helpers run.
        if (qualificacoes == null) {
            menuHideOption(R.id.action_activity_qualificacao_form_delete);
        } else {
            menuShowOption(R.id.action_activity_qualificacao_form_delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With unsaved edits, leaving first asks whether to save. Otherwise the screen
                // returns at once.
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
                } else {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_qualificacao_form_save:
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_qualificacao_form_delete:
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
        // Deletion finishes without setting a result. The list screen reloads its items on every
        // return, so the removed row still disappears.
        if (input.equals("yes")) {
            qualificacoesDAO.delete(qualificacoes);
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
        List<TextInputLayout> lista = new ArrayList<>();
        lista.add(textInputLayoutTitulo);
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

                // Saving first means the preview shows stored data. The change flag is cleared
                // because no unsaved edits remain.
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
