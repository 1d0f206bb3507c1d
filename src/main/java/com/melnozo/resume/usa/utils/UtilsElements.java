/*
 * Static helpers that wire behaviour onto views in an activity's layout. Most methods look up an
 * icon by id, add a ripple through Utils.setTouchRipple, and on tap show a date picker, a list of
 * string-array items, or an HTML tip dialog; the value picked is written into an EditText or a
 * TextInputLayout's inner EditText. The date helper for plain EditTexts can chain into
 * comoExibirDataNoCurriculum, a second list that replaces the date with one of the caller's
 * suggested strings. The rest size a ListView to its rows, colour a label on focus, and mask phone
 * input as the user types. The icon lookups need the activity's current layout to already hold
 * those ids.
 */
package com.melnozo.resume.usa.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melnozo.resume.usa.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The class has no fields. Each method only attaches listeners, so the work happens later when the
 * user taps or types, not at call time.
 */
public class UtilsElements {
    /**
     * On tap, opens a date picker set to today and writes the formatted pick into the
     * TextInputLayout's inner EditText, replacing any text already there.
     */
    public static void addDateSugeste(final Context context, final Activity activity, final int icon, final TextInputLayout textInputEditText) {
        ImageView img = (ImageView) activity.findViewById(icon);
        Utils.setTouchRipple(img, context);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Calendar.MONTH is zero-based (January is 0), the same convention
                // DatePickerDialog expects, so the value is passed through unchanged. It is read
                // at each tap, so the picker always starts on the current date rather than the
                // last pick.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int ano, int mes, int dia) {
                                // mes arrives zero-based, matching Calendar, and is handed to
                                // Utils.getFormatDataCalendar as is.
                                String valorData = Utils.getFormatDataCalendar(ano, mes, dia);
                                textInputEditText.getEditText().setText(valorData);
                            }
                        }, year, month, dayOfMonth);
                datePickerDialog.setTitle("Please select date");
                datePickerDialog.show();

            }
        });
    }

    /**
     * Like addDateSugeste but for a plain EditText. After the date is written it can offer a
     * second choice from dataSugestao.
     */
    public static void addDateSugesteEditText(final Context context, final Activity activity, final int icon, final EditText textInputEditText, final ArrayList<String> dataSugestao) {
        ImageView img = (ImageView) activity.findViewById(icon);
        Utils.setTouchRipple(img, context);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int ano, int mes, int dia) {
                                String valorData = Utils.getFormatDataCalendar(ano, mes, dia);
                                textInputEditText.setText(valorData);
                                // The list is read when a date is set, not when this helper is
                                // called, so later changes by the caller are seen. With an empty
                                // list the formatted date stays and no second dialog opens.
                                if (dataSugestao.size() > 0) {
                                    comoExibirDataNoCurriculum(context, textInputEditText, ano, mes, dia, dataSugestao);
                                }
                            }
                        }, year, month, dayOfMonth);
                datePickerDialog.setTitle("Please select date");
                datePickerDialog.show();

            }
        });
    }

    /**
     * On tap of the icon, lists the string-array resource in a dialog. The chosen entry replaces
     * the field's text and the layout takes focus.
     */
    public static void addSugesteLista(final Context context, final Activity activity, int icon, final TextInputLayout textInputLayout, final int resorce) {
        ImageView img = (ImageView) activity.findViewById(icon);
        Utils.setTouchRipple(img, context);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder(activity);
                a_builder.setItems(resorce, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The array is reloaded by the same resource id the dialog was built from,
                        // so which indexes the entry the user saw.
                        String[] array_topico_exp = context.getResources().getStringArray(resorce);
                        textInputLayout.getEditText().setText(array_topico_exp[which]);
                        textInputLayout.requestFocus();
                    }



                });
                a_builder.show();
            }
        });
    }

    /**
     * Uses the TextInputLayout's own end icon instead of a separate ImageView. When the resource
     * array is empty the icon drawable is cleared, but the click listener is still set.
     */
    public static void addSugesteListaEditText2(final Context context, final Activity activity, final TextInputLayout textInputLayout, final int resorce) {
        if (context.getResources().getStringArray(resorce).length == 0) {
            textInputLayout.setEndIconDrawable(null);
        }
        textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder(activity);
                a_builder.setItems(resorce, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String[] array_topico_exp = context.getResources().getStringArray(resorce);
                        textInputLayout.getEditText().setText(array_topico_exp[which]);
                        textInputLayout.requestFocus();
                    }



                });
                a_builder.show();
            }
        });
    }

    /**
     * Overload for a plain EditText: the picked entry goes straight into editText, which then
     * takes focus.
     */
    public static void addSugesteListaEditText(final Context context, final Activity activity, int icon, final EditText editText, final int resorce) {
        ImageView img = (ImageView) activity.findViewById(icon);
        Utils.setTouchRipple(img, context);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder(activity);
                a_builder.setItems(resorce, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String[] array_topico_exp = context.getResources().getStringArray(resorce);
                        editText.setText(array_topico_exp[which]);
                        editText.requestFocus();
                    }



                });
                a_builder.show();
            }
        });
    }

    /**
     * Overload taking a TextInputLayout. It writes into the layout's inner EditText and focuses
     * the layout, like addSugesteLista.
     */
    public static void addSugesteListaEditText(final Context context, final Activity activity, int icon, final TextInputLayout textInputLayout, final int resorce) {
        ImageView img = (ImageView) activity.findViewById(icon);
        Utils.setTouchRipple(img, context);
        img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder(activity);
                a_builder.setItems(resorce, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String[] array_topico_exp = context.getResources().getStringArray(resorce);
                        textInputLayout.getEditText().setText(array_topico_exp[which]);
                        textInputLayout.requestFocus();
                    }



                });
                a_builder.show();
            }
        });
    }

    /**
     * Sets a ListView's height to the sum of its rows so it shows every row without its own
     * scrolling. With a null adapter the layout is left untouched.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null for the recycled view makes the adapter build a fresh view for each row
            // just for measuring.
            View listItem = adapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height. Every
            // row then gets 10 extra pixels.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 10;

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. Example: 3 rows of 40 px and a 2 px divider give
        // 3*(40+10) + 2*2 = 154. Math.max keeps an empty adapter at 0 rather than a negative
        // divider count.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Colours the label TextView with the accent colour while the EditText has focus and with the
     * tertiary dark text colour otherwise. setOnFocusChangeListener holds a single listener, so
     * this replaces any focus listener set earlier on the EditText.
     */
    public static void colorTextLabel(final Activity activity, final int idTextViewDadosPessoaisFormNome, final EditText text) {
        final TextView textViewDadosPessoaisFormNome = (TextView) activity.findViewById(idTextViewDadosPessoaisFormNome);
        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    textViewDadosPessoaisFormNome.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                } else {
                    textViewDadosPessoaisFormNome.setTextColor(activity.getResources().getColor(android.R.color.tertiary_text_dark));
                }

            }
        });
    }

    /**
     * On tap of the icon, shows str parsed as HTML in a dialog titled with R.string.tips and a
     * single OK button.
     */
    public static void addDica(final Context context,
                               Activity activity, final String str,
                               int idDicaAjudaMessegeNaoSoube) {
        ImageView img = (ImageView) activity.findViewById(idDicaAjudaMessegeNaoSoube);
        Utils.setTouchRipple(img, context);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned dicas = null;

                // Both branches parse in legacy mode. The flag form exists only from API 24 (N),
                // so older devices use the one-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dicas = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    dicas = Html.fromHtml(str);
                }

                AlertDialog.Builder a_builder = new AlertDialog.Builder(context,android.R.style.Theme_Material_Dialog_Alert);
                a_builder.setTitle(R.string.tips)
                        .setMessage(dicas)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // The listener does nothing because AlertDialog buttons dismiss the
                            // dialog on their own.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // fechar dialog
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Shows the suggestion strings in a list titled display_date_in_format. The picked string
     * replaces edit's text. With an empty list the dialog has a title and no items.
     */
    public static void comoExibirDataNoCurriculum(
            final Context context, final EditText edit, int year,
            int monthOfYear, int dayOfMonth,
            final ArrayList<String> dataSugestao) {
        // Copying into a fresh array means the indexes in onClick match the items shown, even if
        // the caller's list changes while the dialog is open.
        ArrayList<String> strings = new ArrayList<>();
        for (String element : dataSugestao) {
            strings.add(element);
        }
        final String[] array_topico_exp = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            array_topico_exp[i] = strings.get(i);
        }


        AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
        a_builder.setTitle(R.string.display_date_in_format)
                .setItems(array_topico_exp, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        edit.setText(array_topico_exp[which]);
                    }
                })
                .show();
    }

    /**
     * Same as the EditText overload, writing into the TextInputLayout's inner EditText.
     */
    public static void comoExibirDataNoCurriculum(final Context context, final TextInputLayout edit,
                                                  int year, int monthOfYear, int dayOfMonth,
                                                  final ArrayList<String> dataSugestao) {
        ArrayList<String> strings = new ArrayList<>();
        for (String element : dataSugestao) {
            strings.add(element);
        }
        final String[] array_topico_exp = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            array_topico_exp[i] = strings.get(i);
        }


        AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
        a_builder.setTitle(R.string.display_date_in_format)
                .setItems(array_topico_exp, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        edit.getEditText().setText(array_topico_exp[which]);
                    }
                })
                .show();
    }


    /**
     * Masks phone input as the user types, keeping at most 11 digits. A watcher rebuilds the text
     * from its digits after each edit, and a key listener handles backspace over a hyphen.
     */
    public static void addPhoneMaskBr(EditText editTextPhone) {

        editTextPhone.addTextChangedListener(new TextWatcher() {
            // These fields carry state between the watcher's callbacks for the same edit.
            // isFormatting stops re-entry while the watcher rewrites the text itself.
            private boolean isFormatting;
            private boolean deletingHyphen;
            private int hyphenStart;
            private int hyphenEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count > after means more characters are removed than inserted, and start is the
                // first removed one. Example: backspace on the hyphen of "(11) 2345-6789" gives
                // start 9, count 1, after 0, so hyphenStart 9 and hyphenEnd 10.
                if (count > after && s.charAt(start) == '-') {
                    deletingHyphen = true;
                } else {
                    deletingHyphen = false;
                }
                if (deletingHyphen) {
                    hyphenStart = start;
                    hyphenEnd = start + count;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) {
                    return;
                }

                isFormatting = true;
                // Everything is rebuilt from the digits alone, so pasted or typed separators in
                // any position are dropped.
                String digits = s.toString().replaceAll("[^\\d]", ""); // Remove non-digit characters
                if (digits.length() > 11) {
                    digits = digits.substring(0, 11); // Limit to 11 digits
                }
                // Apply mask: (XX) X XXXX-XXXX
                String formatted;
                // Examples: "11912345678" becomes "(11) 9 1234-5678". "1123456789" (6 to 10
                // digits) becomes "(11) 2345-6789". "1123" becomes "(11) 23". Zero or one digit is
                // left unmasked.
                if (digits.length() == 11) {
                    formatted = String.format("(%s) %s %s-%s", digits.substring(0, 2), digits.substring(2, 3), digits.substring(3, 7), digits.substring(7, 11));
                } else if (digits.length() >= 6) {
                    formatted = String.format("(%s) %s-%s", digits.substring(0, 2), digits.substring(2, 6), digits.substring(6));
                } else if (digits.length() >= 2) {
                    formatted = String.format("(%s) %s", digits.substring(0, 2), digits.substring(2));
                } else {
                    formatted = digits;
                }

                editTextPhone.removeTextChangedListener(this); // Remove listener to avoid infinite loop
                s.replace(0, s.length(), formatted); // Update the text with formatted value
                editTextPhone.addTextChangedListener(this); // Re-add listener

                // Handle cursor placement after deletion
                if (deletingHyphen) {
                    // The reformat puts the hyphen back, so the range recorded before the edit is
                    // removed again from the new text. This delete re-enters the watcher while
                    // isFormatting is still true, so afterTextChanged returns at once.
                    if (hyphenStart < s.length()) {
                        if (hyphenEnd > s.length()) {
                            hyphenEnd = s.length(); // Ensure hyphenEnd does not exceed length
                        }
                        s.delete(hyphenStart, hyphenEnd);
                    }
                    if (hyphenStart < s.length()) {
                        editTextPhone.setSelection(hyphenStart); // Set cursor if within bounds
                    } else {
                        editTextPhone.setSelection(s.length()); // Set cursor at end if out of bounds
                    }
                }

                // Cleared only after all rewrites, so the next user edit is formatted again.
                isFormatting = false;
            }
        });
        // Key events reach this listener from hardware keys; soft keyboards are not required to
        // send them.
        editTextPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int cursorPosition = editTextPhone.getSelectionStart();
                    // Acts only when there is no selection and the cursor is not at the start. It
                    // walks left over spaces, and if a hyphen is found, deletes from the hyphen up
                    // to the cursor. Example: "(11) 2345-" with the cursor at 10 deletes index 9.
                    // Otherwise the key is not consumed and the default backspace runs.
                    if (cursorPosition == editTextPhone.getSelectionEnd() && cursorPosition > 0) {
                        Editable text = editTextPhone.getText();
                        int start = cursorPosition - 1;
                        // Skip spaces
                        while (start >= 0 && text.charAt(start) == ' ') {
                            start--;
                        }
                        // Delete hyphen if present
                        if (start >= 0 && text.charAt(start) == '-') {
                            text.delete(start, cursorPosition);
                            return true; // Event consumed
                        }
                    }
                }
                return false; // Event not consumed
            }
        });
    }
}
