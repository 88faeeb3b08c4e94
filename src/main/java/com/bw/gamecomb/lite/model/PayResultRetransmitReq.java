/*
 * Request holder with user, game, channel, bwOrderId, tradeSn, an int status, a string code, a
 * notify URL and an extension string map. The map field is final and built in the constructor, so
 * it is never null, and getExtInfo returns that live map.
 */
package com.bw.gamecomb.lite.model;

import java.util.HashMap;
import java.util.Map;

public class PayResultRetransmitReq extends CommnReq {

	private String userId;
	private String gameId;
	private String channelId;
	private String bwOrderId;
	private String tradeSn;
	/**
	 * A primitive int, so it reads as 0 until set and cannot be null.
	 */
	private int status;
	private String code;
	private String notifyUrl;
	private final HashMap<String, String> extInfo;

	public PayResultRetransmitReq() {
		super();
		extInfo = new HashMap<String, String>();
	}

	public String getBwOrderId() {
		return bwOrderId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getCode() {
		return code;
	}

	public HashMap<String, String> getExtInfo() {
		return extInfo;
	}

	public String getGameId() {
		return gameId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public int getStatus() {
		return status;
	}

	public String getTradeSn() {
		return tradeSn;
	}

	public String getUserId() {
		return userId;
	}

	public void setBwOrderId(String bwOrderId) {
		this.bwOrderId = bwOrderId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Clears the map and then copies in the entries. Prior entries go, a null argument simply
	 * empties the map, and the caller's map itself is not kept.
	 */
	public void setExtInfo(Map<String, String> extInfo) {
		this.extInfo.clear();
		if (extInfo != null) {
			this.extInfo.putAll(extInfo);
		}
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTradeSn(String tradeSn) {
		this.tradeSn = tradeSn;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
