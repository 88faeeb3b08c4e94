/*
 * Application entry point that builds a delegate listener by reflection while its base context is
 * attached. It then forwards the attach, create and configuration-change callbacks to that
 * delegate, each time after its own superclass handling. If reflection fails the delegate stays
 * null and every forward is skipped.
 */
package com.mirenia.pvzlegend;

import android.content.Context;
import android.content.res.Configuration;

import com.bw.gamecomb.stub.ctx.GamecombApplication;

public class PvzApplication extends GamecombApplication {
	private static final String PROXY_NAME = "PvzProxyApplication";
	private static final String DEFAULT_PKG_NAME = "com.mirenia.pvzlegend";
	private IApplicationListener listener;

	@Override
	public void onCreate() {
		super.onCreate();
		if (listener != null) {
			listener.onProxyCreate();
		}
	}

	/**
	 * 初始化真实的Application
	 */
	private IApplicationListener initProxyApplication() {
		try {
			// The class name is built from the two constants, so it resolves to
			// PvzProxyApplication in this package.
			Class<?> delegateClass = Class.forName(DEFAULT_PKG_NAME + "." + PROXY_NAME);
			return (IApplicationListener) delegateClass.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The delegate is created here because the system attaches the base context before
		// onCreate runs, and onCreate then reads this field.
		listener = initProxyApplication();
		if (listener != null) {
			listener.onProxyAttachBaseContext(base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (listener != null) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

}
