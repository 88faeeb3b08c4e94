/*
 * Carries what a payment reply adds to code and message. PaymentTask passes all three fields on to
 * its listener unchanged.
 */
package com.bw.gamecomb.lite.model;

import java.util.HashMap;

/**
 * Payment reply: the GameComb order id, the amount and the pay channel's values.
 */
public class PayResp extends CommnResp {

	private String gcOrderId;
	private String orderAmount;
	private HashMap<String, String> payInfo;

	public String getGcOrderId() {
		return gcOrderId;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	/**
	 * Null when the server sent no payInfo, or when GcTask stood in a reply of its own after a
	 * failure, since that reply sets only code and message.
	 */
	public HashMap<String, String> getPayInfo() {
		return payInfo;
	}

	public void setGcOrderId(String gcOrderId) {
		this.gcOrderId = gcOrderId;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setPayInfo(HashMap<String, String> payInfo) {
		this.payInfo = payInfo;
	}

}
