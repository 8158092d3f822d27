/*
 * Fills a list or gallery widget with RowItem rows. The ArrayAdapter base keeps the items and
 * their order, and getView puts each item's icon and title into a row built from the layout id
 * given to the constructor.
 */
package com.evnonex.roseframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each RowItem in a row inflated from the given layout, which holds an ImageView icon and a
 * TextView title.
 */
public class CustomListViewAdapter extends ArrayAdapter<RowItem> {
    private final int resourceId;

    public CustomListViewAdapter(Context context, int resourceId, List<RowItem> items) {
        super(context, resourceId, items);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is an earlier row handed back for reuse, so inflating only when
        // it is null avoids building a new layout on every scroll; its old icon and title are
        // always overwritten below.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        RowItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.getImageId());
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        return row;
    }
}
