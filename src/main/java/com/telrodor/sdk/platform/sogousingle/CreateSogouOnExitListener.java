/*
 * Produces, at runtime, a class that extends the game SDK's exit-listener class and whose
 * onCompleted logs and reports a confirmed exit through the shared callback handler.
 * generateSogouOnExitListener writes that class as a dex file under the given directory only when
 * the file is missing. It loads the class from that file on every call. The helper methods supply
 * the import list, constructor source and method source that DexCreater compiles.
 */
package com.telrodor.sdk.platform.sogousingle;

import android.app.Activity;

import com.telrodor.sdk.core.DexCreater;

import java.io.File;

public class CreateSogouOnExitListener {
    private Activity activity;
    private String path;

    /**
     * 构造方法
     */
    public CreateSogouOnExitListener(Activity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    public Class<?> generateSogouOnExitListener() throws Exception {
        File dexfile = new File(path, "SogouOnExitListener.dex");
        //生成dex类
        DexCreater exitListenerDexCreater = new DexCreater(activity, "SogouOnExitListener", getImportPackage());
        // The dex is built only when the file is absent, so changes to the source strings below do
        // not reach a device that already holds the file.
        if (!dexfile.exists()) {
            exitListenerDexCreater.setSuperclass("com.sogou.singlegame.sdk.listener.OnExitListener");

            exitListenerDexCreater.createConstructor(getConstructorSrc());
            exitListenerDexCreater.createMethod(getOnCompletedSrc());

            exitListenerDexCreater.createDex(path);
        }
        //加载dex类
        return exitListenerDexCreater.loadDex(dexfile);
    }

    private String[] getImportPackage() {
        return new String[]{
                "com.telrodor.sdk.core.Logger",
                "com.telrodor.sdk.core.CallbackHandler",
                "android.content.Context",
        };
    }

    private String getConstructorSrc() {
        StringBuilder constructorSrc = new StringBuilder();
        // The generated constructor takes a Context and forwards it to the superclass. SogouSingle
        // looks it up with getDeclaredConstructor(Context.class).
        constructorSrc.append("public SogouOnExitListener(android.content.Context context) {\n")
                .append("    super(context);\n")
                .append("}\n");
        return constructorSrc.toString();
    }

    private String getOnCompletedSrc() {
        StringBuilder onCompletedSrc = new StringBuilder();
        // onCompleted passes true to the exit callback. The source uses fully qualified names, so
        // it does not depend on the import list.
        onCompletedSrc.append("public void onCompleted() {\n")
                .append("    com.telrodor.sdk.core.Logger.d(\"TelroDorSDK\", \"SogouOnExitListener.onCompleted() -> start...\");\n")
                .append("    com.telrodor.sdk.core.CallbackHandler.getInstance().sgExitCallback(true);\n")
                .append("}\n");

        return onCompletedSrc.toString();
    }
}
