package com.jalralia.orange;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralia.orange.model.MerchantPayDetailInfo;

import java.util.List;

public class ReturnRecordActivity$ReturnAdapter extends BaseAdapter
{
	final ReturnRecordActivity activity;
	
    private Context context;
    private List<MerchantPayDetailInfo> records;

    public ReturnRecordActivity$ReturnAdapter(ReturnRecordActivity returnrecordactivity, Context context, List<MerchantPayDetailInfo> records)
    {
        super();
        activity = returnrecordactivity;
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount()
    {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position)
    {
        return records == null || records.size() <= position ? null : records.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MerchantPayDetailInfo returnInfo = records.get(position);
        ReturnAdapterViewHolder vh = null;
        if (convertView == null)
        {
            vh = new ReturnAdapterViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.return_money_item, null);
            vh.labelView = (TextView) convertView.findViewById(R.id.tv_order_total);
            vh.amountView = (TextView) convertView.findViewById(R.id.tv_datetime);
            vh.payView = (TextView) convertView.findViewById(R.id.tv_return_amount);

            convertView.setTag(vh);
        } else
        {
            vh = (ReturnAdapterViewHolder) convertView.getTag();
        }
        if (position % 2 == 0)
        {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else
        {
            convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
        vh.labelView.setText("¥" + returnInfo.getOrder_amount());
        vh.amountView.setText(returnInfo.getCreatedon() != null ? returnInfo.getCreatedon() : "");
        vh.payView.setText("¥" + returnInfo.getAmount());
       
        return convertView;
    }

    public void refresh(List<MerchantPayDetailInfo> records)
    {
        this.records = records;
        notifyDataSetChanged();
    }
}
