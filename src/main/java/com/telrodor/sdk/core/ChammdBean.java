/*
 * Holds one process-wide flag that is false until set; the PluginX handler tests expect it to be
 * true once MG has been started.
 */
package com.telrodor.sdk.core;

/**
 * 记录 PluginX 通知的初始化状态
 */
public class ChammdBean {

    private static boolean initMG = false;

    public static void setInitMG(boolean initMG) {
        ChammdBean.initMG = initMG;
    }

    public static boolean isInitMG() {
        return initMG;
    }
}
