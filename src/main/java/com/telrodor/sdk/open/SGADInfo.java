package com.telrodor.sdk.open;

/**
 * 广告信息
 */
public class SGADInfo {
}
