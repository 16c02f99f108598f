/*
 * Turns scanned QR content into an order. onCreate reads the coupon, amount and raw QR data from
 * the launching intent and passes the data to parseQrData. For a recognised payload, parseQrData
 * extracts the customer fields, shows them partly masked and calls submitOrder, which POSTs the
 * order with merchant details from the stored SignInfo. After parsing, onCreate registers
 * ResultReceiver for "order_result" broadcasts. The receiver swaps the loading text for the order
 * panel and cancels the AlarmScheduler. onDestroy unregisters the receiver, cancels requests
 * tagged with this class, clears the "pid" preferences and cancels the scheduler again.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.AlarmScheduler;
import com.jalralia.orange.util.CommonUtils;
import com.dalrorel.commonlib.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ChargeActivity extends Activity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; ResultReceiver reads it when cancelling the scheduler.
     */
    Context context;
    private VolleyUtil volleyUtil;

    private ProgressBar loadingBar;

    /**
     * These views, along with amount and coupon, are read or changed by ResultReceiver when the
     * order result arrives.
     */
    TextView loadingTitleView;
    RelativeLayout orderLayout;
    TextView amountTitleView;
    TextView couponView;
    private RelativeLayout leftLayout;
    private TextView nameView;
    private TextView cardView;
    private TextView phoneView;
    private Button nextButton;
    private ResultReceiver resultReceiver;

    /**
     * Filled by parseQrData from the matching QR keys; each stays null if its key is absent.
     */
    private String userName = null;
    private String cardNo = null;
    private String phoneNo = null;
    private String userId = null;

    /**
     * Overwritten in onCreate from the Coupon and Amount extras. CodeFragment sends "0" for an
     * empty field under those same keys.
     */
    String coupon = "";
    String amount = "";


    private String qrData;

    private void submitOrder()
    {
        // This loading title stays visible until ResultReceiver hides it.
        loadingTitleView.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        // Customer fields are put even when null, because parseQrData only sets those it finds.
        params.put("CardNo", cardNo);
        params.put("Coupon", coupon);
        params.put("Amount", amount);
        params.put("UserName", userName);
        params.put("Mobile", phoneNo);
        params.put("UserId", userId);

        SignInfo info = SignInfo.findFirst(SignInfo.class);
        // Merchant fields are added only when a SignInfo is stored, and a null logo is sent as an
        // empty string. info is passed to buildSignParams whether or not it is null.
        if(info != null) {
            params.put("MerId", info.getMerId());
            params.put("MerchantName", info.getMerchantsName());
            params.put("first_area_id", info.getFirst_area_id());
            params.put("second_area_id", info.getSecond_area_id());
            params.put("third_area_id", info.getThird_area_id());
            params.put("fourth_area_id", info.getFourth_area_id());

            if (info.getLogo() == null) {
                params.put("MerchantLogo", "");
            } else {
                params.put("MerchantLogo", info.getLogo());
            }
        }

        volleyUtil.getStringByPost("https://order-api.merchant.example/Orange/Create", ChargeActivity.class, false,
                CommonUtils.buildSignParams(info), params, new ChargeResponseListener(this), null, new ChargeErrorListener(this));
    }

    private void parseQrData(String rawData) {
        // Null or empty data returns at once: no order is submitted and the screen stays on its
        // loading state.
        if (TextUtils.isEmpty(rawData)) {
            return;
        }

        // QR content may be Base64-encoded; fall back to the raw text
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // turns into using the raw text. A decode that yields an empty string also falls back
            // to the raw text.
            qrData = new String(Base64.decode(rawData, Base64.DEFAULT));
        }
        catch (Exception e) {
            qrData = rawData;
        }

        if (TextUtils.isEmpty(qrData)) {
            qrData = rawData;
        }

        // Segments are matched by key prefix, and the substring skips the key plus one separator
        // character. Example: "name=Li" gives substring(5) = "Li", "card_no=" skips 8 characters,
        // "phone_no=" skips 9 and "us_id=" skips 6.
        if (qrData.startsWith("jalralia") && qrData.contains("us_id")) {
            String[] userInfo = qrData.split("&");
            if (userInfo != null) {
                for (String info : userInfo) {
                    if (info.startsWith("name")) {
                        userName = info.substring(5);
                    } else if (info.startsWith("card_no")) {
                        cardNo = info.substring(8);
                    } else if (info.startsWith("phone_no")) {
                        phoneNo = info.substring(9);
                    } else if (info.startsWith("us_id")) {
                        userId = info.substring(6);
                    }
                }

                if (userName != null && userName.length() > 0) {
                    // Only the first character is kept: "Li" is shown as "L*".
                    String surname = userName.substring(0, 1);
                    String result = surname + "*";
                    nameView.setText(result);
                } else {
                    nameView.setText("");
                }

                cardView.setText(cardNo);

                // Keeps the first 3 characters and everything from index 7 onward, so
                // "13812345678" becomes "138****5678". A 7-character number shows its first 3
                // characters followed by "****".
                if (phoneNo != null && phoneNo.length() >= 7) {
                    String start = phoneNo.substring(0, 3);
                    String end = phoneNo.substring(7);
                    phoneView.setText(start + "****" + end);
                } else {
                    phoneView.setText("");
                }

                // The order is submitted only for payloads accepted by the check above.
                submitOrder();
            }
        } else if (!qrData.startsWith("BEGIN:VCARD")) {
            Toast.makeText(context, "非法二维码！", Toast.LENGTH_SHORT).show();
            finish();
            CommonUtils.slideInFromLeftAnimation(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        CommonUtils.slideInFromLeftAnimation(this);
    }

    @Override
    public void onClick(View view) {
        // The back row and the next button both simply close the screen.
        switch (view.getId()) {
            case R.id.rl_left:{
                finish();
                CommonUtils.slideInFromLeftAnimation(this);
            }break;
            case R.id.bt_next:{
                finish();
                CommonUtils.slideInFromLeftAnimation(this);
            }break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        context = this;

        loadingBar = (ProgressBar)findViewById(R.id.loading_bar);

        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
        leftLayout.setOnClickListener(this);

        nameView = (TextView)findViewById(R.id.txt_name);
        cardView = (TextView)findViewById(R.id.txt_card);
        phoneView = (TextView)findViewById(R.id.txt_phone);
        loadingTitleView = (TextView)findViewById(R.id.txt_loading_title);
        amountTitleView = (TextView)findViewById(R.id.txt_amout_title);
        couponView = (TextView)findViewById(R.id.txt_cue);
        nextButton = (Button)findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);
        orderLayout = (RelativeLayout)findViewById(R.id.lin_order);
        volleyUtil = VolleyUtil.getInstance(this.getApplicationContext());

        Intent intent = this.getIntent();
        // The extras bundle is expected to exist and to carry Coupon, Amount and data.
        Bundle bundle = intent.getExtras();

        coupon = bundle.getString("Coupon");
        amount = bundle.getString("Amount");

        String data = bundle.getString("data");
        parseQrData(data);

        resultReceiver = new ResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("order_result");
        registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }

        // Cancels requests that carry this class as their tag, which includes the create request
        // made by submitOrder.
        volleyUtil.cancelAll(ChargeActivity.class);

        SharedPreferences settings = this.getSharedPreferences("pid", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // Removes every entry in the "pid" preferences, not a single key.
        edit.clear();
        edit.commit();

        AlarmScheduler.getInstance(this, "").cancel();
    }

    /**
     * Static nested receiver that holds an explicit reference to its activity. Any "order_result"
     * broadcast triggers the switch to the order panel; the intent's contents are not read.
     */
    public static class ResultReceiver extends BroadcastReceiver {
        final ChargeActivity activity;

        public ResultReceiver(ChargeActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.orderLayout.setVisibility(View.VISIBLE);
            activity.loadingTitleView.setVisibility(View.GONE);
            // The amount is shown with a yuan sign prefix: "50" becomes "￥ 50".
            activity.amountTitleView.setText("￥ " + activity.amount);
            activity.couponView.setText(activity.coupon);
            AlarmScheduler.getInstance(activity.context, "").cancel();
        }
    }
}
