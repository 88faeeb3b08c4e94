/*
 * Builds the activation request from the game and channel ids that SdkConfig holds at the time of
 * the call and from the handset model, then passes the reply's code and message to the listener.
 * GcTask does the posting and the JSON work. SdkConfig.init must come first, or both ids go out as
 * null.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;
import android.os.Build;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.model.GameActivtionReq;

/**
 * Reports the game's activation on this handset: execute() with no arguments. Success is code
 * 10062.
 */
public class ActivationTask extends GcTask<CommnResp> {

	public interface Listener {
		void onFinished(int resultCode, String retMsg);
	}

	private final Listener listener;

	public ActivationTask(Context context, Listener listener) {
		// GcTask appends this name to SdkConfig.serverUrl, so the request is posted to serverUrl +
		// "activation".
		super("activation", CommnResp.class);
		this.listener = listener;
	}

	@Override
	protected CommnReq buildRequest(String... params) {
		GameActivtionReq req = new GameActivtionReq();
		req.setGameId(SdkConfig.getInstance().getGameId());
		req.setChannelId(SdkConfig.getInstance().getChannelId());
		req.setHandsetModel(Build.MODEL);
		return req;
	}

	@Override
	protected void onReply(CommnResp reply) {
		// Unboxing getCode() can't fail: GcTask never hands over a reply without a code, and
		// replaces one with code -1.
		listener.onFinished(reply.getCode(), reply.getMsg());
	}
}
