/*
 * Lists news and event entries in a RecyclerView, one row per element of the constructor's list,
 * showing each entry's title and description. Rows are inflated in onCreateViewHolder and filled
 * in onBindViewHolder. A tap on a row's view-submit control is passed, with the bound position, to
 * the listener stored by setOnItemClickListener. That setter accepts only a NewsEventFragment, so
 * this adapter can report clicks only to that fragment.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.fragment.NewsEventFragment;
import com.fensavan.servicemen.model.NewsEventsListingResponseModel;

import java.util.ArrayList;

public class NewsEvent_Adapter extends RecyclerView.Adapter<NewsEvent_Adapter.ViewHolder> {
    /**
     * Keeps the caller's list by reference, so getItemCount and binding see the caller's later
     * changes once the adapter is notified.
     */
    ArrayList<NewsEventsListingResponseModel.ResponseBean> newsEventresponseBeanLists;
    Context context;
    RecyclerView.LayoutManager rlayoutManager;

    public NewsEvent_Adapter(Context context, ArrayList<NewsEventsListingResponseModel.ResponseBean> newsEventresponseBeanLists,
                             RecyclerView recyclerView) {
        this.context = context;
        this.newsEventresponseBeanLists = newsEventresponseBeanLists;

    }


    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;


    OnItemClickListener onItemClickListener;

    /**
     * The fragment is stored in a field of type OnItemClickListener, so NewsEventFragment must
     * implement that interface for this assignment to compile.
     */
    public void setOnItemClickListener(NewsEventFragment onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    @Override
    public NewsEvent_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newsevent_adapter, parent, false);
        Log.e("ViewType", "" + viewType);


        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(NewsEvent_Adapter.ViewHolder holder, final int position) {

        // The submit control carries its row position as a tag, so code that holds only that view
        // can recover the row.
        holder.mTv_NewsEvent_ViewSubmit.setTag(position);
        holder.tv_newsevent_hadding_text.setText(newsEventresponseBeanLists.get(position).getTitle());
        holder.tv_newsevent_text.setText(newsEventresponseBeanLists.get(position).getDescription());

        holder.mTv_NewsEvent_ViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is null until the setter runs, and taps before then are
                // ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // An empty list gives zero rows; a null list would throw here, so the constructor needs a
        // non-null list even when there is nothing to show.
        return newsEventresponseBeanLists.size();
    }

    /**
     * Having no access modifier, this holder type is visible only within its package.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextview tv_newsevent_hadding_text, tv_newsevent_text, mTv_NewsEvent_ViewSubmit;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv_NewsEvent_ViewSubmit = itemView.findViewById(R.id.tv_newsevent_viewsubmit);
            tv_newsevent_hadding_text = itemView.findViewById(R.id.tv_newsevent_hadding_text);
            tv_newsevent_text = itemView.findViewById(R.id.tv_newsevent_text);

        }


    }


}
