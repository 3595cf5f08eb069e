/*
 * Shows the signed-in worker's notifications in a vertical list and marks them read on the server.
 * Opening the view first builds the list around an empty backing list. It then starts two requests
 * through one RestClient: one fetches the notifications and one marks them read. Both answers come
 * back through onSuccessResponse, keyed by request id. A fetched list refills the backing list,
 * and a successful read asks the main activity to refresh its count. Tapping an item opens the
 * screen that matches the item's notification type.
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

import com.fensavan.servicemen.Adapter.NotificationList_Adapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.NotificationListing_Response;
import com.fensavan.servicemen.model.NotificationRead_ResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;

public class NotificationList_Frogment extends BaseFragment implements ApiHitListener, NotificationList_Adapter.ClickListners {
    private Context context;
    private View view;
    private RecyclerView.LayoutManager mlayoutManager;
    private RestClient mrestClient;
    private ConfigPref mconfigPref;
    /**
     * The adapter gets this list when it is created. Each successful fetch clears and refills it
     * in place, and then the adapter is told to redraw.
     */
    private ArrayList<NotificationListing_Response.NotificationBean> mNotificationBeen = new ArrayList<>();
    private NotificationListing_Response mnotificationListing_response;
    private NotificationList_Adapter mnotificationList_adapter;
    private RecyclerView mRv_Notification;
    private LinearLayout mlin_NotificationLayot;
    /**
     * This value goes into the item offsets without conversion, so each item gets 5 pixels on
     * every side and 10 pixels between neighbouring items.
     */
    private int RECYCLER_PADDING_DP = 5;


    /**
     * Needs no parameters, so the argument bundle stays empty.
     */
    public static NotificationList_Frogment newInstance() {
        Bundle args = new Bundle();
        NotificationList_Frogment fragment = new NotificationList_Frogment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notificationlist_fragment, container, false);
        dismissLoadingDialog();
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "NOTIFICATIONS");
        // Order matters here. initiViews needs the inflated view, and callToNotificationListApi
        // creates the RestClient and ConfigPref that callToNotificationRead then reuses.
        initiViews();
        callToNotificationListApi();
        callToNotificationRead();
        return view;

    }

    /**
     * Asks the server to mark the user's notifications as read. It depends on mrestClient and
     * mconfigPref already having been set by callToNotificationListApi. Without a login id or a
     * network connection it sends nothing and only shows a toast.
     */
    private void callToNotificationRead() {
        if (Utils.isNetAvail(getActivity())) {
            String  loginUniqe_id = mconfigPref.getLoginUniqe_id();
            if (loginUniqe_id != null) {
                mrestClient.callback(this).callToNotificationRead(loginUniqe_id);
            } else {

                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates the REST client and the preferences, then requests the notification list for the
     * stored login id. With no login id it sends nothing and shows nothing. Offline it shows the
     * network toast and no loading dialog.
     */
    private void callToNotificationListApi() {
        mrestClient = new RestClient(getActivity());
        mconfigPref = new ConfigPref(getActivity());

        if (Utils.isNetAvail(getActivity())) {
            if(mconfigPref.getLoginUniqe_id()!=null) {
                // The loading dialog opens only when a request actually goes out. Both
                // onSuccessResponse and onFailResponse close it.
                displayLoadingDialog(false, getActivity());
                mrestClient.callback(this).callToNotificationListApi(mconfigPref.getLoginUniqe_id());
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        }

    }

    private void initiViews() {
        mRv_Notification = view.findViewById(R.id.rv_notification);
        mlin_NotificationLayot = view.findViewById(R.id.lin_notificationlayot);
        mRv_Notification.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mnotificationList_adapter = new NotificationList_Adapter(getActivity(), mNotificationBeen);
        mRv_Notification.setAdapter(mnotificationList_adapter);
        mnotificationList_adapter.setClickListeners(this);
        mRv_Notification.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = RECYCLER_PADDING_DP;
                outRect.right = RECYCLER_PADDING_DP;
                outRect.top = RECYCLER_PADDING_DP;
                outRect.bottom = RECYCLER_PADDING_DP;
            }
        });
        mRv_Notification.setHasFixedSize(true);


    }

    /**
     * Handles the answers to both requests from this screen. Each branch below runs when the
     * answer carries that branch's request id.
     */
    @Override
    public void onSuccessResponse(int requestCode, Object data) {
        dismissLoadingDialog();

        if (requestCode == ApiIds.ID_HANDYMAN_NOTIFICATION_LIST) {
            if (data != null) {
                if (((NotificationListing_Response) data).isError()) {
                    showShortMessageString(mRv_Notification, ((NotificationListing_Response) data).getMessage());

                } else {
                    NotificationListing_Response notificationListing_response = ((NotificationListing_Response) data);

                    // An empty result only shows a message, so whatever list is already on screen
                    // stays as it is.
                    if (notificationListing_response.getResponse().isEmpty()) {
                        showShortMessageString(mRv_Notification, "Notification not found");

                    } else {
                        mNotificationBeen.clear();
                        mNotificationBeen.addAll(notificationListing_response.getResponse());
                        mnotificationList_adapter.notifyDataSetChanged();
                    }
                }
            } else {
                showShortMessageString(mRv_Notification, getActivity().getResources().getString(R.string.massage));

            }
        }
        if (requestCode == ApiIds.ID_HANDYMAN_NOTIFICATION_READ) {
            if (data != null) {
                if (!((NotificationRead_ResponseModel) data).isError()) {
                    // The fragment may already be detached when this answer arrives, and the count
                    // refresh needs the hosting MainActivity.
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).callToNotificationCount();

                } else {
                    showShortMessageString(mRv_Notification, ((NotificationRead_ResponseModel) data).getMessage());
                }
            } else {
                showShortMessageString(mRv_Notification, getActivity().getResources().getString(R.string.massage));

            }
        }

    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        dismissLoadingDialog();
        showShortMessageString(mRv_Notification, errorMsg);
    }

    /**
     * Routes a tapped notification by its type string. The types new, hired, estimation_accept and
     * payment each open their own screen, and estimation_accept also passes the booking id as
     * text. Any other type does nothing.
     */
    @Override
    public void OnItemClicks(NotificationListing_Response.NotificationBean notificationBean, int position) {
        if (notificationBean != null) {
            switch (notificationBean.getNotification_type()) {
                case "new":
                    changeFragment(JobAvailable_Fragment.newInstance(), false, true);
                    break;
                case "hired":
                    changeFragment(ConfirmJob_fragment.newInstance(), false, true);
                    break;
                case "estimation_accept":
                    changeFragment(Confirm_Job_Booking_Detail_Fragment.newInstance(String.valueOf(notificationBean.getBooking_id())), false, true);
                    break;
                case "payment":
                    changeFragment(TranjectionFragment.newInstance(), false, true);
                    break;
            }
        }

    }
}
