/*
 * Shows the serviceman's confirmed jobs in a vertical list and opens a chosen job's details.
 * onCreateView sets the toolbar title, builds the RecyclerView with even padding, then requests
 * the list at once. A successful response stores the list and sets a new ConfirmJob_Adapter on it.
 * The adapter reports taps to OnItemClick, which reads the same list by position, saves the
 * booking id in preferences and opens Confirm_Job_Booking_Detail_Fragment.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.Adapter.ConfirmJob_Adapter;
import com.fensavan.servicemen.Adapter.ModalHelper;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.MyConfirmJobResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;

public class ConfirmJob_fragment extends BaseFragment implements ConfirmJob_Adapter.OnItemClickListener, ApiHitListener {
    private RecyclerView.LayoutManager layoutManager;
    private ConfirmJob_Adapter confirmjob_adapter;
    /**
     * Holds the list from the last successful response, and OnItemClick uses it so positions match
     * the adapter's rows.
     */
    private ArrayList<MyConfirmJobResponseModel.ResponseBean> responseBeanArrayList;
    /**
     * In dp, turned into pixels in inti.
     */
    private int RECYCLER_PADDING_DP =5;
    private RecyclerView rv_confirm_job;
    private Context context;
    private ModalHelper modelhellper;
    private ConfigPref pref;
    private RestClient mRestClient;
    private LinearLayout confirm_job_linearlayout ;
    public static ConfirmJob_fragment newInstance() {
        Bundle bundle = new Bundle();
        ConfirmJob_fragment confrmJob_fragment = new ConfirmJob_fragment();
        confrmJob_fragment.setArguments(bundle);
        return confrmJob_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View    v= inflater.inflate(R.layout.confirmjob_fragment,container,false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true,false,"CONFIRMED JOBS");
        // inti must run before callToConfirmApi, because it creates pref and mRestClient.
        inti(v);
        callToConfirmApi();
        return v;
    }

    /**
     * Inti xml code
     */
    public void inti(View v) {
        pref =new ConfigPref(getActivity());
        mRestClient =new RestClient(getActivity());
        rv_confirm_job =v.findViewById(R.id.rv_confirm_job);
        confirm_job_linearlayout=v.findViewById(R.id.confirm_job_linearlayout);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_confirm_job.setLayoutManager(layoutManager);
        // Turns dp into pixels, cutting off any fraction. For example, 5 dp at density 2.0 gives
        // 10 px.
        int recyclerPadding = (int) (dp2px(getActivity(), RECYCLER_PADDING_DP));
        // Adds the same offset on all four sides of every item, so two rows sit twice the padding
        // apart, e.g. 10 + 10 = 20 px.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = recyclerPadding;
                outRect.right = recyclerPadding;
                outRect.top = recyclerPadding;
                outRect.bottom = recyclerPadding;

            }
        };
        rv_confirm_job.addItemDecoration(itemDecoration);
        // Tells the RecyclerView that changes in adapter content don't change its own size.
        rv_confirm_job.setHasFixedSize(true);
    }

    /**
     * Call TO Confirm Api
     */
    public void callToConfirmApi() {
        // Network is checked first, then the login id. Neither failure shows a loading dialog.
        if (!Utils.isNetAvail(getActivity())) {
            Toast.makeText(getActivity(), "No NetWork connection Availeble", Toast.LENGTH_SHORT).show();
        }else  if (pref.getLoginUniqe_id() != null) {
            handymanConfirmJob(pref.getLoginUniqe_id());
        } else {
            showShortMessageString(rv_confirm_job, getActivity().getResources().getString(R.string
                    .massage));
        }
    }

    /**
     * handymanConfirmJob Api Call
     */
    private void handymanConfirmJob(String loginUniqe_id) {
        displayLoadingDialog(false, getActivity());
        mRestClient.callback(this).handymanConfirmJob(loginUniqe_id);
    }

    /**
     * ApiHint Listen Response
     */
    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissLoadingDialog();

        if (requestCode == ApiIds.ID_HANDYMAN_MYCONFIRMJOB) {
            if (response != null) {
                MyConfirmJobResponseModel model = (MyConfirmJobResponseModel) response;
                if (!model.isError()) {
                     responseBeanArrayList =(ArrayList<MyConfirmJobResponseModel.ResponseBean>)model.getResponse();
                     // If the list is empty, the server message is shown instead of setting an
                     // adapter.
                     if(responseBeanArrayList.size()!=0&&!responseBeanArrayList.isEmpty()){
                        confirmjob_adapter=new ConfirmJob_Adapter(getActivity(),responseBeanArrayList);
                        rv_confirm_job.setAdapter(confirmjob_adapter);
                        // The listener is attached to each new adapter, so taps come back to
                        // OnItemClick.
                        confirmjob_adapter.setOnItemClickListener(this);
                     }else {
                         showShortMessageString(rv_confirm_job,model.getMessage());
                     }
                } else {
                    showShortMessageString(rv_confirm_job, model.getMessage());
                }
            } else {
                showShortMessageString(rv_confirm_job, getActivity().getResources().getString(R.string.massage));
            }
        }
    }

    /**
     * ApiFail Hint
     */
    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        showShortMessageString(rv_confirm_job, message);
    }

    /**
     *  Call at Item click
     */
    @Override
    public void OnItemClick(View view, int pos) {

        switch (view.getId()){
            // Only taps on a row's submit view act; other views fall through to default.
            case R.id.tv_confirm_jobsumit:
                MyConfirmJobResponseModel.ResponseBean book_id= responseBeanArrayList.get(pos);
                // The booking id is saved to preferences and also passed to the detail fragment.
                pref.setBooking_id(book_id.getBooking_id());
                changeFragment(Confirm_Job_Booking_Detail_Fragment.newInstance(book_id.getBooking_id()),false,true);
                break;
            default:
                break;

        }
    }
}
