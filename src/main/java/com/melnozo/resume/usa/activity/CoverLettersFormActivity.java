/*
 * Shows and stores a single cover letter of one résumé owner through SecaoFormActivity's hooks.
 * iniciarCampos binds twenty-one fields in three groups: the recipient company, the sender's own
 * details and the letter itself. It also obtains the DAO that loadForm and gravar use, so it has
 * to run before either of them. loadForm takes the owner's first stored letter as item, or
 * prefills the sender block from the owner when none exists. gravar writes every field back and
 * inserts or updates. validar always passes.
 */
package com.melnozo.resume.usa.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.CoverLettersDAO;
import com.melnozo.resume.usa.object.CoverLetters;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.UtilsElements;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The résumé's one cover letter (the templates print the first of the list). The owner arrives as
 * "dados_pessoais" and goes back, possibly replaced, under "RESULT_OBJETO", as the menu expects.
 * The shared form logic is SecaoFormActivity's; the letter is read from the DB, not from an extra.
 */
public class CoverLettersFormActivity extends SecaoFormActivity<CoverLetters> {

    /**
     * The same object as this. It is kept for the listeners inside anonymous classes, where this
     * would mean the listener.
     */
    private Context context = this;
    /**
     * Created in iniciarCampos and null until then.
     */
    private CoverLettersDAO coverLettersDAO;


