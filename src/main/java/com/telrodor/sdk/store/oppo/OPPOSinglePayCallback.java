/*
 * Turns payment-result calls that arrive through a dynamic proxy into a pay outcome, then reports
 * that outcome on this handler's thread. invoke maps onSuccess to payResult 1 with state 88888888,
 * and maps onFailure to payResult 2 with state 0 and the returned error text. onCallCarrierPay is
 * only logged. Every other method name, including onSuccess and onFailure, posts a Message: the
 * callback goes in obj and the three values go in a Bundle. handleMessage reads them back, reports
 * a charge through PluginController using order data from SingleInner, and then calls the
 * SGCallback.
 */
package com.telrodor.sdk.store.oppo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * As a Handler built with the no-argument constructor, it delivers handleMessage on the Looper of
 * the thread that constructed it, not on the thread that calls invoke.
 */
public class OPPOSinglePayCallback extends Handler implements InvocationHandler {

    /**
     * Kept only to be placed in each outgoing Message; handleMessage calls the callback it reads
     * from msg.obj, not this field directly.
     */
    private SGCallback sgCallback;

    public OPPOSinglePayCallback(SGCallback sgCallback) {
        this.sgCallback = sgCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // These defaults mean failure: any method other than onSuccess reports payResult 2 and
        // state 0, and keeps the error text empty unless onFailure supplies it.
        int payResult = 2;
        int pluginxResultState = 0;
        String errorInfo = "";
        if ("onSuccess".equals(method.getName())) {
            payResult = 1;
            pluginxResultState = 88888888;
            String resultMsg = String.valueOf(args[0]);//从api返回的信息
            Logger.d("TelroDorSDK", "OPPOSinglePayCallback.onSuccess -> 支付成功，resultMsg=" + resultMsg);
        }
        if ("onFailure".equals(method.getName())) {
            //api返回信息
            errorInfo = String.valueOf(args[0]);
            //对应状态码，1004为取消支付
            int resultCode = (Integer) args[1];
            // Code 1004 only switches the log from error to debug; cancel and failure both report
            // payResult 2 with state 0.
            if (1004 != resultCode) {
                Logger.e("TelroDorSDK", "OPPOSinglePayCallback -> 支付失败,errorInfo=" + errorInfo + ",resultCode=" + resultCode);
            } else {
                Logger.d("TelroDorSDK", "OPPOSinglePayCallback -> 支付取消,errorInfo=" + errorInfo + ",resultCode=" + resultCode);
            }
        }
        // This branch posts no message, so a carrier-pay call triggers neither a charge report nor
        // sgCallback.
        if ("onCallCarrierPay".equals(method.getName())) {//用于判断需要走商家的运营商支付逻辑
            Logger.d("TelroDorSDK", "OPPOSinglePayCallback.onCallCarrierPay -> 运营商支付逻辑，payInfo：" + args[0]);
        } else {
            // The result is posted rather than reported directly, so the charge and the callback
            // run later on the handler's thread.
            Message objMsg = new Message();
            objMsg.obj = sgCallback;
            Bundle b = new Bundle();
            b.putString("errorInfo", errorInfo);
            b.putInt("payResult", payResult);
            b.putInt("pluginxResultState", pluginxResultState);
            objMsg.setData(b);
            sendMessage(objMsg);
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        SGCallback sgCallback = (SGCallback) msg.obj;
        int payResult = msg.getData().getInt("payResult");
        int pluginxResultState = msg.getData().getInt("pluginxResultState");
        String errorInfo = msg.getData().getString("errorInfo");
        // SingleInner is read when the message is handled, not when invoke ran; for example, price
        // 600 gives the item string "o_price_600".
        PluginController.charge(SingleInner.getInstance().getOrderId(),
                "o_price_" + SingleInner.getInstance().getPrice(), "",
                pluginxResultState, SingleInner.getInstance().getExtendParam());
        sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
    }

}
