/*
 * Platform entry that starts a plugin class through the supplied class loader, passing it the
 * activity, a host:port/path string, device identifiers and a handler the plugin reports back on.
 * Replies drive a two-step sequence. The first reply with code 0 to 3 calls the plugin's init
 * again and then sets isSecond. Any later reply with those codes drops the class loader and clears
 * the platform bean. Ad display, exit and lifecycle hooks do nothing, and showExit always returns
 * false.
 */
package com.telrodor.sdk.platform.sggdt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.telrodor.pluginx.core.Logger;
import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.PlatformInner;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * SmileGames广点通通信调用入口实现类
 */
public class SGGDT implements Platform {
	
	private static SGGDT gdt;
	private Activity activity;
	private ClassLoader classLoader;
	/**
	 * Stays false until the handler has handled its first reply; after that, replies tear down
	 * instead of reinitialising.
	 */
	private boolean isSecond = false;
	
	/**
	 * Creates the single instance lazily with no locking, so concurrent first calls could each
	 * build one.
	 */
	public static SGGDT getInstance(){
		if(gdt == null){
			gdt = new SGGDT();
		}
		return gdt;
	}
	
	public void appAttachBase(Application app) {
	}

	public void appInit(Application app) {
	}

	/**
	 * Stores the activity and loader before calling init(), which reads both; the callback
	 * argument is not kept.
	 */
	public void init(final Activity activity, SGADCallback sgADCallback, ClassLoader classLoader) {
		this.activity = activity;
		this.classLoader = classLoader;
		
		init();
		
		Logger.d("TelroDorSDK", "SGSDK.init Finish.");
	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that first created this instance; codes other than 0 to 3 are ignored.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0:
			case 1:
			case 2:
			case 3:
				if(isSecond){
					classLoader = null;
					PlatformInner.getInstance().clearPlatformBean();
				}
				else{
					// isSecond is still false at this call, so init() takes the full plugin-start
					// branch again rather than the logging branch.
					init();
					isSecond = true;
				}
				break;
			}
		}
	};

	private void init() {
		if(isSecond){
			Logger.d("TelroDorSDK", "SGSDK.init second finish.");
		}
		else{
			// Builds the host:port/path string passed as the plugin's second argument.
			StringBuilder sb = new StringBuilder();
			sb.append("203.0.113.10").append(":")
					.append("8080").append("/")
					.append("platform");
			
			final String androidID = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			final String imei = ContextUtils.getIMEI(activity);
			final String imsi = ContextUtils.getIMSI(activity);
			final String mac = ContextUtils.getMac(activity);
			
			// The Class array must match the plugin method's parameter types in order; the handler
			// is passed so the plugin's replies reach handleMessage above.
			PluginUtils.invokeStaticMethod(classLoader, "com.telrodor.gdt.core.Start", "init"
					, new Class[]{Context.class, String.class, String.class
					, String.class, String.class, String.class 
					, Handler.class}, new Object[]{activity, sb.toString()
					, androidID, imei, imsi, mac
					, handler});
		}
	}

	public void show(SGADInfo adInfo, int priority) {
	}

	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}
	
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
