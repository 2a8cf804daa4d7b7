/*
 * Routes store and platform results to the game. SDKInner.init stores the game's pay and exit
 * callbacks here through init. Store code gets the shared instance as its callback and reports
 * results to it. Each result is logged and then forwarded unchanged. init must run before any
 * result arrives, because both forwarding methods call the stored callback directly.
 */
package com.telrodor.sdk.core;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * 统一的回调入口, 把各商店和平台的结果交给游戏的回调
 */
public class CallbackHandler implements SGCallback, SGExitCallback, SGADCallback {

    private static CallbackHandler callbackHandler;

    private SGCallback sgCallback;

    private SGExitCallback sgExitCallback;

    public static CallbackHandler getInstance() {
        if (callbackHandler == null) {
            callbackHandler = new CallbackHandler();
        }
        return callbackHandler;
    }

    private CallbackHandler() {
    }

    void init(SGCallback sgCallback, SGExitCallback sgExitCallback) {
        this.sgCallback = sgCallback;
        this.sgExitCallback = sgExitCallback;
    }

    @Override
    public void sgCallback(int payResult, String payCode, String orderId, String errorInfo) {
        Logger.d("TelroDorSDK", "CallbackHandler.sgCallback() -> payResult=" + payResult + ", payCode=" + payCode);
        // payResult, payCode, orderId and errorInfo reach the game exactly as the store sent them;
        // a store passes 1 for success and 2 for failure.
        sgCallback.sgCallback(payResult, payCode, orderId, errorInfo);
    }

    @Override
    public void sgExitCallback(boolean isExit) {
        Logger.d("TelroDorSDK", "CallbackHandler.sgExitCallback() -> isExit=" + isExit);
        sgExitCallback.sgExitCallback(isExit);
    }
}
