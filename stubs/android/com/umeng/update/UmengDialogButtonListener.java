/*
 * Stand-in for the vendor's app-update service (Umeng update SDK): the update dialog's button
 * callback.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
