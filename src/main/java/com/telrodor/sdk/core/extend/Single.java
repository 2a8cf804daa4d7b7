/*
 * Contract for a store payment plugin. SingleInner calls init with the activity and
 * CallbackHandler, then calls pay with the game's paycode, and results come back through that
 * callback. The other methods cover application hooks, the exit and more-games screens, and
 * forwarded activity events.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * 单机支付(商店)接入接口
 */
public interface Single {

    void appAttachBase(Application app);

    void appInit(Application app);

    void init(Activity activity, SGCallback sgCallback);

    void pay(String paycode);

    boolean showExit(SGExitCallback sgExitCallback);

    boolean showMoreGame();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
