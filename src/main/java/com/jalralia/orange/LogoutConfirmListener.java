/*
 * Confirm button of the logout dialog: it deletes every stored SignInfo record, opens the login
 * screen with a slide-in animation and finishes the hosting activity.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalralia.orange.model.SignInfo;
import com.jalralia.orange.util.CommonUtils;
import com.dalrorel.commonlib.db.crud.DataSupport;

class LogoutConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    LogoutConfirmListener(MoreFragment morefragment)
    {
        super();
        fragment = morefragment;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Clearing the stored sign-in first means SplashActivity.redirectTo routes to the login
        // screen on the next launch.
        DataSupport.deleteAll(SignInfo.class);
        Intent intent = new Intent(fragment.context, LoginActivity.class);
        fragment.startActivity(intent);
        CommonUtils.slideInFromRightAnimation((Activity)fragment.context);
        ((Activity)fragment.context).finish();
    }

    final MoreFragment fragment;
}
