/*
 * Shows one confirmed booking to the handyman and lets them take its next step. When the view is
 * created, the booking id is read from the arguments and the booking detail is requested through
 * RestClient. onSuccessResponse then handles results by request code. A detail result fills the
 * views through setConfirmDeta and picks which panels to show from the estimate amount,
 * estimate_approve and service_status. Estimate-submit and start-job results replace this screen
 * with ConfirmJob_fragment. The submit, start, pause and complete buttons get their click
 * listeners only inside the detail handler, so they do nothing until a matching detail response
 * arrives.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.MyConfirmJobBookingDetailResponseModel;
import com.fensavan.servicemen.model.StartJobResponModel;
import com.fensavan.servicemen.model.WaitingBookingDetailResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * The fragment is both the click listener and the API callback, so one onClick switch handles
 * every button and one onSuccessResponse handles every request it makes.
 */
public class Confirm_Job_Booking_Detail_Fragment extends BaseFragment implements View.OnClickListener, ApiHitListener {

    private View views;
    private RestClient mrRestClient;
    String mConfirmBooking_id;
    private ConfigPref pref;
    private CustomTextview mTv_ConfirmBooking_JobId;
    private CustomTextview mTv_ConfirmBooking_Date;
    private CustomTextview mTv_ConfirmBooking_Time;
    private CustomTextview mTv_ConfirmBooking_Location;
    private CustomTextview mTv_ConfirmBooking_Username;
    private CustomTextview mTv_ConfirmBooking_Amount;
    private CustomTextview mTv_ConfirmBooking_Number;
    private CustomTextview mTv_ConfirmBooking_ServiceType;
    private ImageView iv_confirmbooking_image;
    private EditText mEt_ConfirmBooking_EstimateAmount;
    private CustomTextview mTv_ConfirmBookingDetail_ViewSubmit;
    private String strEstimateAmount;
    private CustomTextview mTv_ConfirmBookingDetail_submit;
    private CustomTextview mTv_ConfirmBookingDetail_BtnSatrt;
    private CustomTextview mTv_ConfirmBookingDetail_BtnPause;
    private CustomTextview mTv_ConfirmBookingDetail_BtnComplete;
    private CustomTextview mTv_Complete_EstimateAmount;
    private CustomTextview tv_confirmbooking_total_amounts;
    private CustomTextview tv_confirmdetail_waittext3;
    private static String setTotalFinalAmount;
    String grandTotalEsti;
    /**
     * Set by setConfirmDeta from the detail response. The complete click reads its visiting
     * amount, and that click's listener is attached only after the same response, so the field is
     * filled by then.
     */
    private MyConfirmJobBookingDetailResponseModel.ResponseBean globalbean;
    /**
     * Final amount plus the visiting amount cut to an int, which is passed to the service-details
     * screen. It stays 0 until a detail response has both a final and an estimate amount above
     * zero.
     */
    private int add;
    private LinearLayout lin_confirmdetail_askestimateamount, lin_confirmdetail_waitingUsre, lin_confirmdetail_acctionuser, lin_confirmdetail_estimatedamount, lin_confirmdetail_frontfinalamounts;
    private CardView card_confirmdetail_emptylayout;
    private ImageView iv_confirmdetail_waituser;
    private CustomTextview mTv_ConfirmDetail_WaitText1, mTv_ConfirmDetail_WaitText2;

