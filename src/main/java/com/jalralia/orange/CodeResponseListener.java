/*
 * Reads the server's answer on amount entry. Result 0 toasts the Remark, and Result 1 stores Data
 * in bankEnable and enables the amount field only when that value equals 1.
 */
package com.jalralia.orange;

import android.widget.Toast;

import com.jalralia.orange.util.Logger;
import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class CodeResponseListener implements Listener<String> {
    final CodeFragment fragment;

    CodeResponseListener(CodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String s) {
        Logger.getInstance().debug(CodeFragment.logTag, "new  " + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getInt("Result") == 0) {
                Toast.makeText(fragment.context, jsonObject.getString("Remark"), Toast.LENGTH_SHORT).show();
            } else if (jsonObject.getInt("Result") == 1) {
                fragment.bankEnable = jsonObject.getInt("Data");
                if (fragment.bankEnable == 1) {
                    fragment.amountEdit.setEnabled(true);
                } else {
                    fragment.amountEdit.setEnabled(false);
                    fragment.amountEdit.setHint(R.string.input_money_not);
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the field keeps whatever state it had before.
            e.printStackTrace();
        }
    }

}
