/*
 * Game-side share result callback; the 360 share handler sends it 1 with an empty message, or 2
 * with the error text.
 */
package com.telrodor.sdk.open;

/**
 * 分享结果回调, shareResult: 1 成功, 2 失败
 */
public interface SGShareCallback {

    void sgShareCallback(int shareResult, String errorInfo);
}
