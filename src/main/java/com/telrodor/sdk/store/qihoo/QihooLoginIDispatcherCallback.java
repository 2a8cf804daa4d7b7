/*
 * Handles the 360 login result when installed as the invocation handler of a dynamic proxy for the
 * SDK's dispatcher callback. Only onFinished is acted on, and its single argument is parsed as
 * JSON. On success, the user, the access token and both validity flags are stored on the Qihoo
 * singleton, and then any pending payment is started again. On failure, a pending payment is
 * reported to the game as failed, using SingleInner's current order id.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.utils.qihoo.QihooUserInfo;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 登录回调 onFinished(String json):
 * {"error_code":0,"data":{"id":..,"name":..,"access_token":..}}, 失败时 {"error_code":..,"error_msg":..}
 */
public class QihooLoginIDispatcherCallback implements InvocationHandler {

    private SGCallback sgCallback;

    // 登录前待支付的计费点, 切换帐号时为 null
    private String paycode;

    public QihooLoginIDispatcherCallback(Activity activity, SGCallback sgCallback, String paycode) {
        this.sgCallback = sgCallback;
        this.paycode = paycode;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onFinished".equals(method.getName())) {
            JSONObject result = new JSONObject(String.valueOf(args[0]));
            JSONObject data = result.optJSONObject("data");
            // Success needs both error_code 0 and a data object; a missing code defaults to -1 and
            // counts as failure. For example, {"error_code":0} with no data fails.
            if (result.optInt("error_code", -1) == 0 && data != null) {
                Qihoo qihoo = Qihoo.getInstance();
                qihoo.setmQihooUserInfo(new QihooUserInfo(data.optString("id"), data.optString("name")));
                qihoo.setmAccessToken(data.optString("access_token"));
                qihoo.setAccessTokenValid(true);
                qihoo.setQTValid(true);
                Logger.d("TelroDorSDK", "QihooLoginIDispatcherCallback -> 登录成功");
                // A null paycode means the login came from an account switch, so there is no
                // payment to resume.
                if (paycode != null) {
                    qihoo.pay(paycode);
                }
            } else {
                String errorMsg = result.optString("error_msg");
                Logger.e("TelroDorSDK", "QihooLoginIDispatcherCallback -> 登录失败, " + errorMsg);
                if (paycode != null) {
                    // 2 is the failure code. The order id is SingleInner's current order, recorded
                    // by the pay call that led to this login.
                    sgCallback.sgCallback(2, paycode, SingleInner.getInstance().getOrderId(), errorMsg);
                }
            }
        }
        // Every intercepted method gets null back, which the proxy can only return from methods
        // declared void or with an object return type.
        return null;
    }
}
