/*
 * Loads one applied job from the server by booking id and fills the detail screen with it.
 * onCreateView binds the views and sets up the photo grid, then starts the request. RestClient
 * answers through onSuccessResponse or onFailResponse, and both close the loading dialog opened
 * before the call. A usable response goes to setViewDeta, which writes the text fields, chooses
 * the priority image and colour, and then either attaches the photo adapter or reveals the
 * no-photos label.
 */
package com.fensavan.servicemen.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.Adapter.AppliedJob_Detail_Adapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.AppliedJobDetailResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.List;

/**
 * Shows one applied job's details: job fields, priority and a horizontal grid of its photos.
 * Opened from AppliedJob_Fragment with the booking id in its arguments.
 */
public class AppliedJob_Detail_Fragment extends BaseFragment implements ApiHitListener {
    private View views;
    private RestClient mRestClient;
    private CustomTextview tv_applieddetail_jobtype;
    private CustomTextview tv_applieddetail_jobid;
    private CustomTextview tv_applieddetail_datetime;
    private CustomTextview tv_applieddetail_pstatus;
    private CustomTextview tv_applieddetail_address;
    private CustomTextview tv_applieddetail_comments;
    private CustomTextview tv_applieddetail_nophotos;
    private ImageView iv_applieddetail_priority;
    private RecyclerView rv_applieddetail_photos;
    private AppliedJob_Detail_Adapter appliedJobDetailAdapter;
    // left, top and bottom padding of the photo items, in dp
    private int RECYCLER_PADDING_DP = 5;

    /**
     * The booking id is carried in the arguments Bundle under "booking_id", and
     * callToAppliedJobDetail reads it back from there, so the fragment must be built through this
     * factory.
     */
    public static AppliedJob_Detail_Fragment newInstance(String bookingId) {
        Bundle args = new Bundle();
        args.putString("booking_id", bookingId);
        AppliedJob_Detail_Fragment fragment = new AppliedJob_Detail_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.appliedjob_detail_fragment, container, false);
        // Sets the title through the static MainActivity instance, so that activity must already
        // exist when this view is created.
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "JOB DETAILS");
        // Views and the photo grid are set up before the request, so the response finds them ready.
        initiViews();
        callToAppliedJobDetail();
        return views;
    }

    private void initiViews() {
        tv_applieddetail_jobtype = views.findViewById(R.id.tv_applieddetail_jobtype);
        tv_applieddetail_jobid = views.findViewById(R.id.tv_applieddetail_jobid);
        tv_applieddetail_datetime = views.findViewById(R.id.tv_applieddetail_datetime);
        tv_applieddetail_pstatus = views.findViewById(R.id.tv_applieddetail_pstatus);
        tv_applieddetail_address = views.findViewById(R.id.tv_applieddetail_address);
        tv_applieddetail_comments = views.findViewById(R.id.tv_applieddetail_comments);
        iv_applieddetail_priority = views.findViewById(R.id.iv_applieddetail_priority);
        tv_applieddetail_nophotos = views.findViewById(R.id.tv_applieddetail_nophotos);
        // Hidden until the response shows the job has no photos.
        tv_applieddetail_nophotos.setVisibility(View.GONE);
        rv_applieddetail_photos = views.findViewById(R.id.rv_applieddetail_photos);
        // Span count 2 on a horizontal grid gives two rows that scroll sideways.
        rv_applieddetail_photos.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
        // Converted to pixels once, outside getItemOffsets, so every item reuses the same value.
        // The int cast drops any fraction.
        final int recyclerPadding = (int) dp2px(getActivity(), RECYCLER_PADDING_DP);
        rv_applieddetail_photos.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // No right offset is set, so neighbouring photos are spaced only by each item's
                // left offset.
                outRect.left = recyclerPadding;
                outRect.top = recyclerPadding;
                outRect.bottom = recyclerPadding;
            }
        });
        // Tells RecyclerView that its own size does not change when the adapter's content changes.
        rv_applieddetail_photos.setHasFixedSize(true);
    }

    private void callToAppliedJobDetail() {
        mRestClient = new RestClient(getActivity());
        Utils.hideKeyboard(getActivity());
        // When there is no network, no dialog is opened and no request is sent. The message is
        // anchored on the job id view.
        if (Utils.isNetAvail(getActivity())) {
            displayLoadingDialog(false, getActivity());
            // getArguments() must hold "booking_id" here. A fragment created without newInstance
            // has no arguments to read.
            mRestClient.callback(this).CallToAppliedJobDetail(getArguments().getString("booking_id"));
        } else {
            showShortMessageString(tv_applieddetail_jobid, getActivity().getResources().getString(R.string.networkmassage));
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object data) {
        dismissLoadingDialog();
        // Any response with another request code is ignored, although the loading dialog has
        // already been dismissed above.
        if (requestCode == ApiIds.ID_HANDYMAN_APPLIEDJOBDETAIL) {
            AppliedJobDetailResponseModel model = (AppliedJobDetailResponseModel) data;
            // A null model or a response flagged as an error leaves the views empty and shows the
            // generic message instead.
            if (model != null && !model.isError()) {
                setViewDeta(model.getResponse());
            } else {
                showShortMessageString(tv_applieddetail_jobid, getActivity().getResources().getString(R.string.massage));
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        // The failure text from RestClient is shown as it is, with no change.
        showShortMessageString(tv_applieddetail_jobid, message);
    }

    private void setViewDeta(AppliedJobDetailResponseModel.ResponseBean bean) {
        tv_applieddetail_jobtype.setText(bean.getJob_type());
        // String.valueOf makes sure setText receives text. If the id is an int, passing it
        // directly would select setText(int), which treats the number as a string resource id.
        tv_applieddetail_jobid.setText(String.valueOf(bean.getJob_id()));
        tv_applieddetail_datetime.setText(bean.getDateTime());
        tv_applieddetail_pstatus.setText(bean.getPriority_status());
        // Only "Normal" in any case is treated as normal; every other value gets the urgent image
        // and red text.
        if (bean.getPriority_status().equalsIgnoreCase("Normal")) {
            iv_applieddetail_priority.setImageResource(R.mipmap.image_simple_job);
            tv_applieddetail_pstatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkgraycolokr));
        } else {
            iv_applieddetail_priority.setImageResource(R.mipmap.applied_job_details_urjent_img);
            tv_applieddetail_pstatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.redcolor));
        }
        tv_applieddetail_address.setText(bean.getAddress());
        tv_applieddetail_comments.setText(bean.getComments());
        List<String> photos = bean.getPhotos();
        // An empty list leaves the grid without an adapter and shows the no-photos label.
        if (photos.size() > 0) {
            // The adapter is created only after a successful response, so the grid shows nothing
            // while the request runs.
            appliedJobDetailAdapter = new AppliedJob_Detail_Adapter(getActivity(), photos);
            rv_applieddetail_photos.setAdapter(appliedJobDetailAdapter);
        } else {
            tv_applieddetail_nophotos.setVisibility(View.VISIBLE);
        }
    }
}
