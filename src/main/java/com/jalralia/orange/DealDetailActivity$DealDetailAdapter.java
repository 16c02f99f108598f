package com.jalralia.orange;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralia.orange.model.OrderInfo;

import java.util.List;

public class DealDetailActivity$DealDetailAdapter extends BaseAdapter {
    final DealDetailActivity activity;
    private Context context;
    private List<OrderInfo> orders;

    public DealDetailActivity$DealDetailAdapter(DealDetailActivity activity, Context context, List orders) {
        super();
        this.activity = activity;
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders != null && orders.size() > position ? (OrderInfo) orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderInfo order = orders.get(position);
        DealDetailViewHolder holder;
        if (convertView == null) {
            holder = new DealDetailViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.deal_detail_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_datetime);
            holder.couponView = (TextView) convertView.findViewById(R.id.tv_pay_type);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (DealDetailViewHolder) convertView.getTag();
        }
        if (position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
        String name = "**";
        if (order.getUserName() != null && order.getUserName().length() > 0) {
            name = (new StringBuilder(String.valueOf(order.getUserName().substring(0, 1)))).append("**")
                    .toString();
        }
        holder.titleView.setText(name);
        holder.dateView.setText(order.getO2O_Order_Number());
        holder.amountView.setText(order.getCreateOn() != null ? order.getCreateOn() : "");
        holder.couponView.setText(order.getPay_Way());
        switch (activity.getOrderType(order)) {
            case 1:
                holder.statusView.setText((new StringBuilder("\u00a5")).append(order.getAmount()).toString());
                holder.timeView.setText(R.string.cash);
                break;

            case 2:
                holder.statusView.setText((new StringBuilder(String.valueOf(order.getCoupon())))
                        .toString());
                holder.timeView.setText(R.string.cash_volume);
                break;

            case 3:
                holder.statusView.setText((new StringBuilder("\u00a5")).append(order.getAmount())
                        .append("+").append(order.getCoupon()).toString());
                holder.timeView.setText(R.string.cash_volume);
                break;
        }
        return convertView;
    }

    public void refresh(List<OrderInfo> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }
}
