/*
 * Backs a RecyclerView of confirmed-job records, one row per ResponseBean from the list passed in.
 * Each bind writes the user name, date and location into the row and loads the category image with
 * Picasso. It also attaches a click handler to the row's submit view that forwards to the optional
 * OnItemClickListener. The adapter holds the caller's list, so edits to it show only after a
 * notify call.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.MyConfirmJobResponseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ConfirmJob_Adapter extends RecyclerView.Adapter<ConfirmJob_Adapter.ViewHolder> {
    Context context;
    private ArrayList<MyConfirmJobResponseModel.ResponseBean> mresponseBeanArrayList;
    /**
     * Package-private and nullable; it stays null until setOnItemClickListener is called.
     */
    OnItemClickListener onItemClickListener;

    public ConfirmJob_Adapter(Context context, ArrayList<MyConfirmJobResponseModel.ResponseBean> mresponseBeanArrayList) {
        this.context = context;
        this.mresponseBeanArrayList = mresponseBeanArrayList;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView adds the row itself.
        View inflator = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.confirmjob_adapter, viewGroup, false);
        return new ViewHolder(inflator);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // The submit view carries its position as a tag, so code holding only the view can find
        // the row.
        viewHolder.mTv_Confirm_JobSumit.setTag(position);
        viewHolder.mTv_Confirm_JobOwner.setText(mresponseBeanArrayList.get(position).getUser_name());
        viewHolder.mTv_Confirm_JodDate.setText(mresponseBeanArrayList.get(position).getDate());
        viewHolder.mTv_Confirm_jobLocation.setText(mresponseBeanArrayList.get(position).getLocation());
        // No placeholder or error image is set here, unlike the applied-jobs list. Picasso throws
        // on an empty path; a null one loads nothing and clears the row's earlier image.
        String image = mresponseBeanArrayList.get(position).getCategory_image();
        Picasso.with(context).load(image == null || image.trim().isEmpty() ? null : image).into(viewHolder.mIv_Confirm_JomImage);
        // The listener is read at click time, so a listener set after binding still works. The
        // position is the one captured at bind.
        viewHolder.mTv_Confirm_JobSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count reads the list's size on each call, so the list must be non-null from
        // construction on.
        return mresponseBeanArrayList.size();
    }


    /**
     * Finds each row view once per holder, so rebinding a recycled row costs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_Confirm_JomImage;
        private CustomTextview mTv_Confirm_JobSumit,confirm_job_amount_text;
        private CustomTextview mTv_Confirm_jobLocation, mTv_Confirm_JodDate, mTv_Confirm_JobOwner;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            confirm_job_amount_text=itemView.findViewById(R.id.confirm_job_amount_text);
            mTv_Confirm_JobOwner = itemView.findViewById(R.id.tv_confirm_jobowner);
            mTv_Confirm_JodDate = itemView.findViewById(R.id.tv_confirm_joddate);
            mTv_Confirm_jobLocation = itemView.findViewById(R.id.tv_confirm_joblocation);
            mTv_Confirm_JobSumit = itemView.findViewById(R.id.tv_confirm_jobsumit);
            mIv_Confirm_JomImage = itemView.findViewById(R.id.iv_confirm_jomimage);


        }
    }

    /**
     * Receives the tapped submit view and the row's bound position.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
