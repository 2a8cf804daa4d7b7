// Stand-in for the PluginX framework's logger, which the SDK runs on: writes to android.util.Log.
package com.telrodor.pluginx.core;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
