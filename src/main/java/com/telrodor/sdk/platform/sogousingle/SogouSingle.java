/*
 * Drives a game SDK reached only by reflection through a supplied class loader. init reads a
 * properties file and fills the SDK's config object. It then initialises the SDK with a proxied
 * init callback, optionally turns on SDK logging, creates the float menu and builds an exit
 * listener from a generated class. onResume and onPause show or hide that menu and send activity
 * statistics, using the objects kept from init. showExit posts a message whose handler calls the
 * SDK's exit with the stored listener.
 */
package com.telrodor.sdk.platform.sogousingle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class SogouSingle implements Platform {
    private static SogouSingle sogou;
    private Activity activity;
    private ClassLoader classLoader;
    /**
     * Set by init; each stays null if init fails before reaching it, and later reflective calls
     * receive whatever it holds.
     */
    private Object mSogouGamePlatform;
    private Object mOnExitListener;
    private Object mFloatMenu;

    public static SogouSingle getInstance() {
        if (sogou == null) {
            sogou = new SogouSingle();
        }
        return sogou;
    }

    private SogouSingle() {
        super();
    }

    @Override
    public void appAttachBase(Application app) {
    }

    @Override
    public void appInit(Application app) {
    }

    /**
     * Message code for an exit request; the message's obj carries the listener interface Class
     * used as the exit method's parameter type.
     */
    private final int HANDLER_EXIT = 0;

    /**
     * Uses the no-argument constructor, so it runs on the looper of the thread that created this
     * instance; showExit only posts, and the exit call happens here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_EXIT:
                    PluginUtils.invokeMethod(classLoader,
                            "com.sogou.singlegame.sdk.SogouGamePlatform",
                            "exit",
                            mSogouGamePlatform,
                            new Class<?>[]{
                                    (Class<?>) msg.obj
                            },
                            new Object[]{
                                    mOnExitListener
                            });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void init(Activity activity, SGADCallback sgADCallback, ClassLoader classLoader) {
        this.activity = activity;
        this.classLoader = classLoader;
        try {
            // No.1 加载配置文件
            Properties sogouProp = Service.getProperties(activity, "SogouSingle");
            // A missing appKey becomes empty and a missing gid becomes 0. A non-numeric gid throws
            // NumberFormatException, which the catch below handles, and init stops there.
            String appKey = sogouProp.getProperty("appKey", "");
            int gid = Integer.valueOf(sogouProp.getProperty("gid", "0"));
            // Reinterprets the value's ISO-8859-1 bytes as UTF-8. This recovers text that was
            // stored as UTF-8 but read one byte per char: é stored as C3 A9 reads as two chars and
            // turns back into one.
            String gameName = new String(sogouProp.getProperty("gameName", "").getBytes("ISO-8859-1"), "UTF-8");
            // Boolean.valueOf yields true only for "true" in any case; any other text, such as
            // "yes", gives false.
            boolean devMode = Boolean.valueOf(sogouProp.getProperty("devMode", "false"));
            boolean floatMenu = Boolean.valueOf(sogouProp.getProperty("floatMenu", "false"));

            //--[[ 如果在分支配置为false的情况下, 如果打印开闭文件存在也会打印日志
            if (!devMode) {
                // This can only turn devMode on: a false setting is replaced by whether the print
                // file exists.
                devMode = TelrodorUtils.printFileExist();
            }
            //--]]
            // No.2 配置 SDK
            Class<?> sogouGameConfigClazz = classLoader.loadClass("com.sogou.singlegame.sdk.bean.SogouGameConfig");
            // newInstance needs an accessible no-argument constructor. The fields are set without
            // setAccessible, so each must be accessible; gid is passed boxed and unboxed by
            // Field.set if the field is an int.
            Object sogouGameConfig = sogouGameConfigClazz.newInstance();
            Field appKeyField = sogouGameConfigClazz.getDeclaredField("appKey");
            appKeyField.set(sogouGameConfig, appKey);
            Field gidField = sogouGameConfigClazz.getDeclaredField("gid");
            gidField.set(sogouGameConfig, gid);
            Field gameNameField = sogouGameConfigClazz.getDeclaredField("gameName");
            gameNameField.set(sogouGameConfig, gameName);
            Field devModeField = sogouGameConfigClazz.getDeclaredField("devMode");
            devModeField.set(sogouGameConfig, devMode);

            // No.3 初始化平台
            mSogouGamePlatform = PluginUtils.invokeStaticMethod(classLoader,
                    "com.sogou.singlegame.sdk.SogouGamePlatform",
                    "getInstance", null, null);
            // The proxy implements the SDK's listener interface and is defined in the plugin
            // loader so that interface resolves. Every call on it goes to
            // SogouSingleInitCallbackListener.
            Class<?> initCallbackListenerClazz = classLoader.loadClass("com.sogou.singlegame.sdk.listener.InitCallbackListener");
            //代理类,用于处理方法invoke
            InvocationHandler initCallbackListenerHandler = new SogouSingleInitCallbackListener();
            Object initCallbackListener = Proxy.newProxyInstance(
                    classLoader,
                    new Class<?>[]{initCallbackListenerClazz},
                    initCallbackListenerHandler);
            // The Class array must match the SDK's init signature in order: Context, config class,
            // listener interface.
            PluginUtils.invokeMethod(classLoader,
                    "com.sogou.singlegame.sdk.SogouGamePlatform",
                    "init",
                    mSogouGamePlatform,
                    new Class<?>[]{
                            Context.class,
                            sogouGameConfigClazz,
                            initCallbackListenerClazz
                    },
                    new Object[]{
                            activity,
                            sogouGameConfig,
                            initCallbackListener
                    }
            );

            // No.4 开启日志记录
            if (devMode) {
                // Uses devMode as adjusted by the print-file check, so the file alone can enable
                // SDK logging.
                PluginUtils.invokeMethod(classLoader,
                        "com.sogou.singlegame.sdk.SogouGamePlatform",
                        "openLogInfo",
                        mSogouGamePlatform, null, null);
            }

            // No.5 悬浮菜单创建
            mFloatMenu = PluginUtils.invokeMethod(classLoader,
                    "com.sogou.singlegame.sdk.SogouGamePlatform",
                    "createFloatMenu",
                    mSogouGamePlatform,
                    new Class<?>[]{
                            Context.class,
                            boolean.class
                    },
                    new Object[]{
                            activity,
                            floatMenu
                    });

            // 创建CreateSogouOnExitListener
            String path = new StringBuilder(activity.getFilesDir().getAbsolutePath()).append(File.separator).append("SogouSingle").toString();
            // The dex goes under the app's files directory in a SogouSingle folder, so it is
            // generated once and reused on later launches.
            CreateSogouOnExitListener createSogouOnExitListener = new CreateSogouOnExitListener(activity, path);
            Class<?> sogouOnExitListenerClazz = createSogouOnExitListener.generateSogouOnExitListener();
            Constructor<?> sogouOnExitListenerConstructor = sogouOnExitListenerClazz.getDeclaredConstructor(Context.class);
            // The generated constructor takes a Context, so the activity is passed here; the
            // instance is kept for the exit call.
            mOnExitListener = sogouOnExitListenerConstructor.newInstance(activity);

            Logger.d("TelroDorSDK", "SogouSingle.init() -> Finish.");
        } catch (Exception e) {
            // Any exception skips the remaining steps. Fields assigned before the failure keep
            // their values and later ones stay null.
            Logger.e("TelroDorSDK", "SogouSingle.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    @Override
    public void show(SGADInfo sgADInfo, int priority) {

    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        // Returns true as soon as the exit message is posted, before the SDK's exit has run. It
        // returns false only when the listener interface cannot be loaded.
        boolean isShowExitSupport = false;
        try {
            Class<?> onExitListenerClazz = classLoader.loadClass("com.sogou.singlegame.sdk.listener.OnExitListener");
            handler.obtainMessage(HANDLER_EXIT, onExitListenerClazz).sendToTarget();
            isShowExitSupport = true;
        } catch (ClassNotFoundException e) {
            TelrodorUtils.printExceptionLog(e);
        }
        return isShowExitSupport;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Shows the float menu, then records the activity resume for SDK statistics.
        PluginUtils.invokeMethod(classLoader,
                "com.sogou.singlegame.sdk.view.FloatMenu",
                "show",
                mFloatMenu,
                null, null);
        PluginUtils.invokeMethod(classLoader,
                "com.sogou.singlegame.sdk.SogouGamePlatform",
                "statisticsActivityResumeLog",
                mSogouGamePlatform,
                new Class<?>[]{
                        Activity.class
                },
                new Object[]{
                        activity
                });
    }

    @Override
    public void onPause() {
        // Mirrors onResume: hides the float menu, then records the pause for SDK statistics.
        PluginUtils.invokeMethod(classLoader,
                "com.sogou.singlegame.sdk.view.FloatMenu",
                "hide",
                mFloatMenu,
                null, null);
        PluginUtils.invokeMethod(classLoader,
                "com.sogou.singlegame.sdk.SogouGamePlatform",
                "statisticsActivityPauseLog",
                mSogouGamePlatform,
                new Class<?>[]{
                        Activity.class
                },
                new Object[]{
                        activity
                });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
