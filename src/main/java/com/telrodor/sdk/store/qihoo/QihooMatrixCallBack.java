/*
 * Proxy handler for the Matrix callback. It acts only on execute calls whose second argument
 * equals the switch-account function code, and then starts Qihoo's account switch. Every other
 * call is ignored and returns null.
 */
package com.telrodor.sdk.store.qihoo;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 代理 Matrix 的 MatrixCallBack: execute(Context, int functionCode, String functionParams)
 */
public class QihooMatrixCallBack implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("execute".equals(method.getName()) && (Integer) args[1] == QihooUtil.FUNCTION_CODE_SWITCH_ACCOUNT) {
            Logger.d("TelroDorSDK", "QihooMatrixCallBack.execute() -> 切换帐号");
            Qihoo.getInstance().doSdkSwitchAccount();
        }
        return null;
    }
}
