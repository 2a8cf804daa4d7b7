/*
 * Game-side pay result callback; CallbackHandler relays each store result to it with 1 for success
 * and 2 for failure.
 */
package com.telrodor.sdk.open;

/**
 * 支付结果回调, payResult: 1 成功, 2 失败
 */
public interface SGCallback {

    void sgCallback(int payResult, String payCode, String orderId, String errorInfo);
}
