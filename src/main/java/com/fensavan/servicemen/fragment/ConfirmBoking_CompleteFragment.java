/*
 * Lets a serviceman close a booking by entering a final amount, checking it on the device and
 * sending it to the server. newInstance hands the booking id and visiting amount over through the
 * bundle and static fields, and onCreateView reads them back, fills the visiting and estimate
 * labels and wires the submit button. onClick checks the field, the network, the amount against
 * the estimate held in ConfigPref, and the ids before it shows a loading dialog and calls
 * handymanCompleteJob. Both callbacks close the dialog, then either open DefaultFragment or show
 * the message.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.CompleteJobResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;

public class ConfirmBoking_CompleteFragment extends BaseFragment implements ApiHitListener,View.OnClickListener {
    /**
     * Static, so all instances share the booking id and visiting amount from the latest
     * newInstance or bundle read.
     */
    private static String mBooking_id;
    private static String mVistingAmount;
    private View                   views;
    private RestClient             mRestClient;
    private ConfigPref             pref;
    private CustomTextview         Tv_Complete_SubmitBtn,mTv_Complete_EstimateAmount,mTv_Complete_Visitingamount;
    private EditText               mEt_AskCompleteAmount;
    /**
     * Trimmed text of the amount field, captured only when submit passes validation and the
     * network check.
     */
    private String                 strServiceFinalAmount;

    /**
     * The booking id and visiting amount go into static fields and into the bundle, from which
     * each view built takes them back. One made with the bare constructor has no bundle and uses
     * the values last set here.
     */
    public static ConfirmBoking_CompleteFragment newInstance(String booking_id, String VistingAmount) {

        Bundle bundle = new Bundle();
        ConfirmBoking_CompleteFragment fragment = new ConfirmBoking_CompleteFragment();
        mBooking_id = booking_id;
        mVistingAmount = VistingAmount;
        bundle.putString("booking_id", booking_id);
        bundle.putString("visiting_amount", VistingAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        views = inflater.inflate(R.layout.confirmboking_completefragment,
                                 container,
                                 false);
        // Bundle values overwrite the statics. Without a bundle, as with the bare constructor, the
        // values from the last newInstance stay, or null if it was never called.
        if (getArguments() != null) {
            mBooking_id = getArguments().getString("booking_id");
            mVistingAmount = getArguments().getString("visiting_amount");
        }

        // initiViews must run first, because initi writes the estimate into a label that
        // initiViews looks up.
        initiViews();
        initi();

        return views;
    }

    /**
     * Ini views from xml
     */
    private void initiViews() {
        Tv_Complete_SubmitBtn = views.findViewById(R.id.tv_complete_submitbtn);
        mTv_Complete_EstimateAmount = views.findViewById(R.id.tv_complete_estimateamount);
        mTv_Complete_Visitingamount = views.findViewById(R.id.tv_complete_visitingamount);
        mEt_AskCompleteAmount = views.findViewById(R.id.et_askcompleteamont);
        // Shows the visiting amount this screen was opened with.
        mTv_Complete_Visitingamount.setText(mVistingAmount);

        // The fragment handles the click itself, and onClick picks the action by view id.
        Tv_Complete_SubmitBtn.setOnClickListener(this);

    }

    private void initi() {
        mRestClient = new RestClient(getActivity());
        pref = new ConfigPref(getActivity());
        // The estimate comes from preferences, not the bundle, and onClick compares the final
        // amount against that same value.
        mTv_Complete_EstimateAmount.setText(pref.getEstimatedAmount());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_complete_submitbtn:
                // Checks run in order: the field is non-empty, then the keyboard is hidden and the
                // network checked, then the amount is compared. Each failure shows its own
                // message.
                if (checkValidation()) {
                    Utils.hideKeyboard(getActivity());
                    if (Utils.isNetAvail(getActivity())) {
                        strServiceFinalAmount = mEt_AskCompleteAmount.getText().toString().trim();
                        // A lone "." is not an amount; Double.valueOf(".") would throw.
                        if (!TextUtils.isEmpty(strServiceFinalAmount) && !strServiceFinalAmount.equals(".")) {
                           String estimateAmount= pref.getEstimatedAmount();
                            // Compared as numbers, so equal passes. For example, a final "450"
                            // against an estimate "400.0" gives 450.0 >= 400.0 and is sent, while
                            // "399.5" shows the message below.
                            if(Double.valueOf(strServiceFinalAmount)>=Double.valueOf(estimateAmount)){
                                // The login id and booking id must both be non-null and non-empty,
                                // or only the generic message is shown.
                                if (pref.getLoginUniqe_id() != null && !pref.getLoginUniqe_id()
                                        .equalsIgnoreCase("") && mBooking_id != null
                                        && !mBooking_id.equalsIgnoreCase("") &&
                                        !strServiceFinalAmount.equalsIgnoreCase("")) {
                                    // The dialog stays up until onSuccessResponse or
                                    // onFailResponse dismisses it.
                                    displayLoadingDialog(false, getActivity());
                                    // callback(this) makes this fragment the listener, so the
                                    // result comes back to onSuccessResponse with the complete-job
                                    // request code.
                                    mRestClient.callback(this)
                                            .handymanCompleteJob(pref.getLoginUniqe_id(),mBooking_id,
                                                    strServiceFinalAmount);
                                }
                                else {
                                    showShortMessageString(Tv_Complete_SubmitBtn,
                                            getActivity().getResources().getString(R.string.massage));
                                }

                            }else {
                                showShortMessageString(mEt_AskCompleteAmount,"Final amount should be equal and greater than estimate amount !");
                            }
                        }else{
                            showShortMessageString(mEt_AskCompleteAmount,"Enter final amount !");
                        }
                    } else {
                        showShortMessageString(Tv_Complete_SubmitBtn,
                                getActivity().getResources().getString(R.string.networkmassage));
                    }
                }
                break;

        }
    }

    /**
     * check validatons
     */
    private boolean checkValidation() {
        return RegexValiations.hasText(mEt_AskCompleteAmount);
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissLoadingDialog();
        // Other request codes are ignored, once the dialog is dismissed.
        if (requestCode == ApiIds.ID_HANDYMAN_COMPLETEJOB) {
            if (response != null) {
                CompleteJobResponseModel model = (CompleteJobResponseModel) response;

                if (!model.isError()) {
                    Toast.makeText(getActivity(), model.getMessage().toString(), Toast.LENGTH_SHORT)
                            .show();
                    // On success, a toast shows the server message and the screen switches to
                    // DefaultFragment.
                    changeFragment(DefaultFragment.newInstance(),true,true);

                } else {
                    // The server flagged an error, so its own message is shown next to the amount
                    // field.
                    showShortMessageString(mEt_AskCompleteAmount,
                            model.getMessage()
                                    .toString());

                }
            } else {
                showShortMessageString(mEt_AskCompleteAmount,
                        getActivity().getResources().getString(R.string.massage));

            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        // The failure text from RestClient is shown as is.
        showShortMessageString(mEt_AskCompleteAmount, message);


    }

    private void showHandler(final MainActivity activity) {

        dismissLoadingDialog();
    }
}
