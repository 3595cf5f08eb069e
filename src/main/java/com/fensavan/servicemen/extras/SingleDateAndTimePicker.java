package com.fensavan.servicemen.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time picker in one row: a day wheel starting at the minimum date, then hour (00-23)
 * and minute (00-59) wheels. Every change of a wheel reports the picked date to the listener.
 * It starts at the current day, hour and minute.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private static final int DAYS_SHOWN = 365;
    private static final String DAY_FORMAT = "EEE dd MMM";

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    // Midnight of the first day on the day wheel.
    private final Calendar firstDay = Calendar.getInstance();
    private Listener listener;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addPicker();
        hourPicker = addPicker();
        minutePicker = addPicker();
        setRange(hourPicker, twoDigits(24));
        setRange(minutePicker, twoDigits(60));

        Calendar now = Calendar.getInstance();
        hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(now.get(Calendar.MINUTE));
        fillDays(now.getTime());
    }

    public interface Listener {
        void onDateChanged(String displayed, Date date);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The day wheel restarts at the day of the given date, with that day selected. Hour and
     * minute keep their values.
     */
    public void setMinDate(Date minDate) {
        fillDays(minDate);
    }

    /**
     * The picked day, hour and minute, with seconds at zero.
     */
    public Date getDate() {
        Calendar picked = (Calendar) firstDay.clone();
        picked.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        picked.set(Calendar.MINUTE, minutePicker.getValue());
        return picked.getTime();
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Wheels are turned, not typed into, so no keyboard opens.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (listener != null) {
                    Date date = getDate();
                    listener.onDateChanged(new SimpleDateFormat(DAY_FORMAT + " HH:mm", Locale.getDefault()).format(date), date);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);
        addView(picker, params);
        return picker;
    }

    private void fillDays(Date start) {
        firstDay.setTime(start);
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.getDefault());
        Calendar day = (Calendar) firstDay.clone();
        String[] dayLabels = new String[DAYS_SHOWN];
        for (int i = 0; i < DAYS_SHOWN; i++) {
            dayLabels[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setRange(dayPicker, dayLabels);
        dayPicker.setWrapSelectorWheel(false);
        dayPicker.setValue(0);
    }

    private static void setRange(NumberPicker picker, String[] labels) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
    }

    private static String[] twoDigits(int count) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.format(Locale.US, "%02d", i);
        }
        return labels;
    }
}
