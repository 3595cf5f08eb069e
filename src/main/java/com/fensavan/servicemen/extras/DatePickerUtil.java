package com.fensavan.servicemen.extras;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a DatePickerDialog opened on today's date and hands the picked day to an OnDateListener,
 * e.g. new DatePickerUtil().create(context).callback(listener).show().
 */
public class DatePickerUtil {

    public interface OnDateListener {
        /**
         * Receives the picked day at midnight, local time.
         */
        void onSuccess(Date date);
    }

    private DatePickerDialog dialog;
    private OnDateListener listener;

    public DatePickerUtil create(Context context) {
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.onSuccess(picked.getTime());
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return this;
    }

    /**
     * Set before show(); the listener is read when a date is picked.
     */
    public DatePickerUtil callback(OnDateListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
