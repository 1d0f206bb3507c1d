/*
 * Form that creates or edits one award entry tied to a personal-data owner. onCreate reads the
 * award (null means a new one) and the owner from the intent. It fills the fields, attaches date
 * pickers and change watchers, then wires the save and hint buttons. Saving checks the name, saves
 * the owner first if it has no id, then saves or updates the award and returns both objects with
 * an update flag. ALTERACAO_FORM, set by any text edit, decides whether back or up asks through a
 * dialog, whose answer arrives in onFragmentInteractionNewDialogDialogFragmentDialogFragment.
 */
package com.melnozo.resume.usa.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.PreferenceTopico;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.dao.AwardsDAO;
import com.melnozo.resume.usa.dao.DadosPessoaisDAO;
import com.melnozo.resume.usa.dialog.ConfirmacaoDeleteBannerDialogFragment;
import com.melnozo.resume.usa.dialog.NewDialogDialogFragment;
import com.melnozo.resume.usa.object.Awards;
import com.melnozo.resume.usa.object.DadosPessoais;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.UtilsElements;
import com.melnozo.resume.usa.utils.UtilsListBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AwardFormActivity extends AppCompatActivity implements ConfirmacaoDeleteBannerDialogFragment.OnFragmentInteractionListener,
        NewDialogDialogFragment.OnFragmentInteractionListener, UtilsListBottomSheetDialog.Listener {

    private Context context = this;

    /**
     * Name, start date, end date and description; together these are the whole editable award.
     */
    TextInputLayout textInputLayoutNome, textInputLayoutDataInicio, textInputLayoutDataFim, textInputLayoutDescricao;


    private DadosPessoais dadosPessoais;
    /**
     * Null while creating; saveOrUpdate assigns the new object, so a later save in the same screen
     * takes the update branch.
     */
    private Awards awards;
    private AwardsDAO awardsDAO;

    /**
     * Becomes true on the first text change and is never reset in this class.
     */
    private boolean ALTERACAO_FORM = false;
    private Menu menu;

    private FrameLayout adContainerView;
    private AdView adView;

    private FrameLayout adContainerViewAlto;
    private AdView adViewAlto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_form);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Add the ability to return to parent activity

        PreferenceTopico preferenceTopico = new PreferenceTopico(context);
        setTitle(preferenceTopico.getAwards());

        textInputLayoutNome = (TextInputLayout) findViewById(R.id.textInputLayoutAwardsFormNome);
        textInputLayoutDataInicio = (TextInputLayout) findViewById(R.id.textInputLayoutAwardsFormDataInicio);
        textInputLayoutDataFim = (TextInputLayout) findViewById(R.id.textInputLayoutAwardsFormDataFim);
        textInputLayoutDescricao = (TextInputLayout) findViewById(R.id.textInputLayoutAwardsFormDescricao);

        awardsDAO = AwardsDAO.getInstance(getApplicationContext());

        // recuperando parametros extras enviado como substituto de variavel de sessao
        awards = (Awards) getIntent().getSerializableExtra("awards");
        dadosPessoais = (DadosPessoais) getIntent().getSerializableExtra("dados_pessoais");


        // loadForm runs before alteracaoCampo, so prefilling an existing award does not count as a
        // user change.
        loadForm();
        addDataSugeste();
        alteracaoCampo();

        ExtendedFloatingActionButton fabSalve = (ExtendedFloatingActionButton) findViewById(R.id.fabSalve);
        fabSalve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
            }
        });


        addAjuda();
    }

    /**
     * The hint button is hidden when the hint string is blank after trimming; otherwise it opens
     * the hint in a bottom sheet with a close label.
     */
    public void addAjuda() {
        String titulo = getString(R.string.dicas);
        String subConteudo = getString(R.string.dicas_award);
        String txtBtnFechar = getString(R.string.dicas_btn_fechar);

        Button buttonDicaEducation = findViewById(R.id.buttonDicaEducation);
        buttonDicaEducation.setVisibility(subConteudo.trim().isEmpty() ? View.GONE : View.VISIBLE);
        buttonDicaEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsListBottomSheetDialog utilsListBottomSheetDialog = UtilsListBottomSheetDialog.newInstance(-1, null, "" + titulo, "" + subConteudo, true, true, false, 0, 0, "" + txtBtnFechar);
                utilsListBottomSheetDialog.setBtnEstendido("ok");
                utilsListBottomSheetDialog.show(getSupportFragmentManager(), "");
            }
        });
    }


    public void addDataSugeste() {
        // The start date offers no extra choice, while the end date adds the "present" string as
        // an extra display option.
        addDateSugesteEditText(context, this, textInputLayoutDataInicio, "");
        addDateSugesteEditText(context, this, textInputLayoutDataFim, getString(R.string.date_job_present));
    }

    /**
     * Makes the field's end icon open a date picker preset to today. On selection it writes a
     * formatted date into the field. It then builds the display choices: year only, short month
     * plus year, full month plus year, a full date, and the extra option when it is not empty.
     * These go to UtilsElements.comoExibirDataNoCurriculum, which lets the user pick how the date
     * appears.
     */
    public static void addDateSugesteEditText(Context context, Activity activity, TextInputLayout textInputLayoutDate, String extra_opcao) {
        textInputLayoutDate.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear from DatePicker is zero-based, which is why it indexes
                        // mes_short and mes_full directly below.
                        textInputLayoutDate.getEditText().setText(Utils.getFormatDataCalendar(year, monthOfYear, dayOfMonth));

                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(year + "");
                        arrayList.add(context.getResources().getStringArray(R.array.mes_short)[monthOfYear] + " " + year);
                        arrayList.add(context.getResources().getStringArray(R.array.mes_full)[monthOfYear] + " " + year);
                        arrayList.add(Utils.getFullDateParamentro(year, monthOfYear, dayOfMonth, 2));
                        if (!extra_opcao.equals("")) {
                            arrayList.add(extra_opcao);
                        }

                        if (arrayList.size() > 0) {
                            UtilsElements.comoExibirDataNoCurriculum(context, textInputLayoutDate, year, monthOfYear, dayOfMonth, arrayList);
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.setTitle("Please select date");
                datePickerDialog.show();
            }
        });
    }


    public void loadForm() {
        // Fields are prefilled only when editing an existing award.
        if (awards != null) {
            textInputLayoutNome.getEditText().setText(awards.getNome() + "");
            textInputLayoutDataInicio.getEditText().setText(awards.getDataInicio() + "");
            textInputLayoutDataFim.getEditText().setText(awards.getDataFim() + "");
            textInputLayoutDescricao.getEditText().setText(awards.getDescricao() + "");

        }
    }



    /**
     * Returns false and leaves the form open when the name is empty; otherwise it persists the
     * award and returns true. Only the name is required, and the check is an exact empty-string
     * match, so a name of spaces passes.
     */
    public boolean saveOrUpdate() {
        if (textInputLayoutNome.getEditText().getText().toString().equals("")) {
            textInputLayoutNome.setError(getString(R.string.required_field));
            textInputLayoutNome.requestFocus();
            return false;
        }

        // verifica se escolheu o perfil, se não id estiver usuario de usuario nao vai aparecer.... entao salva o dadds primeiro.
        if (dadosPessoais.getId() == 0) {
            DadosPessoaisDAO dadosPessoaisDAO = DadosPessoaisDAO.getInstance(context);
            dadosPessoaisDAO.save(dadosPessoais);
        }

        if (awards == null) {
            awards = new Awards();
            awards.setNome(textInputLayoutNome.getEditText().getText().toString());
            awards.setDataInicio(textInputLayoutDataInicio.getEditText().getText().toString());
            awards.setDataFim(textInputLayoutDataFim.getEditText().getText().toString());
            awards.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            awards.setIdUser(dadosPessoais.getId());
            awardsDAO.save(awards);
            Log.i("teste", "save");
        } else {
            awards.setNome(textInputLayoutNome.getEditText().getText().toString());
            awards.setDataInicio(textInputLayoutDataInicio.getEditText().getText().toString());
            awards.setDataFim(textInputLayoutDataFim.getEditText().getText().toString());
            awards.setDescricao(textInputLayoutDescricao.getEditText().getText().toString());
            awards.setIdUser(dadosPessoais.getId());
            awardsDAO.updade(awards);
            Log.i("teste", "update");
        }
        return true;
    }

    public void addFoto() {

    }

    /**
     * Finishes without setting a result, so the caller's result callback receives no data.
     */
    public void delete() {
        if (awards != null) {
            awardsDAO.delete(awards);
        }
        finish();
    }

    /**
     * Always sets UPDATE_DADOS_PESSOAIS to true, so a caller that reads this flag picks up the
     * owner, which may have just been saved here.
     */
    public void finishReturnActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RESULT_OBJETO", awards);
        returnIntent.putExtra("RESULT_OBJETO_DADOS_PESSOAIS", dadosPessoais);
        returnIntent.putExtra("UPDATE_DADOS_PESSOAIS", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_award_form, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Unsaved edits lead to the save prompt; with no edits the form returns at once.
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), "");
                } else {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_award_form_save:
                if (saveOrUpdate()) {
                    finishReturnActivity();
                }
                break;
            case R.id.action_activity_award_form_delete:
                delete();
                break;
            // Any other menu item opens managed dialog 1, which onCreateDialog builds.
            default:
                showDialog(1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
    }

    private DatePickerDialog.OnDateSetListener dpickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 is built; any other id returns null and no dialog is shown.
        if (id == 1) {
            return new DatePickerDialog(this, dpickerListener, 2016, 8, 10);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the up button: unsaved edits trigger the confirmation dialog.
        if (ALTERACAO_FORM) {
            addDialogConfirSaveFragment("", "");
        } else {
            finishReturnActivity();
        }
    }

    /**
     * Attaches a watcher to each of the four fields. Every change after registration sets the
     * flag, including text written by the date picker, so picking a date counts as an edit.
     */
    public void alteracaoCampo() {
        List<TextInputLayout> listCamposVerificaAlteracao = new ArrayList<>();
        listCamposVerificaAlteracao.add(textInputLayoutNome);
        listCamposVerificaAlteracao.add(textInputLayoutDataInicio);
        listCamposVerificaAlteracao.add(textInputLayoutDataFim);
        listCamposVerificaAlteracao.add(textInputLayoutDescricao);

        for (int i = 0; i < listCamposVerificaAlteracao.size(); i++) {
            TextInputLayout campo = listCamposVerificaAlteracao.get(i);

            campo.getEditText().addTextChangedListener(new TextWatcher() {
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


    /**
     * The dialog text always comes from the save_exit_questian resource, whatever arguments are
     * passed. Its id of 1 is what the interaction callback checks.
     */
    public void addDialogConfirSaveFragment(String msg, String txtAddtion) {
        FragmentManager fm = getSupportFragmentManager();
        // Create an instance of the dialog fragment and show it
        NewDialogDialogFragment dialog = NewDialogDialogFragment.newInstance(1, "", getString(R.string.save_exit_questian), getString(android.R.string.yes), getString(android.R.string.no), 0);
        dialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoDeleteBannerDialogFragment(String value) {
        // Only the "yes" answer deletes and closes; any other value leaves the form open.
        if (value.equals("yes")) {
            if (awards != null) {
                awardsDAO.delete(awards);
            }
            finish();
        }
    }

    @Override
    public void onFragmentInteractionNewDialogDialogFragmentDialogFragment(String value, int id) {
        // On "yes" the form closes only if saveOrUpdate passes validation; an empty name keeps it
        // open with the error shown. Any other answer returns without saving.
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

    @Override
    public void SpinnerListDialogSheets(String title, int position) {

    }
}
