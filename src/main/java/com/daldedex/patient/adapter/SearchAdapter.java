/*
 * A plain ListView adapter over a list of strings, with one flag that colours every row the same.
 * updateList replaces both at once and triggers a redraw, so rows never mix match and history
 * colours.
 */
package com.daldedex.patient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The suggestions under the search box: the search history, or the matches of what is typed.
 */
public class SearchAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<String> items;
    private boolean matches;

    /**
     * @param matches true when items are matches of the typed text, false for the history
     */
    public SearchAdapter(Context context, ArrayList<String> items, boolean matches) {
        this.context = context;
        this.items = items;
        this.matches = matches;
    }

    public void updateList(ArrayList<String> items, boolean matches) {
        this.items = items;
        this.matches = matches;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across updateList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 has a TextView as its root, so the cast holds for both freshly
        // inflated and recycled rows.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(items.get(position));
        row.setTextColor(matches ? Color.BLACK : Color.GRAY);
        return row;
    }
}
