/*
 * Screen that sends an SMS request for a consumer's mobile number. Tapping the send button first
 * checks that the number has at least 11 characters. It then shows the progress bar, posts the
 * merchant id, the stored password and the number to the SMS endpoint, and disables the button.
 * Replies go to separate listener objects, and handler messages go to a SendMessageHandler that
 * holds this activity.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;
import com.dalrorel.commonlib.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class SendMessageActivity extends Activity implements View.OnClickListener {

	ProgressBar progressBar;
	Context context;

	private RelativeLayout backLayout;
	private TextView titleText;
	TextView sendButton;
	private EditText mobileEdit;
	private Toast toast;

	private VolleyUtil volleyUtil;

	Handler handler = new SendMessageHandler(this);

	private void sendSmsCode() {
		progressBar.setVisibility(View.VISIBLE);
		// Reads the first stored SignInfo for the merchant id and stored password, so a signed-in
		// record must exist before sending.
		SignInfo signInfo = SignInfo.findFirst(SignInfo.class);

		Map<String, String> params = new HashMap<String, String>();
		params.put("MerId", signInfo.getMerId());
		params.put("Password", signInfo.getPassword());
		params.put("Mobile",mobileEdit.getText().toString());

		// The response and error callbacks are separate objects that each hold this activity.
		volleyUtil.getStringByPost("https://orange-api.o2o.shop.example/User/SmsPush", SendMessageActivity.class,
				false, null, params,
				new SendMessageResponseListener(this), null,
				new SendMessageErrorListener(this));

	}

	@Override
	public void onBackPressed() {
		// Default back handling runs first, and then the slide-in-from-left transition is applied
		// to the exit.
		super.onBackPressed();
		finish();
		CommonUtils.slideInFromLeftAnimation(this);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_left:
			finish();
			CommonUtils.slideInFromLeftAnimation(this);
			break;

		case R.id.bt_login:
            // Only the length is checked, so any input of 11 or more characters passes; for
            // example, 10 digits is rejected with a toast and focus returns to the field.
            if (mobileEdit.getText().toString().length() < 11) {
                showToast("消费者手机号不合法！");
                mobileEdit.requestFocus();
                return;
            }
            sendSmsCode();
            // The button is disabled right after sending, so a second tap cannot send another
            // request.
            sendButton.setEnabled(false);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_message);
		
		
		// context holds this activity and is what showToast uses to build its toast.
		context = SendMessageActivity.this;

		progressBar = (ProgressBar) findViewById(R.id.loading_bar);

		backLayout = (RelativeLayout) findViewById(R.id.rl_left);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setText(R.string.bt_send_title);
		sendButton = (TextView) findViewById(R.id.bt_login);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText(R.string.bt_send);
		sendButton.setOnClickListener(this);

		mobileEdit = (EditText) findViewById(R.id.ed_number);

		volleyUtil = VolleyUtil.getInstance(getApplicationContext());
	}

	/**
	 * Reuses one Toast instance: the first call creates it, and later calls replace its text and
	 * duration before showing it again, so rapid messages replace each other instead of queuing.
	 */
	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			// 要不然会长时间显示提示
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.show();
	}
}
