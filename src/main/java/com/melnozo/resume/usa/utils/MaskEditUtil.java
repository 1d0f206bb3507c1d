/*
 * Returns a watcher that, after each edit, rebuilds the field text from its digits laid into the
 * mask and puts the cursor at the end.
 */
package com.melnozo.resume.usa.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Applies a mask such as "#####-###" while typing: '#' takes a digit, other characters are
 * written as they stand.
 */
public class MaskEditUtil {

    public static TextWatcher mask(final EditText editText, final String mask) {
        return new TextWatcher() {
            // Set while this watcher writes to the field, since setText fires afterTextChanged
            // again and would otherwise recurse.
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdating) {
                    return;
                }
                // Only digits are kept, so typed literals or letters are dropped and the literals
                // are rebuilt from the mask.
                String digits = s.toString().replaceAll("[^\\d]", "");
                StringBuilder masked = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    // Stops as soon as the digits run out, so no trailing literal is added: with
                    // "#####-###", "12345" stays "12345" and "123456" becomes "12345-6". Digits
                    // beyond the mask's '#' slots are dropped.
                    if (i >= digits.length()) {
                        break;
                    }
                    if (m == '#') {
                        masked.append(digits.charAt(i++));
                    } else {
                        masked.append(m);
                    }
                }
                isUpdating = true;
                editText.setText(masked.toString());
                editText.setSelection(masked.length());
                isUpdating = false;
            }
        };
    }
}
