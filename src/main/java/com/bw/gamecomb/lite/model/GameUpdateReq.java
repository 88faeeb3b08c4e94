/*
 * Request holder for a game id, a version string and a channel id, with plain accessors and no
 * validation.
 */
package com.bw.gamecomb.lite.model;

public class GameUpdateReq extends CommnReq {

	private String gameId;
	private String version;
	private String channelId;

	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getVersion() {
		return version;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
