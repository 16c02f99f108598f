/*
 * Update-check callback for the login screen: only status 0 opens the library's update dialog with
 * the returned response, and every other status returns without showing anything.
 */
package com.jalralia.orange;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class LoginUpdateListener
    implements UmengUpdateListener
{

    LoginUpdateListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void onUpdateReturned(int i, UpdateResponse updateresponse)
    {
        switch (i)
        {
        default:
            return;

        case 0:
            break;
        }
        UmengUpdateAgent.showUpdateDialog(activity, updateresponse);
    }

    final LoginActivity activity;
}
