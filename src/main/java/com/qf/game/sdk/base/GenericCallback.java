package com.qf.game.sdk.base;

/**
 * Answers a QfGameCenter call: code 0 is success; data is JSON or empty.
 */
public interface GenericCallback {
	void onFinished(int code, String msg, String data);
}
