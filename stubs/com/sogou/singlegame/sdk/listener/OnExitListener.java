// Stand-in for the Sogou single-game SDK's exit listener.
package com.sogou.singlegame.sdk.listener;

import android.content.Context;

public abstract class OnExitListener {

    public OnExitListener(Context context) {
    }

    public abstract void onCompleted();
}