    public static Confirm_Job_Booking_Detail_Fragment newInstance(String mConfirmBooking_id) {
        Bundle bundle = new Bundle();
        Confirm_Job_Booking_Detail_Fragment fragment = new Confirm_Job_Booking_Detail_Fragment();
        // The booking id goes into the arguments bundle, so each instance keeps its own booking,
        // also when Android rebuilds it.
        bundle.putString("booking_id", mConfirmBooking_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.confirmjobbookingdetailfragment, container, false);
        // The toolbar title is reset each time the view is built, so returning to this fragment
        // shows "BOOKING DETAILS" again.
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "BOOKING DETAILS");
        // Needs the arguments set by newInstance; a fragment built any other way has null
        // arguments and this line throws.
        mConfirmBooking_id = getArguments().getString("booking_id");
        // Views must be bound before initi runs, because initi and the response handlers write
        // messages and data into these fields.
        initiViews(views);
        initi();
        return views;
    }

    private void initiViews(View view) {
        lin_confirmdetail_askestimateamount = view.findViewById(R.id.lin_confirmdetail_askestimateamount);
        lin_confirmdetail_waitingUsre = view.findViewById(R.id.lin_confirmdetail_waitingUsre);
        lin_confirmdetail_acctionuser = view.findViewById(R.id.lin_confirmdetail_acctionuser);
        card_confirmdetail_emptylayout = view.findViewById(R.id.lin_confirmdetail_emptylayout);
        lin_confirmdetail_estimatedamount = view.findViewById(R.id.lin_confirmdetail_estimatedamount);
        lin_confirmdetail_frontfinalamounts = view.findViewById(R.id.lin_confirmdetail_frontfinalamounts);

        // Every state panel starts hidden and only the detail response reveals the ones that fit.
        // After a failure or with no network they stay hidden and only the header fields remain.
        lin_confirmdetail_askestimateamount.setVisibility(View.GONE);
        lin_confirmdetail_waitingUsre.setVisibility(View.GONE);
        lin_confirmdetail_acctionuser.setVisibility(View.GONE);
        card_confirmdetail_emptylayout.setVisibility(View.GONE);
        lin_confirmdetail_estimatedamount.setVisibility(View.GONE);
        lin_confirmdetail_frontfinalamounts.setVisibility(View.GONE);

        mTv_ConfirmBooking_JobId = view.findViewById(R.id.tv_confirmbooking_jobid);
        mTv_ConfirmBooking_Date = view.findViewById(R.id.tv_confirmbooking_date);
        mTv_ConfirmBooking_Time = view.findViewById(R.id.tv_confirmbooking_time);
        mTv_ConfirmBooking_Location = view.findViewById(R.id.tv_confirmbooking_location);
        mTv_ConfirmBooking_Username = view.findViewById(R.id.tv_confirmbooking_username);
        mTv_ConfirmBooking_Amount = view.findViewById(R.id.tv_confirmbooking_amount);
        mTv_ConfirmBooking_Number = view.findViewById(R.id.tv_confirmbooking_number);
        mTv_ConfirmBooking_ServiceType = view.findViewById(R.id.tv_confirmbooking_servicetype);
        iv_confirmbooking_image = view.findViewById(R.id.iv_confirmbooking_image);
        mEt_ConfirmBooking_EstimateAmount = view.findViewById(R.id.et_confirmbooking_estimateamount);
        mTv_ConfirmBookingDetail_ViewSubmit = view.findViewById(R.id.tv_confirmbookingdetail_viewsubmit);
        mTv_ConfirmBookingDetail_submit = view.findViewById(R.id.tv_confirmbookingdetail_submit);
        mTv_ConfirmBookingDetail_BtnSatrt = view.findViewById(R.id.tv_confirmbookingdetail_satrt);
        mTv_ConfirmBookingDetail_BtnPause = view.findViewById(R.id.tv_confirmbookingdetail_pause);
        mTv_ConfirmBookingDetail_BtnComplete = view.findViewById(R.id.tv_confirmbookingdetail_complete);
        mTv_Complete_EstimateAmount = view.findViewById(R.id.tv_confirmbooking_estimateamount);
        tv_confirmbooking_total_amounts = view.findViewById(R.id.tv_confirmbooking_total_amounts);
        iv_confirmdetail_waituser = view.findViewById(R.id.iv_confirmdetail_waituser);
        mTv_ConfirmDetail_WaitText1 = view.findViewById(R.id.tv_confirmdetail_waittext1);
        mTv_ConfirmDetail_WaitText2 = view.findViewById(R.id.tv_confirmdetail_waittext2);
        tv_confirmdetail_waittext3 = view.findViewById(R.id.tv_confirmdetail_waittext3);
        // Only the view-submit button is wired here; the other buttons are wired in
        // onSuccessResponse once the booking state is known.
        mTv_ConfirmBookingDetail_ViewSubmit.setOnClickListener(this);
    }

    private void initi() {
        // A new RestClient and ConfigPref are made on every view creation, and later calls in this
        // fragment use these instances.
        mrRestClient = new RestClient(getActivity());
        pref = new ConfigPref(getActivity());
        Utils.hideKeyboard(getActivity());
        if (Utils.isNetAvail(getActivity())) {
            // The booking id is null when the arguments lacked the "booking_id" key, and then no
            // request is sent.
            if (pref.getLoginUniqe_id() != null && mConfirmBooking_id != null) {
                displayLoadingDialog(true, getActivity());
                // The result comes back as ID_HANDYMAN_MYCONFIRMDETAIL in onSuccessResponse, or in
                // onFailResponse; both dismiss the loading dialog shown above.
                mrRestClient.callback(this).handymanMyConfirmBookingDetail(pref.getLoginUniqe_id(), mConfirmBooking_id);
            } else {
                showShortMessageString(mTv_ConfirmBooking_JobId, "Something went wrong. Please try again!");
            }
        } else {
            // Without network only a toast is shown and no request is made, so the screen keeps
            // its hidden panels.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirmbookingdetail_viewsubmit:
                // Passes add as it stands: 0 if the detail has not loaded or the final or estimate
                // amount was not above zero.
                changeFragment(Confirm_Job_Booking_Service_DetailsFragment.newInstance(mConfirmBooking_id, add), false, true);
                break;
            case R.id.tv_confirmbookingdetail_submit:
                strEstimateAmount = mEt_ConfirmBooking_EstimateAmount.getText().toString().trim();
                // Empty text and a lone "." are filtered out before parsing, because
                // Double.parseDouble would throw on both.
                if (!TextUtils.isEmpty(strEstimateAmount) && !strEstimateAmount.equalsIgnoreCase(".")) {
                    // The amount is tested as typed, so "0.5" passes; the text itself is what gets
                    // sent.
                    double amounttt = Double.parseDouble(strEstimateAmount);
                    // "0" or "0.00" parse to 0 and get the greater-than-zero message; only
                    // positive amounts reach the API.
                    if (strEstimateAmount != null && amounttt > 0) {
                        if (pref.getLoginUniqe_id() != null && mConfirmBooking_id != null) {
                            handymanWaitingApi(pref.getLoginUniqe_id(), mConfirmBooking_id, strEstimateAmount);
                        } else {
                            showShortMessageString(mTv_ConfirmBooking_JobId, getActivity().getResources().getString(R.string.massage));
                        }
                    } else {
                        showShortMessageString(mTv_ConfirmBooking_JobId, "Estimate amount should be greater then 0 !");
                    }
                } else {
                    // Reached for empty text or a lone "."; each gets its own message.
                    if (strEstimateAmount.equalsIgnoreCase(".")) {
                        showShortMessageString(mTv_ConfirmBooking_JobId, "Enter valid estimation amount !");
                    } else {
                        showShortMessageString(mTv_ConfirmBooking_JobId, "Enter estimation amount !");
                    }
                }
                break;
            case R.id.tv_confirmbookingdetail_satrt:
                if (Utils.isNetAvail(getActivity())) {
                    if (pref.getLoginUniqe_id() != null && mConfirmBooking_id != null) {
                        displayLoadingDialog(true, getActivity());
                        // The result is handled in onSuccessResponse under ID_HANDYMAN_STARTJOB.
                        mrRestClient.callback(this).handymanStartJob(pref.getLoginUniqe_id(), mConfirmBooking_id);
                    } else {
                        showShortMessageString(mTv_ConfirmBooking_JobId, "Something went wrong. Please try again!");
                    }
                } else {
                    showShortMessageString(mTv_ConfirmBooking_JobId, getActivity().getResources().getString(R.string.networkmassage));
                }
                break;
            case R.id.tv_confirmbookingdetail_pause:
                // Pause and complete open their own screens with this booking id; the status
                // change is not sent from here.
                changeFragment(ConfirmBooking_PauseFragement.newInstanse(mConfirmBooking_id), false, true);
                break;
            case R.id.tv_confirmbookingdetail_complete:
                // The visiting amount goes over as text taken from globalbean, which the detail
                // response set when it attached this listener.
                changeFragment(ConfirmBoking_CompleteFragment.newInstance(mConfirmBooking_id, String.valueOf(globalbean.getVisiting_amount())), false, true);
                break;
        }
    }

    /**
     * Sends the typed estimate as text; the answer arrives as ID_HANDYMAN_WAITINGBOOKINGDETAIL.
     */
    private void handymanWaitingApi(String userid, String bookingid, String amount) {
        Utils.hideKeyboard(getActivity());
        if (Utils.isNetAvail(getActivity())) {
            displayLoadingDialog(true, getActivity());
            mrRestClient.callback(this).handymanWaitingApi(userid, bookingid, amount);
        } else {
            showShortMessageString(mTv_ConfirmBooking_JobId, getActivity().getResources().getString(R.string.networkmassage));
        }
    }

    private boolean checkValidation() {
        return RegexValiations.hasText(mEt_ConfirmBooking_EstimateAmount);
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        // The dialog is dismissed first for every request code, including codes this method does
        // not handle.
        dismissLoadingDialog();
        if (requestCode == ApiIds.ID_HANDYMAN_MYCONFIRMDETAIL) {
            if (response != null) {
                MyConfirmJobBookingDetailResponseModel model = (MyConfirmJobBookingDetailResponseModel) response;
                if (!model.isError()) {
                    MyConfirmJobBookingDetailResponseModel.ResponseBean responseBean = model.getResponse();
                    setConfirmDeta(responseBean);
                    // The estimate is always saved to preferences, while a final amount of 0 is
                    // saved as an empty string rather than "0".
                    pref.setEstimatedAmount(String.valueOf(responseBean.getEstimate_amount()));
                    if (responseBean.getFinal_amount() != 0) {
                        pref.setToalAmount(String.valueOf(responseBean.getFinal_amount()));
                    } else {
                        pref.setToalAmount("");
                    }

                    // With an estimate of 0, only the card and the ask-estimate panel are shown,
                    // and only in this case does the submit button get its listener.
                    if (responseBean.getEstimate_amount() == 0.0) {
                        card_confirmdetail_emptylayout.setVisibility(View.VISIBLE);
                        lin_confirmdetail_askestimateamount.setVisibility(View.VISIBLE);
                        mTv_ConfirmBookingDetail_submit.setOnClickListener(this);
                    } else {

                        // "N": the estimate is shown with the waiting panel and its second text;
                        // the action buttons and the final amounts stay hidden.
                        if (responseBean.getEstimate_approve().equalsIgnoreCase("N")) {
                            mTv_ConfirmBooking_ServiceType.setVisibility(View.GONE);
                            lin_confirmdetail_estimatedamount.setVisibility(View.VISIBLE);
                            card_confirmdetail_emptylayout.setVisibility(View.VISIBLE);
                            lin_confirmdetail_askestimateamount.setVisibility(View.GONE);
                            lin_confirmdetail_waitingUsre.setVisibility(View.VISIBLE);
                            mTv_ConfirmDetail_WaitText2.setVisibility(View.VISIBLE);
                            tv_confirmdetail_waittext3.setVisibility(View.GONE);
                            lin_confirmdetail_frontfinalamounts.setVisibility(View.GONE);
                        } else if (responseBean.getEstimate_approve().equalsIgnoreCase("Y")) {
                            //estimate approved: show the action layout
                            mTv_ConfirmBooking_ServiceType.setVisibility(View.GONE);
                            lin_confirmdetail_estimatedamount.setVisibility(View.VISIBLE);
                            card_confirmdetail_emptylayout.setVisibility(View.VISIBLE);
                            lin_confirmdetail_waitingUsre.setVisibility(View.GONE);
                            lin_confirmdetail_acctionuser.setVisibility(View.VISIBLE);
                            lin_confirmdetail_frontfinalamounts.setVisibility(View.GONE);


                            // "A" and "R" both wire only the start button, and "P" wires pause and
                            // complete. Any other status leaves the action panel visible with no
                            // listeners, so its buttons do nothing.
                            if (responseBean.getService_status().equalsIgnoreCase("A")) {
                                //accepted: the job can be started
                                mTv_ConfirmBookingDetail_BtnSatrt.setOnClickListener(this);

                            } else if (responseBean.getService_status().equalsIgnoreCase("P")) {
                                mTv_ConfirmBookingDetail_BtnPause.setOnClickListener(this);
                                mTv_ConfirmBookingDetail_BtnComplete.setOnClickListener(this);

                            } else if (responseBean.getService_status().equalsIgnoreCase("R")) {
                                mTv_ConfirmBookingDetail_BtnSatrt.setOnClickListener(this);

                            } else if (responseBean.getService_status().equalsIgnoreCase("F")) {
                                // "F" and "C" give the same layout: the waiting panel with its
                                // third text and the final amounts, with the action panel hidden
                                // again.
                                card_confirmdetail_emptylayout.setVisibility(View.VISIBLE);
                                lin_confirmdetail_waitingUsre.setVisibility(View.VISIBLE);
                                tv_confirmdetail_waittext3.setVisibility(View.VISIBLE);
                                lin_confirmdetail_estimatedamount.setVisibility(View.VISIBLE);
                                mTv_ConfirmDetail_WaitText2.setVisibility(View.GONE);
                                lin_confirmdetail_frontfinalamounts.setVisibility(View.VISIBLE);
                                lin_confirmdetail_acctionuser.setVisibility(View.GONE);
                            } else if (responseBean.getService_status().equalsIgnoreCase("C")) {
                                card_confirmdetail_emptylayout.setVisibility(View.VISIBLE);
                                lin_confirmdetail_waitingUsre.setVisibility(View.VISIBLE);
                                tv_confirmdetail_waittext3.setVisibility(View.VISIBLE);
                                lin_confirmdetail_estimatedamount.setVisibility(View.VISIBLE);
                                mTv_ConfirmDetail_WaitText2.setVisibility(View.GONE);
                                lin_confirmdetail_frontfinalamounts.setVisibility(View.VISIBLE);
                                lin_confirmdetail_acctionuser.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // The server flagged an error, and its message is shown as is; the panels stay
                    // hidden.
                    showShortMessageString(mTv_ConfirmBooking_JobId, model.getMessage());
                }

            } else {
                showShortMessageString(mTv_ConfirmBooking_JobId, getActivity().getResources().getString(R.string.massage));
            }
        } else if (requestCode == ApiIds.ID_HANDYMAN_WAITINGBOOKINGDETAIL) {
            if (response != null) {
                WaitingBookingDetailResponseModel model = (WaitingBookingDetailResponseModel) response;
                if (!model.isError()) {
                    // On success this screen is replaced with ConfirmJob_fragment and the server's
                    // message is shown.
                    changeFragment(ConfirmJob_fragment.newInstance(), true, true);
                    showShortMessageString(mTv_ConfirmBooking_JobId, model.getMessage());
                } else {
                    showShortMessageString(mTv_ConfirmBooking_JobId, model.getMessage());
                }

            } else {
                showShortMessageString(mTv_ConfirmBooking_JobId, getActivity().getResources().getString(R.string.massage));

            }
        } else if (requestCode == ApiIds.ID_HANDYMAN_STARTJOB) {
            if (response != null) {
                StartJobResponModel model = (StartJobResponModel) response;
                if (!model.isError()) {
                    // The start-job success message is shown as a toast, and the screen is then
                    // replaced with ConfirmJob_fragment.
                    Toast.makeText(getActivity(), "" + model.getMessage(), Toast.LENGTH_SHORT).show();
                    changeFragment(ConfirmJob_fragment.newInstance(), true, true);
                } else {
                    showShortMessageString(mTv_ConfirmBooking_JobId, model.getMessage());
                }

            } else {
                showShortMessageString(mTv_ConfirmBooking_JobId, getActivity().getResources().getString(R.string.massage));

            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String failureMessage) {
        // Every request's failure ends here with the failure text shown; no retry is made and the
        // panels keep their current state.
        dismissLoadingDialog();
        showShortMessageString(mTv_ConfirmBooking_JobId, failureMessage);

    }

    private void setConfirmDeta(MyConfirmJobBookingDetailResponseModel.ResponseBean responseBean) {
        // Stored before the views are filled, so later clicks read the same response that drew the
        // screen.
        globalbean = responseBean;
        mTv_ConfirmBooking_JobId.setText(String.valueOf(responseBean.getId()));
        mTv_ConfirmBooking_Date.setText(responseBean.getServiceDate());
        mTv_ConfirmBooking_Time.setText(responseBean.getServiceTime());
        mTv_ConfirmBooking_Location.setText(responseBean.getService_location());
        // User and category are nested objects of the response and are read without checks.
        mTv_ConfirmBooking_Username.setText(responseBean.getUser().getFull_name());
        mTv_ConfirmBooking_Number.setText(responseBean.getUser().getPhone_number());
        mTv_ConfirmBooking_Amount.setText(String.valueOf(responseBean.getVisiting_amount()));
        // Picasso fetches the category image in the background and sets it into the image view
        // when loaded.
        Picasso.with(getContext()).load(responseBean.getCategory().getImage()).into(iv_confirmbooking_image);
        mTv_ConfirmBooking_ServiceType.setText(responseBean.getCategory().getCategory_name());
        mTv_Complete_EstimateAmount.setText(String.valueOf(responseBean.getEstimate_amount()));

        // Both amounts must be above zero. Otherwise add keeps its earlier value (0 on first load)
        // and the total text keeps its layout default.
        if (responseBean.getFinal_amount() > 0 && responseBean.getEstimate_amount() > 0) {

            // For example, a final amount of 500 and a visiting amount of 99.75 give 500 + 99 =
            // 599 for add, while the total field below shows only 500.
            add = responseBean.getFinal_amount() + (int) responseBean.getVisiting_amount();
            tv_confirmbooking_total_amounts.setText(String.valueOf(responseBean.getFinal_amount()));

        }
    }
}
