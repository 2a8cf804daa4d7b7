/*
 * Turns the 360 payment result into a game callback or a retry. In the onFinished JSON, error_code
 * 0 reports success. Either token error clears the matching Qihoo validity flag and logs in again
 * with the same paycode. Any other code reports failure with the SDK's message. The order id
 * always comes from SingleInner's current order.
 */
package com.telrodor.sdk.store.qihoo;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 支付回调 onFinished(String json): {"error_code":..,"error_msg":..}, error_code 0 为成功
 */
public class QihooPayIDispatcherCallback implements InvocationHandler {

    static final int ERROR_ACCESS_TOKEN_INVALID = 4010201;

    static final int ERROR_QT_INVALID = 4009911;

    private SGCallback sgCallback;

    private QihooUtil qihooUtil;

    private String paycode;

    public QihooPayIDispatcherCallback(SGCallback sgCallback, QihooUtil qihooUtil, String paycode) {
        this.sgCallback = sgCallback;
        this.qihooUtil = qihooUtil;
        this.paycode = paycode;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onFinished".equals(method.getName())) {
            JSONObject result = new JSONObject(String.valueOf(args[0]));
            // -1 when the key is absent or not numeric, which falls through to the failure branch.
            int errorCode = result.optInt("error_code", -1);
            String errorMsg = result.optString("error_msg");
            Logger.d("TelroDorSDK", "QihooPayIDispatcherCallback -> error_code=" + errorCode + ", error_msg=" + errorMsg);
            if (errorCode == 0) {
                sgCallback.sgCallback(1, paycode, SingleInner.getInstance().getOrderId(), "");
            } else if (errorCode == ERROR_ACCESS_TOKEN_INVALID) {
                Qihoo.getInstance().setAccessTokenValid(false);
                // reLogin starts a new login carrying this paycode. After that login succeeds,
                // QihooLoginIDispatcherCallback pays again, so the game gets no result from this
                // call. The same holds for the branch below.
                qihooUtil.reLogin(paycode);
            } else if (errorCode == ERROR_QT_INVALID) {
                Qihoo.getInstance().setQTValid(false);
                qihooUtil.reLogin(paycode);
            } else {
                sgCallback.sgCallback(2, paycode, SingleInner.getInstance().getOrderId(), errorMsg);
            }
        }
        return null;
    }
}
