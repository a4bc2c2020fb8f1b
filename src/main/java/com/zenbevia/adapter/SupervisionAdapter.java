/*
 * Shows each SupervisionBean's name in the platform's one-line list item. The list is held by
 * reference, so changes appear on the next bind. Taps are not handled here; the list's item click
 * is left to the owner.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.vo.SupervisionBean;

import java.util.List;

/** Rows of supervision tools, one name each. */
public class SupervisionAdapter extends BaseAdapter {
    private final Context context;
    private final List<SupervisionBean> list;

    public SupervisionAdapter(Context context, List<SupervisionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still holds the previous row's name, so the text is set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getIndexName());
        return convertView;
    }
}