    /**
     * Recipient block: company, department, name and the company's address.
     */
    TextInputLayout textInputLayoutCompany, textInputLayoutDepartment, textInputLayoutRecipientName,
            textInputLayoutCompanyStreetAddress, textInputLayoutCompanyCity, textInputLayoutCompanyState,
            textInputLayoutCompanyZipCode, textInputLayoutCompanyCountry;
    /**
     * Sender block. When no letter is stored, loadForm fills it from the owner's résumé data.
     */
    TextInputLayout textInputLayoutMydetailsPosition, textInputLayoutMydetailsFullName, textInputLayoutMydetailsPhoneNumber,
            textInputLayoutMydetailsLinkedin, textInputLayoutMydetailsEmail, textInputLayoutMydetailsStreetAddress,
            textInputLayoutMydetailsCity, textInputLayoutMydetailsState, textInputLayoutMydetailsZipCode,
            textInputLayoutMydetailsCountry;
    /**
     * Letter block. The date field gets a date picker on its end icon.
     */
    TextInputLayout textInputLayoutLetterContentSubject, textInputLayoutLetterContentDate, textInputLayoutLetterContentContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_letters_form;
    }

    @Override
    protected String getTitulo() {
        // The title is read from PreferenceTopico each time it is requested.
        return new PreferenceTopico(context).getCoverLetters();
    }

    /** No caller sends this extra; loadForm reads the stored letter. */
    @Override
    protected String getExtraKey() {
        return "cover_letters";
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_activity_cover_letters_form;
    }

    @Override
    protected int getMenuSaveId() {
        return R.id.action_activity_cover_letters_form_save;
    }

    @Override
    protected int getMenuDeleteId() {
        return R.id.action_activity_cover_letters_form_delete;
    }

    /** 2 is the cover-letter mode. */
    @Override
    protected int getModoPreview() {
        return 2;
    }

    @Override
    protected void iniciarCampos() {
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

        // The DAO is obtained here, after the views are bound and before loadForm needs it.
        coverLettersDAO = CoverLettersDAO.getInstance(getApplicationContext());
    }

    @Override
    protected List<TextInputLayout> getCampos() {
        // Twenty-one fields in the same grouping as the declarations. The list is fixed-size.
        return Arrays.asList(textInputLayoutCompany, textInputLayoutDepartment, textInputLayoutRecipientName,
                textInputLayoutCompanyStreetAddress, textInputLayoutCompanyCity, textInputLayoutCompanyState,
                textInputLayoutCompanyZipCode, textInputLayoutCompanyCountry,
                textInputLayoutMydetailsPosition, textInputLayoutMydetailsFullName, textInputLayoutMydetailsPhoneNumber,
                textInputLayoutMydetailsLinkedin, textInputLayoutMydetailsEmail, textInputLayoutMydetailsStreetAddress,
                textInputLayoutMydetailsCity, textInputLayoutMydetailsState, textInputLayoutMydetailsZipCode,
                textInputLayoutMydetailsCountry,
                textInputLayoutLetterContentSubject, textInputLayoutLetterContentDate, textInputLayoutLetterContentContent);
    }

    /** No field is required (validar is overridden). */
    @Override
    protected TextInputLayout getCampoObrigatorio() {
        return null;
    }

    @Override
    protected boolean validar() {
        // Always true, so even a form left entirely empty is saved.
        return true;
    }

    /**
     * A stored letter fills every field. Without one, "my details" are prefilled from the résumé.
     */
    @Override
    public void loadForm() {
        // An empty owner replaces a missing one. The DAO query here and getId in gravar then get
        // an object instead of null, and putResultado returns this substitute.
        if (dadosPessoais == null) {
            dadosPessoais = new DadosPessoais();
        }
        List<CoverLetters> list = coverLettersDAO.list(dadosPessoais);
        // Only the first stored letter is used. Any others are neither shown nor changed by this
        // screen.
        if (list.size() > 0) {
            // Setting item here is what makes gravar update this letter instead of inserting a new
            // one.
            item = list.get(0);
            setText(textInputLayoutCompany, item.getCompany());
            setText(textInputLayoutDepartment, item.getDepartment());
            setText(textInputLayoutRecipientName, item.getRecipientName());
            setText(textInputLayoutCompanyStreetAddress, item.getCompanyStreetAddress());
            setText(textInputLayoutCompanyCity, item.getCompanyCity());
            setText(textInputLayoutCompanyState, item.getCompanyState());
            setText(textInputLayoutCompanyZipCode, item.getCompanyZipCode());
            setText(textInputLayoutCompanyCountry, item.getCompanyCountry());
            // The sender block is read back from the letter, not from the owner, so later edits to
            // the résumé do not change a stored letter.
            setText(textInputLayoutMydetailsPosition, item.getMydetailsPosition());
            setText(textInputLayoutMydetailsFullName, item.getMydetailsFullName());
            setText(textInputLayoutMydetailsPhoneNumber, item.getMydetailsPhoneNumber());
            setText(textInputLayoutMydetailsLinkedin, item.getMydetailsLinkedin());
            setText(textInputLayoutMydetailsEmail, item.getMydetailsEmail());
            setText(textInputLayoutMydetailsStreetAddress, item.getMydetailsStreetAddress());
            setText(textInputLayoutMydetailsCity, item.getMydetailsCity());
            setText(textInputLayoutMydetailsState, item.getMydetailsState());
            setText(textInputLayoutMydetailsZipCode, item.getMydetailsZipCode());
            setText(textInputLayoutMydetailsCountry, item.getMydetailsCountry());
            setText(textInputLayoutLetterContentSubject, item.getLetterContentSubject());
            setText(textInputLayoutLetterContentDate, item.getLetterContentDate());
            setText(textInputLayoutLetterContentContent, item.getLetterContentContent());
        } else {
            // This only prefills: the owner's objective becomes the position, and the recipient
            // and letter fields stay empty. Nothing is stored until gravar runs.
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

    /**
     * Every field is written through this helper, so a stored null leaves the field empty.
     */
    private void setText(TextInputLayout textInputLayout, String valor) {
        textInputLayout.getEditText().setText(valor == null ? "" : valor);
    }

    /**
     * Counterpart of setText for reading. Both helpers assume the layout wraps an EditText.
     */
    private String getText(TextInputLayout textInputLayout) {
        // Reads the field as it stands. An empty field gives an empty string, never null.
        return textInputLayout.getEditText().getText().toString();
    }

    /**
     * The end icon of the date field opens a picker on today and writes the date in long form.
     */
    public void addDataSugeste() {
        // Replaces any earlier end-icon listener on the date field. A typed date stays as entered
        // until a date is picked.
        textInputLayoutLetterContentDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on today's date. Calendar.MONTH is zero-based, the same base
                // DatePickerDialog expects and reports.
                Calendar c = Calendar.getInstance();
                // The callback writes straight into the date field. Cancelling the dialog leaves
                // the field as it was.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear arrives zero-based (January is 0) and goes to Utils
                        // unchanged, with the LONG date style.
                        textInputLayoutLetterContentDate.getEditText().setText(Utils.getFullDateParamentro(year, monthOfYear, dayOfMonth, DateFormat.LONG));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The title comes from resources, so it follows the app's language.
                datePickerDialog.setTitle(getString(R.string.selecione_data));
                datePickerDialog.show();
            }
        });
    }

    @Override
    protected void addSugestoes() {
        // The position field offers job titles from the same array the objective form uses.
        UtilsElements.addSugesteListaEditText2(context, this, textInputLayoutMydetailsPosition, R.array.example_title_job);
        addDataSugeste();
    }

    @Override
    protected void gravar() {
        // Tested before item is replaced. A letter loaded by loadForm leads to an update, and no
        // letter leads to an insert.
        boolean novo = item == null;
        if (novo) {
            item = new CoverLetters();
        }
        // Ties the letter to the owner. When loadForm made an empty substitute owner, this is that
        // object's id.
        item.setIdUser(dadosPessoais.getId());
        // Every field is copied, so clearing one stores an empty string rather than keeping the
        // old value.
        item.setCompany(getText(textInputLayoutCompany));
        item.setDepartment(getText(textInputLayoutDepartment));
        item.setRecipientName(getText(textInputLayoutRecipientName));
        item.setCompanyStreetAddress(getText(textInputLayoutCompanyStreetAddress));
        item.setCompanyCity(getText(textInputLayoutCompanyCity));
        item.setCompanyState(getText(textInputLayoutCompanyState));
        item.setCompanyZipCode(getText(textInputLayoutCompanyZipCode));
        item.setCompanyCountry(getText(textInputLayoutCompanyCountry));
        item.setMydetailsPosition(getText(textInputLayoutMydetailsPosition));
        item.setMydetailsFullName(getText(textInputLayoutMydetailsFullName));
        item.setMydetailsPhoneNumber(getText(textInputLayoutMydetailsPhoneNumber));
        item.setMydetailsLinkedin(getText(textInputLayoutMydetailsLinkedin));
        item.setMydetailsEmail(getText(textInputLayoutMydetailsEmail));
        item.setMydetailsStreetAddress(getText(textInputLayoutMydetailsStreetAddress));
        item.setMydetailsCity(getText(textInputLayoutMydetailsCity));
        item.setMydetailsState(getText(textInputLayoutMydetailsState));
        item.setMydetailsZipCode(getText(textInputLayoutMydetailsZipCode));
        item.setMydetailsCountry(getText(textInputLayoutMydetailsCountry));
        item.setLetterContentSubject(getText(textInputLayoutLetterContentSubject));
        item.setLetterContentDate(getText(textInputLayoutLetterContentDate));
        item.setLetterContentContent(getText(textInputLayoutLetterContentContent));

        if (novo) {
            coverLettersDAO.save(item);
        } else {
            coverLettersDAO.updade(item);
        }
    }

    /**
     * The menu reads RESULT_OBJETO as a DadosPessoais, so the letter itself is not returned.
     */
    @Override
    protected void putResultado(Intent data) {
        // dadosPessoais may be the empty substitute made in loadForm when no owner was passed.
        data.putExtra("RESULT_OBJETO", dadosPessoais);
    }

    /** The menu rebuilds its list on every return, so no result is needed. */
    @Override
    protected void apagar() {
        // item is the letter loaded by loadForm or created by gravar.
        coverLettersDAO.delete(item);
    }
}
