/*
 * Request holder for a game id, IMEI, handset model, channel id and a string map.
 */
package com.bw.gamecomb.lite.model;

import java.util.HashMap;

public class GameActivtionReq extends CommnReq {

	private String gameId;
	private String imei;
	private String handsetModel;
	private String channelId;
	private HashMap<String, String> map;

	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getHandsetModel() {
		return handsetModel;
	}

	public String getImei() {
		return imei;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setHandsetModel(String handsetModel) {
		this.handsetModel = handsetModel;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Keeps the caller's HashMap itself rather than a copy, so later changes by the caller are
	 * visible here; null stays null, and getMap then returns null.
	 */
	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}
}
