/*
 * Shows a merchant's paged order list with pull-to-refresh in both directions, a date picker and
 * an amount-type filter panel that can be shown and hidden. onCreate reads the stored sign-in
 * record for the merchant id, builds the views, starts the first load, listens for a "new_msg"
 * broadcast and clears notifications. Loads go through loadOrders, which posts the current filter
 * state (merchant id, date range, page, page size and amount type). It hands the reply to separate
 * response and error listener objects built around this activity. The date, page and type fields
 * are that shared state: callers change them first, then call loadOrders.
 */
package com.jalralia.orange;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalralia.orange.model.DealDetailResult;
import com.jalralia.orange.model.OrderInfo;
import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.dalrorel.commonlib.util.VolleyUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, refresh and filter listener, so the pull-to-refresh list, the filter
 * fragment and the buttons all call back into this one object.
 */
public class DealDetailActivity extends FragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, FilterDataListener, FilterStateListener {

    /**
     * These fields are package-private, so same-package helpers such as the listener objects built
     * with this activity can read and change them.
     */
    PullToRefreshListView refreshListView;
    DealDetailAdapter adapter;
    List<OrderInfo> orders;
    /**
     * This is a 1-based page number sent as PageIndex. Pull-down and a filter change set it back
     * to 1, while pull-up reloads with whatever value it holds at that moment.
     */
    int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Both start as empty strings and are sent as BeginDate and EndDate on every load.
     */
    String beginDate = "", endDate = "";
    private String merId = "";

    private ImageView dateButton, filterButton;

    private DatePickerDialog datePicker;
    private Fragment filterFragment;
    /**
     * Static, so the chosen amount type is shared by all instances and kept across activity
     * recreation within the process. loadOrders sends it minus one: the initial 0 goes out as -1,
     * and type 2 as 1.
     */
    public static int mQtype = 0;

    private DealDetailNewMsgReceiver receiver = null;

    private SignInfo signInfo;
    private VolleyUtil volleyUtil;

    TextView cashView, cashVolumeView;

