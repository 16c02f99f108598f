/*
 * Lists a merchant's unpaid orders in a pull-to-refresh list and lets each one be canceled.
 * loadOrders posts a signed order-list request for the page in pageIndex, and its listeners handle
 * the reply and the refresh indicator. A row's cancel button leads to showCancelDialog and then to
 * cancelOrder, which reads the order from the orders field by position. The orders field and the
 * adapter each keep their own list reference, so both must hold the same list for positions to
 * line up.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrorel.commonlib.util.VolleyUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalralia.orange.model.BaseReslut;
import com.jalralia.orange.model.DealDetailResult;
import com.jalralia.orange.model.OrderInfo;
import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoPayActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    NoPayAdapter adapter;
    /**
     * Read by cancelOrder by position, so it must be set and match the rows shown before a cancel.
     */
    List<OrderInfo> orders;
    /**
     * Pages start at 1; a pull-down resets to 1, while a pull-up loads whatever page is set here.
     */
    int pageIndex = 1;
    /**
     * Remains empty when no SignInfo row exists, and the requests then send an empty MerId.
     */
    private String merId = "";

    private SignInfo signInfo;
    private VolleyUtil volleyUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pay);

        volleyUtil = VolleyUtil.getInstance(getApplicationContext());
        // Takes the SignInfo row with the lowest id, or null if none is stored.
        signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo != null) {
            merId = signInfo.getMerId();
        }

        findViewById(R.id.rl_left).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.txt_no_pay);
        listView = (PullToRefreshListView) findViewById(R.id.lv_no_pay);
        // BOTH allows a pull-down to reload and a pull-up to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // Shown instead of the list whenever the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.empty_layout));

        // The loading dialog is shown for the first load only; pulls rely on the list's own
        // indicator.
        LoadingDialogHelper.getInstance().showDialog(this);
        loadOrders();
    }

    /**
     * The unpaid orders: the order list with status 1.
     */
    final void loadOrders() {
        // Requests page pageIndex of 20 orders with Status 1 and empty begin and end dates.
        Map<String, String> params = new HashMap<String, String>();
        params.put("MerId", merId);
        params.put("BeginDate", "");
        params.put("EndDate", "");
        params.put("Status", "1");
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", "20");
        params.put("AmountType", "-1");
        // The reply is parsed into DealDetailResult and sent to NoPayResponseListener, with
        // failures going to NoPayErrorListener. The headers are signed from signInfo.
        volleyUtil.getJsonByPost("https://oc-api.o2o.merchant.example/Orange/OrderList", DealDetailResult.class, NoPayActivity.class,
                CommonUtils.buildSignParams(signInfo), params, false, new NoPayResponseListener(this), null,
                new NoPayErrorListener(this));
    }

    /**
     * Ends the pull indicator; called by the listeners after a load.
     */
    final void finishRefresh() {
        listView.onRefreshComplete();
    }

    /**
     * A titleless dialog whose confirm button carries the row position, so the listener can cancel
     * that order and close the dialog.
     */
    void showCancelDialog(int position) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel_order);
        dialog.findViewById(R.id.bt_confirm).setOnClickListener(new ConfirmCancelClickListener(this, dialog, position));
        dialog.findViewById(R.id.bt_dismiss).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The position must be a valid index into orders; the order is identified by its
     * O2O_Order_Number.
     */
    void cancelOrder(int position) {
        LoadingDialogHelper.getInstance().showDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("MerId", merId);
        params.put("O2O_Order_Number", orders.get(position).getO2O_Order_Number());
        // The reply is parsed into BaseReslut. CancelOrderResponseListener receives the position
        // so it can act on that row.
        volleyUtil.getJsonByPost("https://oc-api.o2o.merchant.example/Orange/CancelOrder", BaseReslut.class, NoPayActivity.class,
                CommonUtils.buildSignParams(signInfo), params, false, new CancelOrderResponseListener(this, position), null,
                new CancelOrderErrorListener(this));
    }

    @Override
    public void onClick(View v) {
        // The slide-in from the left is applied after finish, as the screen closes.
        if (v.getId() == R.id.rl_left) {
            finish();
            CommonUtils.slideInFromLeftAnimation(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Starts over at page 1.
        pageIndex = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders();
    }

    public static class NoPayAdapter extends BaseAdapter {
        final NoPayActivity activity;
        private Context context;
        private List<OrderInfo> orders;

        /**
         * Takes a raw List, which is treated as a list of OrderInfo.
         */
        public NoPayAdapter(NoPayActivity activity, Context context, List orders) {
            super();
            this.activity = activity;
            this.context = context;
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position gives null instead of throwing.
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
            // Rows are inflated once and their views cached in the tag, so recycled rows skip the
            // findViewById calls.
            if (convertView == null) {
                holder = new NoPayViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.no_pay_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.orderNoText = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_datetime);
                holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                holder.cancelButton = (Button) convertView.findViewById(R.id.bt_cancel);
                convertView.setTag(holder);
            } else {
                holder = (NoPayViewHolder) convertView.getTag();
            }
            // Only the first character of the name is shown: "abc" becomes "a**", and a null or
            // empty name becomes "**".
            String name = "**";
            if (order.getUserName() != null && order.getUserName().length() > 0) {
                name = order.getUserName().substring(0, 1) + "**";
            }
            holder.nameText.setText(name);
            holder.orderNoText.setText(order.getO2O_Order_Number());
            holder.dateText.setText(order.getCreateOn() != null ? order.getCreateOn() : "");
            // Shows the amount and coupon joined by a plus sign; an amount of 10 with coupon 5
            // reads "¥10+5".
            holder.amountText.setText("\u00a5" + order.getAmount() + "+" + order.getCoupon());
            // Fixed status text, since this list is only loaded with status 1 orders.
            holder.statusText.setText("待付款");
            // A new listener is made on every bind, so a recycled row's button carries its current
            // position and not the one it was first built for.
            holder.cancelButton.setOnClickListener(new NoPayItemClickListener(this, position));
            return convertView;
        }

        /**
         * Replaces the adapter's own list reference and redraws every row.
         */
        public void refresh(List<OrderInfo> orders) {
            this.orders = orders;
            notifyDataSetChanged();
        }
    }
}
