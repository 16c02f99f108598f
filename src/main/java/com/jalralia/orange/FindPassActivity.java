/*
 * Resets a merchant password in two steps shown on a ViewFlipper. In step 1, tapping the code
 * button requests a code for the account, locks the account field and starts a 30-second
 * countdown; the next button then stores the entered code and flips to step 2. Step 2 checks that
 * both new-password fields are filled and match, then posts the account, the code and an MD5 hash
 * of the password. step tracks the current page, and the back arrow and the back key both return
 * from step 2 to step 1.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jalralia.orange.util.CommonUtils;
import com.dalrorel.commonlib.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class FindPassActivity extends Activity implements View.OnClickListener {

    /**
     * 30000 ms, counted down in 1000 ms ticks by countDownTimer.
     */
    private static final int COUNT_DOWN_TIME = 30 * 1000;

    EditText accountEdit;
    private EditText codeEdit, newPwdEdit, confirmEdit;
    /**
     * Captured when a code is requested, not when the reset is submitted; the account field is
     * disabled from then until resetCodeButton re-enables it.
     */
    private String account;
    /**
     * Value 1 is the account and code page, and 2 is the new-password page.
     */
    private int step = 1;
    /**
     * Saved when leaving step 1 and sent unchanged with the reset request.
     */
    private String authCode;
    private RelativeLayout backLayout;
    private TextView nextButton;
    Button codeButton;
    private TextView titleView;
    private Toast toast;
    Context context;
    ProgressBar progressBar;
    private ViewFlipper viewFlipper;
    private VolleyUtil volleyUtil;
    Handler handler = new FindPassHandler(this);

    /**
     * Sends the user name URL-encoded as a query parameter, so characters such as spaces or &
     * cannot break the query. The request is tagged with LoginActivity's class, which is why
     * onDestroy cancels that tag too.
     */
    private void requestAuthCode() {
        account = accountEdit.getText().toString();
        StringBuffer url = new StringBuffer();
        url.append("https://user-api.o2o.merchant.example").append("/User/GetAuthCode").append("?UserName=").append(Uri.encode(accountEdit.getText().toString()));

        volleyUtil.getStringByGet(url.toString(), LoginActivity.class, false, null, new FindPassReplyListener(this), null, new FindPassErrorListener(this));
    }

    /**
     * The hash is taken of the trimmed confirm field. onClick has already checked that both
     * trimmed fields are equal, so this is also the hash of the new password. The progress bar is
     * shown before the post.
     */
    private void submitNewPassword() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", account);
        params.put("AuthCode", authCode);
        params.put("NewPwd", CommonUtils.md5(confirmEdit.getText().toString().trim()));

        volleyUtil.getStringByPost("https://user-api.o2o.merchant.example/User/ResetPassword", FindPassActivity.class, false, null, params,
                new FindPassResponseListener(this), null, new FindPassSubmitErrorListener(this));

    }

    //  30s倒计时读秒
    CountDownTimer countDownTimer = new ResendCountDownTimer(this, COUNT_DOWN_TIME, 1000);

    /**
     * Returns the code button and the account field to their idle state: enabled, orange
     * background, original label and text size.
     */
    final void resetCodeButton() {
        codeButton.setTextSize(16);
        accountEdit.setEnabled(true);
        codeButton.setEnabled(true);
        codeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_org_selector));
        codeButton.setText(R.string.bt_val);
    }

    /**
     * On step 2 the back key returns to step 1 without clearing the entered code or passwords; on
     * step 1 it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (step == 1) {
            super.onBackPressed();
            finish();
            CommonUtils.slideInFromLeftAnimation(FindPassActivity.this);
        } else if (step == 2) {
            nextButton.setText(R.string.txt_find_next);
            viewFlipper.showPrevious();
            step = 1;
            titleView.setText(R.string.txt_find_one);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                if (step == 1) {
                    finish();
                    CommonUtils.slideInFromLeftAnimation(FindPassActivity.this);
                } else if (step == 2) {
                    nextButton.setText(R.string.txt_find_next);
                    viewFlipper.showPrevious();
                    step = 1;
                    titleView.setText(R.string.txt_find_one);
                }
                break;
            //下一步
            case R.id.bt_login:
                // Checks run in order and stop at the first empty field, which gets focus. The
                // code is not verified here; it is only sent with the reset request in step 2.
                if (step == 1) {
                    if (accountEdit.getText().toString().length() < 1) {
                        showToast("商家账号不能为空！");
                        accountEdit.requestFocus();
                    } else if (codeEdit.getText().toString().length() < 1) {
                        showToast("验证码不能为空！");
                        codeEdit.requestFocus();
                    } else {
                        authCode = codeEdit.getText().toString();
                        step = 2;
                        nextButton.setText(R.string.bt_sure);
                        titleView.setText(R.string.txt_find_two);
                        viewFlipper.showNext();
                    }
                } else if (step == 2) {
                    // Emptiness is checked on the raw text but the match on trimmed text, so "abc
                    // " and "abc" count as equal.
                    if (newPwdEdit.getText().toString().length() < 1) {
                        showToast("新密码不能为空！");
                        newPwdEdit.requestFocus();
                    } else if (confirmEdit.getText().toString().length() < 1) {
                        showToast("确认密码不能为空！");
                        confirmEdit.requestFocus();
                    } else if (!confirmEdit.getText().toString().trim().equals(newPwdEdit.getText().toString().trim())) {
                        showToast("二次输入的密码不一致！");
                        confirmEdit.requestFocus();
                    } else {
                        submitNewPassword();
                    }
                }
                break;
            //点击获取验证码
            case R.id.bt_val: {
                // The button is locked and the countdown started at once, without waiting for the
                // reply, so a second request cannot be sent for 30 seconds.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                requestAuthCode();
                codeButton.setEnabled(false);
                accountEdit.setEnabled(false);
                codeEdit.requestFocus();
                codeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_bg));
                countDownTimer.start();
            }
            break;
        }
    }

    /**
     * Only the account field gets the text watcher; the code and password fields have none.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.loading_bar);
        backLayout = (RelativeLayout) findViewById(R.id.rl_left);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.txt_find_one);
        nextButton = (TextView) findViewById(R.id.bt_login);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(R.string.txt_find_next);
        nextButton.setOnClickListener(this);
        codeButton = (Button) findViewById(R.id.bt_val);
        codeButton.setOnClickListener(this);
        accountEdit = (EditText) findViewById(R.id.ed_yuan);
        accountEdit.addTextChangedListener(textWatcher);
        newPwdEdit = (EditText) findViewById(R.id.ed_new);
        codeEdit = (EditText) findViewById(R.id.ed_val);
        confirmEdit = (EditText) findViewById(R.id.ed_confirm);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

        volleyUtil = VolleyUtil.getInstance(getApplicationContext());
    }

    /**
     * Cancels requests under both tags used here and stops the countdown, so it no longer updates
     * the button after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        step = 1;
        volleyUtil.cancelAll(LoginActivity.class);
        volleyUtil.cancelAll(FindPassActivity.class);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Reuses one Toast, so a new message replaces the shown text instead of queuing behind it.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Field initializers run at construction, before onCreate, so this watcher already exists when
     * onCreate attaches it, although it is declared last.
     */
    private TextWatcher textWatcher = new FindPassTextWatcher(this);

}
