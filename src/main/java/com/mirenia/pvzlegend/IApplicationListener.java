package com.mirenia.pvzlegend;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The steps of the host application's lifecycle that PvzApplication hands on to its proxy.
 */
public interface IApplicationListener {

	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);
}
