/*
 * Watches text edits and switches the activity's code button between enabled with the orange
 * background and disabled with the gray one, according to whether the account field has any
 * non-space character.
 */
package com.jalralia.orange;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalralia.orange.util.Logger;

/**
 * Enables the code button only while the account field holds a non-blank value.
 */
class FindPassTextWatcher implements TextWatcher {

    final FindPassActivity activity;

    FindPassTextWatcher(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only logs; the button state is decided in onTextChanged.
        Logger.getInstance().debug("TAG", "afterTextChanged--------------->");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        Logger.getInstance().debug("TAG", "beforeTextChanged--------------->");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads accountEdit from the activity rather than the s argument, so the decision always
        // reflects that field whichever view fired the event.
        Logger.getInstance().debug("TAG",
                "onTextChanged--------------->"
                        + activity.accountEdit.getText().toString().length());
        // Trimming keeps whitespace-only input disabled. For example, "  " trims to length 0 and
        // takes the else branch, while " 5" trims to "5" and enables the button.
        if (activity.accountEdit.getText().toString().trim().length() >= 1) {
            activity.codeButton.setEnabled(true);
            activity.codeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bt_org_selector));
        } else {
            activity.codeButton.setEnabled(false);
            activity.codeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_gray_bg));
        }
    }
}
