/*
 * Handles every call on the proxied init callback by method name. initSuccess logs a debug line,
 * and initFail logs an error using its first two arguments as code and message. Other names are
 * ignored, and each call returns null.
 */
package com.telrodor.sdk.platform.sogousingle;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SogouSingleInitCallbackListener implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("initSuccess".equals(method.getName())) {
            Logger.d("TelroDorSDK", "SogouSingleInitCallbackListener.initSuccess()");
        } else if ("initFail".equals(method.getName())) {
            // initFail must receive at least two arguments, or this line throws
            // ArrayIndexOutOfBoundsException.
            Logger.e("TelroDorSDK", "SogouSingleInitCallbackListener.initFail() code:" + args[0] + ", msg:" + args[1]);
        }
        return null;
    }
}
