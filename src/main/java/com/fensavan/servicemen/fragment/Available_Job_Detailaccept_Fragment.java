/*
 * Confirms the acceptance of a job for the date, time and alternate number chosen on the calendar
 * screen. Those three values reach this screen only through static fields that newInstanse sets.
 * intViews shows the values, along with a note built from the job user's name stored in
 * preferences. Confirm checks the network and that the three values are non-null, then sends the
 * accept with the login id and booking id read from preferences. A successful reply clears the
 * back stack and opens JobAvailable_Fragment. The other two links open the calendar again or
 * MyJob_Fragment.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.AvailebleJobDetailAcceptResponse;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.Utils;

public class Available_Job_Detailaccept_Fragment extends BaseFragment implements View.OnClickListener, ApiHitListener {
    private View views;
    /**
     * Static, so all instances share them. The values from the last newInstanse call are the ones
     * shown and sent.
     */
    private static String mAvailableDate, mAvailableTime, mstraltn_no, mAvailableAmTime;
    private TextView mEt_JobAccept_ChangeDate, mTv_MyLinkJob, mTv_Appruble;
    private CustomTextview mTv_Jobaccept_Date, mTv_Jobaccept_Time, mTvBtn_Jobaccept_Confirm;
    private RestClient mrRestClient;
    private ConfigPref pref;


    /**
     * The arguments Bundle stays empty. Date (yyyy-MM-dd), time (HH:mm:ss) and alternate number
     * travel only in the static fields.
     */
    public static Available_Job_Detailaccept_Fragment newInstanse(String mAvailableDate, String mAvailableTime, String mstraltn_no) {
        Bundle args = new Bundle();
        Available_Job_Detailaccept_Fragment fragment = new Available_Job_Detailaccept_Fragment();
        fragment.setArguments(args);
        Available_Job_Detailaccept_Fragment.mAvailableDate = mAvailableDate;
        Available_Job_Detailaccept_Fragment.mAvailableTime = mAvailableTime;
        Available_Job_Detailaccept_Fragment.mstraltn_no = mstraltn_no;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.available_job_detailaccept_fragment, container, false);
        intViews();
        return views;
    }

    private void intViews() {
        // pref must exist before the note below reads the job user's name from it.
        pref = new ConfigPref(getActivity());
        mTv_Jobaccept_Date = views.findViewById(R.id.tv_jobaccept_date);
        mTv_Jobaccept_Time = views.findViewById(R.id.tv_jobaccept_time);
        mTvBtn_Jobaccept_Confirm = views.findViewById(R.id.tv_jobaccept_confirm);
        mTv_MyLinkJob = views.findViewById(R.id.tv_mylinkjob);
        mTv_Appruble = views.findViewById(R.id.tv_requestsend);

        String name = "your detail has been sent to " + pref.getJobUserName() + " for approval";
        mTv_Appruble.setText(name);
        mEt_JobAccept_ChangeDate = views.findViewById(R.id.et_jobaccept_changepassword);
        mTv_Jobaccept_Date.setText(mAvailableDate);
        mTv_Jobaccept_Time.setText(mAvailableTime);
        mEt_JobAccept_ChangeDate.setOnClickListener(this);
        mTvBtn_Jobaccept_Confirm.setOnClickListener(this);
        mTv_MyLinkJob.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mEt_JobAccept_ChangeDate) {
            changeFragment(Available_job_Calendar.newInstance(), false, true);
            // Writes the current date and time into the link's text while the calendar replaces
            // this screen.
            mEt_JobAccept_ChangeDate.setText(mAvailableDate + "  " + mAvailableTime);
        } else if (view == mTvBtn_Jobaccept_Confirm) {
            if (!Utils.isNetAvail(getActivity())) {
                showShortMessageString(mTvBtn_Jobaccept_Confirm, getResources().getString(R.string.networkmassage));
            } else {
                mrRestClient = new RestClient(getActivity());
                // This local pref hides the field. The booking id sent comes from preferences, not
                // from the detail screen.
                ConfigPref pref = new ConfigPref(getActivity());
                String mLoginUniqeId = pref.getLoginUniqe_id();
                String bookingId = pref.getBooking_id();
                // Each missing value gives the same generic message. Date and time are null when
                // the calendar never accepted a picked date, while an empty alternate number
                // passes.
                if (mAvailableDate == null) {
                    showShortMessageString(mTvBtn_Jobaccept_Confirm, getResources().getString(R.string.massage));
                } else if (mAvailableTime == null) {
                    showShortMessageString(mTvBtn_Jobaccept_Confirm, getResources().getString(R.string.massage));
                } else if (mstraltn_no == null) {
                    showShortMessageString(mTvBtn_Jobaccept_Confirm, getResources().getString(R.string.massage));
                } else {
                    // The loading dialog cannot be cancelled here, unlike the dialogs on the
                    // detail screen.
                    displayLoadingDialog(false, getActivity());
                    mrRestClient.callback(this).CallTohandyManJobDetailAccept(mLoginUniqeId, bookingId, mAvailableDate, mAvailableTime, mstraltn_no);
                }
            }
        } else if (view == mTv_MyLinkJob) {
            changeFragment(MyJob_Fragment.newInstance(), false, true);
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissLoadingDialog();
        if (requestCode == ApiIds.ID_HANDYMAN_AVAILEBLE_ACCEPT) {
            AvailebleJobDetailAcceptResponse acceptResponse = (AvailebleJobDetailAcceptResponse) response;
            if (acceptResponse == null || acceptResponse.isError()) {
                // On an error reply the generic message is shown, not the server's text.
                showShortMessageString(mTv_Jobaccept_Date, getResources().getString(R.string.massage));
            } else {
                // The back stack is cleared first, so the flow that led to this screen is removed
                // before the job list opens.
                changeFragment(JobAvailable_Fragment.newInstance(), true, true);
                showShortMessageString(mTvBtn_Jobaccept_Confirm, "Successfully applied for the job");
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String response) {
        dismissLoadingDialog();
        showShortMessageString(mTv_Jobaccept_Date, response);

    }
}
