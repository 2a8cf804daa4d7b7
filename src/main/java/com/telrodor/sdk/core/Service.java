/*
 * Reads key/value configuration from the app's assets; SingleInner reads PayCode.properties and
 * QihooUtil reads Qihoo.properties. Each call opens and parses the file again.
 */
package com.telrodor.sdk.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 下的配置文件
 */
public class Service {

    /**
     * Loads the asset name + ".properties". A missing or unreadable file gives empty Properties.
     */
    public static Properties getProperties(Context context, String name) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(name + ".properties")) {
            properties.load(in);
        } catch (IOException e) {
            // Only the file name is logged. Callers get empty Properties and fall back to the
            // defaults they pass to getProperty.
            Logger.e("TelroDorSDK", "Service.getProperties() -> " + name + ".properties not found.");
        }
        return properties;
    }
}
