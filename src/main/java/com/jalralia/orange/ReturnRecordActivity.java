/*
 * Screen that lists the merchant's received-payment records in a pull-to-refresh list, paged 20 at
 * a time with a date-range filter. onCreate loads the stored SignInfo for the merchant id and
 * signing data, then initViews wires the widgets and sends the first request behind a loading
 * dialog. requestRecords posts the current merchant id, dates and page to the pay-list endpoint,
 * and separate listener objects receive the reply and any error. Pull-down restarts at page 1,
 * pull-up re-sends the current page state, and ReturnAdapter renders the rows.
 */
package com.jalralia.orange;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.jalralia.orange.model.MerchantPayDetailInfo;
import com.jalralia.orange.model.ReturnResult;
import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.LoadingDialogHelper;
import com.dalrorel.commonlib.util.VolleyUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnRecordActivity extends FragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{

    private VolleyUtil volleyUtil;
    private SignInfo signInfo;

    private ImageView dateButton;

    PullToRefreshListView listView;
    TextView orderTotalText;
    TextView returnTotalText;

    List<MerchantPayDetailInfo> records;
    /**
     * Page number sent as PageIndex, starting at 1. Pull-down resets it to 1, and nothing in this
     * class increments it.
     */
    int pageIndex = 1;
    private final int pageSize = 20;

    /**
     * Date filter sent as BeginDate and EndDate; both start empty and are sent as they stand on
     * each request.
     */
    String beginDate = "";
    String endDate = "";

    ReturnAdapter adapter;
    private DatePickerDialog datePickerDialog;
    private String merchantId = "";

    private void initViews()
    {

        findViewById(R.id.rl_left).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText(R.string.txt_received_info);

        listView = (PullToRefreshListView) findViewById(R.id.lv_return);
        // Mode BOTH enables both pull-down and pull-up gestures, which reach onPullDownToRefresh
        // and onPullUpToRefresh through this activity as the listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // The empty layout is shown whenever the list has no rows.
        listView.setEmptyView(findViewById(R.id.empty_layout));

        returnTotalText = (TextView) findViewById(R.id.tv_return_total);
        orderTotalText = (TextView) findViewById(R.id.tv_order_total);
        dateButton = (ImageView) findViewById(R.id.iv_date);
        dateButton.setOnClickListener(this);

        // The first page is requested as soon as the views exist, behind the shared loading
        // dialog.
        LoadingDialogHelper.getInstance().showDialog(this);
        requestRecords();
        
        // The date picker opens on today's date; Calendar.MONTH is zero-based, so March is passed
        // as 2. The chosen date is delivered to a ReturnRecordDateListener that holds this
        // activity.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(new ReturnRecordDateListener(this), 
        		calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 
        		true);
        

    }

    /**
     * Builds the form parameters from the current field values, so callers must set pageIndex and
     * the dates before calling. The stored SignInfo is passed to CommonUtils.buildSignParams for
     * the signing values.
     */
    final void requestRecords()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Merid", merchantId);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");

        volleyUtil.getJsonByPost("https://oc-api.o2o.shop.example/Orange/GetPayList", ReturnResult.class, ReturnRecordActivity.class, 
        		CommonUtils.buildSignParams(signInfo), params, false,
                new ReturnRecordResponseListener(this), null,
                new ReturnRecordErrorListener(this));
    }

    /**
     * Package-visible so that other classes in the package can stop the list's refresh indicator.
     */
    final void finishRefresh()
    {
        listView.onRefreshComplete();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The back arrow finishes the screen and then applies the slide-in-from-left
            // transition.
            case R.id.rl_left:
                finish();
                CommonUtils.slideInFromLeftAnimation(this);
                break;

            case R.id.iv_date:
                // Shows the picker built in initViews, tagged with the DatePickerDialog class
                // name.
                datePickerDialog.show(getSupportFragmentManager(), DatePickerDialog.class.getName());
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Adjust-pan mode shifts the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_return_record);
        volleyUtil = VolleyUtil.getInstance(getApplicationContext());
        // The first stored SignInfo supplies the merchant id here and the signing data for every
        // request; without one, the merchant id stays empty.
        signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo != null)
        {
            merchantId = signInfo.getMerId();
        }
        // initViews must run after volleyUtil and signInfo are set, because it sends the first
        // request.
        initViews();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-down always reloads from page 1 and keeps the current date filter.
        pageIndex = 1;
        requestRecords();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-up sends the request with pageIndex unchanged.
        requestRecords();
    }
    /**
     * List adapter that keeps its own reference to the record list; refresh swaps that reference
     * and redraws the rows.
     */
    public class ReturnAdapter extends BaseAdapter
    {
        private Context context;
        private List<MerchantPayDetailInfo> records;

        public ReturnAdapter(Context context, List<MerchantPayDetailInfo> records)
        {
            super();
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount()
        {
            // A null list counts as empty, so the list shows its empty view instead of failing.
            return records == null ? 0 : records.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Positions at or past the end return null rather than throwing.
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
            // Assumes a non-null list and an in-range position, which holds while getCount reports
            // the size of this same list.
            MerchantPayDetailInfo returnInfo = records.get(position);
            ReturnAdapterViewHolder vh = null;
            // A new row view is inflated only when no recycled one is given. Its widgets are
            // looked up once and kept in a holder stored as the view's tag.
            if (convertView == null)
            {
                vh = new ReturnAdapterViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.return_money_item, null);
                vh.orderTotalView = (TextView) convertView.findViewById(R.id.tv_order_total);
                vh.dateView = (TextView) convertView.findViewById(R.id.tv_datetime);
                vh.returnAmountView = (TextView) convertView.findViewById(R.id.tv_return_amount);

                convertView.setTag(vh);
            } else
            {
                vh = (ReturnAdapterViewHolder) convertView.getTag();
            }
            // The background is set on every call because a recycled row keeps its old colour.
            // Even positions such as 0 and 2 are white, and odd positions such as 1 and 3 get
            // #f1f1f1.
            if (position % 2 == 0)
            {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else
            {
                convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
            }
            // Both amounts are shown as "¥" followed by the value's string form, and a null
            // creation date shows as empty text.
            vh.orderTotalView.setText("¥" + returnInfo.getOrder_amount());
            vh.dateView.setText(returnInfo.getCreatedon() != null ? returnInfo.getCreatedon() : "");
            vh.returnAmountView.setText("¥" + returnInfo.getAmount());

            return convertView;
        }

        public void refresh(List<MerchantPayDetailInfo> records)
        {
            // Replaces the list reference and redraws; passing the same list again just redraws
            // its current contents.
            this.records = records;
            notifyDataSetChanged();
        }
    }
}
