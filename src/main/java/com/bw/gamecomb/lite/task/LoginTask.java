/*
 * Posts a login to serverUrl + "login", built from params[0] and params[1] together with
 * SdkConfig's ids. On reply it gives the listener the name it sent, the numeric user id, the
 * reply's sign as the token, and the extra map. buildRequest runs in doInBackground and onReply
 * runs afterwards in onPostExecute; the userName field links the two.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.GameLoginReq;
import com.bw.gamecomb.lite.model.GameLoginResp;

import java.util.Map;

/**
 * Logs a user in: execute(userName, password). Success is code 10023.
 */
public class LoginTask extends GcTask<GameLoginResp> {

	public interface Listener {
		void onFinished(int resultCode, String retMsg, String userName, int userId, String token, Map<String, String> vparam);
	}

	private final Listener listener;
	/**
	 * Set on the background thread and read only in onReply, so each task object serves one login.
	 */
	private String userName;

	public LoginTask(Context context, Listener listener) {
		super("login", GameLoginResp.class);
		this.listener = listener;
	}

	@Override
	protected CommnReq buildRequest(String... params) {
		userName = params[0];
		GameLoginReq req = new GameLoginReq();
		req.setUserId(userName);
		req.setPassword(params[1]);
		req.setGameId(SdkConfig.getInstance().getGameId());
		req.setChannelId(SdkConfig.getInstance().getChannelId());
		return req;
	}

	@Override
	protected void onReply(GameLoginResp reply) {
		// A reply without userNumId, such as GcTask's code -1 reply after a failure, gives userId
		// 0 rather than an unboxing error.
		int userId = reply.getUserNumId() == null ? 0 : reply.getUserNumId();
		listener.onFinished(reply.getCode(), reply.getMsg(), userName, userId, reply.getSign(), reply.getExtra());
	}
}
