/*
 * Small static helpers for the app's screens, the main one being the signing of merchant requests.
 * buildSignParams gets the merchant id and stored password hash from SignInfo and adds a timestamp
 * in whole seconds. It hashes the three with md5, so each call gives a new Sign value.
 */
package com.jalralia.orange.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.dalrorel.commonlib.util.Tools;
import com.jalralia.orange.R;
import com.jalralia.orange.model.SignInfo;

import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    /**
     * The manifest's versionName, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String md5(String text) {
        return Tools.getMd5(text);
    }

    /**
     * Call this right after startActivity or finish: the incoming screen slides in from the right
     * and the outgoing one leaves to the left.
     */
    public static void slideInFromRightAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The reverse of slideInFromRightAnimation, for going back.
     */
    public static void slideInFromLeftAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Headers that sign a merchant's order calls: MerId, Timestamp and Sign, the md5 of the two and
     * the stored password hash. Empty without a merchant.
     */
    public static Map<String, String> buildSignParams(SignInfo info) {
        Map<String, String> headers = new HashMap<String, String>();
        if (info != null) {
            // Seconds since the epoch, not milliseconds, and the Sign below is computed from this
            // same string.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            headers.put("MerId", info.getMerId());
            headers.put("Timestamp", timestamp);
            // The order is merchant id, then timestamp, then password hash, with nothing between
            // them.
            headers.put("Sign", md5(info.getMerId() + timestamp + info.getPassword()));
        }
        return headers;
    }
}
