/*
 * Payment request holder carrying order, product, user, pay type, back URL, Integer consume and
 * recharge amounts, currency, channel, game, extra text, server zone and a payment detail map. The
 * map is made once in the constructor and the field is final, so it is never null, and getPayInfo
 * hands out the live map that callers may edit directly. The other fields have plain accessors
 * with no checks.
 */
package com.bw.gamecomb.lite.model;

import java.util.HashMap;
import java.util.Map;

public class PayReq extends CommnReq {

	private String orderId;
	private String product;
	private String userId;
	private String payType;
	private String backUrl;
	/**
	 * These boxed Integer amounts stay null until set, so unboxing one that was never set throws a
	 * NullPointerException.
	 */
	private Integer consumeAmount;
	private Integer rechargeAmount;
	private String currency;
	private String channelId;
	private String gameId;
	private String extra;
	private String gameServerZone;

	private final HashMap<String, String> payInfo;

	public PayReq() {
		super();
		payInfo = new HashMap<String, String>();
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getChannelId() {
		return channelId;
	}

	public Integer getConsumeAmount() {
		return consumeAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getExtra() {
		return extra;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameServerZone() {
		return gameServerZone;
	}

	public String getOrderId() {
		return orderId;
	}

	public Map<String, String> getPayInfo() {
		return payInfo;
	}

	public String getPayType() {
		return payType;
	}

	public String getProduct() {
		return product;
	}

	public Integer getRechargeAmount() {
		return rechargeAmount;
	}

	public String getUserId() {
		return userId;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setConsumeAmount(Integer consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameServerZone(String gameServerZone) {
		this.gameServerZone = gameServerZone;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Clears the map and then copies in the entries. Old entries are dropped, a null argument just
	 * empties the map, and later edits to the caller's map have no effect here.
	 */
	public void setPayInfo(Map<String, String> payInfo) {
		this.payInfo.clear();
		if (payInfo != null) {
			this.payInfo.putAll(payInfo);
		}
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setRechargeAmount(Integer rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
