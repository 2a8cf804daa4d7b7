/*
 * Reports a payment result as soon as the payment SDK calls any method on the proxied listener,
 * all on the calling thread. onSuccess sets payResult 1 and state 88888888. onFailure keeps
 * payResult 2, reads "code" and "msg" from a map in args[0], and uses the parsed code as the
 * state. Every method name, including unknown ones, then reports a charge through PluginController
 * and calls the SGCallback with order data from SingleInner.
 */
package com.telrodor.sdk.store.push;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Unlike the OPPO callback, it has no Handler, so PluginController and the callback run inside
 * invoke on the SDK's thread.
 */
public class PushPayListener implements InvocationHandler {

    private SGCallback sgCallback;

    public PushPayListener(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // With no matching name, the defaults report failure 2 with state 0 and empty error text.
        int payResult = 2;
        int pluginxResultState = 0;
        String errorInfo = "";
        if ("onSuccess".equals(method.getName())) {
            payResult = 1;
            pluginxResultState = 88888888;
            Logger.d("TelroDorSDK", "PushPayListener.onSuccess() -> Finish.");
        }
        if ("onFailure".equals(method.getName())) {
            String code = "";
            String msg = "";
            // With a null map, the state stays 0 and errorInfo stays empty, and the log shows
            // empty code and msg.
            if (args[0] != null) {
                @SuppressWarnings ("unchecked")
                Map<String, String> paramMap = (Map<String, String>) args[0];
                code = paramMap.get("code");
                msg = paramMap.get("msg");
                // The code must be numeric; for example, "1004" gives state 1004, while a null or
                // non-numeric code throws NumberFormatException before anything is reported.
                pluginxResultState = Integer.valueOf(code);
                errorInfo = msg;
            }
            Logger.d("TelroDorSDK", "PushPayListener.onFailure(); code = " + code + ", msg = " + msg);
        }
        // This runs for every proxied method, so the item string is "w_" plus the real code; for
        // example, real code A1 gives "w_A1".
        PluginController.charge(SingleInner.getInstance().getOrderId(), "w_" + SingleInner.getInstance().getRealCode(),
                "", pluginxResultState, SingleInner.getInstance().getExtendParam());
        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
        return null;
    }

}
