/*
 * Places an order with the QF server and keeps the reply in resp. The getters read that field, so
 * they return null until pay() gets a reply, and each later pay() replaces it. fill, post and
 * getCode come from ApiClient.
 */
package com.qf.game.sdk.basic.api;

import com.qf.pojo.sdk.PayReq;
import com.qf.pojo.sdk.PayResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付请求: places an order with the QF server.
 */
public class PayApi extends ApiClient {
	/**
	 * Shared by all getters and not synchronized, so one PayApi should serve one order at a time.
	 */
	private PayResp resp;

	/**
	 * @return the reply's code, -1 when there is no reply
	 */
	public int pay(String appId, String channelId, String deviceId, String cpOrderId, int amount, String currency,
			String productName, String productDesc, String notifyUrl, HashMap<String, String> extInfo) {
		PayReq req = fill(new PayReq(), appId, channelId, deviceId);
		req.setCpOrderId(cpOrderId);
		req.setChargeAmount(amount);
		req.setCurrency(currency);
		req.setProduct(productName);
		// The product description travels in the request's extra field, and extInfo travels as
		// payInfo.
		req.setExtra(productDesc);
		req.setCallBackUrl(notifyUrl);
		req.setPayInfo(extInfo);
		resp = (PayResp) post("pay", req, PayResp.class);
		// When post gives no reply, resp becomes null, so after a failed call every getter also
		// returns null.
		return resp == null ? -1 : getCode();
	}

	/**
	 * @return the platform's order id
	 */
	public String getPayId() {
		return resp == null ? null : resp.getPltOrderId();
	}

	public String getPayUrl() {
		return resp == null ? null : resp.getNotifyUrl();
	}

	public Map<String, String> getExtInfo() {
		return resp == null ? null : resp.getResult();
	}
}
