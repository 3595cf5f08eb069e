/*
 * Shows a paged list of news and events. The inflated view is cached in a field, so a later
 * onCreateView returns the same tree and sends no new request. Page 0 is loaded first; each time
 * the endless-scroll listener calls onLoadMore while online, pageID is raised and the next page is
 * requested. Every non-empty reply is appended to newslist, which backs a single adapter created
 * on the first page. Tapping a row opens the detail fragment with that row's bean.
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

import com.fensavan.servicemen.Adapter.ModalHelper;
import com.fensavan.servicemen.Adapter.NewsEvent_Adapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.EndlessRecyclerOnScrollListener;
import com.fensavan.servicemen.model.NewsEventsListingResponseModel;
import com.fensavan.servicemen.model.NewsEventsListingResponseModel.ResponseBean;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsEventFragment extends BaseFragment implements NewsEvent_Adapter.OnItemClickListener, ApiHitListener {
    View view;
    private RestClient mRestClient;
    private Context context;
    /**
     * Holds only the page from the latest successful reply. Its size decides whether an error
     * message is shown.
     */
    private List<ResponseBean> newsEventresponseBeanList = new ArrayList<>();
    private ArrayList<ModalHelper> news_arraylist;
    /**
     * All rows gathered across pages. Both the adapter and onItemClick index into it.
     */
    private ArrayList<ResponseBean> newslist = new ArrayList<>();
    private NewsEvent_Adapter newsEvent_adapter;
    private RecyclerView rv_newsevent;
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayoutManager linearLayoutManager;
    private int RECYCLER_PADDING_DP = 5;
    private LinearLayout newsevent_rv_linearlayout;
    /**
     * Page number sent to the server as a string. It starts at 0 and rises by one before each
     * load-more request, so the pages sent are "0", "1", "2", and so on.
     */
    private int pageID = 0;


    public NewsEventFragment() {
    }

    public static NewsEventFragment newInstance() {
        Bundle args = new Bundle();
        NewsEventFragment fragment = new NewsEventFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // On a second call, for example on return from the detail screen, the cached view is
        // reused. The toolbar setup and the first request are skipped, and the loaded pages are
        // kept.
        if (view == null) {
            view = inflater.inflate(R.layout.newsevents_fragment, root, false);
            MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "NEWS AND EVENTS");
            inti(view);
            callNewsEventApi();
        }
        return view;
    }

    public void inti(View view) {
        mRestClient = new RestClient(getActivity());
        rv_newsevent = view.findViewById(R.id.rv_news_event);
        newsevent_rv_linearlayout = view.findViewById(R.id.news_event_rv_linearlayout);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_newsevent.setLayoutManager(linearLayoutManager);
        // Rows get 5 px on the left and right and 3 px on top, with no bottom offset, so
        // neighbouring rows are 3 px apart.
        rv_newsevent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = RECYCLER_PADDING_DP;
                outRect.right = RECYCLER_PADDING_DP;
                outRect.top = 3;
            }
        });
        rv_newsevent.setHasFixedSize(true);
        rv_newsevent.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // When offline, pageID is not raised, so no page number is skipped.
                if (Utils.isNetAvail(getContext())) {
                    // For example, after page 0 has loaded, the first load-more call sends "1".
                    pageID = pageID + 1;
                    callNewsEventApi();
                }
            }
        });
    }


    private void callNewsEventApi() {
        Utils.hideKeyboard(getActivity());
        // Offline on the first load, nothing is requested and no message is shown.
        if (Utils.isNetAvail(getActivity())) {
            ((MainActivity) getActivity()).displayLoadingDialog(true, getActivity());
            mRestClient.callback(this).handymanNewsEvent(String.valueOf(pageID));
        }
    }

    @Override
    public void onItemClick(int pos, View view) {
        // pos is an index into newslist, the list the adapter was built over.
        ResponseBean bean = newslist.get(pos);
        ((MainActivity) getActivity()).changeFragment(NewsEventsViewDtetailsList.newInstance(bean), false, true);

    }

    @Override
    public void onSuccessResponse(int requestCode, Object object) {
        // If the fragment has no activity when the reply comes, the reply is dropped.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            if (object != null) {
                NewsEventsListingResponseModel response = (NewsEventsListingResponseModel) object;
                if (!response.isError()) {
                    newsEventresponseBeanList = response.getResponse();
                    if (newsEventresponseBeanList != null && newsEventresponseBeanList.size() != 0) {
                        // Each non-empty page is appended. The adapter, built over this same list
                        // on the first page, is then told of the new rows, so the list stays where
                        // the user scrolled it.
                        newslist.addAll(newsEventresponseBeanList);
                        // The adapter is created only once, on the first non-empty page. Later
                        // pages reuse it.
                        if (newsEvent_adapter == null) {
                            newsEvent_adapter = new NewsEvent_Adapter(getActivity(), newslist, rv_newsevent);
                            newsEvent_adapter.setOnItemClickListener(this);
                            rv_newsevent.setAdapter(newsEvent_adapter);
                        }
                        newsEvent_adapter.notifyDataSetChanged();
                    } else {
                        // On an empty page the adapter is left as it was, and pageID stays at the
                        // value just requested.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                    }
                    // Returns so the error-message step below runs only for error replies or a
                    // null reply.
                    return;
                }
            }
            // Reached on an error response or on no reply (then the generic message). It is shown
            // only while the last page stored was empty, which includes the initial empty list
            // before any page has loaded.
            if (newsEventresponseBeanList != null && newsEventresponseBeanList.size() == 0) {
                Toast.makeText(getActivity(), object != null ? ((NewsEventsListingResponseModel) object).getMessage() : getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String object) {
        // Failures show an error dialog instead of a toast, and only while the fragment has an
        // activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            ((MainActivity) getActivity()).displayErrorDialog("Error", object);
        }
    }
}
