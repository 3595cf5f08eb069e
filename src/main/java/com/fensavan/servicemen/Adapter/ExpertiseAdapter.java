/*
 * Fills an ArrayAdapter's views and dropdown rows with category names, inflating mLayoutResource
 * fresh on every call and treating the inflated root as a TextView. The closed view is always
 * hidden, and in the dropdown only the row at position 0 is hidden.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensavan.servicemen.model.CategoriesResponse;

import java.util.List;

public class ExpertiseAdapter extends ArrayAdapter<CategoriesResponse.Category> {

    private List<CategoriesResponse.Category> mCategories;

    private int mLayoutResource;

    public ExpertiseAdapter(Context context, int layoutResource, List<CategoriesResponse.Category> objects) {
        super(context, layoutResource, objects);

        mLayoutResource = layoutResource;
        mCategories = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // convertView is ignored and a new view is inflated on each call, so visibility set for
        // one position never carries over to another.
        convertView = layoutInflater.inflate(mLayoutResource, parent, false);

        // The layout root must itself be a TextView, or this cast throws.
        TextView txtCategory = (TextView) convertView;
        txtCategory.setText(mCategories.get(position).getCategory_name());
        txtCategory.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        convertView = layoutInflater.inflate(mLayoutResource, parent, false);

        TextView txtCategory = (TextView) convertView;
        txtCategory.setText(mCategories.get(position).getCategory_name());
        // Only position 0 is hidden; other positions keep the default visibility of a fresh
        // inflate.
        if(position == 0){
            txtCategory.setVisibility(View.GONE);
        }
        return convertView;

    }
}
