/*
 * Lists the options of a multiple-choice field, one EditText row per string in a LinkedList the
 * caller owns. Edits go straight back into that list, so it always holds what the user has typed.
 * addData appends an option and redraws the list.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.fenrolio.zhundao.R;

import java.util.LinkedList;

/**
 * The choices of a multiple-choice field, each typed into its own row.
 */
public class CustomSelectMutiAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference: the caller sees every edit and addition in its own list.
     */
    private final LinkedList<String> data;

    public CustomSelectMutiAdapter(Context context, LinkedList<String> data) {
        this.context = context;
        this.data = data;
    }

    public void addData(String text) {
        data.add(text);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so no TextWatcher from another position stays on a
        // recycled EditText.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_custom_select, parent, false);
        EditText edtOption = view.findViewById(R.id.edtOption);
        edtOption.setText(data.get(position));
        // Added after setText, so showing the stored text does not write it back.
        edtOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // position is fixed when the row is built; every edit replaces that slot with the
                // whole current text.
                data.set(position, s.toString());
            }
        });
        return view;
    }
}
