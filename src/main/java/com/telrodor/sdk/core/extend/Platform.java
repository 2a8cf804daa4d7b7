/*
 * Contract for an ad or channel platform plugin, driven by the host at the application and
 * activity level. It covers the application hooks and an init that receives the activity, the
 * ad-result callback and a class loader. It also covers ad and exit display and the forwarded
 * activity lifecycle and result events.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * 平台(广告/渠道)接入接口
 */
public interface Platform {

    void appAttachBase(Application app);

    void appInit(Application app);

    void init(Activity activity, SGADCallback sgADCallback, ClassLoader classLoader);

    void show(SGADInfo sgADInfo, int priority);

    boolean showExit(SGExitCallback sgExitCallback);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
