package com.melnozo.resume.usa.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.CoverLettersDAO;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.dialog.PreviewDialogFragment;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.UtilsElements;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The résumé's one cover letter (the templates print the first of the list). The owner arrives as
 * "dados_pessoais" and goes back, possibly replaced, under "RESULT_OBJETO", as the menu expects.
 */
public class CoverLettersFormActivity extends AnuncioActivity implements
        ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener,
        PreviewDialogFragment.OnFragmentInteractionListener {

    private Context context = this;
    private CoverLettersDAO coverLettersDAO;
    private CoverLetters coverLetters;
    private DadosPessoais dadosPessoais;
    private Menu menu;
    private boolean ALTERACAO_FORM = false;
    private FirebaseAnalytics mFirebaseAnalytics;


    TextInputLayout textInputLayoutCompany, textInputLayoutDepartment, textInputLayoutRecipientName,
            textInputLayoutCompanyStreetAddress, textInputLayoutCompanyCity, textInputLayoutCompanyState,
            textInputLayoutCompanyZipCode, textInputLayoutCompanyCountry;
    TextInputLayout textInputLayoutMydetailsPosition, textInputLayoutMydetailsFullName, textInputLayoutMydetailsPhoneNumber,
            textInputLayoutMydetailsLinkedin, textInputLayoutMydetailsEmail, textInputLayoutMydetailsStreetAddress,
            textInputLayoutMydetailsCity, textInputLayoutMydetailsState, textInputLayoutMydetailsZipCode,
            textInputLayoutMydetailsCountry;
    TextInputLayout textInputLayoutLetterContentSubject, textInputLayoutLetterContentDate, textInputLayoutLetterContentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_letters_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new PreferenceTopico(context).getCoverLetters());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textInputLayoutCompany = findViewById(R.id.textInputLayoutCoverLettersFormCompany);
        textInputLayoutDepartment = findViewById(R.id.textInputLayoutCoverLettersFormDepartment);
        textInputLayoutRecipientName = findViewById(R.id.textInputLayoutCoverLettersFormRecipientName);
        textInputLayoutCompanyStreetAddress = findViewById(R.id.textInputLayoutCoverLettersFormCompanyStreetAddress);
        textInputLayoutCompanyCity = findViewById(R.id.textInputLayoutCoverLettersFormCompanyCity);
        textInputLayoutCompanyState = findViewById(R.id.textInputLayoutCoverLettersFormCompanyState);
        textInputLayoutCompanyZipCode = findViewById(R.id.textInputLayoutCoverLettersFormCompanyZipCode);
        textInputLayoutCompanyCountry = findViewById(R.id.textInputLayoutCoverLettersFormCompanyCountry);
        textInputLayoutMydetailsPosition = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsPosition);
        textInputLayoutMydetailsFullName = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsFullName);
        textInputLayoutMydetailsPhoneNumber = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsPhoneNumber);
        textInputLayoutMydetailsLinkedin = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsLinkedin);
        textInputLayoutMydetailsEmail = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsEmail);
        textInputLayoutMydetailsStreetAddress = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsStreetAddress);
        textInputLayoutMydetailsCity = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsCity);
        textInputLayoutMydetailsState = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsState);
        textInputLayoutMydetailsZipCode = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsZipCode);
        textInputLayoutMydetailsCountry = findViewById(R.id.textInputLayoutCoverLettersFormMydetailsCountry);
        textInputLayoutLetterContentSubject = findViewById(R.id.textInputLayoutCoverLettersFormLetterContentSubject);
        textInputLayoutLetterContentDate = findViewById(R.id.textInputLayoutCoverLettersFormLetterContentDate);
        textInputLayoutLetterContentContent = findViewById(R.id.textInputLayoutCoverLettersFormLetterContentContent);

        coverLettersDAO = CoverLettersDAO.getInstance(getApplicationContext());
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");
        if (dadosPessoais == null) {
            dadosPessoais = new DadosPessoais();
        }

        // loadForm runs before alteracaoCampo, so prefilling does not mark the form as changed.
        loadForm();
        alteracaoCampo();

        UtilsElements.addSugesteListaEditText2(context, this, textInputLayoutMydetailsPosition, R.array.example_title_job);
        addDataSugeste();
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


    /**
     * A stored letter fills every field. Without one, "my details" are prefilled from the résumé.
     */
    public void loadForm() {
        List<CoverLetters> list = coverLettersDAO.list(dadosPessoais);
        if (list.size() > 0) {
            coverLetters = list.get(0);
            setText(textInputLayoutCompany, coverLetters.getCompany());
            setText(textInputLayoutDepartment, coverLetters.getDepartment());
            setText(textInputLayoutRecipientName, coverLetters.getRecipientName());
            setText(textInputLayoutCompanyStreetAddress, coverLetters.getCompanyStreetAddress());
            setText(textInputLayoutCompanyCity, coverLetters.getCompanyCity());
            setText(textInputLayoutCompanyState, coverLetters.getCompanyState());
            setText(textInputLayoutCompanyZipCode, coverLetters.getCompanyZipCode());
            setText(textInputLayoutCompanyCountry, coverLetters.getCompanyCountry());
            setText(textInputLayoutMydetailsPosition, coverLetters.getMydetailsPosition());
            setText(textInputLayoutMydetailsFullName, coverLetters.getMydetailsFullName());
            setText(textInputLayoutMydetailsPhoneNumber, coverLetters.getMydetailsPhoneNumber());
            setText(textInputLayoutMydetailsLinkedin, coverLetters.getMydetailsLinkedin());
            setText(textInputLayoutMydetailsEmail, coverLetters.getMydetailsEmail());
            setText(textInputLayoutMydetailsStreetAddress, coverLetters.getMydetailsStreetAddress());
            setText(textInputLayoutMydetailsCity, coverLetters.getMydetailsCity());
            setText(textInputLayoutMydetailsState, coverLetters.getMydetailsState());
            setText(textInputLayoutMydetailsZipCode, coverLetters.getMydetailsZipCode());
            setText(textInputLayoutMydetailsCountry, coverLetters.getMydetailsCountry());
            setText(textInputLayoutLetterContentSubject, coverLetters.getLetterContentSubject());
            setText(textInputLayoutLetterContentDate, coverLetters.getLetterContentDate());
            setText(textInputLayoutLetterContentContent, coverLetters.getLetterContentContent());
        } else {
            setText(textInputLayoutMydetailsPosition, dadosPessoais.getObjetivo());
            setText(textInputLayoutMydetailsFullName, dadosPessoais.getNomeCompleto());
            setText(textInputLayoutMydetailsPhoneNumber, dadosPessoais.getTelefone());
            setText(textInputLayoutMydetailsLinkedin, dadosPessoais.getLinkedin());
            setText(textInputLayoutMydetailsEmail, dadosPessoais.getEmail());
            setText(textInputLayoutMydetailsStreetAddress, dadosPessoais.getStreetAddress());
            setText(textInputLayoutMydetailsCity, dadosPessoais.getCity());
            setText(textInputLayoutMydetailsState, dadosPessoais.getState());
            setText(textInputLayoutMydetailsZipCode, dadosPessoais.getZipCode());
            setText(textInputLayoutMydetailsCountry, dadosPessoais.getCountry());
        }
    }

    private void setText(TextInputLayout textInputLayout, String valor) {
        textInputLayout.getEditText().setText(valor == null ? "" : valor);
    }

    private String getText(TextInputLayout textInputLayout) {
        return textInputLayout.getEditText().getText().toString();
    }

    /**
     * The end icon of the date field opens a picker on today and writes the date in long form.
     */
    public void addDataSugeste() {
        textInputLayoutLetterContentDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        textInputLayoutLetterContentDate.getEditText().setText(Utils.getFullDateParamentro(year, monthOfYear, dayOfMonth, DateFormat.LONG));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setTitle(getString(R.string.selecione_data));
                datePickerDialog.show();
            }
        });
    }

    public boolean saveOrUpdate() {
        // An owner with id 0 has no stored record yet; it is saved first so the letter can carry
        // its id.
        if (dadosPessoais.getId() == 0) {
            dadosPessoais = new DadosPessoais();
            DadosPessoaisDAO.getInstance(context).save(dadosPessoais);
        }

        boolean novo = coverLetters == null;
        if (novo) {
            coverLetters = new CoverLetters();
        }
        coverLetters.setIdUser(dadosPessoais.getId());
        coverLetters.setCompany(getText(textInputLayoutCompany));
        coverLetters.setDepartment(getText(textInputLayoutDepartment));
        coverLetters.setRecipientName(getText(textInputLayoutRecipientName));
        coverLetters.setCompanyStreetAddress(getText(textInputLayoutCompanyStreetAddress));
        coverLetters.setCompanyCity(getText(textInputLayoutCompanyCity));
        coverLetters.setCompanyState(getText(textInputLayoutCompanyState));
        coverLetters.setCompanyZipCode(getText(textInputLayoutCompanyZipCode));
        coverLetters.setCompanyCountry(getText(textInputLayoutCompanyCountry));
        coverLetters.setMydetailsPosition(getText(textInputLayoutMydetailsPosition));
        coverLetters.setMydetailsFullName(getText(textInputLayoutMydetailsFullName));
        coverLetters.setMydetailsPhoneNumber(getText(textInputLayoutMydetailsPhoneNumber));
        coverLetters.setMydetailsLinkedin(getText(textInputLayoutMydetailsLinkedin));
        coverLetters.setMydetailsEmail(getText(textInputLayoutMydetailsEmail));
        coverLetters.setMydetailsStreetAddress(getText(textInputLayoutMydetailsStreetAddress));
        coverLetters.setMydetailsCity(getText(textInputLayoutMydetailsCity));
        coverLetters.setMydetailsState(getText(textInputLayoutMydetailsState));
        coverLetters.setMydetailsZipCode(getText(textInputLayoutMydetailsZipCode));
        coverLetters.setMydetailsCountry(getText(textInputLayoutMydetailsCountry));
        coverLetters.setLetterContentSubject(getText(textInputLayoutLetterContentSubject));
        coverLetters.setLetterContentDate(getText(textInputLayoutLetterContentDate));
        coverLetters.setLetterContentContent(getText(textInputLayoutLetterContentContent));

        if (novo) {
            coverLettersDAO.save(coverLetters);
        } else {
            coverLettersDAO.updade(coverLetters);
        }
        return true;
    }

    //dialog Question
    public void delete() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmacaoDeleteBannerDialogFragment dialogFragment = ConfirmacaoDeleteBannerDialogFragment.newInstance(null, "");
        dialogFragment.show(fragmentManager, "fragment_alert");
    }

    /**
     * The menu reads RESULT_OBJETO as a DadosPessoais, so the letter itself is not returned.
     */
    public void finishReturnActivity(){
        Intent data = new Intent();
        data.putExtra("RESULT_OBJETO", dadosPessoais);
        data.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_cover_letters_form, menu);
        // Delete only applies to a stored letter.
        if (coverLetters == null) {
            menuHideOption(R.id.action_activity_cover_letters_form_delete);
        } else {
            menuShowOption(R.id.action_activity_cover_letters_form_delete);
        }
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
            case R.id.action_activity_cover_letters_form_save:
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_cover_letters_form_delete:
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
        // The menu rebuilds its list on every return, so no result is needed.
        if (input.equals("yes")) {
            coverLettersDAO.delete(coverLetters);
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
        lista.add(textInputLayoutCompany);
        lista.add(textInputLayoutDepartment);
        lista.add(textInputLayoutRecipientName);
        lista.add(textInputLayoutCompanyStreetAddress);
        lista.add(textInputLayoutCompanyCity);
        lista.add(textInputLayoutCompanyState);
        lista.add(textInputLayoutCompanyZipCode);
        lista.add(textInputLayoutCompanyCountry);
        lista.add(textInputLayoutMydetailsPosition);
        lista.add(textInputLayoutMydetailsFullName);
        lista.add(textInputLayoutMydetailsPhoneNumber);
        lista.add(textInputLayoutMydetailsLinkedin);
        lista.add(textInputLayoutMydetailsEmail);
        lista.add(textInputLayoutMydetailsStreetAddress);
        lista.add(textInputLayoutMydetailsCity);
        lista.add(textInputLayoutMydetailsState);
        lista.add(textInputLayoutMydetailsZipCode);
        lista.add(textInputLayoutMydetailsCountry);
        lista.add(textInputLayoutLetterContentSubject);
        lista.add(textInputLayoutLetterContentDate);
        lista.add(textInputLayoutLetterContentContent);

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
                // saved first, so the preview prints the stored letter; 2 is the cover-letter mode
                if (saveOrUpdate()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    PreviewDialogFragment dialogFragment = PreviewDialogFragment.newInstance(dadosPessoais, 2);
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
