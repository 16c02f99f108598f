/*
 * Launch screen that shows the app version and then decides where to go. With a network connection
 * it starts an update check through the update agent, with automatic popups off, reporting to
 * SplashUpdateListener. Without a connection it posts SplashStartRunnable to run after one second.
 * redirectTo sends the user to LoginActivity when no SignInfo is stored and to MainActivity
 * otherwise, finishing the splash in both cases.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.Logger;
import com.jalralia.orange.util.NetworkUtils;
import com.dalrorel.commonlib.util.VolleyUtil;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

public class SplashActivity extends Activity
{
    private TextView versionText;

    private Context context;

    private VolleyUtil volleyUtil;

    UmengUpdateListener updateListener;

    UmengDialogButtonListener dialogButtonListener;

    /**
     * The listeners are built in the constructor so they exist before onCreate hands
     * updateListener to the update agent.
     */
    public SplashActivity()
    {
        updateListener = new SplashUpdateListener(this);

        dialogButtonListener = new SplashDialogButtonListener(this);
    }

    final void redirectTo()
    {
        // A stored SignInfo record is what marks the merchant as signed in; logout deletes all of
        // them.
        SignInfo signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo == null)
        {
            Logger.getInstance().debug("TAG", " redirectTo--------------->si==null");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing keeps the splash out of the back stack, so back from the login screen does
            // not return here.
            finish();
        } else
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // The splash is finished here as well, for the same reason.
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.getInstance().info("SplashActivity", "onCreate......");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        versionText = (TextView) findViewById(R.id.txt_version);

        context = this;

        volleyUtil = VolleyUtil.getInstance(getApplicationContext());

        // The label has a leading space and a V before the version name returned by
        // CommonUtils.getVersionName.
        String version = " V" + CommonUtils.getVersionName(this);
        versionText.setText(version);

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (networkAvailable)
        {
            // 友盟更新
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            // Wifi-only is turned off so the check also runs on mobile data. Automatic popup is
            // off so the registered listener decides whether to show anything.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(updateListener);
            UmengUpdateAgent.update(context);
        } else
        {
            // When offline, the update check is skipped and SplashStartRunnable runs after a 1000
            // ms delay on this thread's looper.
            new Handler().postDelayed(new SplashStartRunnable(this), 1000);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

}
