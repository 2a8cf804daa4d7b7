/*
 * Holds the one active ad or channel platform. loadSGPlatform takes the activity from SDKInner, so
 * SDKInner.init must come first. It then starts the SGGDT singleton with the shared
 * CallbackHandler and the activity's class loader, and keeps that singleton. clearPlatformBean
 * drops it again. The platform argument is only logged.
 */
package com.telrodor.sdk.core;

import android.app.Activity;

import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.platform.sggdt.SGGDT;

/**
 * 加载 SG 平台插件
 */
public class PlatformInner {

    private static PlatformInner platformInner;

    private Platform platformBean;

    public static PlatformInner getInstance() {
        if (platformInner == null) {
            platformInner = new PlatformInner();
        }
        return platformInner;
    }

    private PlatformInner() {
    }

    /**
     * The SG plugin's classes ship with the app, so the activity's class loader finds them.
     */
    public void loadSGPlatform(String platform) {
        Activity activity = SDKInner.getInstance().getActivity();
        platformBean = SGGDT.getInstance();
        // CallbackHandler is passed here as the SGADCallback that receives the platform's ad
        // results.
        platformBean.init(activity, CallbackHandler.getInstance(), activity.getClassLoader());
        Logger.d("TelroDorSDK", "PlatformInner.loadSGPlatform() -> " + platform + " Finish.");
    }

    public void clearPlatformBean() {
        platformBean = null;
        Logger.d("TelroDorSDK", "PlatformInner.clearPlatformBean() -> Finish.");
    }
}
