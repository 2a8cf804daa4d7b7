// Stand-in for the Qihoo SDK's Matrix: answers each request by its function_code through the
// callback, with JSON as the SDK's callbacks read it:
//   login 257 and switch account 258: {"error_code":0,"data":{"id":..,"name":..,"access_token":..}}
//   pay 1025 and share 2060: {"error_code":..,"error_msg":..}, 0 for success
//   quit 2050: {"exit":true}
// Pay answers unpaid unless a test sets paid; invalidTokenOnce makes the next pay answer an
// invalid access token. Every call is recorded by name with its arguments.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;
import java.util.Map;

public class Matrix {

    public static final Map<String, Object[]> calls = new HashMap<>();

    public static boolean paid;

    public static boolean invalidTokenOnce;

    private static int logins;

    public static void init(Activity activity, CPCallBackMgr.MatrixCallBack callBack) {
        calls.put("init", new Object[]{activity, callBack});
    }

    public static void setKillAppTag(boolean kill) {
        calls.put("setKillAppTag", new Object[]{kill});
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        calls.put("execute", new Object[]{context, intent, callback});
        answer(intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        calls.put("invokeActivity", new Object[]{context, intent, callback});
        answer(intent, callback);
    }

    private static void answer(Intent intent, IDispatcherCallback callback) {
        switch (intent.getIntExtra("function_code", 0)) {
            case 257:
            case 258:
                logins++;
                callback.onFinished("{\"error_code\":0,\"data\":{\"id\":\"" + (10000 + logins)
                        + "\",\"name\":\"player" + logins + "\",\"access_token\":\"token" + logins + "\"}}");
                break;
            case 1025:
                if (invalidTokenOnce) {
                    invalidTokenOnce = false;
                    callback.onFinished("{\"error_code\":4010201,\"error_msg\":\"access token invalid\"}");
                } else if (paid) {
                    callback.onFinished("{\"error_code\":0,\"error_msg\":\"\"}");
                } else {
                    callback.onFinished("{\"error_code\":-1,\"error_msg\":\"unpaid\"}");
                }
                break;
            case 2050:
                callback.onFinished("{\"exit\":true}");
                break;
            case 2060:
                callback.onFinished("{\"error_code\":0,\"error_msg\":\"\"}");
                break;
            default:
                break;
        }
    }

    public static void destroy(Context context) {
        calls.put("destroy", new Object[]{context});
    }

    public static void onStart(Activity activity) {
        calls.put("onStart", new Object[]{activity});
    }

    public static void onRestart(Activity activity) {
        calls.put("onRestart", new Object[]{activity});
    }

    public static void onResume(Activity activity) {
        calls.put("onResume", new Object[]{activity});
    }

    public static void onPause(Activity activity) {
        calls.put("onPause", new Object[]{activity});
    }

    public static void onStop(Activity activity) {
        calls.put("onStop", new Object[]{activity});
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.put("onActivityResult", new Object[]{activity, requestCode, resultCode, data});
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        calls.put("onNewIntent", new Object[]{activity, intent});
    }
}
