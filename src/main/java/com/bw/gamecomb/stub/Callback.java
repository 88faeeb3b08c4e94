package com.bw.gamecomb.stub;

/**
 * Answers a GameCombSDK call: resultCode 0 is success; extraData is JSON or null.
 */
public interface Callback {
	void onFinished(int resultCode, String retMsg, String extraData);
}
