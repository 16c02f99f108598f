/*
 * When the request fails, logs the error, disables the amount field and sets its input_money_not
 * hint, so no amount can be typed without a successful answer.
 */
package com.jalralia.orange;

import com.jalralia.orange.util.Logger;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class CodeErrorListener implements ErrorListener {

    final CodeFragment fragment;

    CodeErrorListener(CodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.getInstance().error(CodeFragment.logTag, "VolleyError " + volleyError);
        fragment.amountEdit.setEnabled(false);
        fragment.amountEdit.setHint(R.string.input_money_not);
    }
}
