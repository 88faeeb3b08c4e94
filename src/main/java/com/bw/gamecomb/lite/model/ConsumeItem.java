/*
 * Plain holder for one consumption entry: money, state, time and game name, all kept as strings
 * with no parsing or format checks.
 */
package com.bw.gamecomb.lite.model;

public class ConsumeItem {

	private String consumeMoney;
	private String consumeState;
	/**
	 * No date type is used, so the text is returned exactly as it was set.
	 */
	private String consumeTime;
	private String gameName;

	public String getConsumeMoney() {
		return consumeMoney;
	}

	public String getConsumeState() {
		return consumeState;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	public String getGameName() {
		return gameName;
	}

	public void setConsumeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

	public void setConsumeState(String consumeState) {
		this.consumeState = consumeState;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
