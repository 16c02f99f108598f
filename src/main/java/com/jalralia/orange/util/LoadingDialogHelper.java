/*
 * Keeps one shared, non-cancelable progress dialog for the whole process. Showing a new dialog
 * first closes the current one, and dismissing always drops the reference, even if the dialog had
 * already closed.
 */
package com.jalralia.orange.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows one modal loading dialog at a time.
 */
public class LoadingDialogHelper {

    private static final LoadingDialogHelper instance = new LoadingDialogHelper();

    private ProgressDialog dialog;

    public static LoadingDialogHelper getInstance() {
        return instance;
    }

    public void showDialog(Activity activity) {
        dismissDialog();
        // A finishing activity can't host a new window, so nothing is shown and dialog stays null.
        if (activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
