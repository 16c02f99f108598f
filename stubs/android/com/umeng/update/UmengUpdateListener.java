/*
 * Stand-in for the vendor's app-update service (Umeng update SDK): the update result callback.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
