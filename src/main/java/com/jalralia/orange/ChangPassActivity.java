/*
 * Lets the signed-in merchant change their password. onCreate binds the title bar, a confirm
 * button and three password fields. onClick checks the fields in a fixed order, and only when
 * every check passes does requestChangePwd send the MD5-hashed old and new passwords with the
 * merchant id by POST through VolleyUtil. The outcome is handled by ChangPassResponseListener,
 * which receives this activity and the SignInfo, and by ChangPassErrorListener. The loading bar is
 * shown before the request is sent. showToast keeps a single Toast and updates it, so messages do
 * not stack up.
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

public class ChangPassActivity extends Activity implements View.OnClickListener {

    Handler handler = new ChangPassHandler(this);

    private VolleyUtil volleyUtil;
    private Toast toast;
    ProgressBar loadingBar;

    private RelativeLayout leftLayout;
    private TextView titleView;
    private TextView confirmButton;
    private EditText oldPwdEdit;
    EditText newPwdEdit;
    private EditText confirmPwdEdit;

    Context context;

    /**
     * Called only from onClick after every field check has passed. It relies on SignInfo.findFirst
     * returning a stored record, because getMerId is called on it directly.
     */
    private void requestChangePwd(){
        loadingBar.setVisibility(View.VISIBLE);

        SignInfo info = SignInfo.findFirst(SignInfo.class);

        Map<String, String> params = new HashMap<String, String>();
        params.put("MerId", info.getMerId());
        // Both passwords are trimmed before hashing, which matches the trimmed comparison in
        // onClick. The confirm field is never sent; it is only compared on the device.
        String oldPwd = CommonUtils.md5(oldPwdEdit.getText().toString().trim());
        params.put("OriginalPwd", oldPwd);
        String newPwd = CommonUtils.md5(newPwdEdit.getText().toString().trim());
        params.put("NewPwd", newPwd);

        volleyUtil.getStringByPost("https://api.merchant.example/User/ChangePwd", ChangPassActivity.class, false, null, params,
                new ChangPassResponseListener(this, info),
                null, new ChangPassErrorListener(this));
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity. The left-slide transition then plays on
        // leaving, the same as the rl_left case in onClick.
        super.onBackPressed();
        finish();
        CommonUtils.slideInFromLeftAnimation(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:{
                finish();
                CommonUtils.slideInFromLeftAnimation(this);
            }break;
            case R.id.bt_login:{
                // Emptiness is tested on the untrimmed text, so a field holding only spaces passes
                // these checks. Each failure shows a toast, focuses the offending field and breaks
                // out of the switch, so no request is sent. Example: new "abc " and confirm "abc"
                // are equal once trimmed, so the request goes out.
                if(oldPwdEdit.getText().toString().length() < 1) {
                    showToast("原密码不能为空！");
                    oldPwdEdit.requestFocus();
                    break;
                }

                if(newPwdEdit.getText().toString().length() < 1) {
                    showToast("新密码不能为空！");
                    newPwdEdit.requestFocus();
                    break;
                }

                if(confirmPwdEdit.getText().toString().length() < 1) {
                    showToast("确认密码不能为空！");
                    confirmPwdEdit.requestFocus();
                    break;
                }

                if(!confirmPwdEdit.getText().toString().trim().equals(newPwdEdit.getText().toString().trim())) {
                    showToast("二次输入的密码不一致！");
                    confirmPwdEdit.requestFocus();
                    break;
                }
                requestChangePwd();
            }break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        context = this;

        loadingBar = (ProgressBar)findViewById(R.id.loading_bar);

        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
        leftLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.txt_chang_title);

        // The shared title-bar button, hidden by default in the layout, is made visible here and
        // relabelled to act as the submit action.
        confirmButton = (TextView) findViewById(R.id.bt_login);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.bt_edit);
        confirmButton.setOnClickListener(this);

        oldPwdEdit = (EditText)findViewById(R.id.ed_yuan);
        newPwdEdit = (EditText)findViewById(R.id.ed_new);
        confirmPwdEdit = (EditText)findViewById(R.id.ed_confirm);

        volleyUtil = VolleyUtil.getInstance(this.getApplicationContext());
    }

    /**
     * The first call creates the Toast with the activity context. Later calls reuse it, replacing
     * its text and resetting its duration before showing it again.
     */
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
