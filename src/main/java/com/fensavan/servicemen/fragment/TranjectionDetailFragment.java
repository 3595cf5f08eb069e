/*
 * Shows the detail of one transaction. The factory stores its booking id and transaction id in the
 * arguments; on view creation the fragment reads them, checks that a login id and booking id
 * exist, and asks the server for the record. The reply fills the date, time, address and amount,
 * plus the customer's name, email, phone and picture. Views are looked up before the request is
 * sent, because every outcome either writes into them or anchors a message on the image view. A
 * new request is sent each time the view is created.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CircleTransform;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.TranjectionHistoryResponseModel;
import com.fensavan.servicemen.model.TranjectionResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;
import com.squareup.picasso.Picasso;

public class TranjectionDetailFragment extends BaseFragment implements ApiHitListener{

    RestClient mRestClient;
     ConfigPref pref;

    private ImageView mIv_TarnjectionHistory_userimage;
    private CustomTextview mTv_TarnjectionHistory_Date,
            mTv_TarnjectionHistory_Time,
            mTv_TarnjectionHistory_Address,
            mTv_TarnjectionHistory_Username,
            mTv_TarnjectionHistory_Email,
            mTv_TarnjectionHistory_Phone,
            mTv_TarnjectionHistory_Totalamount;
    /**
     * Booking id as text; if it is null or empty, the request is not sent.
     */
    private String mBooking_id;
    private View views;
    /**
     * Passed to the server exactly as read from the arguments.
     */
    String transaction_id;

    /* Creates a new instance of this fragment for the given transaction; the ids go in its
       arguments, which Android keeps when it rebuilds the fragment */
    public static TranjectionDetailFragment newInstance(TranjectionResponseModel.ResponseBean.ListingBean getList) {
        Bundle args = new Bundle();
        TranjectionDetailFragment fragment = new TranjectionDetailFragment();
        // The booking id is stored as text via String.valueOf; for example, 42 becomes "42".
        args.putString("booking_id", String.valueOf(getList.getBooking().getId()));
        args.putString("transaction_id", getList.getId());
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.tranjectiondetail_fragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, false, false, "");

        // Order matters: initi sends the request, and its message paths use the image view, so the
        // views must be found first.
        initiViews();
        initi();
        return views;
    }


    private void initi() {
        mRestClient = new RestClient(getActivity());
        pref = new ConfigPref(getActivity());
        // The fragment must be built through newInstance; otherwise getArguments returns null
        // here.
        mBooking_id = getArguments().getString("booking_id");
        transaction_id = getArguments().getString("transaction_id");
        handymanTranjectionHistory();
    }

    private void handymanTranjectionHistory() {
        if (Utils.isNetAvail(getActivity())) {
            // The dialog is shown before the id check, so the branch that refuses to send has to
            // dismiss it again.
            displayLoadingDialog(true, getContext());
            // Both the login id and the booking id must be non-null and non-empty before the
            // request goes out.
            if (pref.getLoginUniqe_id() == null || pref.getLoginUniqe_id().equalsIgnoreCase("") || mBooking_id == null || mBooking_id.equalsIgnoreCase("")) {
                dismissLoadingDialog();
                showShortMessageString(mIv_TarnjectionHistory_userimage, getActivity().getResources().getString(R.string.massage));
            } else {
                mRestClient.callback(this).handymanTranjectionHistory(pref.getLoginUniqe_id(),mBooking_id,transaction_id);
            }
        } else {
            dismissLoadingDialog();
            showShortMessageString(mIv_TarnjectionHistory_userimage, getActivity().getResources().getString(R.string.networkmassage));
        }

    }

    private void initiViews() {
        mTv_TarnjectionHistory_Date = views.findViewById(R.id.tv_tarnjectionhistory_date);
        mTv_TarnjectionHistory_Time = views.findViewById(R.id.tv_tarnjectionhistory_time);
        mTv_TarnjectionHistory_Address = views.findViewById(R.id.tv_tarnjectionhistory_address);
        mTv_TarnjectionHistory_Username = views.findViewById(R.id.tv_tarnjectionhistory_username);
        mTv_TarnjectionHistory_Email = views.findViewById(R.id.tv_tarnjectionhistory_emai);
        mTv_TarnjectionHistory_Phone = views.findViewById(R.id.tv_tarnjectionhistory_phone);
        mTv_TarnjectionHistory_Totalamount = views.findViewById(R.id.tv_tarnjectionhistory_totalamount);
        mIv_TarnjectionHistory_userimage = views.findViewById(R.id.iv_tarnjectionhistory_userimage);
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        // The dialog is closed for every reply, before the request-code and attachment checks.
        dismissLoadingDialog();
        // A reply that arrives after the fragment has left its activity is dropped.
        if(requestCode== ApiIds.ID_HANDYMAN_TRANJECTIONHISTORY && getActivity() != null){
            if (response != null && !((TranjectionHistoryResponseModel) response).isError()) {
                TranjectionHistoryResponseModel model= (TranjectionHistoryResponseModel) response;
                setData(model.getResponse());
            }else {
                // An error reply shows the server's message; a null reply falls back to the
                // generic text resource.
                showShortMessageString(mIv_TarnjectionHistory_userimage, response != null ? ((TranjectionHistoryResponseModel) response).getMessage() : getActivity().getResources().getString(R.string.massage));
            }

        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        showShortMessageString(mIv_TarnjectionHistory_userimage, message);
    }
    public void setData(TranjectionHistoryResponseModel.ResponseBean responseBean){
        mTv_TarnjectionHistory_Date.setText(responseBean.getServiceDate());
        mTv_TarnjectionHistory_Time.setText(responseBean.getServicetime());
        // The address comes from the nested booking, and the customer fields below come from that
        // booking's user.
        mTv_TarnjectionHistory_Address.setText(responseBean.getBooking().getService_location());

        // A null or blank image URL skips Picasso and sets the default picture directly. Otherwise
        // Picasso shows the default picture while loading and on error, and runs the loaded image
        // through CircleTransform before it goes into the view.
        if (responseBean.getBooking().getUser().getImage() != null && !responseBean.getBooking().getUser().getImage().trim().isEmpty()) {
            Picasso.with(getActivity())
                    .load(responseBean.getBooking().getUser().getImage())
                    .placeholder(R.mipmap.userd)
                    .error(R.mipmap.userd)
                    .transform(new CircleTransform())
                    .into(mIv_TarnjectionHistory_userimage);
        } else {
            mIv_TarnjectionHistory_userimage.setImageResource(R.mipmap.userd);
        }
        mTv_TarnjectionHistory_Username.setText(responseBean.getBooking().getUser().getFull_name());
        mTv_TarnjectionHistory_Email.setText(responseBean.getBooking().getUser().getEmail());
        mTv_TarnjectionHistory_Phone.setText(responseBean.getBooking().getUser().getPhone_number());
        // The amount is shown as received, with no formatting applied.
        mTv_TarnjectionHistory_Totalamount.setText(responseBean.getAmount());
    }
}
