/*
 * Relays the 360 exit dialog's answer to the game through a proxy handler: the onFinished JSON is
 * parsed and its exit flag passed on.
 */
package com.telrodor.sdk.store.qihoo;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGExitCallback;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 退出回调 onFinished(String json): {"exit":true} 为选择退出
 */
public class QihooQuitIDispatcherCallback implements InvocationHandler {

    private SGExitCallback sgExitCallback;

    public QihooQuitIDispatcherCallback(SGExitCallback sgExitCallback) {
        this.sgExitCallback = sgExitCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onFinished".equals(method.getName())) {
            // optBoolean gives false when exit is missing or not a boolean, so {} tells the game
            // to keep running.
            boolean isExit = new JSONObject(String.valueOf(args[0])).optBoolean("exit");
            Logger.d("TelroDorSDK", "QihooQuitIDispatcherCallback -> isExit=" + isExit);
            sgExitCallback.sgExitCallback(isExit);
        }
        return null;
    }
}
