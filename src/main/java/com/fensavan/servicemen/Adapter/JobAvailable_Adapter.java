/*
 * Shows a list of available-job entries in a RecyclerView, one row per element of the list passed
 * to the constructor. onCreateViewHolder inflates the row layout, and ViewHolder looks up its
 * views once. onBindViewHolder then fills those views from the element at the bound position,
 * loading the user image through Picasso with a circle transform. Taps on the submit view go to an
 * optional OnItemClickListener, which reports nothing until setOnItemClickListener has been
 * called.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CircleTransform;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.AvailebleJobResponseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class JobAvailable_Adapter extends RecyclerView.Adapter<JobAvailable_Adapter.ViewHolder> {
    Context mcontext;
    /**
     * Assignment keeps the caller's list, not a copy, so getItemCount and onBindViewHolder read it
     * directly and later changes to it show only after the adapter is notified.
     */
    ArrayList<AvailebleJobResponseModel.ResponseBean> mAvailebleBeanArrayList;

    public JobAvailable_Adapter(Context context, ArrayList<AvailebleJobResponseModel.ResponseBean> mAvailebleBean) {
        this.mcontext = context;
        this.mAvailebleBeanArrayList = mAvailebleBean;

    }


    /**
     * Stays null until setOnItemClickListener runs; the click handler checks for null, so earlier
     * taps are dropped without error.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * pos is the position the row was bound with and view is the tapped submit view.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, View view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.availablejob_rawfragment, parent, false);



        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is also stored as the submit view's tag, so code that holds only the view
        // can read back which row it belongs to.
        holder.mTvbtn_Submit_Availeblejob.setTag(position);
        holder.mTv_username_availeblejob.setText(mAvailebleBeanArrayList.get(position).getUser_name());
        holder.mTv_u_Jobtype_Availeblejob.setText(mAvailebleBeanArrayList.get(position).getCategory_name());
        holder.mTv_u_Address_Availeblejob.setText(mAvailebleBeanArrayList.get(position).getDistance());

        for (int i = 0; i < mAvailebleBeanArrayList.size(); i++) {
            // The userd image shows while the picture loads and also replaces it when loading
            // fails.
            Picasso.with(mcontext).load(mAvailebleBeanArrayList.get(position).getUser_image()).placeholder(R.mipmap.userd)
                    .error(R.mipmap.userd).transform(new CircleTransform()).into(holder.mIv_availeblejob);
        }


        // setOnClickListener replaces any listener left on a recycled row, so each rebind points
        // the tap at the new position.
        holder.mTvbtn_Submit_Availeblejob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,v);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mAvailebleBeanArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextview mTv_username_availeblejob, mTv_u_Jobtype_Availeblejob, mTv_u_Address_Availeblejob, mTvbtn_Submit_Availeblejob;
        ImageView mIv_availeblejob;

        /**
         * Finds each view once per inflated row, so binding a recycled row does not repeat the
         * lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mIv_availeblejob = itemView.findViewById(R.id.iv_availeblejobtype);
            mTv_username_availeblejob = itemView.findViewById(R.id.tv_username_availeblejob);
            mTvbtn_Submit_Availeblejob = itemView.findViewById(R.id.tv_submit_abileblejob);
            mTv_u_Address_Availeblejob = itemView.findViewById(R.id.tv_u_address_availeblejob);
            mTv_u_Jobtype_Availeblejob = itemView.findViewById(R.id.tv_u_jobtype_availeblejob);
        }
    }


}
