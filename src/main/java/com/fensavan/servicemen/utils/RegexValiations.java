package com.fensavan.servicemen.utils;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Field checks for the forms. A field that fails is marked with an error on itself, so a form
 * that checks every field shows the user each one that is missing.
 */
public class RegexValiations {

    private static final String REQUIRED_MSG = "Required";

    /**
     * True when the field holds something other than blanks.
     */
    public static boolean hasText(EditText editText) {
        return hasTextView(editText);
    }

    /**
     * Same check for a plain TextView, such as a picked value shown in a label.
     */
    public static boolean hasTextView(TextView textView) {
        boolean has = textView.getText().toString().trim().length() > 0;
        textView.setError(has ? null : REQUIRED_MSG);
        return has;
    }
}
