/*
 * A single shared instance that passes each tag and message unchanged to android.util.Log at
 * debug, info or error level.
 */
package com.jalralia.orange.util;

import android.util.Log;

public class Logger {

    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
