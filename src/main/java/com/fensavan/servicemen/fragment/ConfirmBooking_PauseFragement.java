/*
 * Lets a serviceman pause a booking by picking a date and time and adding remarks, then sends them
 * to the server. Tapping the date field shows or hides a SingleDateAndTimePicker that starts at
 * the moment the view was built. Each pick is formatted into strDate and strTime and shown in the
 * field. Submit needs both fields filled and both ids non-null, then joins date and time and calls
 * handymanPasueJob if the network is up. The response closes the loading dialog, then either
 * returns to ConfirmJob_fragment or shows the message.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.extras.SingleDateAndTimePicker;
import com.fensavan.servicemen.model.PauseJobResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConfirmBooking_PauseFragement extends BaseFragment implements View.OnClickListener ,ApiHitListener{
    private ConfigPref pref;
    private View views;
    private EditText et_pausedatetime,et_pauseremarks;
    /**
     * Static, so all instances share the id from the latest newInstanse or bundle read.
     */
    private static String mBooking_Id;
    /**
     * True while the picker is hidden. It flips on each tap of the date field.
     */
    boolean count=true;
    private CustomTextview tv_pusebtn_submit;
    private SingleDateAndTimePicker singleDateAndTimePicker;
    /**
     * Empty until display sets it from a picked date.
     */
    private String strDate ="";
    private String strTime ="";
    private RestClient mRestClient;
    Calendar cal;
    /**
     * The booking id is kept in a static field shared by all instances, and in the bundle, from
     * which each view built takes it back; one made with the bare constructor has no bundle and
     * uses the id last set here.
     */
    public static ConfirmBooking_PauseFragement newInstanse(String Booking_Id) {
        Bundle bundle =new Bundle();
        ConfirmBooking_PauseFragement fragement =new ConfirmBooking_PauseFragement();
        mBooking_Id=Booking_Id;
        bundle.putString("booking_id", Booking_Id);
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views =inflater.inflate(R.layout.confirmbooking_pausefragment,container,false);
        // Without a bundle, as with the bare constructor, the id from the last newInstanse stays.
        if (getArguments() != null)
            mBooking_Id = getArguments().getString("booking_id");
        // Sets the toolbar through the activity's static instance before the views are set up.
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true,false,"BOOKING DETAILS");
        initView();
        initi();
        return views;
    }

    private void initi() {
        mRestClient =new RestClient(getActivity());
        pref =new ConfigPref(getActivity());
    }

    private void initView() {
        et_pausedatetime=views.findViewById(R.id.et_datetime);
        et_pauseremarks=views.findViewById(R.id.et_pauseremarks);
        singleDateAndTimePicker = views.findViewById(R.id.single_day_picker);
        tv_pusebtn_submit=views.findViewById(R.id.tv_pusebtn_submit);

        // The current moment becomes the picker's minimum, so earlier dates can't be chosen.
        cal = Calendar.getInstance();
        Date date = cal.getTime();
        singleDateAndTimePicker.setMinDate(date);
        // Starts hidden, which matches count starting as true.
        singleDateAndTimePicker.setVisibility(View.GONE);

        et_pausedatetime.setOnClickListener(this);
        tv_pusebtn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick( View v) {
        switch (v.getId())
        {
            case  R.id.et_datetime:
                // The first tap shows the picker, the next hides it, and so on.
                if (count) {
                    singleDateAndTimePicker.setVisibility(View.VISIBLE);
                    count = false;
                } else {
                    singleDateAndTimePicker.setVisibility(View.GONE);
                    count = true;
                }
            break;
            case R.id.tv_pusebtn_submit:
                if (checkValidation()){
                    // If the login id or booking id is null, nothing is sent and no message is
                    // shown.
                    if(pref.getLoginUniqe_id()!=null && mBooking_Id!=null)
                    {
                        String strRemarks=et_pauseremarks.getText().toString().trim();
                        // Sent as date and time joined by a space, in the form yyyy-MM-dd HH:mm:ss.
                        String pauseDateTime = strDate+" "+strTime;
                        handymanPasueJob(pref.getLoginUniqe_id(),mBooking_Id,strRemarks,pauseDateTime);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set here because the picker only exists after onCreateView has run initView.
        singleDateAndTimePicker.setListener(new SingleDateAndTimePicker.Listener() {
            @Override
            public void onDateChanged(String dateText, Date date) {
                display(dateText, date);
            }
        });
    }

    /**
     * Shows the picked date and time in the date/time field
     */
    private void display(String dateText, Date date) {
        // The quotes make the dashes literal, giving a yyyy-MM-dd date. HH is 24-hour, so 2:07:09
        // pm becomes "14:07:09".
        SimpleDateFormat dateFormatterDate  = new SimpleDateFormat("yyyy'-'MM'-'dd");
        SimpleDateFormat dateFormatterTime  = new SimpleDateFormat("HH:mm:ss");

        strDate=(dateFormatterDate.format(date));
        strTime=(dateFormatterTime.format(date));

        Log.d("dater",""+strDate);
        Log.d("andtime",""+strTime);
        // The field shows date and time separated by a tab.
        if(strDate!=null&&strTime!=null)
            et_pausedatetime.setText(strDate + "\t" + strTime);
        else
            showShortMessageString(et_pauseremarks,getActivity().getString(R.string.datetime));

    }

    /**
     * handymanPasueJob api call
     */
    private void handymanPasueJob(String loginUniqe_id, String mBooking_Id, String strRemarks,
            String stringDateTime) {
        // Without a network, nothing is sent and no message is shown.
        if (Utils.isNetAvail(getActivity())){
            displayLoadingDialog(true,getActivity());
            mRestClient.callback(this).handymanPasueJob(loginUniqe_id,mBooking_Id,strRemarks,stringDateTime);
        }
    }

    /**
     * validation checks
     */
    private boolean checkValidation() {
        // Both fields are checked without stopping early, and the result is true only when both
        // have text.
        boolean valid = true;
        boolean hasDateTime = RegexValiations.hasText(et_pausedatetime);
        if (!hasDateTime) {
            valid = false;
        }
        boolean hasRemarks = RegexValiations.hasText(et_pauseremarks);
        if (!hasRemarks) {
            valid = false;
        }
        return valid;
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissLoadingDialog();

        // Only the pause request code is handled here.
        if (requestCode == ApiIds.ID_HANDYMAN_PAUSEJOB) {
            if (response != null) {
                PauseJobResponseModel model = (PauseJobResponseModel) response;

                    if (!model.isError()) {
                        Toast.makeText(getActivity(), "" + model.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                        // On success, a fresh confirmed-jobs list replaces this screen.
                        changeFragment(ConfirmJob_fragment.newInstance(),true,true);
                    } else {
                        showShortMessageString(et_pauseremarks, model.getMessage());

                    }

            } else {
                showShortMessageString(et_pauseremarks,getActivity().getResources().getString(R.string.massage));
            }
        }

    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        // The failure text from RestClient is shown under the remarks field.
        showShortMessageString(et_pauseremarks, message);

    }
}
