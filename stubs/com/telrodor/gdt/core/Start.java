// Stand-in for the GDT ad plugin's entry: records what init got, the handler too, and connects to
// nothing.
package com.telrodor.gdt.core;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class Start {

    /** The arguments of each init call, in order. */
    public static final List<Object[]> inits = new ArrayList<>();

    public static void init(Context context, String server, String androidId, String imei, String imsi, String mac,
                            Handler handler) {
        inits.add(new Object[]{context, server, androidId, imei, imsi, mac, handler});
    }
}
