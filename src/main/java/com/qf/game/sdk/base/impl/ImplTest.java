/*
 * No-op QfGameCenter that getInstance uses when the configured subclass cannot be loaded. Every
 * abstract method does nothing, and no splash logos are supplied.
 */
package com.qf.game.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;

import com.qf.game.sdk.base.GenericCallback;
import com.qf.game.sdk.base.QfGameCenter;
import com.qf.game.sdk.base.SplashBitmap;

import java.util.List;

public class ImplTest extends QfGameCenter {

	/**
	 * Returning null makes getSplashBitmap return null, so no splash images are produced.
	 */
	@Override
	protected List<SplashBitmap> getLogos(Activity activity) {
		return null;
	}

	@Override
	public void init(Activity activity, String gameId, GenericCallback callback) {
		;
	}

	@Override
	public void startPayment(Activity activity, String orderId, int amount, String productName,
			String productDesc, GenericCallback callback) {
		;
	}

	@Override
	public void onStart(Activity activity) {
		;
	}

	@Override
	public void onRestart(Activity activity) {
		;
	}

	@Override
	public void onPause(Activity activity) {
		;
	}

	@Override
	public void onStop(Activity activity) {
		;
	}

	@Override
	public void onDestory(Activity activity) {
		;
	}

	@Override
	public void onCreate(Activity activity) {
		;
	}

	@Override
	public void onResume(Activity activity) {
		;
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		;
	}

}
