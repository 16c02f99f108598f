/*
 * Parses the charge reply. Result 0 shows the server Remark in the loading title, and Result 1
 * sets the global enabled flag, toasts success with the Remark and starts repeating alarms for the
 * returned O2O_trade_no.
 */
package com.jalralia.orange;

import android.widget.Toast;

import com.jalralia.orange.util.AlarmScheduler;
import com.jalralia.orange.util.AppConstants;
import com.jalralia.orange.util.Logger;
import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeResponseListener implements Listener<String> {

    final ChargeActivity activity;

    ChargeResponseListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.getInstance().debug("ChargeActivity", "new  " + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any other Result value leaves the screen unchanged. JSON that fails to parse, or
            // lacks a key read here, falls to the catch and shows the network-failure text.
            if (jsonObject.getInt("Result") == 0) {
                activity.loadingTitleView.setText(jsonObject.getString("Remark"));
            } else if (jsonObject.getInt("Result") == 1) {
                AppConstants.enabled = true;
                JSONObject dataObject = jsonObject.getJSONObject("Data");
                Toast.makeText(activity.context, "提交成功！" + jsonObject.getString("Remark"), Toast.LENGTH_SHORT).show();
                AlarmScheduler.getInstance(activity.context, dataObject.getString("O2O_trade_no")).startRepeating();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingTitleView.setText("网络问题，收款失败！");
        }

    }

}
