/*
 * Shows the details of one available booking and lets the worker accept it or turn it down.
 * onCreateView reads the booking id from the arguments, binds the views and sets up a sideways
 * two-row photo grid before it requests the detail through RestClient. RestClient reports back to
 * this fragment, which acts as the callback. onSuccessResponse branches on the request code. A
 * detail reply is saved to preferences as JSON and drawn by setJobDetail. A reject reply clears
 * the back stack and opens DefaultFragment. Accept only moves on to the calendar screen, and
 * tapping a photo opens the zoom viewer at that photo.
 */
package com.fensavan.servicemen.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.Adapter.AvailebleJobDetailAdepter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.AvailebleJobDetailRejectResponse;
import com.fensavan.servicemen.model.AvailebleJobDetailResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"deprecation"})
public class Available_Job_Detail_Fragment extends BaseFragment implements ApiHitListener, View.OnClickListener, AvailebleJobDetailAdepter.AvailableJobDetailListner {
    private View views;
    // Static, so every instance shares it. Each instance sets it from its arguments in
    // onCreateView.
    private static String mBookingid;
    private CustomTextview mTv_jobdetail_jobtype, mTv_jobdetail_jobid, mTv_jobdetail_dtime, mTv_jobdetail_proiritystatus, auto_jobdetail_Comments, auto_jobdetail_address;

    private ImageView rans;
    private CustomTextview btn_Jobdetail_Accept, btn_Jobdetail_Reject, mTvPhotos;
    private RestClient mRestClient;
    private ConfigPref pref;
    private RecyclerView rv_Availeblejobdetail;
    private RecyclerView.LayoutManager layoutManager;
    private AvailebleJobDetailAdepter availebleJobDetailAdepter;
    private List<String> jobDetailLIst;
    private AvailebleJobDetailResponseModel jobDetailResponseModel;
    private LinearLayout mlinearLayout;
    // left, top and bottom padding of the photo items, in dp
    private int RECYCLER_PADDING_DP = 3;
    private boolean dialogFlag = false;
    private TextView tvCloseImage;
    private ImageView tvZoomImgeVIew;
    private Dialog mzoomDialog = null;

