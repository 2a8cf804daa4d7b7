/*
 * Dispatches messages posted to this handler by code: a platform-name message loads a matching
 * platform, and an MG message flags MG as initialised before starting it with the current activity
 * and the shared callback handler.
 */
package com.telrodor.sdk.core.special;

import android.os.Handler;
import android.os.Message;

import com.telrodor.sdk.core.CallbackHandler;
import com.telrodor.sdk.core.ChammdBean;
import com.telrodor.sdk.core.PlatformInner;
import com.telrodor.sdk.core.SDKInner;
import com.telrodor.sdk.store.mg.MG;

/**
 * 处理 PluginX 通信事件的 Handler
 */
public class PluginXHandler extends Handler {
	
	private final int IS_INIT_PLATFORM = 3507;
	private final int IS_INIT_MG = 34;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case IS_INIT_PLATFORM: {
			String platform = (String) msg.obj;
			// msg.obj must be a non-null String here, since it is cast and then read with
			// startsWith; names without the SGGDT prefix are ignored.
			if (platform.startsWith("SGGDT")) {
				PlatformInner.getInstance().loadSGPlatform(platform);
			}
		}
			break;
			
		case IS_INIT_MG:
			// The flag is set before init runs, so it already reads true while MG is still
			// initialising.
			ChammdBean.setInitMG(true);
			MG.getInstance().init(SDKInner.getInstance().getActivity(), CallbackHandler.getInstance());
			break;
		}
	}

}
