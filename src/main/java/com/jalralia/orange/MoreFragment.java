/*
 * Offers the change-password and send-message screens, each opened with a slide-in from the right,
 * and a logout button. Logout first asks for confirmation in a dialog whose buttons go to
 * LogoutConfirmListener and CancelDialogListener.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalralia.orange.util.CommonUtils;

public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and cast to Activity when starting screens, so it is only valid while this
     * fragment is attached.
     */
    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container, false);
        v.findViewById(R.id.rl_change_pass).setOnClickListener(this);
        v.findViewById(R.id.rl_send_message).setOnClickListener(this);
        v.findViewById(R.id.bt_logout).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_pass:
                startActivity(new Intent(context, ChangPassActivity.class));
                // The host activity is passed so the slide-in animation applies to it right after
                // the screen is started.
                CommonUtils.slideInFromRightAnimation((Activity) context);
                break;
            case R.id.rl_send_message:
                startActivity(new Intent(context, SendMessageActivity.class));
                CommonUtils.slideInFromRightAnimation((Activity) context);
                break;
            case R.id.bt_logout:
                // Nothing happens until a button is pressed: OK runs LogoutConfirmListener and
                // Cancel runs CancelDialogListener.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.logout_confirm)
                        .setPositiveButton(R.string.bt_ok, new LogoutConfirmListener(this))
                        .setNegativeButton(R.string.bt_cancel, new CancelDialogListener(this))
                        .show();
                break;
        }
    }
}
