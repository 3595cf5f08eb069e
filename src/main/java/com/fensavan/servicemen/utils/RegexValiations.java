package com.fensavan.servicemen.utils;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Field checks for the forms. They only answer; showing a message is left to the caller.
 */
public class RegexValiations {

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
        return textView.getText().toString().trim().length() > 0;
    }
}
