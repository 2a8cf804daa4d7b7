// Stand-in for the PluginX framework's charge report: logs what it got and reports nowhere.
package com.telrodor.pluginx.controller;

import android.util.Log;

public class PluginController {

    public static void charge(String orderId, String priceTag, String info, int state, String extendParam) {
        Log.d("PluginX", "charge orderId=" + orderId + ", priceTag=" + priceTag + ", info=" + info
                + ", state=" + state + ", extendParam=" + extendParam);
    }
}