    // Returns a fragment for one booking. The id goes into the arguments, and onCreateView reads
    // it back into the static field, so a screen shown again keeps its own booking.
    public static Available_Job_Detail_Fragment newInstance(String mBookingid) {
        Bundle args = new Bundle();
        args.putString("mBookingid", mBookingid);
        Available_Job_Detail_Fragment fragment = new Available_Job_Detail_Fragment();
        fragment.setArguments(args);
        Available_Job_Detail_Fragment.mBookingid = mBookingid;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.available_job_detail_fragment, container, false);
        // Overwrites the shared static id with this instance's argument, so the detail request and
        // any later reject use this fragment's booking.
        mBookingid = getArguments().getString("mBookingid");
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "JOB DETAILS");
        bindViewsByIds();
        // init has to run before callToGetViewDetails, because it creates mRestClient, pref and
        // the RecyclerView that the request and its reply use.
        init();
        callToGetViewDetails();
        return views;
    }

    // Finds the text views, the priority image and both buttons in the inflated layout. Both
    // buttons report to onClick, which tells them apart by reference.
    public void bindViewsByIds() {
        mTvPhotos = views.findViewById(R.id.tvphotos);
        mTv_jobdetail_jobtype = views.findViewById(R.id.tv_jobdetail_jobtype);
        mTv_jobdetail_jobid = views.findViewById(R.id.tv_jobdetail_jobid);
        mTv_jobdetail_dtime = views.findViewById(R.id.tv_jobdetail_dtime);
        auto_jobdetail_Comments = views.findViewById(R.id.auto_jobdetail_comments);
        mTv_jobdetail_proiritystatus = views.findViewById(R.id.tv_jobdetail_proiritystatus);
        auto_jobdetail_address = views.findViewById(R.id.auto_jobdetail_address);
        btn_Jobdetail_Accept = views.findViewById(R.id.btn_jobdetail_accept);
        btn_Jobdetail_Reject = views.findViewById(R.id.btn_jobdetail_reject);
        rans = views.findViewById(R.id.rans);
        btn_Jobdetail_Accept.setOnClickListener(this);
        btn_Jobdetail_Reject.setOnClickListener(this);

    }

    // Fills the screen from the detail reply. Every field comes from the nested response object
    // and the job id is turned into text.
    public void setJobDetail(AvailebleJobDetailResponseModel responseModel) {
        mTv_jobdetail_jobtype.setText(responseModel.getResponse().getJob_type().toString());
        mTv_jobdetail_jobid.setText(String.valueOf(responseModel.getResponse().getJob_id()));
        mTv_jobdetail_dtime.setText(responseModel.getResponse().getDateTime());
        auto_jobdetail_Comments.setText(responseModel.getResponse().getComments());
        // Only a priority equal to Normal, ignoring case, shows SIMPLE in grey with the simple-job
        // image. Any other value shows Very Urgent with the urgent image and keeps the text color
        // from the layout.
        if (responseModel.getResponse().getPriority_status().equalsIgnoreCase("Normal")) {
            mTv_jobdetail_proiritystatus.setText("SIMPLE");
            mTv_jobdetail_proiritystatus.setTextColor(Color.parseColor("#d9d9d9"));
            rans.setImageResource(R.mipmap.image_simple_job);
        } else {
            mTv_jobdetail_proiritystatus.setText("Very Urgent");
            rans.setImageResource(R.mipmap.applied_job_details_urjent_img);
        }

        auto_jobdetail_address.setText(responseModel.getResponse().getAddress());
        // Kept in a field so that AvailableJobDetailClick can pass the same list to the zoom
        // viewer.
        jobDetailLIst = responseModel.getResponse().getPhotos();
        // With no photos the tvphotos view is shown and no adapter is set, so the grid stays
        // empty. With one or more photos that view is hidden.
        if (jobDetailLIst.size() > 0) {
            mTvPhotos.setVisibility(View.GONE);
            rv_Availeblejobdetail.setHasFixedSize(true);
            availebleJobDetailAdepter = new AvailebleJobDetailAdepter(getActivity(), jobDetailLIst);
            rv_Availeblejobdetail.setAdapter(availebleJobDetailAdepter);
            // Photo taps come back through AvailableJobDetailClick with the adapter position.
            availebleJobDetailAdepter.setAvailableJobDetailListner(this);
        } else {
            mTvPhotos.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == btn_Jobdetail_Accept) {
            // Accept makes no server call here. The date and time picked in the calendar go on to
            // the accept screen, which sends the request.
            changeFragment(Available_job_Calendar.newInstance(), false, true);
        } else if (view == btn_Jobdetail_Reject) {
            String loginUniqe_id = pref.getLoginUniqe_id();
            // The reject request goes out only when both the stored login id and the booking id
            // are non-null. Otherwise the tap does nothing.
            if (loginUniqe_id != null) {
                if (mBookingid != null) {
                    handyManJobDetailReject(loginUniqe_id, mBookingid);
                }
            }
        }
    }

    // Hides the keyboard and checks the network before it shows a cancelable loading dialog and
    // sends the reject. The reply arrives in onSuccessResponse under ID_HANDYMAN_AVAILEBLE_REJECT,
    // or in onFailResponse. Without a network only a snackbar appears.
    private void handyManJobDetailReject(String loginUniqe_id, String mBookingid) {
        Utils.hideKeyboard(getActivity());
        if (Utils.isNetAvail(getActivity())) {
            displayLoadingDialog(true, getActivity());
            mRestClient.callback(this).handyManJobDetailReject(loginUniqe_id, mBookingid);
        } else {
            showShortMessageString(mlinearLayout, getResources().getString(R.string.networkmassage));
        }
    }

    private void init() {
        pref = new ConfigPref(getActivity());
        mRestClient = new RestClient(getActivity());
        mzoomDialog = new Dialog(getActivity());
        rv_Availeblejobdetail = views.findViewById(R.id.rv_Availeblejobdetail);
        mlinearLayout = views.findViewById(R.id.linear_jobdetail);
        // Two rows scrolling sideways: photos fill columns of two, so five photos take three
        // columns.
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        rv_Availeblejobdetail.setLayoutManager(layoutManager);

        // Converts the dp padding to whole pixels. For example, 3 dp at density 2.0 gives 6.0,
        // cast to 6 px.
        final int recyclerPadding = (int) dp2px(getActivity(), RECYCLER_PADDING_DP);

        rv_Availeblejobdetail.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // No right offset is set, so the gap between neighbouring photos comes only from
                // each item's left side.
                outRect.left = recyclerPadding;
                outRect.top = recyclerPadding;
                outRect.bottom = recyclerPadding;

            }

        });

    }

    private void callToGetViewDetails() {
        Utils.hideKeyboard(getActivity());
        if (Utils.isNetAvail(getActivity())) {
            displayLoadingDialog(true, getActivity());
            // The loading dialog is already showing at this point. A null or blank id closes it
            // again and sends no request.
            if (mBookingid == null || mBookingid.trim().isEmpty()) {
                dismissLoadingDialog();
                return;
            }
            mRestClient.callback(this).handymanAvailebleJobDetail(mBookingid);
        } else {
            showShortMessageString(mlinearLayout, getResources().getString(R.string.networkmassage));
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        // Closes the dialog for either request code before the reply is handled.
        dismissLoadingDialog();
        if (requestCode == ApiIds.ID_HANDYMAN_AVAILEBLE_JOBDETAIL) {
            jobDetailResponseModel = (AvailebleJobDetailResponseModel) response;
            if (jobDetailResponseModel == null || jobDetailResponseModel.isError()) {
                // Shows the server's message when a model came back, and the generic string when
                // the reply was null.
                showShortMessageString(mlinearLayout, jobDetailResponseModel != null ? jobDetailResponseModel.getMessage() : getResources().getString(R.string.massage));
                return;

            }
            // The whole detail model is saved as JSON through pref.setJobDetailsDeta before the
            // screen is filled.
            String json_job_detail = new Gson().toJson(jobDetailResponseModel);
            pref.setJobDetailsDeta(json_job_detail);
            setJobDetail(jobDetailResponseModel);
        } else if (requestCode == ApiIds.ID_HANDYMAN_AVAILEBLE_REJECT) {
            AvailebleJobDetailRejectResponse rejectResponse = (AvailebleJobDetailRejectResponse) response;
            if (rejectResponse == null || rejectResponse.isError()) {
                showShortMessageString(mlinearLayout, rejectResponse != null ? rejectResponse.getMessage() : getResources().getString(R.string.massage));
            } else {
                // With both flags true, the back stack is popped first and DefaultFragment
                // replaces this screen as a new back-stack entry.
                changeFragment(DefaultFragment.newInstance(), true, true);
                showShortMessageString(mlinearLayout, rejectResponse.getMessage());
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String response) {
        // Any failure, detail or reject, closes the dialog and shows the failure text on the root
        // layout.
        dismissLoadingDialog();
        showShortMessageString(mlinearLayout, response);
    }


    @Override
    public void AvailableJobDetailClick(int position) {
        // The viewer receives the whole list and opens at the tapped position. The cast needs the
        // list to be an ArrayList at runtime.
        changeFragment(ImgeZoomFragment.newInstance((ArrayList<String>) jobDetailLIst, mBookingid, position), false, true);
    }
}
