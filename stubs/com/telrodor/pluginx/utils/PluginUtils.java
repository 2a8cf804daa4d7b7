// Stand-in for the PluginX framework's reflection helpers: real reflection through the given
// class loader. Failures are logged and give null; nothing is thrown.
package com.telrodor.pluginx.utils;

import android.util.Log;

public class PluginUtils {

    public static Object invokeStaticMethod(ClassLoader classLoader, String className, String methodName,
                                            Class<?>[] parameterTypes, Object[] args) {
        return invokeMethod(classLoader, className, methodName, null, parameterTypes, args);
    }

    public static Object invokeMethod(ClassLoader classLoader, String className, String methodName, Object target,
                                      Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?> clazz = classLoader.loadClass(className);
            return clazz.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes)
                    .invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            Log.e("PluginX", "PluginUtils: " + className + "." + methodName + " failed", e);
            return null;
        }
    }
}
