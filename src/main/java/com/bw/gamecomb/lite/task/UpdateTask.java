package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.GameUpdateReq;
import com.bw.gamecomb.lite.model.GameUpdateResp;

/**
 * Asks for a newer version: execute(version). Code 7 means there is one (its flag, version and
 * download url follow, the message describes it); -4 means there is none.
 */
public class UpdateTask extends GcTask<GameUpdateResp> {

	public interface Listener {
		void onFinished(int resultCode, String retMsg, int type, String versionDesc, String url);
	}

	private final Listener listener;

	public UpdateTask(Context context, Listener listener) {
		super("update", GameUpdateResp.class);
		this.listener = listener;
	}

	@Override
	protected CommnReq buildRequest(String... params) {
		GameUpdateReq req = new GameUpdateReq();
		req.setVersion(params[0]);
		req.setGameId(SdkConfig.getInstance().getGameId());
		req.setChannelId(SdkConfig.getInstance().getChannelId());
		return req;
	}

	@Override
	protected void onReply(GameUpdateResp reply) {
		listener.onFinished(reply.getCode(), reply.getMsg(), reply.getFlag(), reply.getVersion(), reply.getDownLoadUrl());
	}
}
