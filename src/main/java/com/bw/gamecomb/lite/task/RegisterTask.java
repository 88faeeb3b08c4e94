/*
 * Registers a user through serverUrl + "register" with params[0..2] as name, password and email,
 * so execute needs all three. The name sent is kept so that onReply can hand it to the listener,
 * together with the numeric id and the reply's sign as the token.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.GameRegReq;
import com.bw.gamecomb.lite.model.GameRegResp;

/**
 * Registers a user: execute(userName, password, email). Success is code 10012.
 */
public class RegisterTask extends GcTask<GameRegResp> {

	public interface Listener {
		void onFinished(int resultCode, String retMsg, String userName, int userId, String token);
	}

	private final Listener listener;
	private String userName;

	public RegisterTask(Context context, Listener listener) {
		super("register", GameRegResp.class);
		this.listener = listener;
	}

	@Override
	protected CommnReq buildRequest(String... params) {
		userName = params[0];
		GameRegReq req = new GameRegReq();
		req.setUserName(userName);
		req.setPassword(params[1]);
		// With only two params this throws inside GcTask's try, and the listener gets code -1.
		req.setEmail(params[2]);
		req.setGameId(SdkConfig.getInstance().getGameId());
		req.setChannelId(SdkConfig.getInstance().getChannelId());
		return req;
	}

	@Override
	protected void onReply(GameRegResp reply) {
		// A reply without userNumId, including a failed request, gives userId 0.
		int userId = reply.getUserNumId() == null ? 0 : reply.getUserNumId();
		listener.onFinished(reply.getCode(), reply.getMsg(), userName, userId, reply.getSign());
	}
}
