package com.qf.game.sdk.basic.api;

import com.qf.pojo.sdk.InitReq;
import com.qf.pojo.sdk.InitResp;

import java.util.List;

/**
 * 渠道初始化: asks the QF server which of the pay types to use.
 */
public class InitApi extends ApiClient {
	private String config;

	/**
	 * @return the reply's code, -1 when there is no reply
	 */
	public int init(String appId, String channelId, String deviceId, List<String> payTypes) {
		InitReq req = fill(new InitReq(), appId, channelId, deviceId);
		req.setPayTypes(payTypes);
		InitResp resp = (InitResp) post("init", req, InitResp.class);
		if (resp == null) {
			return -1;
		}
		config = resp.getPayType();
		return getCode();
	}

	/**
	 * @return the pay type that the server chose
	 */
	public String getConfig() {
		return config;
	}
}
