/*
 * Places an order from the PaymentInfo and pay type given to the constructor, not from execute's
 * arguments. Amounts go to the server unchanged, in hundredths: an amount of 1250 is sent as
 * consumeAmount 1250. The reply's order id, amount and payInfo reach the listener, and all three
 * are null when GcTask had to stand in a reply of its own.
 */
package com.bw.gamecomb.lite.task;

import android.app.Activity;

import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.model.PayResp;
import com.bw.gamecomb.lite.model.PaymentInfo;

import java.util.Map;

/**
 * Places an order with the GameComb server: execute() with no arguments. Success is code 20.
 */
public class PaymentTask extends GcTask<PayResp> {

	public interface Listener {
		void onFinished(int resultCode, String retMsg, String gcOrderId, String orderAmount, Map<String, String> vparam);
	}

	private final String payType;
	/**
	 * Read on the background thread in buildRequest; changing it after execute() can change what
	 * is sent.
	 */
	private final PaymentInfo info;
	private final Listener listener;

	public PaymentTask(Activity activity, String payType, PaymentInfo info, Listener listener) {
		super("pay", PayResp.class);
		this.payType = payType;
		this.info = info;
		this.listener = listener;
	}

	@Override
	protected CommnReq buildRequest(String... params) {
		PayReq req = new PayReq();
		req.setOrderId(info.orderId);
		req.setProduct(info.productName);
		req.setUserId(info.userName);
		req.setPayType(payType);
		// amount is what the user is charged, and realAmount goes out as the recharge amount;
		// neither is converted.
		req.setConsumeAmount(info.amount);
		req.setRechargeAmount(info.realAmount);
		req.setChannelId(info.channelId);
		req.setGameId(info.gameId);
		req.setExtra(info.extInfo);
		req.getPayInfo().put("productDesc", info.productDesc);
		return req;
	}

	@Override
	protected void onReply(PayResp reply) {
		listener.onFinished(reply.getCode(), reply.getMsg(), reply.getGcOrderId(), reply.getOrderAmount(), reply.getPayInfo());
	}
}
