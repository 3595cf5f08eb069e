/*
 * Shows two job counters, confirmed and applied, and two tiles that open the matching job lists.
 * onCreateView binds the views, then sends both counter requests through one RestClient, each
 * keyed by the stored login unique id plus a status keyword. Replies arrive in onSuccessResponse,
 * told apart by request code, and each one writes its counter's text from the response message.
 * Only the confirmed request opens the loading dialog, but every reply closes it. All error
 * messages are anchored on the applied-counter view.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.JobConFirmedCounterResponse;
import com.fensavan.servicemen.model.JobCounterAppliedResponse;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.CoutomRoundaedText;
import com.fensavan.servicemen.utils.Utils;

public class MyJob_Fragment extends BaseFragment implements View.OnClickListener, ApiHitListener {
    View view;
    /**
     * In onClick, job_setting_lnear opens the applied list and job_watch_lnear opens the confirmed
     * list.
     */
    LinearLayout job_setting_lnear, job_watch_lnear;
    RestClient mRestClient;
    ConfigPref pref;
    CoutomRoundaedText mTv_MyJobConfirmCounter, mTv_MyJobAppliedCounter;

    public static MyJob_Fragment newInstance()
    {
        MyJob_Fragment fragment = new MyJob_Fragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.myjob_fragment, root, false);

        MainActivity.mainActivityInstance.findMainActivityToolBar(false,true,false,false, "");

        // Must run before the two API calls, since they use pref and mRestClient, which iniView
        // creates only while the fragment has an activity.
        iniView();
        callToConfirmCounterApi();
        // Both requests go out back to back without waiting. They may reply in either order, which
        // is why onSuccessResponse branches on the request code.
        callToAppliedCounterApi();
        return view;
    }

    private void iniView()
    {
        if (getActivity() != null) {
            pref = new ConfigPref(getActivity());
            mRestClient = new RestClient(getActivity());
        }
        mTv_MyJobConfirmCounter = view.findViewById(R.id.tv_myjobconfirmcounter);
        mTv_MyJobAppliedCounter = view.findViewById(R.id.tv_myjobappliedcounter);
        job_watch_lnear = view.findViewById(R.id.job_watch_lnear);
        job_setting_lnear = view.findViewById(R.id.job_setting_lnear);
        job_setting_lnear.setOnClickListener(this);
        job_watch_lnear.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Matches by view identity against the two stored layouts; clicks from any other view do
        // nothing.
        if (v == job_setting_lnear)
        {
            ((MainActivity) getActivity()).changeFragment(AppliedJob_Fragment.newInstance(), false, true);

        } else if (v == job_watch_lnear)
        {
            ((MainActivity) getActivity()).changeFragment(ConfirmJob_fragment.newInstance(), false, true);
        }
    }

    //ConFirm Job Counter Api
    private void callToConfirmCounterApi()
    {
        Utils.hideKeyboard(getActivity());
        if (Utils.isNetAvail(getActivity()))
        {
            if (pref.getLoginUniqe_id() != null)
            {
                String unice_id = pref.getLoginUniqe_id();
                String Keyword = "confirmed";
                // Only this counter request shows the loading dialog. The first reply of either
                // request closes it.
                displayLoadingDialog(false, getActivity());
                mRestClient.callback(this).callToConfirmCounterApi(unice_id, Keyword);
            } else
            {
                // A missing id is reported on the applied-counter view, even for the confirmed
                // counter.
                showShortMessageString(mTv_MyJobAppliedCounter, getActivity().getResources().getString(R.string.massage));
            }
        } else
        {
            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        }
    }

    //Applied Job Counter Api
    private void callToAppliedCounterApi()
    {
        if (Utils.isNetAvail(getActivity()))
        {
            if (pref.getLoginUniqe_id() != null)
            {
                String unice_id = pref.getLoginUniqe_id();
                String Keyword = "applied";
                // No loading dialog is opened for this request.
                mRestClient.callback(this).callToAppliedCounterApi(unice_id, Keyword);
            } else
            {
                showShortMessageString(mTv_MyJobAppliedCounter, getActivity().getResources().getString(R.string.massage));
            }
        } else
        {
            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object object) {
        // Dismissed on every reply, so whichever counter answers first ends the dialog.
        dismissLoadingDialog();
        if (requestCode == ApiIds.ID_HANDYMAN_CONFIRMCOUNTER)
        {
            if (object != null)
            {
                JobConFirmedCounterResponse respons = (JobConFirmedCounterResponse) object;
                if (!respons.isError())
                {
                    // The counter shows the response's message field as text, not a separate
                    // number field.
                    mTv_MyJobConfirmCounter.setText(respons.getMessage());
                } else
                {
                    showShortMessageString(mTv_MyJobAppliedCounter, respons.getMessage());
                }
            } else
            {
                showShortMessageString(mTv_MyJobAppliedCounter, getActivity().getResources().getString(R.string.massage));
            }
        } else if (requestCode == ApiIds.ID_HANDYMAN_APPLIEDCOUNTER)
        {
            if (object != null)
            {
                JobCounterAppliedResponse respons = (JobCounterAppliedResponse) object;
                if (!respons.isError())
                {
                    // Same handling as the confirmed branch, but for the applied counter view.
                    mTv_MyJobAppliedCounter.setText(respons.getMessage());
                } else
                {
                    showShortMessageString(mTv_MyJobAppliedCounter, respons.getMessage());
                }
            } else
            {
                showShortMessageString(mTv_MyJobAppliedCounter, getActivity().getResources().getString(R.string.massage));
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String object) {
        dismissLoadingDialog();
        // A failure of either request only shows its message; neither counter's text changes.
        showShortMessageString(mTv_MyJobAppliedCounter, object);
    }
}
