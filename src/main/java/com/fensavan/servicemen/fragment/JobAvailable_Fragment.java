/*
 * Shows the jobs currently open to the logged-in handyman and lets one be opened in detail.
 * onCreateView wires the list and pull-to-refresh, then requests the jobs from RestClient using
 * the unique id stored in ConfigPref. The reply comes back through onSuccessResponse or
 * onFailResponse, and both close the loading dialog. Each successful reply builds a fresh adapter
 * over the returned rows. Tapping a row's submit view saves that booking's id and user name to
 * ConfigPref, then opens the detail fragment for it.
 */
package com.fensavan.servicemen.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensavan.servicemen.Adapter.JobAvailable_Adapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.AvailebleJobResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;

public class JobAvailable_Fragment extends BaseFragment implements JobAvailable_Adapter.OnItemClickListener, ApiHitListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rv_Availeble;
    private JobAvailable_Adapter jobAvailable_adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Used as a pixel count, because getItemOffsets takes pixel offsets and nothing here converts
     * it.
     */
    private int RECYCLER_PADDING_DP = 5;
    private Context context;
    private RestClient restClient;
    private AvailebleJobResponseModel availebleJobResponseModel;
    /**
     * Rows of the last successful reply. onItemClick indexes this list by adapter position, so it
     * must stay the same list the current adapter was built over.
     */
    private ArrayList<AvailebleJobResponseModel.ResponseBean> mAvailebleBeanArrayList;
    private LinearLayout Available_rv_linearlayout;
    private ConfigPref configPref;
    private SwipeRefreshLayout srl_progress;

    public JobAvailable_Fragment() {
    }

    public static JobAvailable_Fragment newInstance() {
        Bundle args = new Bundle();
        JobAvailable_Fragment fragment = new JobAvailable_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.availablejobfragment, root, false);
        dismissProgressDialog();
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "AVAILABLE JOBS");
        inti(view);
        // The request fires on every view creation, so coming back to this fragment reloads the
        // list.
        callToAvailebalJobApi();
        return view;
    }

    public void inti(View view) {
        // ConfigPref is created here, before callToAvailebalJobApi reads the login id from it.
        // That is why inti must run first in onCreateView.
        configPref = new ConfigPref(getActivity());
        rv_Availeble = view.findViewById(R.id.rv_available);
        Available_rv_linearlayout = view.findViewById(R.id.available_rv_linearlayout);
        srl_progress = view.findViewById(R.id.srl_progress);
        rv_Availeble.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds RECYCLER_PADDING_DP on all four sides of each row, so two neighbouring rows sit 5 +
        // 5 = 10 px apart.
        rv_Availeble.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = RECYCLER_PADDING_DP;
                outRect.right = RECYCLER_PADDING_DP;
                outRect.top = RECYCLER_PADDING_DP;
                outRect.bottom = RECYCLER_PADDING_DP;

            }
        });
        rv_Availeble.setHasFixedSize(true);
        srl_progress.setOnRefreshListener(this);
    }

    public void callToAvailebalJobApi() {
        // When offline, only a toast is shown. No dialog opens and no request is sent.
        if (Utils.isNetAvail(getActivity())) {
            handymenAvailebleJob(configPref.getLoginUniqe_id());
        } else {
            Toast.makeText(getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
        }
    }

    public void handymenAvailebleJob(String uniqueId) {
        restClient = new RestClient(getActivity());
        if (uniqueId != null) {
            // The dialog opened here is closed by both onSuccessResponse and onFailResponse,
            // whichever arrives.
            displayLoadingDialog(false, getActivity());
            // callback(this) routes the result back to this fragment's ApiHitListener methods.
            restClient.callback(this).handymenAvailebleJob(uniqueId);
        } else {
            // With no stored id there is no request, only the generic message.
            showShortMessageString(rv_Availeble, getActivity().getResources().getString(R.string.massage));
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object object) {
        dismissLoadingDialog();
        // Replies with any other request code are ignored, but the dialog above has already been
        // dismissed.
        if (requestCode == ApiIds.ID_HANDYMAN_AVAILEBLE_JOB) {
            availebleJobResponseModel = (AvailebleJobResponseModel) object;
            if (availebleJobResponseModel != null && !availebleJobResponseModel.isError()) {
                mAvailebleBeanArrayList = (ArrayList<AvailebleJobResponseModel.ResponseBean>) availebleJobResponseModel.getResponse();
                // Any adapter from an earlier load or refresh is replaced, together with its click
                // listener.
                jobAvailable_adapter = new JobAvailable_Adapter(getActivity(), mAvailebleBeanArrayList);
                rv_Availeble.setAdapter(jobAvailable_adapter);
                jobAvailable_adapter.setOnItemClickListener(this);
            } else {
                // A null model falls back to the generic string resource. Otherwise the server's
                // message is shown.
                showShortMessageString(rv_Availeble, availebleJobResponseModel != null ? availebleJobResponseModel.getMessage() : getActivity().getResources().getString(R.string.massage));
            }
        }

    }

    @Override
    public void onFailResponse(int requestCode, String object) {
        dismissLoadingDialog();
        showShortMessageString(rv_Availeble, object);
    }

    @Override
    public void onItemClick(int pos, View view) {
        int id = view.getId();
        // Only clicks on the submit view inside a row act. The booking id and user name go to
        // ConfigPref before navigating, so later screens can read them there.
        if (view != null && id == R.id.tv_submit_abileblejob) {
            AvailebleJobResponseModel.ResponseBean bean = mAvailebleBeanArrayList.get(pos);
            configPref.setBooking_id(bean.getBooking_id());
            configPref.setJobUserName(bean.getUser_name());

            changeFragment(Available_Job_Detail_Fragment.newInstance(bean.getBooking_id()), false, true);
        }

    }

    @Override
    public void onRefresh() {
        callToAvailebalJobApi();
        // The swipe spinner is cleared at once rather than on reply; the loading dialog shows the
        // request's progress instead.
        srl_progress.setRefreshing(false);
    }
}
