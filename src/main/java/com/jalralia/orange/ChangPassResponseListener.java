package com.jalralia.orange;

import android.os.Message;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result 0 posts the Remark as what 2, and Result 1 posts a success text as what 1; anything else
 * posts the network error's failure text.
 */
class ChangPassResponseListener implements Listener<String> {

    final ChangPassActivity activity;
    private final SignInfo info;

    ChangPassResponseListener(ChangPassActivity activity, SignInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResponse(String response) {
        Logger.getInstance().debug("ChangPassActivity", "new  " + response);

        try {

            JSONObject jsonObject = new JSONObject(response);
            // Other Result values and malformed JSON post the failure text of a network error.
            if (jsonObject.getInt("Result") == 0) {
                final Message msg = activity.handler.obtainMessage();
                msg.obj = jsonObject.getString("Remark");
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else if (jsonObject.getInt("Result") == 1) {
                final Message msg = activity.handler.obtainMessage();
                msg.obj = "修改成功";
                msg.what = 1;
                // Reads the new password field at response time, not when the request was sent.
                info.setPassword(CommonUtils.md5(activity.newPwdEdit.getText().toString().trim()));
                info.save();
                activity.handler.sendMessage(msg);
            } else {
                new ChangPassErrorListener(activity).onErrorResponse(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new ChangPassErrorListener(activity).onErrorResponse(null);
        }

    }

}
