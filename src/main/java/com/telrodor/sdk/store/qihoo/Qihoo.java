/*
 * Adapts the 360 game SDK, which is reached only by reflection: its classes are loaded by name,
 * and its static Matrix methods are called through PluginUtils with the activity's class loader.
 * Each SDK callback interface is implemented by a dynamic proxy over a handler class. A single
 * lazily created instance holds the activity, the callback, a QihooUtil and the login state. init
 * must run first, because pay, login, share and the lifecycle forwarders use the stored activity
 * and qihooUtil. pay checks the user info and the two validity flags, asks qihooUtil to log in
 * again when any check fails, and otherwise starts the pay activity. wxsCreate passes a share
 * Intent on to the SDK and then closes itself.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.core.extend.WXShareActivityProxy;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;
import com.telrodor.sdk.utils.qihoo.QihooUserInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class Qihoo implements Single, WXShareActivityProxy {

    private Activity activity;

    private SGCallback sgCallback;

    private SGShareCallback sgShareCallback;

    /**
     * Created on first getInstance; setQihoo can replace it or set it to null.
     */
    private static Qihoo qihoo;

    /**
     * Stays null until init completes, and also if init hits ClassNotFoundException, while pay,
     * login and share dereference it.
     */
    private QihooUtil qihooUtil;

    /**
     * Set from outside and cleared by clearLoginResult; pay and share pass it to checkLoginInfo to
     * decide whether to log in again.
     */
    private QihooUserInfo mQihooUserInfo;

    // 微信分享信息
    private ShareInfo shareInfo;

    private String mAccessToken = null;

    /**
     * Set to false each time login starts; otherwise changed only through its setter.
     */
    private boolean mIsInOffline = false;

    /**
     * Both validity flags start true and change only through their setters; pay logs in again when
     * either is false.
     */
    private boolean isAccessTokenValid = true;

    private boolean isQTValid = true;

    public static Qihoo getInstance() {
        if (qihoo == null) {
            qihoo = new Qihoo();
        }
        return qihoo;
    }

    private Qihoo() {
    }

    @Override
    public void init(Activity activity, final SGCallback sgCallback) {
        this.activity = activity;
        this.sgCallback = sgCallback;
        try {
            // 获取MatrixCallBack类型
            Class<?> matrixCallBackClazz = Class.forName("com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr$MatrixCallBack");
            // 动态代理, 需要设置代理类的ClassLoader
            InvocationHandler matrixCallBackHandler = new QihooMatrixCallBack();
            // The "$" form names the nested interface, and the proxy uses the activity's class
            // loader so that it can implement that SDK type.
            Object matrixCallBack = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{matrixCallBackClazz}, matrixCallBackHandler);
            // SDK初始化接口
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "init",
                    new Class[]{Activity.class, matrixCallBackClazz}, new Object[]{activity, matrixCallBack});
            // 初始化qihooUtil
            qihooUtil = new QihooUtil(activity);
            // 360SDK 设置当应用收到强制退出通知时，是否需要直接kill app
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "setKillAppTag", new Class[]{boolean.class}, new Object[]{true});
            Logger.d("TelroDorSDK", "Qihoo.init() -> Finish.");
        } catch (ClassNotFoundException e) {
            Logger.e("TelroDorSDK", "Qihoo.init() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Passes null where login passes a pay code, and uses Matrix.invokeActivity, whereas login
     * uses execute.
     */
    protected void doSdkSwitchAccount() {
        Intent intent = qihooUtil.getSwitchAccountIntent();
        try {
            // 设置登录回调接口
            InvocationHandler loginCallbackInvocationHandler = new QihooLoginIDispatcherCallback(activity, sgCallback, null);
            Class<?> loginCallbackClassType = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
            Object loginCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{loginCallbackClassType}, loginCallbackInvocationHandler);
            // 切换帐号接口
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "invokeActivity",
                    new Class[]{Context.class, Intent.class, loginCallbackClassType}, new Object[]{activity, intent, loginCallback});
            Logger.d("TelroDorSDK", "Qihoo.doSdkSwitchAccount() -> Finish.");
        } catch (ClassNotFoundException e) {
            Logger.e("TelroDorSDK", "Qihoo.doSdkSwitchAccount() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    protected void login(String paycode) {
        mIsInOffline = false;
        Intent intent = qihooUtil.getLoginIntent();
        try {
            // 设置登录回调接口
            InvocationHandler loginCallbackInvocationHandler = new QihooLoginIDispatcherCallback(activity, sgCallback, paycode);
            Class<?> loginCallbackClassType = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
            Object loginCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{loginCallbackClassType}, loginCallbackInvocationHandler);
            // 登录接口
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "execute",
                    new Class[]{Context.class, Intent.class, loginCallbackClassType}, new Object[]{activity, intent, loginCallback});
            Logger.d("TelroDorSDK", "Qihoo.login() -> Finish.");
        } catch (ClassNotFoundException e) {
            Logger.e("TelroDorSDK", "Qihoo.login() -> Error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * The checks run in a fixed order: user info, then access token, then QT. The first one that
     * fails sends the pay code to reLogin, and nothing is paid in that call.
     */
    @Override
    public void pay(String paycode) {
        // mQihooUserInfo 可以直接当成是否登录的标志，在此处代表是否登录
        if (!qihooUtil.checkLoginInfo(mQihooUserInfo)) {
            qihooUtil.reLogin(paycode);
        } else if (!isAccessTokenValid) {
            // 不成功需要重新登录
            Logger.d("TelroDorSDK", "Qihoo.pay() -> AccessToken已失效，重新登录中...");
            qihooUtil.reLogin(paycode);
        } else if (!isQTValid) {
            // 不成功需要重新登录
            Logger.d("TelroDorSDK", "Qihoo.pay() -> QT已失效，重新登录中...");
            qihooUtil.reLogin(paycode);
        } else {
            QihooPayInfo payInfo = qihooUtil.getQihooPayInfo(true, paycode);
            if (payInfo != null) {
                Intent intent = qihooUtil.getPayIntent(payInfo);
                // Marks the Intent as a pay request for the SDK's container activity.
                intent.putExtra("function_code", QihooUtil.FUNCTION_CODE_PAY);
                try {
                    // 设置支付回调接口
                    InvocationHandler payCallbackInvocationHandler = new QihooPayIDispatcherCallback(sgCallback, qihooUtil, paycode);
                    Class<?> payCallbackClassType = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
                    Object payCallback = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{payCallbackClassType}, payCallbackInvocationHandler);
                    // 支付接口
                    PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "invokeActivity",
                            new Class[]{Context.class, Intent.class, payCallbackClassType}, new Object[]{activity, intent, payCallback});
                    Logger.d("TelroDorSDK", "Qihoo.pay() -> Finish.");
                } catch (ClassNotFoundException e) {
                    Logger.e("TelroDorSDK", "Qihoo.pay() -> Error.");
                    TelrodorUtils.printExceptionLog(e);
                }
            } else {
                // When no pay info could be built, failure 2 is reported at once with an empty
                // order id.
                sgCallback.sgCallback(2, paycode, "", "获取支付信息失败!");
            }
        }
    }

    @Override
    public boolean showExit(SGExitCallback sgExitCallback) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("screen_orientation", !Utils.isScreenOrientationPortrait(activity));
            // The value 2050 selects the exit function in the intent handed to ContainerActivity.
            bundle.putInt("function_code", 2050);
            bundle.putString("ui_background_pictrue", "");

            Class<?> containerActivityClassType = Class.forName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
            Intent intent = new Intent(activity, containerActivityClassType);
            intent.putExtras(bundle);

            // 添加退出回调接口
            InvocationHandler qihooQuitCallbackInvocationHandler = new QihooQuitIDispatcherCallback(sgExitCallback);
            Class<?> qihooIDispatcherCallbackClassType = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
            Object qihooQuitCallback = Proxy.newProxyInstance(activity.getClassLoader(),
                    new Class[]{qihooIDispatcherCallbackClassType}, qihooQuitCallbackInvocationHandler);
            PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "invokeActivity",
                    new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackClassType}, new Object[]{activity, intent, qihooQuitCallback});
            Logger.d("TelroDorSDK", "Qihoo.showExit() -> Finish.");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.e("TelroDorSDK", "Qihoo.showExit() -> Error.");
            TelrodorUtils.printExceptionLog(e);
            return false;
        }
    }

    @Override
    public boolean showMoreGame() {
        // Always false; no more-games screen is offered.
        return false;
    }

    /**
     * Reuses the share info and callback stored by the last call of the two-argument overload that
     * passed validation; before any such call, shareInfo is null.
     */
    public void qihooDoSdkShare() {
        qihooDoSdkShare(shareInfo, sgShareCallback);
    }

    public boolean qihooDoSdkShare(ShareInfo shareInfo, SGShareCallback sgShareCallback) {
        // Rejects an empty title or description before storing anything, so an earlier stored
        // share is kept.
        if (TextUtils.isEmpty(shareInfo.getTitle()) || TextUtils.isEmpty(shareInfo.getDesc())) {
            // 分享参数有误, 需要检查代码
            return false;
        }
        // Stored before the login check, so the no-argument overload can send the same share again
        // later.
        this.shareInfo = shareInfo;
        this.sgShareCallback = sgShareCallback;
        // 检查是否登录
        if (!qihooUtil.checkLoginInfo(mQihooUserInfo)) {
            // Logs in again without a pay code, and the method still returns true.
            qihooUtil.reLogin(null);
        } else {
            try {
                //	超级账号分享api调用
                InvocationHandler qihooShareCallbackIH = new QihooShareIDispatcherCallback(sgShareCallback);
                Class<?> qihooIDispatcherCallbackClss = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
                Object qihooIDispatcherCallback = Proxy.newProxyInstance(activity.getClassLoader(),
                        new Class[]{qihooIDispatcherCallbackClss}, qihooShareCallbackIH);
                Intent intent = qihooUtil.getShareIntent(shareInfo);
                // Share接口
                PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "invokeActivity",
                        new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackClss}, new Object[]{activity, intent, qihooIDispatcherCallback});
                Logger.d("TelroDorSDK", "Qihoo.qihooDoSdkShare() -> Finish.");
            } catch (ClassNotFoundException e) {
                Logger.e("TelroDorSDK", "Qihoo.qihooDoSdkShare() -> Error.");
                TelrodorUtils.printExceptionLog(e);
            }
        }
        // True means only that the input was valid; it does not mean the share was started.
        return true;
    }

    @Override
    public void onDestroy() {
        // Needs the activity stored by init; the same holds for each lifecycle method below, which
        // forwards to the Matrix method of the same name.
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "destroy",
                new Class[]{Context.class}, new Object[]{activity});
    }

    @Override
    public void appAttachBase(Application app) {
    }

    @Override
    public void appInit(Application app) {
    }

    @Override
    public void onStart() {
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "onStart",
                new Class[]{Activity.class}, new Object[]{activity});
    }

    @Override
    public void onRestart() {
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "onRestart",
                new Class[]{Activity.class}, new Object[]{activity});
    }

    @Override
    public void onResume() {
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "onResume",
                new Class[]{Activity.class}, new Object[]{activity});
    }

    @Override
    public void onPause() {
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "onPause",
                new Class[]{Activity.class}, new Object[]{activity});
    }

    @Override
    public void onStop() {
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "onStop",
                new Class[]{Activity.class}, new Object[]{activity});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Boxes the request and result codes into the argument array, matching the int.class
        // entries.
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "onActivityResult",
                new Class[]{Activity.class, int.class, int.class, Intent.class}, new Object[]{activity, requestCode, resultCode, data});
    }

    @Override
    public void onNewIntent(Intent intent) {
        PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.qihoo.gamecenter.sdk.matrix.Matrix", "onNewIntent",
                new Class[]{Activity.class, Intent.class}, new Object[]{activity, intent});
    }

    // 微信分享入口，把收到的Intent交给360 SDK处理后关闭页面
    @Override
    public void wxsCreate(Bundle savedInstanceState, final Context context) {
        // The context must be an Activity; this local shadows the field, so every step here uses
        // the share activity rather than the one from init.
        Activity activity = (Activity) context;
        // Window features must be requested before any content view is set, which is why this
        // happens first.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.requestWindowFeature(Window.FEATURE_PROGRESS);
        Intent intent = activity.getIntent();
        try {
            // Reading an extra forces the Intent's extras to be unpacked; if that throws, the page
            // closes without calling the SDK.
            intent.getStringExtra("try");
        } catch (Throwable e) {
            activity.finish();
            return;
        }

        // The value 2070 selects the SDK function that receives this share Intent.
        intent.putExtra("function_code", 2070);
        try {
            Class<?> qihooIDispatcherCallbackCls = Class.forName("com.qihoo.gamecenter.sdk.common.IDispatcherCallback");
            // Uses the context's class loader and passes a null callback, so no result comes back
            // here.
            PluginUtils.invokeStaticMethod(
                    context.getClassLoader(),
                    "com.qihoo.gamecenter.sdk.matrix.Matrix",
                    "execute",
                    new Class[]{Context.class, Intent.class, qihooIDispatcherCallbackCls},
                    new Object[]{context, intent, null});
        } catch (ClassNotFoundException e) {
            TelrodorUtils.printExceptionLog(e);
        }
        // The page closes whether or not the SDK call succeeded.
        activity.finish();
    }

    /**
     * Unlike getInstance, this never creates the instance and can return null.
     */
    public static Qihoo getQihoo() {
        return qihoo;
    }

    public static void setQihoo(Qihoo qihoo) {
        Qihoo.qihoo = qihoo;
    }

    public QihooUserInfo getmQihooUserInfo() {
        return mQihooUserInfo;
    }

    public void setmQihooUserInfo(QihooUserInfo mQihooUserInfo) {
        this.mQihooUserInfo = mQihooUserInfo;
    }

    public String getmAccessToken() {
        return mAccessToken;
    }

    public void setmAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public boolean ismIsInOffline() {
        return mIsInOffline;
    }

    public void setmIsInOffline(boolean mIsInOffline) {
        this.mIsInOffline = mIsInOffline;
    }

    public boolean isAccessTokenValid() {
        return isAccessTokenValid;
    }

    public void setAccessTokenValid(boolean isAccessTokenValid) {
        this.isAccessTokenValid = isAccessTokenValid;
    }

    public boolean isQTValid() {
        return isQTValid;
    }

    public void setQTValid(boolean isQTValid) {
        this.isQTValid = isQTValid;
    }


    /**
     * Afterwards, the next pay or share passes null to checkLoginInfo.
     */
    public void clearLoginResult() {
        mQihooUserInfo = null;
    }
}
