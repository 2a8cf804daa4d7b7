// Stand-in for the PluginX framework's log helpers: the log switch is a file on external storage.
package com.telrodor.pluginx.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class TelrodorUtils {

    public static boolean printFileExist() {
        return new File(Environment.getExternalStorageDirectory(), "telrodor_print").exists();
    }

    public static void printExceptionLog(Throwable e) {
        Log.e("TelroDorSDK", "Exception", e);
    }
}
