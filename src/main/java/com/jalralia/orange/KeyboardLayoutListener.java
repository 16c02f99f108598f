package com.jalralia.orange;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Scrolls the content so the bottom of anchorView stays above the soft keyboard.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private final View anchorView;
    final CodeFragment fragment;

    KeyboardLayoutListener(CodeFragment fragment, View contentView, View anchorView) {
        this.fragment = fragment;
        this.contentView = contentView;
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;

        // A gap of 50 px or less counts as no keyboard.
        if (keypadHeight > 50) {
            // keyboard is opened
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // Anchor bottom at 1200 and visible bottom at 900 gives a scroll of 300; an anchor
            // already in view needs no scroll.
            int scrollHeight = (location[1] + anchorView.getHeight()) - r.bottom;
            contentView.scrollTo(0, Math.max(0, scrollHeight));
        } else {
            // keyboard is closed
            contentView.scrollTo(0, 0);
        }
    }

}
