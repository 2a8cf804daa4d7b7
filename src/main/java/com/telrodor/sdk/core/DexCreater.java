/*
 * Builds one class at runtime from Java source strings with Javassist, then loads it. The
 * constructor prepares an empty class in a pool that resolves types through the activity's class
 * loader and the given imports. The setter and create methods compile source into that class.
 * createDex writes the bytecode as a jar with a single entry, and loadDex loads the class by name
 * from that file. All members must be added before createDex, because toBytecode freezes the
 * CtClass and later changes to it fail.
 */
package com.telrodor.sdk.core;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewConstructor;
import javassist.CtNewMethod;
import javassist.LoaderClassPath;

/**
 * 运行时生成类: Javassist 按给出的源码编译, 写入 <dir>/<className>.dex 后加载.
 * On a JVM host the file holds the class in jar format, which a URLClassLoader reads whatever the
 * file's name.
 */
public class DexCreater {

    private Activity activity;

    private String className;

    private CtClass ctClass;

    public DexCreater(Activity activity, String className, String[] importPackages) {
        this.activity = activity;
        this.className = className;
        // A new ClassPool starts with no class path, so types resolve only through the activity's
        // class loader appended next.
        ClassPool classPool = new ClassPool();
        classPool.appendClassPath(new LoaderClassPath(activity.getClassLoader()));
        for (String importPackage : importPackages) {
            // Imports let the compiled source strings use short class names from these packages.
            classPool.importPackage(importPackage);
        }
        ctClass = classPool.makeClass(className);
    }

    public void setSuperclass(String superclassName) throws Exception {
        // The superclass is looked up in the same pool, so get throws if the activity's loader
        // cannot supply it.
        ctClass.setSuperclass(ctClass.getClassPool().get(superclassName));
    }

    public void createConstructor(String src) throws Exception {
        // Source is compiled against the class as built so far, so a constructor or method can
        // only refer to members added before it; this applies equally to createMethod below.
        ctClass.addConstructor(CtNewConstructor.make(src, ctClass));
    }

    public void createMethod(String src) throws Exception {
        ctClass.addMethod(CtNewMethod.make(src, ctClass));
    }

    public void createDex(String dir) throws Exception {
        new File(dir).mkdirs();
        // For className "a.B" this writes <dir>/a.B.dex holding the single entry a/B.class, which
        // matches the path a class loader looks for.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, className + ".dex")))) {
            jar.putNextEntry(new JarEntry(className.replace('.', '/') + ".class"));
            jar.write(ctClass.toBytecode());
            jar.closeEntry();
        }
        Logger.d("TelroDorSDK", "DexCreater.createDex() -> " + className + " Finish.");
    }

    public Class<?> loadDex(File dexFile) throws Exception {
        // The activity's loader is the parent, so the new class can resolve its superclass and
        // imports. Each call makes a new loader, so loading twice yields two distinct Class
        // objects.
        ClassLoader classLoader = new URLClassLoader(new URL[]{dexFile.toURI().toURL()}, activity.getClassLoader());
        return classLoader.loadClass(className);
    }
}
