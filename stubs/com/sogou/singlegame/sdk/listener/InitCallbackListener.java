// Stand-in for the Sogou single-game SDK's init listener.
package com.sogou.singlegame.sdk.listener;

public interface InitCallbackListener {

    void initSuccess();

    void initFail(int code, String msg);
}
