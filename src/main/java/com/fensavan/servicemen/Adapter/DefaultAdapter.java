/*
 * Renders the dashboard menu as a RecyclerView of DeshBoardMenu_Item rows, each with an icon, a
 * trimmed label and a click area that hands the item to an optional OnItemClick listener. Only the
 * first row also shows a round counter badge, whose text comes from setCountraValue.
 * onBindViewHolder sets the adapter-wide countflags field just before calling the holder's
 * bindsViewHolders, which reads it, so those two steps must stay in that order. drawTextToBitmap
 * is a separate helper that paints centered text onto a copy of a drawable bitmap.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.utils.CoutomRoundaedText;

import java.util.ArrayList;

public class DefaultAdapter extends RecyclerView.Adapter<DefaultAdapter.ViewHolder> {
    ArrayList<DeshBoardMenu_Item> default_arraylist;
    Context context;

    /**
     * Only stores the text; rows already bound keep the old badge until the first row is rebound,
     * for example after notifyItemChanged(0).
     */
    public void setCountraValue(String countraValue) {
        countra = countraValue;
    }

    String countra;
    /**
     * A scratch flag shared by all holders, true only while position 0 is being bound.
     */
    boolean countflags = false;
    OnItemClick onClickListener;


    public DefaultAdapter(Context context, ArrayList<DeshBoardMenu_Item> default_arraylist) {
        this.default_arraylist = default_arraylist;
        this.context = context;
    }


    public void setOnClickListener(OnItemClick onClickListener) {
        this.onClickListener = onClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflater = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.defaultfragment_raw_layout, viewGroup, false);
        return new ViewHolder(inflater);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Position 0 gets the badge and every other position clears it, so a recycled holder that
        // last showed the first row hides the badge again.
        if (position == 0) {
            countflags = true;
        } else {
            countflags = false;
        }
        viewHolder.bindsViewHolders(default_arraylist.get(position), onClickListener);
    }

    @Override
    public int getItemCount() {
        return default_arraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView default_imgview;
        CustomTextview defult_customTextview;
        CoutomRoundaedText tv_counter;
        LinearLayout lin_maindefault;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            default_imgview = itemView.findViewById(R.id.default_img);
            defult_customTextview = itemView.findViewById(R.id.default_name);
            tv_counter = itemView.findViewById(R.id.tv_counter);
            lin_maindefault = itemView.findViewById(R.id.lin_maindefault);
        }

        public void bindsViewHolders(final DeshBoardMenu_Item deshBoardMenu_item, final OnItemClick onClickListener) {
            if (countflags) {
                tv_counter.setVisibility(View.VISIBLE);
                tv_counter.setStrockWidth(1);
                tv_counter.setStrockColor("#FFFFFF");
                tv_counter.setSolidColor("#F8A314");
                tv_counter.setText(countra);
            } else {
                // GONE rather than INVISIBLE, so rows without a badge reserve no layout space for
                // it.
                tv_counter.setVisibility(View.GONE);
            }

            default_imgview.setImageResource(deshBoardMenu_item.getImagename());
            defult_customTextview.setText(deshBoardMenu_item.getTextname().trim());
            lin_maindefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // The item was captured as final at bind time, so the listener gets the
                        // item from that bind.
                        onClickListener.onClick(deshBoardMenu_item);
                    }
                }
            });
        }
    }

    public interface OnItemClick {
        void onClick(DeshBoardMenu_Item item_detail);
    }

    /**
     * Decodes the drawable gResId, makes a mutable copy and draws gText centered on it, returning
     * the copy; the decoded original is not drawn on.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   int gResId,
                                   String gText) {
        Resources resources = gContext.getResources();
        // density turns the 10 dp text size into pixels: at a density of 2.0 the paint is 20 px.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap =
                BitmapFactory.decodeResource(resources, gResId);

        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - #F8A314
        paint.setColor(Color.rgb(248, 163, 20));
        // text size in pixels
        paint.setTextSize((int) (10 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centers horizontally from the measured text width: a 100 px wide bitmap and 30 px wide
        // text give x = 35.
        int x = (bitmap.getWidth() - bounds.width())/2;
        // y is the text baseline, and adding the text height centers the glyphs vertically: a 100
        // px tall bitmap with 10 px tall text gives y = 55.
        int y = (bitmap.getHeight() + bounds.height())/2;

        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }
}
