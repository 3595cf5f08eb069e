/*
 * Binds notification entries to RecyclerView rows, where each row shows the user, content and
 * category text of its element plus an image loaded by Picasso and cropped to a circle. The whole
 * row is clickable. A tap hands both the element object and its bound position to a ClickListners
 * set through setClickListeners, and nothing is reported while none is set.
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
import com.fensavan.servicemen.model.NotificationListing_Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationList_Adapter extends RecyclerView.Adapter<NotificationList_Adapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so the caller's later edits appear after the
     * adapter is notified.
     */
    ArrayList<NotificationListing_Response.NotificationBean> notificationBeenList;
    Context mcontext;

    public NotificationList_Adapter(Context context, ArrayList<NotificationListing_Response.NotificationBean> notificationBeens) {
        this.mcontext = context;
        this.notificationBeenList = notificationBeens;
    }

    /**
     * The element and its position are passed together, so a receiver can use the element directly
     * without indexing back into the list.
     */
    public interface ClickListners {
        void OnItemClicks(NotificationListing_Response.NotificationBean notificationBean, int pos);
    }

    ClickListners clickListeners;

    public void setClickListeners(ClickListners clickListeners) {
        this.clickListeners = clickListeners;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's; attachToRoot is
        // false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.notificationlist_rowlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Fetched once into a final local so the click listener below captures the same element
        // this row was bound with.
        final NotificationListing_Response.NotificationBean notificationBeans = notificationBeenList.get(position);
        holder.mTv_NotiUsername.setText(notificationBeans.getUser());
        holder.mTv_UserContent.setText(notificationBeans.getContent());
        holder.mTv_UserCategory.setText(notificationBeans.getCategory());

        // userd is shown while the image loads and also stands in when loading fails.
        Picasso.with(mcontext).load(notificationBeans.getImage()).placeholder(R.mipmap.userd)
                .error(R.mipmap.userd).transform(new CircleTransform()).into(holder.mIv_UserImg);

        // Setting the listener on itemView replaces the one left by an earlier binding, so a
        // recycled row reports its current element.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListeners != null) {
                    clickListeners.OnItemClicks(notificationBeans, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationBeenList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextview mTv_NotiUsername, mTv_UserCategory, mTv_UserContent;
        ImageView mIv_UserImg;

        /**
         * Each view is looked up once when the row is created, and bindings then reuse these
         * references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mIv_UserImg = itemView.findViewById(R.id.iv_usre_notiimg);
            mTv_NotiUsername = itemView.findViewById(R.id.tv_NotiUserName);
            mTv_UserCategory = itemView.findViewById(R.id.tv_user_jobtype_noti);
            mTv_UserContent = itemView.findViewById(R.id.tv_noticontent);
        }
    }

}
