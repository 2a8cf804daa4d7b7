// Stand-in for the Sogou single-game SDK: checks the config it gets, keeps the log switch, the
// float menu and the activities of the statistics calls; exit confirms at once.
package com.sogou.singlegame.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sogou.singlegame.sdk.bean.SogouGameConfig;
import com.sogou.singlegame.sdk.listener.InitCallbackListener;
import com.sogou.singlegame.sdk.listener.OnExitListener;
import com.sogou.singlegame.sdk.view.FloatMenu;

public class SogouGamePlatform {

    public static final int INIT_FAIL_NO_APP_KEY = 1001;

    private static SogouGamePlatform instance;

    public SogouGameConfig config;

    public boolean logOpen;

    public FloatMenu floatMenu;

    public Activity resumed;

    public Activity paused;

    public static SogouGamePlatform getInstance() {
        if (instance == null) {
            instance = new SogouGamePlatform();
        }
        return instance;
    }

    public void init(Context context, SogouGameConfig config, InitCallbackListener listener) {
        this.config = config;
        if (TextUtils.isEmpty(config.appKey)) {
            listener.initFail(INIT_FAIL_NO_APP_KEY, "appKey is empty");
        } else {
            listener.initSuccess();
        }
    }

    public void openLogInfo() {
        logOpen = true;
    }

    public FloatMenu createFloatMenu(Context context, boolean flag) {
        floatMenu = new FloatMenu(flag);
        return floatMenu;
    }

    public void exit(OnExitListener listener) {
        listener.onCompleted();
    }

    public void statisticsActivityResumeLog(Activity activity) {
        resumed = activity;
    }

    public void statisticsActivityPauseLog(Activity activity) {
        paused = activity;
    }
}
