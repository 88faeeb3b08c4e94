/*
 * Request holder for entering a game server: user, game, channel, server zone and IMEI, plus a
 * readable toString.
 */
package com.bw.gamecomb.lite.model;

public class GameServerLoginReq extends CommnReq {

	private String userId;
	private String gameId;
	private String channelId;
	private String gameServerZone;
	private String imei;

	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameServerZone() {
		return gameServerZone;
	}

	public String getImei() {
		return imei;
	}

	public String getUserId() {
		return userId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameServerZone(String gameServerZone) {
		this.gameServerZone = gameServerZone;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Lists only this class's five fields, not any state held by the superclass. Null fields print
	 * as the text null, and every value, including the IMEI, appears in full.
	 */
	@Override
	public String toString() {
		return "GameServerLoginReq [userId=" + userId + ", gameId=" + gameId
				+ ", channelId=" + channelId + ", gameServerZone="
				+ gameServerZone + ", imei=" + imei + "]";
	}

}
