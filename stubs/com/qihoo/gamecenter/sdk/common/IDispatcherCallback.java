// Stand-in for the Qihoo SDK's result callback: the answer comes as JSON.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

    void onFinished(String data);
}
