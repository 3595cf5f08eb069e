/*
 * Lets the worker pick a report topic from a drop-down and submit a comment about it. Opening the
 * view wires the views and their click handlers, creates the REST client, preferences and topic
 * adapter, and requests the topic list. A successful topic fetch fills the adapter and sets
 * isDownloaded. Picking a row in the popup stores that topic's id and shows its label. Submitting
 * checks both fields, then sends the booking id from preferences, the comment, the login id and
 * the chosen topic id. The outcome is shown as a toast, and the comment field is cleared.
 */
package com.fensavan.servicemen.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.CompleteReportAndIssues_Response;
import com.fensavan.servicemen.model.ReportAndIssuesResponseModal;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;

public class ReportAndIssues_Fragment extends BaseFragment implements ApiHitListener, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private View view;
    private CustomTextview mTv_Select_Topic, mTv_Submit;
    private EditText mEt_Enter_Comments;
    /**
     * Holds the last topic picked in the popup; its label is copied into the topic view.
     */
    private ReportAndIssuesResponseModal.ResponseBean selectrtopic = null;
    private ReportIssuesAdapter issuesAdapter;
    private PopupWindow mPopupWindow;
    private RestClient mRestClient;
    private ArrayList<ReportAndIssuesResponseModal.ResponseBean> responseBeanList;
    private ConfigPref pref;
    /**
     * Holds the chosen topic's id, taken from the item id that the adapter passes on a click. It
     * stays null until a topic is picked, and while it is null nothing can be submitted.
     */
    private String report_topic_id;
    /**
     * Becomes true only after a topic list arrives without an error. Until then, tapping the topic
     * view requests the list again instead of opening the popup.
     */
    private boolean isDownloaded = false;


    public static ReportAndIssues_Fragment newInstance() {
        Bundle args = new Bundle();
        ReportAndIssues_Fragment fragment = new ReportAndIssues_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.reportandissues_fragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "");
        // Order matters here. initiView finds the topic view that inti posts its work to, and inti
        // creates the RestClient that getReportTopic uses.
        initiView();
        inti();
        getReportTopic();
        return view;

    }

    /**
     * Fetches the topic list with the fixed argument "3". Offline it only closes the loading
     * dialog and shows no message.
     */
    private void getReportTopic() {
        if (getActivity() != null) {
            Utils.hideKeyboard(getActivity());
            if (Utils.isNetAvail(getActivity())) {
                ((MainActivity) getActivity()).displayLoadingDialog(false, getActivity());
                mRestClient.callback(this).getReportTopic("3");
            } else {
                ((MainActivity) getActivity()).dismissLoadingDialog();
            }
        }

    }

    private void inti() {
        if (getActivity() != null) {
            mRestClient = new RestClient(getActivity());
            pref = new ConfigPref(getActivity());
            responseBeanList = new ArrayList<>();
            issuesAdapter = new ReportIssuesAdapter();
            // Build the topic popup once the topic view has been measured, so it can match its width
            mTv_Select_Topic.post(new Runnable() {
                @Override
                public void run() {
                    int mWidth = mTv_Select_Topic.getMeasuredWidth();
                    if (getActivity() != null) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_report_view, null);
                        // The popup takes the measured width of the topic view and a height of 100
                        // dp, converted to pixels.
                        mPopupWindow = new PopupWindow(view, mWidth, (int) dp2px(getActivity(), 100));
                        mPopupWindow.setOutsideTouchable(true);
                        // A background is set so that the outside touches enabled above can
                        // dismiss the popup.
                        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                        ListView listView = view.findViewById(R.id.lv_topics);
                        listView.setAdapter(issuesAdapter);
                        // Row taps reach onItemClick through the adapter's performItemClick call,
                        // which carries the topic id.
                        listView.setOnItemClickListener(ReportAndIssues_Fragment.this);
                    }

                }
            });
        }


    }

    private void initiView() {
        mTv_Select_Topic = view.findViewById(R.id.tv_select_topic);
        mEt_Enter_Comments = view.findViewById(R.id.et_enter_comments);
        mTv_Submit = view.findViewById(R.id.tv_submit);
        mTv_Submit.setOnClickListener(this);
        mTv_Select_Topic.setOnClickListener(this);

    }

    @Override
    public void onSuccessResponse(int requestCode, Object data) {
        // Acts only while the fragment is attached, because the dialog and the toasts need the
        // activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            if (requestCode == ApiIds.ID_HANDYMAN_REPORTTOPIC) {
                if (data != null) {
                    if (((ReportAndIssuesResponseModal) data).isError()) {
                        Toast.makeText(getActivity(), ((ReportAndIssuesResponseModal) data).getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        ReportAndIssuesResponseModal responseModal = ((ReportAndIssuesResponseModal) data);
                        issuesAdapter.setData(responseModal.getResponse());
                        isDownloaded = true;

                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == ApiIds.ID_HANDYMAN_COMPLETE_REPORTTOPIC) {
                if (data != null) {
                    if (((CompleteReportAndIssues_Response) data).isError()) {
                        Toast.makeText(getActivity(), ((CompleteReportAndIssues_Response) data).getMessage(), Toast.LENGTH_SHORT).show();
                        // The comment field is cleared after every submit outcome: an error, a
                        // success or an empty reply.
                        mEt_Enter_Comments.setText("");
                    } else {
                        CompleteReportAndIssues_Response completeReportAndIssues_response = ((CompleteReportAndIssues_Response) data);
                        mEt_Enter_Comments.setText("");
                        Toast.makeText(getActivity(), completeReportAndIssues_response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                    mEt_Enter_Comments.setText("");
                }
            }
        }

    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            ((MainActivity) getActivity()).displayErrorDialog("Massage", errorMsg);
        }

    }

    /**
     * One handler serves both the submit view and the topic view; each tap is matched against both
     * views.
     */
    @Override
    public void onClick(View v) {
        if (v == mTv_Submit) {
            if (checkValidation()) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).displayLoadingDialog(false, getActivity());
                    Utils.hideKeyboard(getActivity());
                    if (Utils.isNetAvail(getActivity())) {
                        String comments = mEt_Enter_Comments.getText().toString().trim();

                        // Nothing is sent unless there is a login id and a topic has been picked.
                        if (pref.getLoginUniqe_id() != null && report_topic_id != null) {
                            mRestClient.callback(ReportAndIssues_Fragment.this)
                                    .callToSubmitReport(pref.getBooking_id(), comments, pref.getLoginUniqe_id(), report_topic_id);
                        } else {
                            ((MainActivity) getActivity()).dismissLoadingDialog();
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage1), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ((MainActivity) getActivity()).dismissLoadingDialog();
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        if (v == mTv_Select_Topic) {
            // If the topic fetch has not yet succeeded, a tap retries it instead of opening the
            // popup.
            if (!isDownloaded) {
                getReportTopic();
            } else {
                // Keeps the popup from being shown a second time while it is already open.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mTv_Select_Topic);
                }
            }
        }

    }


    /**
     * Runs both checks without stopping early. It returns false when either the comment field or
     * the topic view fails its RegexValiations check.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (!RegexValiations.hasText(mEt_Enter_Comments)) ret = false;

        if (!RegexValiations.hasTextView(mTv_Select_Topic)) ret = false;
        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (String.valueOf(id) != null) {
            // The id here is the topic id that the adapter passes through performItemClick, not
            // the value of getItemId, which is always 0.
            report_topic_id = String.valueOf(id);

        }
        // The bean is read by its position; its topic text goes into the selector view, and then
        // the popup closes.
        selectrtopic = issuesAdapter.getItem(position);
        mTv_Select_Topic.setText(selectrtopic.getTopic());
        mPopupWindow.dismiss();
    }
}
