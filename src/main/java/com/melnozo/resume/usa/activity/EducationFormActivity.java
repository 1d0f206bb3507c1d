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
import com.melnozo.resume.usa.dao.EducationDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.object.Education;
import com.melnozo.resume.usa.utils.UtilsElements;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits one education entry ("education" extra, absent for a new one) of the
 * DadosPessoais passed as "dados_pessoais"; returns both, as HobbyFormActivity does.
 */
public class EducationFormActivity extends AppCompatActivity implements ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener {

    private Context context = this;

    TextInputLayout textInputLayoutEscola, textInputLayoutCurso, textInputLayoutTipoGraduacao, textInputLayoutCidade,
            textInputLayoutUf, textInputLayoutDataInicio, textInputLayoutDataFim, textInputLayoutStatus,
            textInputLayoutPeriodo, textInputLayoutDescricao;

    private DadosPessoais dadosPessoais;
    private Education education;
    private EducationDAO educationDAO;

    private boolean ALTERACAO_FORM = false;
    private Menu menu;

    private AdBannerManagerResume adBannerManagerResume;
    private InterstitialManagerReume interstitialManagerReume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_form);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getEducation());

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

        educationDAO = EducationDAO.getInstance(getApplicationContext());

        education = (Education) getIntent().getSerializableExtra("education");
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");

        // loadForm runs before alteracaoCampo, so an existing entry does not mark the form changed.
        loadForm();
        addDataSugeste();
        UtilsElements.addSugesteListaEditText2(context, this, textInputLayoutUf, R.array.uf_arrays);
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

    /**
     * Only the end date gets the extra "present" choice.
     */
    public void addDataSugeste() {
        AwardFormActivity.addDateSugesteEditText(context, this, textInputLayoutDataInicio, "");
        AwardFormActivity.addDateSugesteEditText(context, this, textInputLayoutDataFim, getString(R.string.date_job_present));
    }

    public void loadForm() {
        if (education != null) {
            textInputLayoutEscola.getEditText().setText(education.getEscola() + "");
            textInputLayoutCurso.getEditText().setText(education.getCurso() + "");
            textInputLayoutTipoGraduacao.getEditText().setText(education.getTipoGraduacao() + "");
            textInputLayoutCidade.getEditText().setText(education.getCidade() + "");
            textInputLayoutUf.getEditText().setText(education.getUf() + "");
            textInputLayoutDataInicio.getEditText().setText(education.getDataInicio() + "");
            textInputLayoutDataFim.getEditText().setText(education.getDataFim() + "");
            textInputLayoutStatus.getEditText().setText(education.getStatus() + "");
            textInputLayoutPeriodo.getEditText().setText(education.getPeriodo() + "");
            textInputLayoutDescricao.getEditText().setText(education.getDescricao() + "");
        }
    }

    /**
     * The course is required. A new entry goes after the owner's current ones; an edit keeps its
     * place.
     */
    public boolean saveOrUpdate() {
        if (textInputLayoutCurso.getEditText().getText().toString().equals("")) {
            textInputLayoutCurso.setError(getString(R.string.required_field));
            textInputLayoutCurso.requestFocus();
            return false;
        }

        // An owner with id 0 is not stored yet: save a new one first so the entry has an owner.
        if (dadosPessoais.getId() == 0) {
            dadosPessoais = new DadosPessoais();
            DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
        }

        boolean novo = education == null;
        if (novo) {
            education = new Education();
            education.setSequencia(educationDAO.getTotal(dadosPessoais) + 1);
        }
        education.setEscola(textInputLayoutEscola.getEditText().getText().toString());
        education.setCurso(textInputLayoutCurso.getEditText().getText().toString());
        education.setTipoGraduacao(textInputLayoutTipoGraduacao.getEditText().getText().toString());
        education.setCidade(textInputLayoutCidade.getEditText().getText().toString());
        education.setUf(textInputLayoutUf.getEditText().getText().toString());
        education.setDataInicio(textInputLayoutDataInicio.getEditText().getText().toString());
        education.setDataFim(textInputLayoutDataFim.getEditText().getText().toString());
        education.setStatus(textInputLayoutStatus.getEditText().getText().toString());
        education.setPeriodo(textInputLayoutPeriodo.getEditText().getText().toString());
        education.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
        education.setIdUser(dadosPessoais.getId());
        if (novo) {
            educationDAO.save(education);
        } else {
            educationDAO.updade(education);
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
        data.putExtra("RESULT_OBJETO", education);
        data.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais);
        data.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_education_form, menu);
        // Delete only applies to a stored entry.
        menu.findItem(R.id.action_activity_education_form_delete).setVisible(education != null);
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
            case R.id.action_activity_education_form_save:
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_education_form_delete:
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
        lista.add(textInputLayoutEscola);
        lista.add(textInputLayoutCurso);
        lista.add(textInputLayoutTipoGraduacao);
        lista.add(textInputLayoutCidade);
        lista.add(textInputLayoutUf);
        lista.add(textInputLayoutDataInicio);
        lista.add(textInputLayoutDataFim);
        lista.add(textInputLayoutStatus);
        lista.add(textInputLayoutPeriodo);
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

    public void addDialogConfirSaveFragment(String msg, String txtAddtion) {
        FragmentManager fm = getSupportFragmentManager();
        NewDialogDialogFragment dialog = NewDialogDialogFragment.newInstance(1, "", getString(R.string.save_exit_questian), getString(android.R.string.yes), getString(android.R.string.no), 0);
        dialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String value) {
        if (value.equals("yes")) {
            educationDAO.delete(education);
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
