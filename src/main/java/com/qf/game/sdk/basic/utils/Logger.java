package com.qf.game.sdk.basic.utils;

import android.util.Log;

/**
 * The QF SDK's log: debug lines only while debugEnabled is set; errors always.
 */
public class Logger {
	private static final String TAG = "QFSDK";

	public static boolean debugEnabled = false;

	public static void debug(String msg) {
		if (debugEnabled) {
			Log.d(TAG, msg);
		}
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
