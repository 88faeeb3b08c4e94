/*
 * Request holder for a purchase: consume id and value, extra data, game, user, channel, server
 * zone and a string map of payment details. Every field is set and read through plain accessors
 * with no validation, so any left unset is null.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

public class BuyReq extends CommnReq {

	private String consumeId;
	/**
	 * The consume value is kept as text, and no number parsing happens in this class.
	 */
	private String consumeValue;
	private String extraData;
	private String gameId;
	private String userId;
	private String channelId;
	private String gameServerZone;
	private Map<String, String> payInfo;

	public String getChannelId() {
		return channelId;
	}

	public String getConsumeId() {
		return consumeId;
	}

	public String getConsumeValue() {
		return consumeValue;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameServerZone() {
		return gameServerZone;
	}

	public Map<String, String> getPayInfo() {
		return payInfo;
	}

	public String getUserId() {
		return userId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setConsumeId(String consumeId) {
		this.consumeId = consumeId;
	}

	public void setConsumeValue(String consumeValue) {
		this.consumeValue = consumeValue;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameServerZone(String gameServerZone) {
		this.gameServerZone = gameServerZone;
	}

	/**
	 * Stores the caller's map itself, not a copy, so later changes by the caller show up here; a
	 * null argument stays null.
	 */
	public void setPayInfo(Map<String, String> payInfo) {
		this.payInfo = payInfo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
