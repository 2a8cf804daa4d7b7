/*
 * Holds process-wide entry state. init keeps the game's activity, which PlatformInner, SingleInner
 * and the store code read back through getActivity. It also registers the game's callbacks with
 * CallbackHandler. getActivity returns null until init runs, and a later init replaces both the
 * activity and the callbacks.
 */
package com.telrodor.sdk.core;

import android.app.Activity;

import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * SDK 入口, 游戏在 Activity 中调用 init()
 */
public class SDKInner {

    private static SDKInner sdkInner;

    private Activity activity;

    public static SDKInner getInstance() {
        if (sdkInner == null) {
            sdkInner = new SDKInner();
        }
        return sdkInner;
    }

    private SDKInner() {
    }

    /**
     * Keeps the game's activity and hands its pay and exit callbacks to CallbackHandler.
     */
    public void init(Activity activity, SGCallback sgCallback, SGExitCallback sgExitCallback) {
        this.activity = activity;
        CallbackHandler.getInstance().init(sgCallback, sgExitCallback);
        Logger.d("TelroDorSDK", "SDKInner.init() -> Finish.");
    }

    public Activity getActivity() {
        return activity;
    }
}
