package com.melnozo.resume.usa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.AdBannerManagerResume;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.admob.InterstitialManagerReume;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dao.ReferenceDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Reference;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits one reference ("reference" extra, absent for a new one) of the
 * DadosPessoais passed as "dados_pessoais"; returns both, as HobbyFormActivity does.
 */
public class ReferenceFormActivity extends AppCompatActivity implements ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener {

    private Context context = this;

    TextInputLayout textInputLayoutNome, textInputLayoutEmpresa, textInputLayoutEmail, textInputLayoutTelefone;

    private DadosPessoais dadosPessoais;
    private Reference reference;
    private ReferenceDAO referenceDAO;

    private boolean ALTERACAO_FORM = false;
    private Menu menu;

    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference_form);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getReference());

        textInputLayoutNome = findViewById(R.id.textInputLayoutReferenceFormNome);
        textInputLayoutEmpresa = findViewById(R.id.textInputLayoutReferenceFormEmpresa);
        textInputLayoutEmail = findViewById(R.id.textInputLayoutReferenceFormEmail);
        textInputLayoutTelefone = findViewById(R.id.textInputLayoutReferenceFormTelefone);

        referenceDAO = ReferenceDAO.getInstance(getApplicationContext());

        reference = (Reference) getIntent().getSerializableExtra("reference");
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        // loadForm runs before alteracaoCampo, so an existing entry does not mark the form changed.
        loadForm();
        alteracaoCampo();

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

    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
    }

    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManagerReume = new InterstitialManagerReume("admobAnuncio", getClass().getSimpleName(), this);
            } else if (!interstitialManagerReume.existAnuncioCarregado()) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                }
                interstitialManagerReume.carregarAnuncioInterstitial();
            }
            if (adBannerManagerResume == null) {
                adBannerManagerResume = new AdBannerManagerResume(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManagerReume != null && interstitialManagerReume.existAnuncioCarregado()) {
                interstitialManagerReume.showAnuncio();
            }
        }
    }

    public void loadForm() {
        if (reference != null) {
            textInputLayoutNome.getEditText().setText(reference.getNome() + "");
            textInputLayoutEmpresa.getEditText().setText(reference.getEmpresa() + "");
            textInputLayoutEmail.getEditText().setText(reference.getEmail() + "");
            textInputLayoutTelefone.getEditText().setText(reference.getTelefone() + "");
        }
    }

    /**
     * The name is required. A new entry goes after the owner's current ones; an edit keeps its
     * place.
     */
    public boolean saveOrUpdate() {
        if (textInputLayoutNome.getEditText().getText().toString().equals("")) {
            textInputLayoutNome.setError(getString(R.string.required_field));
            textInputLayoutNome.requestFocus();
            return false;
        }

        // An owner with id 0 is not stored yet: save a new one first so the entry has an owner.
        if (dadosPessoais.getId() == 0) {
            dadosPessoais = new DadosPessoais();
            DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
        }

        boolean novo = reference == null;
        if (novo) {
            reference = new Reference();
            reference.setSequencia(referenceDAO.getTotal(dadosPessoais) + 1);
        }
        reference.setNome(textInputLayoutNome.getEditText().getText().toString());
        reference.setEmpresa(textInputLayoutEmpresa.getEditText().getText().toString());
        reference.setEmail(textInputLayoutEmail.getEditText().getText().toString());
        reference.setTelefone(textInputLayoutTelefone.getEditText().getText().toString());
        reference.setIdUser(dadosPessoais.getId());
        if (novo) {
            referenceDAO.save(reference);
        } else {
            referenceDAO.updade(reference);
        }
        return true;
    }

    //dialog Question
    public void delete() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmacaoDeleteBannerDialogFragment dialogFragment = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        dialogFragment.show(fragmentManager, "fragment_alert");
    }

    public void finishReturnActivity() {
        Intent data = new Intent();
        data.putExtra("RESULT_OBJETO", reference);
        data.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais);
        data.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_reference_form, menu);
        // Delete only applies to a stored entry.
        menu.findItem(R.id.action_activity_reference_form_delete).setVisible(reference != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
                } else {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_reference_form_save:
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_reference_form_delete:
                delete();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment("", "");
        } else {
            finishReturnActivity();
        }
    }

    public void alteracaoCampo() {
        List<TextInputLayout> lista = new ArrayList<>();
        lista.add(textInputLayoutNome);
        lista.add(textInputLayoutEmpresa);
        lista.add(textInputLayoutEmail);
        lista.add(textInputLayoutTelefone);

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

    public void addDialogConfirSaveFragment(String msg, String txtAddtion) {
        FragmentManager fm = getSupportFragmentManager();
        NewDialogDialogFragment dialog = NewDialogDialogFragment.newInstance(1, "", getString(R.string.save_exit_questian), getString(android.R.string.yes), getString(android.R.string.no), 0);
        dialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String value) {
        if (value.equals("yes")) {
            referenceDAO.delete(reference);
            finish();
        }
    }

    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String value, int id) {
        if (id == 1) {
            if (value.equals("yes")) {
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
            } else {
                finishReturnActivity();
            }
        }
    }
}
