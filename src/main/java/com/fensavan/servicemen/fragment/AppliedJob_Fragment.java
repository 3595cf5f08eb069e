/*
 * Fetches and shows the logged-in handyman's applied jobs. onCreateView sets the main toolbar,
 * builds the list in inti, then sends the request with the stored login id. The reply comes back
 * to onSuccessResponse or onFailResponse, and both close the loading dialog. A good reply puts a
 * new adapter over the returned list, and that same list is read again by OnItemClick to find the
 * booking id of the tapped row.
 */
package com.fensavan.servicemen.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.Adapter.AppliedJob_Adapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.AppliedJobsResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;

/**
 * Lists the jobs the logged-in handyman has applied for. Tapping a row's submit view opens that
 * job's detail screen.
 */
public class AppliedJob_Fragment extends BaseFragment implements AppliedJob_Adapter.OnItemClickListener, ApiHitListener {
    private RecyclerView rv_applied_job;
    private AppliedJob_Adapter appliedJob_adapter;
    /**
     * Set only by a good reply; OnItemClick indexes it by row position, so it must be the list the
     * adapter shows.
     */
    private ArrayList<AppliedJobsResponseModel.ResponseBean> appliedBeanArrayList;
    /**
     * In dp, converted in inti; every side of every row gets this gap, so neighbouring rows sit 10
     * dp apart and 5 dp from the list edges.
     */
    private int RECYCLER_PADDING_DP = 5;
    private ConfigPref pref;
    private RestClient mRestClient;

    /**
     * The bundle stays empty; the jobs are looked up by the login id in preferences, not passed
     * in.
     */
    public static AppliedJob_Fragment newInstance() {
        Bundle bundle = new Bundle();
        AppliedJob_Fragment fragment = new AppliedJob_Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.appliedjob_fragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "APPLIED JOBS");
        // Must run before the request, since callToAppliedJobApi reads pref and mRestClient, which
        // inti creates.
        inti(v);
        callToAppliedJobApi();
        return v;
    }

    /**
     * Inti xml code
     */
    public void inti(View v) {
        pref = new ConfigPref(getActivity());
        mRestClient = new RestClient(getActivity());
        rv_applied_job = v.findViewById(R.id.rv_applied_job);
        rv_applied_job.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Worked out once and captured by the decoration below; the int cast drops any fraction.
        final int recyclerPadding = (int) dp2px(getActivity(), RECYCLER_PADDING_DP);
        rv_applied_job.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = recyclerPadding;
                outRect.right = recyclerPadding;
                outRect.top = recyclerPadding;
                outRect.bottom = recyclerPadding;
            }
        });
        rv_applied_job.setHasFixedSize(true);
    }

    /**
     * Call To Applied Job Api
     */
    public void callToAppliedJobApi() {
        // Without a network a toast is shown and nothing is sent; without a stored login id the
        // generic message is shown instead.
        if (!Utils.isNetAvail(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        } else if (pref.getLoginUniqe_id() != null) {
            displayLoadingDialog(false, getActivity());
            // The answer arrives at onSuccessResponse with ApiIds.ID_HANDYMAN_APPLIEDJOBS, or at
            // onFailResponse.
            mRestClient.callback(this).handymanAppliedJob(pref.getLoginUniqe_id());
        } else {
            showShortMessageString(rv_applied_job, getActivity().getResources().getString(R.string.massage));
        }
    }

    /**
     * ApiHint Listen Response
     */
    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        // Dismissed before the request code is checked, so any reply closes the dialog.
        dismissLoadingDialog();
        if (requestCode == ApiIds.ID_HANDYMAN_APPLIEDJOBS) {
            AppliedJobsResponseModel model = (AppliedJobsResponseModel) response;
            if (model == null) {
                showShortMessageString(rv_applied_job, getActivity().getResources().getString(R.string.massage));
            } else if (model.isError()) {
                showShortMessageString(rv_applied_job, model.getMessage());
            } else {
                appliedBeanArrayList = (ArrayList<AppliedJobsResponseModel.ResponseBean>) model.getResponse();
                // Each good reply builds a fresh adapter instead of updating the old one, then
                // hooks this fragment up for clicks.
                appliedJob_adapter = new AppliedJob_Adapter(getActivity(), appliedBeanArrayList);
                rv_applied_job.setAdapter(appliedJob_adapter);
                appliedJob_adapter.setOnItemClickListener(this);
                // An empty list shows the server's message over the empty screen.
                if (appliedBeanArrayList.isEmpty()) {
                    showShortMessageString(rv_applied_job, model.getMessage());
                }
            }
        }
    }

    /**
     * ApiFail Hint
     */
    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        showShortMessageString(rv_applied_job, message);
    }

    /**
     * Call at Item click
     */
    @Override
    public void OnItemClick(View view, int postion) {
        // Only the row's submit view reacts; clicks on other views of the row do nothing.
        if (view.getId() == R.id.tv_applied_jobsubmit) {
            AppliedJobsResponseModel.ResponseBean bean = appliedBeanArrayList.get(postion);
            // The booking id goes to the detail screen as a String.
            changeFragment(AppliedJob_Detail_Fragment.newInstance(String.valueOf(bean.getBooking_id())), false, true);
        }
    }
}