    /**
     * The merchant id stays empty when no sign-in record is stored. The record is read before
     * initViews because initViews already starts the first load, which uses merId and signInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_deal_detail);

        volleyUtil = VolleyUtil.getInstance(getApplicationContext());
        signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo != null) {
            merId = signInfo.getMerId();
        }
        initViews();
        registerNewMsgReceiver();
        cancelNotifications();
    }

    /**
     * Unregisters the receiver registered in onCreate; the null check covers a destroy that
     * happens before registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Mode BOTH enables both pull directions, routed to onPullDownToRefresh and onPullUpToRefresh.
     * The loading dialog is shown before the first load, and the date picker opens on today's date
     * and reports to DealDetailDateListener.
     */
    private void initViews() {
        findViewById(R.id.rl_left).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.txt_deal_info);
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_deal_detail);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setEmptyView(findViewById(R.id.empty_layout));

        cashView = (TextView) findViewById(R.id.tv_cash);
        cashVolumeView = (TextView) findViewById(R.id.tv_cash_volume);

        dateButton = (ImageView) findViewById(R.id.iv_date);
        dateButton.setOnClickListener(this);
        filterButton = (ImageView) findViewById(R.id.iv_filter);
        filterButton.setOnClickListener(this);

        LoadingDialogHelper.getInstance().showDialog(DealDetailActivity.this);
        loadOrders();

        Calendar calendar = Calendar.getInstance();
        datePicker = DatePickerDialog.newInstance(new DealDetailDateListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true);
    }

    /**
     * Shows or hides the filter panel. The first call instantiates the named class and adds it to
     * frame_container; it is cast to CategoryFragment, so the name must denote that class or a
     * subclass, or the cast throws. Later calls detach the panel when it is shown and attach it
     * when detached, so repeated taps show and hide the same instance. commitAllowingStateLoss
     * lets the commit go through even after the activity state was saved.
     */
    private void showFilterFragment(String fragmentClassName) {
        if (filterFragment == null) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction().disallowAddToBackStack();
            filterFragment = Fragment.instantiate(this, fragmentClassName, null);
            mFragmentTransaction.add(R.id.frame_container, filterFragment, "first");
            ((CategoryFragment) filterFragment).setFilterDataListener(this);
            ((CategoryFragment) filterFragment).setFilterStateListener(this);
            mFragmentTransaction.commitAllowingStateLoss();
        } else {
            if (filterFragment.isDetached()) {
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction().disallowAddToBackStack();
                mFragmentTransaction.attach(filterFragment);
                mFragmentTransaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction().disallowAddToBackStack();
                mFragmentTransaction.detach(filterFragment);
                mFragmentTransaction.commitAllowingStateLoss();
            }

        }
    }

    /**
     * Listens for the "new_msg" action; the receiver is unregistered in onDestroy.
     */
    private void registerNewMsgReceiver() {
        receiver = new DealDetailNewMsgReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("new_msg");
        registerReceiver(receiver, filter);
    }

    /**
     * Builds the request from the shared fields on each call, so they must be updated before
     * calling. Status is fixed at "0" and PageSize at 20, and the request is tagged with this
     * activity's class and signed with parameters built from signInfo. Example: page 2 with type 3
     * posts PageIndex "2", PageSize "20" and AmountType "2".
     */
    final void loadOrders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MerId", merId);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        params.put("Status", "0");
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        params.put("AmountType", (mQtype - 1) + "");
        volleyUtil.getJsonByPost("https://oc-api.o2o.merchant.example/Orange/OrderList", DealDetailResult.class, DealDetailActivity.class, CommonUtils.buildSignParams(signInfo), params, false, new DealDetailResponseListener(this), null,
                new DealDetailErrorListener(this));
    }

    /**
     * Ends the refresh animation for whichever pull direction started it.
     */
    final void finishRefresh() {
        refreshListView.onRefreshComplete();
    }

    // 1: cash only, 2: coupon only, 3: cash and coupon
    int getOrderType(OrderInfo order) {
        // Amount counts as zero only for the exact texts "0", "0.0" or "0.00", so "0.000" or ""
        // count as non-zero; coupon counts as zero only for "0". Both getters must return
        // non-null. Examples: amount "0.00" with coupon "5" gives 2, amount "12.5" with coupon "3"
        // gives 3, and amount "12.5" with coupon "0" gives 1. Both zero also gives 1, so 0 is
        // never returned.
        int type = 0;
        if (order.getAmount().equals("0") || order.getAmount().equals("0.0") || order.getAmount().equals("0.00")) {
            if (!order.getCoupon().equals("0")) {
                type = 2;
            } else {
                type = 1;
            }
        } else {
            if (!order.getCoupon().equals("0")) {
                type = 3;
            } else {
                type = 1;
            }
        }
        return type;
    }

    /**
     * Removes all notifications posted by this app, once at creation.
     */
    private void cancelNotifications() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * Back closes the screen with a slide animation. The date icon shows the picker created in
     * initViews, and the filter icon shows or hides the CategoryFragment panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                CommonUtils.slideInFromLeftAnimation(this);
                break;
            case R.id.iv_date:
                datePicker.show(getSupportFragmentManager(), DatePickerDialog.class.getName());
                break;
            case R.id.iv_filter:
                showFilterFragment(CategoryFragment.class.getName());
                break;

            default:
                break;
        }
    }

    /**
     * Pull-down starts over from page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        loadOrders();
    }

    /**
     * Pull-up reloads with the current pageIndex; this method leaves it unchanged.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOrders();
    }

    /**
     * Reloads only when the type really changes, starting at page 1 with the loading dialog;
     * picking the same type again does nothing.
     */
    @Override
    public void onFilterDataChange(int qtype) {
        if (mQtype != qtype) {
            mQtype = qtype;
            pageIndex = 1;
            LoadingDialogHelper.getInstance().showDialog(DealDetailActivity.this);
            loadOrders();
        }
    }

    /**
     * The fragment asks this activity to show or hide it, through the same path as the filter
     * icon.
     */
    @Override
    public void onFilterStateChange(String fragmentClassName) {
        showFilterFragment(fragmentClassName);
    }

    /**
     * Holds its list by reference; refresh swaps in a new list and redraws the rows.
     */
    public class DealDetailAdapter extends BaseAdapter {
        private Context context;
        private List<OrderInfo> orders;

        public DealDetailAdapter(Context context, List orders) {
            super();
            this.context = context;
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows its empty layout.
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing when the position is past the end.
            return orders != null && orders.size() > position ? orders.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Unlike getItem, this indexes the list directly, so it relies on the list matching
            // getCount.
            final OrderInfo order = orders.get(position);
            DealDetailViewHolder holder;
            // Row views are recycled. A new view is inflated and its text views cached in a holder
            // stored as the tag; a recycled view reuses that holder.
            if (convertView == null) {
                holder = new DealDetailViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.deal_detail_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_datetime);
                holder.payTypeView = (TextView) convertView.findViewById(R.id.tv_pay_type);
                holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(holder);
            } else {
                holder = (DealDetailViewHolder) convertView.getTag();
            }
            // Even rows are white and odd rows light gray. The colour is set on every call because
            // a recycled view keeps the colour of its last position.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
            }
            // Shows only the first character of the user name followed by two asterisks: "Li Ming"
            // gives "L**", and a null or empty name gives "**".
            String name = "**";
            if (order.getUserName() != null && order.getUserName().length() > 0) {
                name = order.getUserName().substring(0, 1) + "**";
            }
            holder.nameView.setText(name);
            holder.orderNoView.setText(order.getO2O_Order_Number());
            holder.dateView.setText(order.getCreateOn() != null ? order.getCreateOn() : "");
            holder.payTypeView.setText(order.getPay_Way());
            // Type 1 shows the amount with the ¥ sign and the cash label, and type 2 shows only
            // the coupon value with no sign. Type 3 joins both: amount "12.5" and coupon "3" show
            // "¥12.5+3".
            switch (getOrderType(order)) {
                case 1:
                    holder.amountView.setText("\u00a5" + order.getAmount());
                    holder.typeView.setText(R.string.cash);
                    break;

                case 2:
                    holder.amountView.setText(String.valueOf(order.getCoupon()));
                    holder.typeView.setText(R.string.cash_volume);
                    break;

                case 3:
                    holder.amountView.setText("\u00a5" + order.getAmount() + "+" + order.getCoupon());
                    holder.typeView.setText(R.string.cash_volume);
                    break;
            }
            return convertView;
        }

        public void refresh(List<OrderInfo> orders) {
            this.orders = orders;
            notifyDataSetChanged();
        }
    }
}
