/*
 * Delegate that turns each forwarded proxy callback into the matching superclass lifecycle call,
 * so the superclass gets attach, create and configuration events through the outer application.
 */
package com.mirenia.pvzlegend;

import android.content.Context;
import android.content.res.Configuration;

import com.qf.game.sdk.base.ctx.QfApplication;

public class PvzProxyApplication extends QfApplication implements IApplicationListener {

	@Override
	public void onProxyCreate() {
		super.onCreate();
	}

	@Override
	public void onProxyAttachBaseContext(Context context) {
		super.attachBaseContext(context);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
