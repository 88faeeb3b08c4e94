package com.qf.game.sdk.basic.api;

import com.qf.pojo.sdk.NotifyReq;
import com.qf.pojo.sdk.QfRespBase;

import java.util.HashMap;

/**
 * 完成结果通知: tells the QF server how a payment ended.
 */
public class PaymentConfirmApi extends ApiClient {

	/**
	 * @return the reply's code, -1 when there is no reply
	 */
	public int confirm(String appId, String channelId, String deviceId, String payType, String cpOrderId,
			String tradeSn, int status, String code, int amount, String currency, String productName, String cpData,
			HashMap<String, String> extInfo) {
		NotifyReq req = fill(new NotifyReq(), appId, channelId, deviceId);
		req.setPayType(payType);
		req.setCpOrderId(cpOrderId);
		req.setTradeSn(tradeSn);
		req.setStatus(status);
		req.setCode(code);
		req.setAmount(amount);
		req.setCurrency(currency);
		req.setProductName(productName);
		req.setCpData(cpData);
		req.setExtInfo(extInfo);
		return post("notify", req, QfRespBase.class) == null ? -1 : getCode();
	}
}
