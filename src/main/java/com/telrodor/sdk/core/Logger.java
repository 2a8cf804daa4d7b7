/*
 * Thin wrappers over android.util.Log for the debug and error lines that the SDK classes write
 * under a shared tag.
 */
package com.telrodor.sdk.core;

import android.util.Log;

/**
 * SDK 日志输出
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
