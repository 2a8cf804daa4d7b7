/*
 * Singleton store entry whose init only stores the activity and pay callback it is given and logs.
 * The PluginX handler tests expect init to be called with SDKInner's activity and the shared
 * CallbackHandler.
 */
package com.telrodor.sdk.store.mg;

import android.app.Activity;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGCallback;

/**
 * MG 商店, 由 PluginX 通知初始化
 */
public class MG {

    private static MG mg;

    private Activity activity;

    private SGCallback sgCallback;

    public static MG getInstance() {
        if (mg == null) {
            mg = new MG();
        }
        return mg;
    }

    private MG() {
    }

    public void init(Activity activity, SGCallback sgCallback) {
        this.activity = activity;
        this.sgCallback = sgCallback;
        Logger.d("TelroDorSDK", "MG.init() -> Finish.");
    }
}
