/*
 * Logs the user into a game zone. params[0] becomes the user id and params[1] the zone, and the
 * game and channel ids come from SdkConfig. The reply's code and message reach the listener on the
 * main thread after GcTask has posted the request to serverUrl + "serverLogin".
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.model.GameServerLoginReq;

/**
 * Logs a user into a game server zone: execute(userName, gameServerId). Success is code 10090.
 */
public class GameServerLoginTask extends GcTask<CommnResp> {

	public interface Listener {
		void onFinished(int resultCode, String retMsg);
	}

	private final Listener listener;

	public GameServerLoginTask(Context context, Listener listener) {
		super("serverLogin", CommnResp.class);
		this.listener = listener;
	}

	@Override
	protected CommnReq buildRequest(String... params) {
		GameServerLoginReq req = new GameServerLoginReq();
		// With fewer than two params this throws inside GcTask's try, so the listener gets code -1
		// and the exception's message instead of a crash.
		req.setUserId(params[0]);
		req.setGameServerZone(params[1]);
		req.setGameId(SdkConfig.getInstance().getGameId());
		req.setChannelId(SdkConfig.getInstance().getChannelId());
		return req;
	}

	@Override
	protected void onReply(CommnResp reply) {
		listener.onFinished(reply.getCode(), reply.getMsg());
	}
}
