/*
 * One-method interface through which a share screen hands its saved state and a context to an
 * implementation during creation.
 */
package com.telrodor.sdk.core.extend;

import android.content.Context;
import android.os.Bundle;

/**
 * 微信分享页面的代理, 由分享页面的 onCreate 调用
 */
public interface WXShareActivityProxy {

    void wxsCreate(Bundle savedInstanceState, Context context);
}
