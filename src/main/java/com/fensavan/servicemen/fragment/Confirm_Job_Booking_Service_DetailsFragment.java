/*
 * Shows the details of one confirmed booking. onCreateView reads the booking id and estimate from
 * the arguments, binds the views and sets up a two-row horizontal photo grid, then requests the
 * booking detail through RestClient with this fragment as the callback. The loading dialog shown
 * before the request is dismissed on the missing-id, no-network, success and failure paths. A
 * non-error response fills the text views and picks the priority icon and color. It shows the
 * estimate only when a stored total amount is non-empty, and either attaches the photo adapter or
 * shows the no-photos label. After that, tapping the phone number calls or dials it.
 */
package com.fensavan.servicemen.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.Adapter.Confirm_Job_Booking_Service_DetailsFragment_Adapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.AppliedJobDetailResponseModel;
import com.fensavan.servicemen.model.AvailebleJobDetailResponseModel;
import com.fensavan.servicemen.model.LoginResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.List;

public class Confirm_Job_Booking_Service_DetailsFragment extends BaseFragment implements ApiHitListener, View.OnClickListener {

    private Context context;
    private View views;
    private RestClient mRestClient;
    private RelativeLayout relative_toalamount;
    private RecyclerView recycler_servicedetail;
    private AvailebleJobDetailResponseModel availeblemodel;
    private LoginResponseModel loginmodel;
    /**
     * Photo list from the latest response; it is handed to the adapter as it is, and an empty list
     * switches to the no-photos label instead.
     */
    private List<String> cnfPhotosList;
    private CustomTextview tv_cnfphotos;
    /**
     * Booking id and estimate come from the arguments bundle, so each instance loads and shows its
     * own booking.
     */
    private String mConfirmBooking_id;
    private int mEstimaterupees;

    private Confirm_Job_Booking_Service_DetailsFragment_Adapter confirmBookingServiceAdapter;
    /**
     * Shows the priority icon chosen in setViewDeta: the simple-job image for "Normal", the urgent
     * image otherwise.
     */
    private ImageView ran;
    private CustomTextview tv_servicedetail_pstatus;
    private CustomTextview tv_servicedetail_jobid;
    private CustomTextview tv_servicedetail_jobtype;
    private CustomTextview tv_servicedetail_comments;
    private CustomTextview tv_servicedetail_address;
    private CustomTextview tv_servicedetail_datetime;
    private CustomTextview tv_servicedetail_customernmae;
    private CustomTextview tv_servicedetail_phonenumber;
    private CustomTextview tv_servicedetails_price;
    /**
     * Spacing in dp, turned into pixels by dp2px in inti and applied to the left, top and bottom
     * of each photo cell but not the right.
     */
    private int RECYCLER_PADDING_DP = 5;

