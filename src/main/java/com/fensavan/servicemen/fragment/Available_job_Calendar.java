/*
 * Lets the worker pick a future date and time, plus an optional alternate number, before going on
 * to the accept screen. Tapping the date field shows or hides the picker. When the picked moment
 * is later than now, the picker's callback stores it as a date string and a time string and writes
 * both into the field. On Submit the field is checked for text and the alternate number for
 * length. The stored strings and the number then go to Available_Job_Detailaccept_Fragment.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.extras.SingleDateAndTimePicker;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.ui.activity.MainActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings({"deprecation"})
public class Available_job_Calendar extends BaseFragment implements View.OnClickListener, SingleDateAndTimePicker.Listener {
    private View views;
    private EditText mEt_Jobdetail_datetime, mEt_Jobdetail_Alter;
    private SingleDateAndTimePicker mJobdetail_Single_Day_Picker;
    private CustomTextview mTv_Jobaccept_Submit;
    // True while the picker is hidden, so the next tap on the date field shows it.
    private boolean counter = true;
    private String strDate, strTime, timeWAm;
    private RestClient restClient;


    public static Available_job_Calendar newInstance() {
        return new Available_job_Calendar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.available_job_calendar, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, false, false, "");
        intViews();
        inti();
        return views;
    }

    private void intViews() {
        mEt_Jobdetail_datetime = views.findViewById(R.id.et_jobdetail_accept_datetime);
        mEt_Jobdetail_Alter = views.findViewById(R.id.et_jobdetail_alter);
        mJobdetail_Single_Day_Picker = views.findViewById(R.id.jobdetail_single_day_picker);
        mJobdetail_Single_Day_Picker.setVisibility(View.GONE);
        mTv_Jobaccept_Submit = views.findViewById(R.id.tv_jobaccept_submit);
        mTv_Jobaccept_Submit.setOnClickListener(this);
        Date date = Calendar.getInstance().getTime();
        // Earliest selectable moment is the time this view was built.
        mJobdetail_Single_Day_Picker.setMinDate(date);
        mJobdetail_Single_Day_Picker.setListener(this);
        mEt_Jobdetail_datetime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mTv_Jobaccept_Submit) {
            String strLter = mEt_Jobdetail_Alter.getText().toString().trim();
            String strDetail = mEt_Jobdetail_datetime.getText().toString().trim();
            // The check looks only at the field text. The values passed on are strDate and
            // strTime, which only onDateChanged sets.
            if (TextUtils.isEmpty(strDetail) && strDetail.trim().isEmpty()) {
                showShortMessageString(mEt_Jobdetail_datetime, "Enter Date!");
            } else if (!TextUtils.isEmpty(strLter) && (strLter.length() < 6 || strLter.length() >= 31)) {
                showShortMessageString(mEt_Jobdetail_datetime, "Alternate number should be 6 to 30 ");
            } else {
                changeFragment(Available_Job_Detailaccept_Fragment.newInstanse(strDate, strTime, strLter), false, true);
            }
        } else if (view == mEt_Jobdetail_datetime) {
            if (counter) {
                mJobdetail_Single_Day_Picker.setVisibility(View.VISIBLE);
                counter = false;
            } else {
                mJobdetail_Single_Day_Picker.setVisibility(View.GONE);
                counter = true;
            }
        }
    }

    private void inti() {

    }

    @Override
    public void onDateChanged(String displayed, Date date) {
        // Compares whole seconds, so a moment in the same second as now is rejected along with any
        // earlier one.
        if (date.getTime() / 1000 > new Date().getTime() / 1000) {
            // The quoted hyphens are literal, giving a zero-padded year-month-day string.
            DateFormat sdf1 = new SimpleDateFormat("yyyy'-'MM'-'dd");
            // 24-hour time, 00 to 23.
            DateFormat sdtf2 = new SimpleDateFormat("HH:mm:ss");
            Log.e("tym", "" + mJobdetail_Single_Day_Picker.getDate().getTime());
            Log.e("dates", "" + mJobdetail_Single_Day_Picker.getDate());
            strDate = sdf1.format(date);
            strTime = sdtf2.format(date);
            Log.d("dater", strDate);
            Log.d("andtime", strTime);
            if (strDate != null && strTime != null) {
                // A tab separates date and time in the field.
                mEt_Jobdetail_datetime.setText(strDate + "\t" + (strTime));
            } else {
                showShortMessageString(mEt_Jobdetail_Alter, "Select Date And Time");
            }
        } else {
            showShortMessageString(mEt_Jobdetail_Alter, "Please select correct date and time.");
        }

    }
}
