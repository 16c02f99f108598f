/*
 * Turns the login reply into a handler message. Result "0" becomes code 4 carrying the server
 * remark, while "1" becomes code 3 after the merchant's sign-in details are saved locally. Any
 * exception hides the progress bar and sends no message.
 */
package com.jalralia.orange;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.model.UserInfo;
import com.jalralia.orange.util.CommonUtils;
import com.android.volley.Response;

class LoginResponseListener
    implements Response.Listener
{

    LoginResponseListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void handleLoginResult(UserInfo data)
    {
        Log.d("LoginActivity", "new  " + data);
        Message msg = activity.handler.obtainMessage();
        try
        {
            // The remark travels as the message object, so on a failure reply the handler can show
            // the server's own text.
            msg.obj = data.getRemark();
            if (data.getResult().equals("0"))
            {
                msg.what = 4;
            } else
            if (data.getResult().equals("1"))
            {
                msg.what = 3;
                SignInfo si = SignInfo.findFirst(SignInfo.class);
                // Reuses the first stored SignInfo record when one exists, and otherwise starts a
                // new one.
                if (si == null)
                {
                    si = new SignInfo();
                }
                SignInfo info_data = data.getData();
                // The login name and password come from the form fields, not from the reply; the
                // password is trimmed and passed through CommonUtils.md5 before it is stored.
                si.setLogName(activity.userNameEdit.getText().toString());
                si.setMerchantsName(info_data.getMerchantsName());
                si.setLogo(info_data.getLogo());
                si.setBankNo(info_data.getBankNo());
                si.setMerId(info_data.getMerId());
                si.setMobile(info_data.getMobile());
                si.setPassword(CommonUtils.md5(activity.passwordEdit.getText().toString().trim()));
                si.setPhone(info_data.getPhone());
                si.setServicePhone(info_data.getServicePhone());
                si.setUserName(info_data.getUserName());
                si.setFirst_area_id(info_data.getFirst_area_id());
                si.setSecond_area_id(info_data.getSecond_area_id());
                si.setThird_area_id(info_data.getThird_area_id());
                si.setFourth_area_id(info_data.getFourth_area_id());
                si.save();
            }
            // A result other than "0" or "1" still sends a message, but its what stays at the
            // obtained message's default of 0.
            activity.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            activity.progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    public void onResponse(Object obj)
    {
        handleLoginResult((UserInfo)obj);
    }

    final LoginActivity activity;
}
