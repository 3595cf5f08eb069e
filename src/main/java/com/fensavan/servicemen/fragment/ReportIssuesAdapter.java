/*
 * Holds the report topics for the drop-down list and renders each topic as a single text row.
 * setData replaces the rows and triggers a redraw. Each row's click is forwarded to the parent
 * ListView with the topic's own id, because getItemId always returns 0.
 */
package com.fensavan.servicemen.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.ReportAndIssuesResponseModal;

import java.util.ArrayList;
import java.util.List;

public class ReportIssuesAdapter extends BaseAdapter {
    ArrayList<ReportAndIssuesResponseModal.ResponseBean> responseBeenlist=new ArrayList<>();

    /**
     * Copies the items into the adapter's own list. Later adds or removals on the caller's list
     * therefore do not show up here.
     */
    public void setData(List<ReportAndIssuesResponseModal.ResponseBean> list){
        responseBeenlist.clear();
        responseBeenlist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return responseBeenlist.size();
    }

    @Override
    public ReportAndIssuesResponseModal.ResponseBean getItem(int position) {
        return responseBeenlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A recycled row gets its text
        // and click listener replaced.
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_topic, parent, false);
        }
        // The parent must be a ListView, because the row's click handler casts it to one in order
        // to call performItemClick.
        TextView topic=convertView.findViewById(R.id.tv_topic);
        topic.setText(responseBeenlist.get(position).getTopic());
        // Forward the click to the list, passing the topic id as the item id
        topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, responseBeenlist.get(position).getId());
            }
        });
        return convertView;
    }
}
