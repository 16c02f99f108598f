package com.jalralia.orange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalralia.orange.model.OrderInfo;

import java.util.List;

public class NoPayActivity$NoPayAdapter extends BaseAdapter {
    final NoPayActivity activity;
    private Context context;
    private List<OrderInfo> orders;

    public NoPayActivity$NoPayAdapter(NoPayActivity activity, Context context, List orders) {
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
        return orders != null && orders.size() > position ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderInfo order = orders.get(position);
        NoPayViewHolder holder;
        if (convertView == null) {
            holder = new NoPayViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.no_pay_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orderTotalText = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_datetime);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.cancelButton = (Button) convertView.findViewById(R.id.bt_cancel);
            convertView.setTag(holder);
        } else {
            holder = (NoPayViewHolder) convertView.getTag();
        }
        String name = "**";
        if (order.getUserName() != null && order.getUserName().length() > 0) {
            name = order.getUserName().substring(0, 1) + "**";
        }
        holder.nameText.setText(name);
        holder.orderTotalText.setText(order.getO2O_Order_Number());
        holder.dateText.setText(order.getCreateOn() != null ? order.getCreateOn() : "");
        holder.amountText.setText("\u00a5" + order.getAmount() + "+" + order.getCoupon());
        holder.statusText.setText("待付款");
        holder.cancelButton.setOnClickListener(new NoPayItemClickListener(this, position));
        return convertView;
    }

    public void refresh(List<OrderInfo> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }
}
