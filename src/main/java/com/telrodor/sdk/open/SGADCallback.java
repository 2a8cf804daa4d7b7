package com.telrodor.sdk.open;

/**
 * 广告回调
 */
public interface SGADCallback {
}
