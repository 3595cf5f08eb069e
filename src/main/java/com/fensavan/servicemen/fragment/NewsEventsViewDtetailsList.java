/*
 * Detail screen for one news or events item. newInstance stores the list row's bean in the
 * arguments, and onCreate reads it back before onCreateView runs. onCreateView binds the views and
 * requests the detail by the bean's id. The reply fills an image ViewPager inside a card, which is
 * hidden when there are no images. It also sets the title and description, choosing one of two
 * text views by how long the description is.
 */
package com.fensavan.servicemen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.NewsEventDetailResponse_Modal;
import com.fensavan.servicemen.model.NewsEventDetailResponse_Modal.ResponseBean;
import com.fensavan.servicemen.model.NewsEventsListingResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsEventsViewDtetailsList extends BaseFragment implements ApiHitListener {
    View views;
    CustomTextview tv_undernewsevent_hadding_text;
    TextView tv_undernewsevent_briftext;
    private CardView cardView;
    TextView tv_briftext;
    /**
     * Read from the arguments in onCreate. Because that runs before onCreateView,
     * calltoNewsEventDetail can read its id.
     */
    NewsEventsListingResponseModel.ResponseBean responseBean;
    List<NewsEventDetailResponse_Modal.ResponseBean> responseBeanArrayList;
    private Context context;
    private RestClient mRestClient;
    private ViewPager viewPager;
    ViewPageAdapter viewpageAdapter;

    /**
     * Argument key under which newInstance stores the serialized list bean.
     */
    static final String RESPONSELIST = "responseModelListBeen";

    public static NewsEventsViewDtetailsList newInstance(NewsEventsListingResponseModel.ResponseBean bean) {
        Bundle args = new Bundle();
        NewsEventsViewDtetailsList fragment = new NewsEventsViewDtetailsList();
        args.putSerializable(RESPONSELIST, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.newseventviewdetaillist, root, false);
        // Views are bound before the request is sent, so the fields that onSuccessResponse fills
        // are already set.
        initiViews();
        calltoNewsEventDetail();
        return views;
    }


    private void calltoNewsEventDetail() {
        if (getActivity() != null) {
            mRestClient = new RestClient(getActivity());
            ((MainActivity) getActivity()).displayLoadingDialog(false, getActivity());
            Utils.hideKeyboard(getActivity());
            if (Utils.isNetAvail(getActivity())) {
                int orderId = responseBean.getId();
                // An id of 0 counts as missing: no request is sent, and the generic message is
                // shown.
                if (orderId != 0) {
                    mRestClient.callback(this).calltoNewsEventDetail(String.valueOf(orderId));
                } else {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                }
            } else {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void initiViews() {
        tv_undernewsevent_hadding_text = views.findViewById(R.id.tv_undernewsevent_hadding_text);
        tv_undernewsevent_briftext = views.findViewById(R.id.tv_undernewsevent_briftext);
        cardView = views.findViewById(R.id.cardView);
        tv_briftext = views.findViewById(R.id.tv_briftext);
        // viewPager is only looked up while attached. onSuccessResponse likewise requires an
        // activity before it uses it.
        if (getActivity() != null) {
            responseBeanArrayList = new ArrayList<>();
            viewPager = views.findViewById(R.id.view_pager);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            responseBean = (NewsEventsListingResponseModel.ResponseBean) getArguments().getSerializable(RESPONSELIST);
            // Logs the received id at error level.
            Log.e("Responsebeen_id", responseBean.getId() + "");

        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object object) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            // Replies with any other request code are ignored once the dialog is dismissed.
            if (requestCode == ApiIds.ID_HANDYMAN_NEWSEVENT_DETAIL) {
                if (object != null) {
                    NewsEventDetailResponse_Modal newsEventDetailResponse_modal = (NewsEventDetailResponse_Modal) object;
                    if (!newsEventDetailResponse_modal.isError()) {
                        ResponseBean responseBean = newsEventDetailResponse_modal.getResponse();
                        // A null detail gives null images, so the card is hidden and setDataView
                        // shows its not-found dialog.
                        List<NewsEventDetailResponse_Modal.ResponseBean.ImagesBean> images = responseBean != null ? responseBean.getImages() : null;
                        if (images != null && images.size() > 0) {
                            Log.e("13113615161", "onSuccessResponse: " + images.toString());
                            cardView.setVisibility(View.VISIBLE);
                            // A new adapter is built over this reply's image list and replaces any
                            // earlier one.
                            viewpageAdapter = new ViewPageAdapter(getActivity(), images);
                            viewPager.setAdapter(viewpageAdapter);
                        } else {
                            cardView.setVisibility(View.GONE);
                        }
                        // Runs only for non-error replies, after the image card has been shown or
                        // hidden.
                        setDataView(responseBean);

                    } else {
                        // The server's message is not shown on an error reply; only the generic
                        // string is.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String object) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            ((MainActivity) getActivity()).displayErrorDialog("Massage", object);
        }
    }

    private void setDataView(NewsEventDetailResponse_Modal.ResponseBean responseBean) {
        // A null detail leads to the not-found dialog, and no text view changes.
        if (responseBean != null) {
            tv_undernewsevent_hadding_text.setText(responseBean.getTitle());
            // A trimmed length over 100 uses tv_undernewsevent_briftext and hides tv_briftext;
            // otherwise the reverse. For example, 100 trimmed characters go to tv_briftext and 101
            // go to the other view. A null description also goes to tv_briftext.
            if (responseBean.getDescription() != null && responseBean.getDescription().trim().length() > 100) {
                tv_briftext.setVisibility(View.GONE);
                tv_undernewsevent_briftext.setVisibility(View.VISIBLE);
                // The length is measured after trimming, but the untrimmed text is what gets
                // displayed.
                tv_undernewsevent_briftext.setText(responseBean.getDescription());

            } else {
                tv_undernewsevent_briftext.setVisibility(View.GONE);
                tv_briftext.setVisibility(View.VISIBLE);
                tv_briftext.setText(responseBean.getDescription());
            }
        } else {
            ((MainActivity) getActivity()).displayResponseDialog("", "News not Fund");
        }

    }
}
