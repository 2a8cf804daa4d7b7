/*
 * Proxy handler that maps the 360 share result to SGShareCallback. An error_code of 0 gives 1 with
 * an empty message. Any other code, or a missing one (read as -1), gives 2 with error_msg.
 */
package com.telrodor.sdk.store.qihoo;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGShareCallback;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 分享回调 onFinished(String json): {"error_code":..,"error_msg":..}, error_code 0 为成功
 */
public class QihooShareIDispatcherCallback implements InvocationHandler {

    private SGShareCallback sgShareCallback;

    public QihooShareIDispatcherCallback(SGShareCallback sgShareCallback) {
        this.sgShareCallback = sgShareCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onFinished".equals(method.getName())) {
            JSONObject result = new JSONObject(String.valueOf(args[0]));
            Logger.d("TelroDorSDK", "QihooShareIDispatcherCallback -> " + result);
            if (result.optInt("error_code", -1) == 0) {
                sgShareCallback.sgShareCallback(1, "");
            } else {
                // optString yields an empty string when error_msg is absent.
                sgShareCallback.sgShareCallback(2, result.optString("error_msg"));
            }
        }
        return null;
    }
}
