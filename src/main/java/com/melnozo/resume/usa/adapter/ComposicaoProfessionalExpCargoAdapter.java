/*
 * Shows a resume experience's job-title entries (ProfessionalExpCargo) in a ListView, one row per
 * entry, with a title field, a start date field and an end date field. getView builds a new row on
 * each call and fills it from the entry. It copies the field text back into the entry and attaches
 * watchers, so the entry follows every keystroke and the static
 * ProfessionalExpFormActivity.ALTERACAO_FORM flag records that something changed. checkCargo
 * stores the index of the first blank title in validarIndexCargo and refreshes the list, so the
 * next getView of that row shows the required-field error and takes focus. Deleting a row removes
 * the entry from the DAO and the list, and adds a blank entry back if none remain. Each row render
 * also resets the visibility of the add-more and reorder buttons.
 */
package com.melnozo.resume.usa.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.activity.ProfessionalExpFormActivity;
import com.melnozo.resume.usa.dao.ProfessionalExpCargoDAO;
import com.melnozo.resume.usa.object.ProfessionalExp;
import com.melnozo.resume.usa.object.ProfessionalExpCargo;
import com.melnozo.resume.usa.utils.Utils;
import com.melnozo.resume.usa.utils.UtilsElements;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ComposicaoProfessionalExpCargoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so adding, removing and the setters called in getView change the caller's
     * list directly.
     */
    private List<ProfessionalExpCargo> composicaoProfessionalExpCargoList;

    /**
     * Used only to call Utils.justifyListViewHeightBasedOnChildren after the row set changes.
     */
    private ListView listView;
    /**
     * getView resets the visibility of this button and buttonAlterarSeq on every row it renders,
     * so they follow the latest list size.
     */
    Button buttonAddMore;
    Button buttonAlterarSeq;

    public final int DATE_DIALOG_ID_DT_INICIO = 1341;

    /**
     * The add-more button is hidden only when the list size equals this value exactly.
     */
    public static int LIMIT_ADD = 5;

    /**
     * May be null; then the reorder button stays hidden and an emptied list is not saved.
     */
    ProfessionalExp professionalExp;

    // variavel para validar se teve falha de preenchimento
    private int validarIndexCargo = -1;

    /**
     * Only stores references; nothing is drawn until the ListView calls getView.
     */
    public ComposicaoProfessionalExpCargoAdapter(Context context,
                                                 List<ProfessionalExpCargo> composicaoProfessionalExpCargoList,
                                                 ListView listView,
                                                 Button buttonAddMore,
                                                 Button buttonAlterarSeq,
                                                 ProfessionalExp professionalExp) {

        this.context = context;
        this.composicaoProfessionalExpCargoList = composicaoProfessionalExpCargoList;
        this.listView = listView;
        this.buttonAddMore = buttonAddMore;
        this.buttonAlterarSeq = buttonAlterarSeq;
        this.professionalExp = professionalExp;
    }

    /**
     * Appends the entry, clears any pending required-field error, and then refreshes the list and
     * its height so the new row appears.
     */
    public void addProfessionalExpCargo(ProfessionalExpCargo c) {

        composicaoProfessionalExpCargoList.add(c);
        // Reset before the refresh so that no row shows the error on the next render.
        validarIndexCargo = -1;
        notifyDataSetChangedNovo();

    }

    public void updateProfessionalExpCargo(ProfessionalExpCargo c) {

        composicaoProfessionalExpCargoList.indexOf(c);

    }

    /**
     * Returns the live list, so changes made by the caller show up in this adapter.
     */
    public List<ProfessionalExpCargo> getComposicaoProfessionalExpCargoList() {
        return composicaoProfessionalExpCargoList;
    }


    /**
     * Sobre ultimo elemento da lista
     */
    public ProfessionalExpCargo getUltimoElemento() {

        // On an empty list the index is -1, which makes List.get throw IndexOutOfBoundsException,
        // so callers need at least one entry.
        return composicaoProfessionalExpCargoList.get(composicaoProfessionalExpCargoList.size() - 1);
    }

    /**
     * Stops at the first entry whose trimmed title is empty; for titles ["Dev", "  ", ""] it
     * stores index 1, refreshes and returns false, so only row 1 shows the error.
     */
    public boolean checkCargo() {

        boolean b = true;
        // Cleared first so that an index from an earlier failed check is not used on the next
        // render.
        validarIndexCargo = -1;

        int index = 0;
        for (ProfessionalExpCargo c : getComposicaoProfessionalExpCargoList()) {

            if (c.getCargo().trim().equals("")) {

                validarIndexCargo = index;
                // The refresh runs getView again, and that is where the stored index turns into an
                // error message and a focus request.
                notifyDataSetChangedNovo();
                return false;
            }
            index++;
        }

        return b;
    }

    public int getCount() {
        return composicaoProfessionalExpCargoList.size();
    }

    public Object getItem(int location) {
        return composicaoProfessionalExpCargoList.get(location);
    }

    /**
     * Uses the position as the id, so ids move when a row above is deleted.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds each row from scratch. Fields are filled before any watcher is attached, so the
     * initial fill neither sets the change flag nor triggers the copy-back watchers.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Requires the context to be an Activity, since the cast fails otherwise; whatever view
        // holds focus loses it before the row is built.
        View c = ((Activity) context).getCurrentFocus();
        if (c != null) {
            c.clearFocus();
        }

        final ProfessionalExpCargo professionalExpCargo = composicaoProfessionalExpCargoList.get(position);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated on every call and convertView is ignored, so the watchers and
        // click listeners attached below always go on fresh views.
        convertView = layoutInflater.inflate(
                R.layout.adapter_composicao_professional_exp_cargo, null);

        List<TextInputLayout> listTextInputEditTextapter = new ArrayList<>();

        TextInputLayout editTextInputLayoutProfessionalExpCargoFormCargo = (TextInputLayout) convertView
                .findViewById(R.id.textInputLayoutProfessionalExpCargoFormCargo);

        editTextInputLayoutProfessionalExpCargoFormCargo.getEditText().setText("" + professionalExpCargo.getCargo() == null ? "" : professionalExpCargo.getCargo());

        // sugeste cargo
        addSugesteListaEditText(context, convertView, editTextInputLayoutProfessionalExpCargoFormCargo, R.array.example_title_job);

        // Only the row whose position matches the index stored by checkCargo is flagged; -1
        // matches no row.
        if (validarIndexCargo == position) {
            editTextInputLayoutProfessionalExpCargoFormCargo.setError(context.getString(R.string.required_field));
            // Material turns on an empty placeholder that asks for a layout each time this empty field
            // gains focus, and each layout of the list takes the focus and gives it back: turned off,
            // the form settles with the focus here.
            editTextInputLayoutProfessionalExpCargoFormCargo.setPlaceholderText(null);
            editTextInputLayoutProfessionalExpCargoFormCargo.requestFocus();
        }

        TextInputLayout editTextInputLayoutProfessionalExpCargoFormDataInicio = (TextInputLayout) convertView
                .findViewById(R.id.textInputLayoutProfessionalExpCargoFormDataInicio);

        editTextInputLayoutProfessionalExpCargoFormDataInicio.getEditText().setText("" + professionalExpCargo.getDataInicio() == null ? "" : professionalExpCargo.getDataInicio());

        TextInputLayout editTextInputLayoutProfessionalExpCargoFormDataFim = (TextInputLayout) convertView
                .findViewById(R.id.textInputLayoutProfessionalExpCargoFormDataFim);

        editTextInputLayoutProfessionalExpCargoFormDataFim.getEditText().setText("" + professionalExpCargo.getDataFim() != null ? professionalExpCargo.getDataFim() : "");

        // This list and the one below hold the same three layouts: this one gets the copy-back
        // watchers and the other gets the change-flag watchers.
        listTextInputEditTextapter.add(editTextInputLayoutProfessionalExpCargoFormCargo);
        listTextInputEditTextapter.add(editTextInputLayoutProfessionalExpCargoFormDataInicio);
        listTextInputEditTextapter.add(editTextInputLayoutProfessionalExpCargoFormDataFim);

        // set edittexto para salvar se teve alteracao nos dados
        List<TextInputLayout> listTextInputEditText = new ArrayList<>();
        listTextInputEditText.add(editTextInputLayoutProfessionalExpCargoFormCargo);
        listTextInputEditText.add(editTextInputLayoutProfessionalExpCargoFormDataInicio);
        listTextInputEditText.add(editTextInputLayoutProfessionalExpCargoFormDataFim);

        // Each of the three fields gets a watcher that marks the form as changed on any edit,
        // including edits made by the date and suggestion dialogs.
        for (int iSetAler = 0; iSetAler < listTextInputEditText.size(); iSetAler++) {

            listTextInputEditText
                    .get(iSetAler)
                    .getEditText()
                    .addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                            ProfessionalExpFormActivity.ALTERACAO_FORM = true;

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
        }

        // add sugeste date

        // inicio
        addDateSugeste(convertView, editTextInputLayoutProfessionalExpCargoFormDataInicio);

        // fim
        addDateSugesteFim(convertView, editTextInputLayoutProfessionalExpCargoFormDataFim);

        // Deletes the entry from the DAO first, then removes it from the in-memory list by
        // equality and clears any error index.
        ImageView imageViewDelete = (ImageView) convertView.findViewById(R.id.imageViewDelete);

        imageViewDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ProfessionalExpCargoDAO.getInstance(context).delete(professionalExpCargo);

                composicaoProfessionalExpCargoList.remove(professionalExpCargo);
                validarIndexCargo = -1;

                notifyDataSetChanged();

                Utils.justifyListViewHeightBasedOnChildren(listView);
                // When the last entry is gone, a blank entry is added so the form still shows one
                // row; it is saved through professionalExp only when that is not null.
                if (composicaoProfessionalExpCargoList.size() == 0) {

                    // addProfessionalExpCargo already refreshes the list, and the lines that
                    // follow refresh it again.
                    addProfessionalExpCargo(new ProfessionalExpCargo(0, 0, "", "", "", 0));
                    notifyDataSetChanged();

                    Utils.justifyListViewHeightBasedOnChildren(listView);

                    if (professionalExp != null) {
                        professionalExp.saveProfessionalExpCargo(context, composicaoProfessionalExpCargoList);
                    }
                }

            }
        });

        // With one row the delete icon is hidden, so the UI cannot remove the only remaining
        // entry.
        if (composicaoProfessionalExpCargoList.size() == 1) {
            imageViewDelete.setVisibility(View.GONE);
        } else {
            imageViewDelete.setVisibility(View.VISIBLE);
        }

        // ajustar botao sequencia
        if (professionalExp != null && ProfessionalExpCargoDAO.getInstance(context).getTotal(professionalExp) > 1) {
            buttonAlterarSeq.setVisibility(View.VISIBLE);
        } else {
            buttonAlterarSeq.setVisibility(View.GONE);
        }

        // ajustar botao adincionar mais
        if (composicaoProfessionalExpCargoList.size() == LIMIT_ADD) {
            buttonAddMore.setVisibility(View.GONE);
        } else {
            buttonAddMore.setVisibility(View.VISIBLE);
        }

        // set dados
        professionalExpCargo.setCargo(editTextInputLayoutProfessionalExpCargoFormCargo.getEditText().getText().toString());
        professionalExpCargo.setDataInicio(editTextInputLayoutProfessionalExpCargoFormDataInicio.getEditText().getText().toString());
        professionalExpCargo.setDataFim(editTextInputLayoutProfessionalExpCargoFormDataFim.getEditText().getText().toString());

        updateProfessionalExpCargo(professionalExpCargo);

        // listener de alteracao dos dados
        for (final TextInputLayout edit : listTextInputEditTextapter) {
            edit.getEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // set dados
                    professionalExpCargo.setCargo(editTextInputLayoutProfessionalExpCargoFormCargo.getEditText().getText().toString());
                    professionalExpCargo.setDataInicio(editTextInputLayoutProfessionalExpCargoFormDataInicio.getEditText().getText().toString());
                    professionalExpCargo.setDataFim(editTextInputLayoutProfessionalExpCargoFormDataFim.getEditText().getText().toString());

                    updateProfessionalExpCargo(professionalExpCargo);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        return convertView;
    }

    /**
     * Refreshes the rows and then recalculates the list height; add and checkCargo use it so the
     * ListView grows with its content.
     */
    public void notifyDataSetChangedNovo() {

        notifyDataSetChanged();
        Utils.justifyListViewHeightBasedOnChildren(listView);

    }

    /**
     * Sets a click on the image with the given id that opens a dialog listing the string array;
     * the chosen string is written into the field, and the field then takes focus.
     */
    public void addImageSugeste(View convertView, final Context context,
                                final TextInputLayout textInputLayout, int id, final int arrayResId) {

        ImageView imageViewMais = (ImageView) convertView.findViewById(id);

        Utils.setTouchRipple(imageViewMais, context);
        imageViewMais.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context).setItems(arrayResId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String[] valor = context.getResources().getStringArray(arrayResId);

                        textInputLayout.getEditText().setText(valor[which]);

                        textInputLayout.getEditText().requestFocus();

                    }
                }).show();

            }
        });
    }

    /**
     * Sets the start-date end icon to open a date picker at today's date. A picked date is written
     * in the default format, and a list of display formats is then offered through
     * UtilsElements.comoExibirDataNoCurriculum.
     */
    public void addDateSugeste(View convertView, final TextInputLayout textInputEditText) {

        textInputEditText.setEndIconOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, as DatePickerDialog expects for its month
                // argument.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDlg = new DatePickerDialog(context,
                        android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // set data no campo correspondente
                        textInputEditText.getEditText().setText(
                                Utils.getFormatDataCalendar(year, monthOfYear, dayOfMonth));

                        ArrayList<String> list = new ArrayList<>();

                        // formato dados
                        list.add("" + year);
                        // monthOfYear is zero-based and indexes the month arrays directly; for
                        // example, March 2020 gives mes_short[2] + " 2020".
                        list.add(context.getResources().getStringArray(R.array.mes_short)[monthOfYear] + " " + year);
                        list.add(context.getResources().getStringArray(R.array.mes_full)[monthOfYear] + " " + year);
                        list.add(Utils.getFullDateParamentro(year, monthOfYear, dayOfMonth, 2));
                        // formato dd/mm/aaaa para pt, br e fr
                        String pais = context.getResources().getString(R.string.pais);
                        // The dd/mm/yyyy option is added only when the pais string is pt, br or
                        // fr.
                        if (pais.equals("pt") || pais.equals("br") || pais.equals("fr")) {
                            list.add(Utils.getDataDDMMAAA(year, monthOfYear, dayOfMonth));
                        }

                        if (list.size() > 0) {

                            UtilsElements.comoExibirDataNoCurriculum(context, textInputEditText, year, monthOfYear, dayOfMonth, list);

                        }

                    }
                }, year, month, day);

                dateDlg.setTitle(context.getString(R.string.selecione_data));
                dateDlg.show();

            }
        });

    }

    /**
     * Works the same way as addDateSugeste, but also offers the current-job wording and, unless
     * pais is fr, the present wording as end-date choices.
     */
    public void addDateSugesteFim(View convertView, final TextInputLayout textInputEditText) {

        textInputEditText.setEndIconOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDlg = new DatePickerDialog(context,
                        android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // set data no campo correspondente
                        textInputEditText.getEditText().setText(
                                Utils.getFormatDataCalendar(year, monthOfYear, dayOfMonth));

                        ArrayList<String> list = new ArrayList<>();

                        // formato dados
                        list.add("" + year);
                        list.add(context.getResources().getStringArray(R.array.mes_short)[monthOfYear] + " " + year);
                        list.add(context.getResources().getStringArray(R.array.mes_full)[monthOfYear] + " " + year);
                        list.add(Utils.getFullDateParamentro(year, monthOfYear, dayOfMonth, 2));
                        // formato dd/mm/aaaa para pt, br e fr
                        String pais = context.getResources().getString(R.string.pais);
                        if (pais.equals("pt") || pais.equals("br") || pais.equals("fr")) {
                            list.add(Utils.getDataDDMMAAA(year, monthOfYear, dayOfMonth));
                        }

                        // current
                        list.add(context.getString(R.string.date_job_current));

                        // presente
                        if (!pais.equals("fr")) {
                            list.add(context.getString(R.string.date_job_present));
                        }

                        if (list.size() > 0) {
                            UtilsElements.comoExibirDataNoCurriculum(context, textInputEditText, year, monthOfYear, dayOfMonth, list);
                        }

                    }
                }, year, month, day);

                dateDlg.setTitle(context.getString(R.string.selecione_data));
                dateDlg.show();

            }
        });

    }

    /**
     * Static, so it can be used without an adapter instance. It replaces the layout's end-icon
     * click so that a dialog lists the string array, and the chosen string fills the field.
     */
    public static void addSugesteListaEditText(final Context context, View view,
                                               final TextInputLayout textInputEditText, final int array) {

        textInputEditText.setEndIconOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new android.app.AlertDialog.Builder(context).setItems(array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String valor[] = context.getResources().getStringArray(array);

                        textInputEditText.getEditText().setText(valor[which]);

                        // Asks for focus on the TextInputLayout itself, not on its EditText as
                        // addImageSugeste does.
                        textInputEditText.requestFocus();

                    }
                }).show();

            }
        });

    }
}
