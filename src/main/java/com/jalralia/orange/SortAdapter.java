/*
 * Lists the sort options of the category view, showing a row's text in orange when its position
 * equals DealDetailActivity.mQtype and in hint black otherwise. Rows are recycled through
 * SortViewHolder, and every bind attaches a new SortItemClickListener that carries the row
 * position.
 */
package com.jalralia.orange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class SortAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    final CategoryFragment fragment;

    public SortAdapter(CategoryFragment fragment, Context context, List items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        if (convertView == null) {
            holder = new SortViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_sort);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        // The shared static mQtype is read at bind time, so a change of highlight appears only
        // after the list redraws.
        if (DealDetailActivity.mQtype == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.tv_hint_black));
        }

        convertView.setOnClickListener(new SortItemClickListener(this, position));
        return convertView;
    }
}
