/*
 * Shows transaction entries in a RecyclerView, one row per list element, with its booking id, date
 * and amount. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. The submit
 * view forwards taps to an OnItemClickListener registered through setOnItemClickListener, passing
 * the tapped view first and the bound position second.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.TranjectionResponseModel;

import java.util.List;

public class Tanjection_Adapter extends RecyclerView.Adapter<Tanjection_Adapter.ViewHolder> {
    private Context context;

    public Tanjection_Adapter(Context context, List<TranjectionResponseModel.ResponseBean.ListingBean> tranjectResponseModelBeenList) {
        this.context = context;
        this.tranjectResponseModelBeenList = tranjectResponseModelBeenList;
    }

    /**
     * Holds the caller's list by reference; getItemCount and binding read it directly, so it must
     * not be null.
     */
    private List<TranjectionResponseModel.ResponseBean.ListingBean> tranjectResponseModelBeenList;

    public interface OnItemClickListener {
        /**
         * The argument order is view then position, the reverse of the other adapters' listeners.
         */
        void OnItemClick(View view, int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListeners) {
        this.onItemClickListener = onItemClickListeners;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.tranjection_adapter, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getBooking() must be non-null for every element or this line throws. String.valueOf
        // gives setText text whatever type getId returns.
        holder.mTv_tannjection_jobid.setText(String.valueOf(tranjectResponseModelBeenList.get(position).getBooking().getId()));
        holder.mTv_tannjection_date.setText(tranjectResponseModelBeenList.get(position).getDate());
        holder.mTv_tannjection_amount.setText(tranjectResponseModelBeenList.get(position).getAmount());

        // Replacing the listener on each bind keeps a recycled row's tap tied to its current
        // position; taps are ignored while no listener is set.
        holder.mTv_tannjection_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return tranjectResponseModelBeenList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomTextview mTv_tannjection_jobid, mTv_tannjection_date, mTv_tannjection_amount, mTv_tannjection_submit;

        /**
         * Looks up the four text views once per inflated row so that rebinding only sets their
         * text and listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTv_tannjection_jobid = itemView.findViewById(R.id.tv_trnjection_jobid);
            mTv_tannjection_date = itemView.findViewById(R.id.tv_trnjection_jobdate);
            mTv_tannjection_amount = itemView.findViewById(R.id.tv_tranjection_amount);
            mTv_tannjection_submit = itemView.findViewById(R.id.tranjection_user_sub);

        }
    }
}
