/*
 * Stand-in for the vendor's app-update service (Umeng update SDK), which is not served. It checks
 * nothing and always reports "no update" (status 1) to the listener that was set.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status reported when no newer version exists. */
    private static final int STATUS_NO_UPDATE = 1;
    /** Dialog statuses: 6 ignore this version, 7 not now. */
    private static final int STATUS_IGNORE = 6;
    private static final int STATUS_NOT_NOW = 7;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            });
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setMessage("发现新版本")
                .setPositiveButton("以后再说", new ButtonListener(STATUS_NOT_NOW))
                .setNegativeButton("忽略该版本", new ButtonListener(STATUS_IGNORE))
                .show();
    }

    private static class ButtonListener implements DialogInterface.OnClickListener {
        private final int status;

        ButtonListener(int status) {
            this.status = status;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialogListener != null) {
                dialogListener.onClick(status);
            }
        }
    }
}
