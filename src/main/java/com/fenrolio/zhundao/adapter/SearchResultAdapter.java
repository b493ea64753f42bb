/*
 * Shows the places of a search result in a list, each row with the place's name and address.
 * setData replaces the list and redraws it, and getView reuses recycled rows when the list offers
 * one.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.bean.PoiSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The places a search found: name and address.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so the list shows no rows before the first setData.
     */
    private List<PoiSearchResult.PoisDTO> data = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PoiSearchResult.PoisDTO> data) {
        // The list is kept by reference, not copied.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both text views are set again, so nothing from its
        // previous item stays visible.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_search_result, parent, false);
        ((TextView) view.findViewById(R.id.tvName)).setText(data.get(position).getName());
        ((TextView) view.findViewById(R.id.tvAddress)).setText(data.get(position).getAddress());
        return view;
    }
}
