/*
 * Signs a merchant in. The login button checks that both fields are filled, then sends the user
 * name and an MD5 hash of the trimmed password as GET query parameters. The reply, parsed as
 * UserInfo, goes to separate response and error listener objects built around this activity. A
 * text link opens the password-reset screen, and onCreate also starts an app-update check whose
 * result goes to LoginUpdateListener.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralia.orange.model.UserInfo;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.Logger;
import com.dalrorel.commonlib.util.VolleyUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

public class LoginActivity extends Activity implements View.OnClickListener {

    private Button loginButton;
    EditText passwordEdit, userNameEdit;
    private TextView findPassView;

    Context context;
    private Toast toast;
    ProgressBar progressBar;
    private VolleyUtil volleyUtil;

    /**
     * Shows the progress bar before sending. The user name is URL-encoded, and the request is
     * tagged with this class so onDestroy can cancel it.
     */
    private void login() {
        progressBar.setVisibility(View.VISIBLE);
        StringBuffer url = new StringBuffer();
        url.append("https://user-api.o2o.merchant.example").append("/User/Login").append("?userName=").append(Uri.encode(userNameEdit.getText().toString()))
                .append("&password=").append(CommonUtils.md5(passwordEdit.getText().toString().trim()));

        volleyUtil.getJsonByGet(url.toString(), UserInfo.class, LoginActivity.class, null, false, new LoginResponseListener(this), null,
                new LoginErrorListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_getpass:
                startActivity(new Intent(context, FindPassActivity.class));
                CommonUtils.slideInFromRightAnimation((Activity) context);
                break;
            // Both checks use untrimmed text, so a password of only spaces passes here and login
            // then hashes the empty string.
            case R.id.bt_login:
                Logger.getInstance().debug("TAG", " onTextChanged R.id.bt_val--------------->");
                if (userNameEdit.getEditableText().toString().length() == 0) {
                    Toast.makeText(this, R.string.et_userName_hint, Toast.LENGTH_SHORT).show();
                    userNameEdit.requestFocus();
                } else if (passwordEdit.getEditableText().toString().length() == 0) {
                    Toast.makeText(this, R.string.ed_passWord_hint, Toast.LENGTH_SHORT).show();
                    passwordEdit.requestFocus();
                } else {
                    login();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_login);
        progressBar = (ProgressBar) findViewById(R.id.loading_bar);
        context = this;
        loginButton = (Button) findViewById(R.id.bt_login);
        loginButton.setOnClickListener(this);
        findPassView = (TextView) findViewById(R.id.txt_getpass);
        findPassView.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.et_passWord);
        userNameEdit = (EditText) findViewById(R.id.et_userName);
        volleyUtil = VolleyUtil.getInstance(getApplicationContext());
        // The listener is set before update is called so that the check's result reaches
        // LoginUpdateListener.
        UmengUpdateAgent.setUpdateListener(updateListener);
        UmengUpdateAgent.update(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending requests tagged with this class, including the login call.
        volleyUtil.cancelAll(LoginActivity.class);
    }

    /**
     * A newer message replaces the current text of the single reused Toast rather than waiting
     * behind it.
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

    Handler handler = new LoginHandler(this);

    UmengUpdateListener updateListener = new LoginUpdateListener(this);
}
