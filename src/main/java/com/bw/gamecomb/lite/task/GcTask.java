package com.bw.gamecomb.lite.task;

import android.os.AsyncTask;
import android.util.Log;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.CommnResp;
import com.qf.game.sdk.basic.utils.HttpUtils;
import com.qf.game.sdk.basic.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a request to the GameComb server as JSON on a background thread and hands the reply to
 * onReply on the main thread. A server that can't be reached, or a reply that can't be read,
 * gives a reply with code -1 and the error as its message.
 */
abstract class GcTask<R extends CommnResp> extends AsyncTask<String, Void, R> {
	private final String method;
	private final Class<R> replyClass;

	GcTask(String method, Class<R> replyClass) {
		this.method = method;
		this.replyClass = replyClass;
	}

	protected abstract CommnReq buildRequest(String... params);

	protected abstract void onReply(R reply);

	@Override
	protected R doInBackground(String... params) {
		try {
			byte[] body = JsonUtils.toJson(buildRequest(params)).getBytes("UTF-8");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/json; charset=utf-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int status = HttpUtils.doHttpPost(SdkConfig.serverUrl + method, headers, body, out);
			R reply = status == 200 ? replyClass.cast(JsonUtils.fromJson(out.toString("UTF-8"), replyClass)) : null;
			if (reply == null || reply.getCode() == null) {
				throw new IOException("No reply to " + method + " (HTTP " + status + ")");
			}
			return reply;
		} catch (Exception e) {
			Log.w("GCSDK", "Request " + method + " failed", e);
			try {
				R reply = replyClass.newInstance();
				reply.setCode(-1);
				reply.setMsg("Network error: " + e.getMessage());
				return reply;
			} catch (ReflectiveOperationException unexpected) {
				throw new IllegalStateException(unexpected);
			}
		}
	}

	@Override
	protected void onPostExecute(R reply) {
		onReply(reply);
	}
}
