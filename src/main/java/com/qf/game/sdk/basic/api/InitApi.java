package com.qf.game.sdk.basic.api;

import android.os.Build;

import com.qf.game.sdk.basic.utils.DeviceUtils;
import com.qf.pojo.sdk.InitReq;
import com.qf.pojo.sdk.InitResp;
import com.qf.pojo.sdk.inner.Device;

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
		InitReq req = new InitReq();
		req.setAppId(appId);
		req.setChannelId(channelId);
		req.setDeviceId(deviceId);
		req.setDevice(new Device(Build.MANUFACTURER + "-" + Build.MODEL, Build.VERSION.RELEASE, DeviceUtils.getImsi()));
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
