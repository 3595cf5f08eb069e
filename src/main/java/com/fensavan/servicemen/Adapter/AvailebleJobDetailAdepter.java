/*
 * Lists job detail image URLs in a RecyclerView, loading each into its row's ImageView with
 * Picasso and reporting taps on that image to an optional listener. A row shows the userd
 * placeholder while loading and whenever its URL is null or blank, so a reused row never keeps an
 * older picture.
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class AvailebleJobDetailAdepter extends RecyclerView.Adapter<AvailebleJobDetailAdepter.ViewHolder> {
    private Context mcontext;
    private List<String> jobDetailLIst;
    /**
     * Null until setAvailableJobDetailListner is called; taps before then do nothing.
     */
    private AvailableJobDetailListner jobDetailListner;

    public AvailebleJobDetailAdepter(Context mcontext, List<String> jobDetailLIst) {
        this.mcontext = mcontext;
        this.jobDetailLIst = jobDetailLIst;
    }

    public void setAvailableJobDetailListner(AvailableJobDetailListner jobDetailListner) {
        this.jobDetailListner = jobDetailListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflator = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.availeblejobdetailadapter, viewGroup, false);
        return new ViewHolder(inflator);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        String imageurl = jobDetailLIst.get(i);
        // Null or blank URLs are not loaded (Picasso throws on an empty path); a recycled view
        // shows the placeholder instead of the image it was bound to before.
        if (imageurl != null && !imageurl.trim().isEmpty()) {
            Picasso.with(mcontext).load(jobDetailLIst.get(i)).placeholder(R.mipmap.userd).into(viewHolder.mIv_Avijobdetail_first);
        } else {
            // Cancelling first stops a load still pending from the row's previous binding from
            // overwriting the placeholder later.
            Picasso.with(mcontext).cancelRequest(viewHolder.mIv_Avijobdetail_first);
            viewHolder.mIv_Avijobdetail_first.setImageResource(R.mipmap.userd);
        }


        // The tap reports the index the row was bound with, not a value read again at click time.
        viewHolder.mIv_Avijobdetail_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetailListner != null) {
                    jobDetailListner.AvailableJobDetailClick(i);
                }

            }
        });
    }


    @Override
    public long getItemId(int position) {
        return Long.valueOf(jobDetailLIst.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count equals the URL list size, blank entries included, since they still get a
        // placeholder row.
        return jobDetailLIst.size();
    }


    /**
     * Only the first image view is resolved from the availeblejobdetailadapter layout; binding
     * touches no other view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv_Avijobdetail_first, mIv_avijobdetail_second;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_Avijobdetail_first = itemView.findViewById(R.id.iv_avijobdetail_first);


        }

    }

    /**
     * Receives the list index of the tapped image.
     */
    public interface AvailableJobDetailListner {
        void AvailableJobDetailClick(int i);
    }
}