    /**
     * Stores the id under "booking_id" and the estimate under "estimate", the same keys
     * onCreateView reads back, so the values survive the fragment being recreated from its
     * arguments.
     */
    public static Confirm_Job_Booking_Service_DetailsFragment newInstance(String mBookId, int mEstimaterupees) {
        Bundle args = new Bundle();
        args.putString("booking_id", mBookId);
        args.putInt("estimate", mEstimaterupees);
        Confirm_Job_Booking_Service_DetailsFragment fragment = new Confirm_Job_Booking_Service_DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.confirm_job_booking_service_detailsfragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "JOB DETAILS");
        // Requires the fragment to be built through newInstance: without arguments getArguments()
        // is null and this line throws.
        mConfirmBooking_id = getArguments().getString("booking_id");
        mEstimaterupees = getArguments().getInt("estimate");
        // Both view setups must run before the request, because the response callback writes
        // straight into these views and the recycler.
        initiViews();
        inti(views);
        callToConfirmServiceDetail();
        return views;
    }

    private void callToConfirmServiceDetail() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).displayLoadingDialog(false, getActivity());
            mRestClient = new RestClient(getActivity());
            Utils.hideKeyboard(getActivity());
            if (Utils.isNetAvail(getActivity())) {
                // A null id sends no request and only shows the generic message.
                if (mConfirmBooking_id != null) {
                    mRestClient.callback(this).callToConfirmServiceDetail(mConfirmBooking_id);
                } else {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                }
            } else {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initiViews() {
        tv_servicedetails_price = views.findViewById(R.id.tv_servicedetails_price);
        tv_servicedetail_comments = views.findViewById(R.id.tv_servicedetail_comments);
        tv_servicedetail_address = views.findViewById(R.id.tv_servicedetail_address);
        tv_servicedetail_pstatus = views.findViewById(R.id.tv_servicedetail_pstatus);
        tv_servicedetail_datetime = views.findViewById(R.id.tv_servicedetail_datetime);
        tv_servicedetail_jobid = views.findViewById(R.id.tv_servicedetail_jobid);
        tv_servicedetail_jobtype = views.findViewById(R.id.tv_servicedetail_jobtype);
        tv_servicedetail_customernmae = views.findViewById(R.id.tv_servicedetail_customernmae);
        tv_servicedetail_phonenumber = views.findViewById(R.id.tv_servicedetail_phonenumber);
        ran = views.findViewById(R.id.ran);
        tv_cnfphotos = views.findViewById(R.id.tv_cnfphotos);
        tv_cnfphotos.setVisibility(View.GONE);
    }

    public void inti(View view) {
        recycler_servicedetail = view.findViewById(R.id.recycler_servicedetail);
        relative_toalamount = view.findViewById(R.id.relative_toalamount);
        relative_toalamount.setVisibility(View.GONE);
        // With HORIZONTAL orientation the span count of 2 means two rows that scroll sideways,
        // filled column by column; for example, 5 photos take 3 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler_servicedetail.setLayoutManager(layoutManager);
        // Converts 5 dp for the current screen density, e.g. 10 px at density 2.0; the cast drops
        // any fraction.
        final int recyclerPadding = (int) dp2px(getActivity(), RECYCLER_PADDING_DP);
        recycler_servicedetail.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // No right offset is set, so the gap between neighbouring photos comes only from
                // the next item's left offset.
                outRect.left = recyclerPadding;
                outRect.top = recyclerPadding;
                outRect.bottom = recyclerPadding;
            }
        });
        recycler_servicedetail.setHasFixedSize(true);
    }

    @Override
    public void onSuccessResponse(int requestCode, Object data) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            if (data != null) {
                // Any non-null data is cast to this model, since this fragment issues only the one
                // detail request.
                AppliedJobDetailResponseModel appliedJobDetailResponseModel = ((AppliedJobDetailResponseModel) data);
                // A response flagged as an error shows the generic message and leaves the views
                // empty.
                if (!appliedJobDetailResponseModel.isError()) {
                    setViewDeta(appliedJobDetailResponseModel.getResponse());
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.massage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            ((MainActivity) getActivity()).displayErrorDialog("Massage", message);
        }
    }

    private void setViewDeta(AppliedJobDetailResponseModel.ResponseBean bean) {
        if (bean != null) {
            ConfigPref pref = new ConfigPref(getActivity());
            tv_servicedetail_jobtype.setText(bean.getJob_type());
            tv_servicedetail_jobid.setText(String.valueOf(bean.getJob_id()));
            tv_servicedetail_datetime.setText(bean.getDateTime());
            // The match ignores case, so "normal" also counts; every other value, urgent or not,
            // gets the red urgent styling. A null status would throw here.
            if (bean.getPriority_status().equalsIgnoreCase("Normal")) {
                ran.setImageResource(R.mipmap.image_simple_job);
                tv_servicedetail_pstatus.setText(bean.getPriority_status());
                tv_servicedetail_pstatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkgraycolokr));
            } else {
                ran.setImageResource(R.mipmap.applied_job_details_urjent_img);
                tv_servicedetail_pstatus.setText(bean.getPriority_status());
                tv_servicedetail_pstatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.redcolor));
            }
            tv_servicedetail_address.setText(bean.getAddress());
            tv_servicedetail_comments.setText(bean.getComments());
            tv_servicedetail_customernmae.setText(bean.getCustomer_name());
            tv_servicedetail_phonenumber.setText(bean.getCustomer_number());
            // The visibility depends on the stored total amount, but the text shown is the
            // estimate from the arguments; with an estimate of 450 the price view reads "450".
            if (pref.getToalAmount() != null && !pref.getToalAmount().equalsIgnoreCase("")) {
                relative_toalamount.setVisibility(View.VISIBLE);
                tv_servicedetails_price.setText(String.valueOf(mEstimaterupees));
            }
            // getPhotos() must return a list; if it is empty the recycler stays without an adapter
            // and the label appears instead.
            cnfPhotosList = bean.getPhotos();
            if (cnfPhotosList.size() > 0) {
                confirmBookingServiceAdapter = new Confirm_Job_Booking_Service_DetailsFragment_Adapter(getActivity(), cnfPhotosList);
                recycler_servicedetail.setAdapter(confirmBookingServiceAdapter);
            } else {
                tv_cnfphotos.setVisibility(View.VISIBLE);
            }
            // The listener is attached only after data arrives, so tapping the number before a
            // response does nothing.
            tv_servicedetail_phonenumber.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_servicedetail_phonenumber) {
            // ACTION_CALL places the call directly instead of opening the dialer, which Android
            // allows only with the call-phone permission; without it the dialer opens with the
            // number.
            Intent intent = new Intent(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
            // The shown number is trimmed and prefixed with "tel:" to form the URI for the dialer
            // or call intent.
            intent.setData(Uri.parse("tel:" + tv_servicedetail_phonenumber.getText().toString().trim()));
            startActivity(intent);
        }
    }
}
