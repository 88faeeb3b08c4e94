package com.bw.gamecomb.lite.model;

/**
 * An order as the game places it; amounts are in hundredths of the currency unit.
 */
public class PaymentInfo {
	public String channelId;
	public int amount;
	public int realAmount;
	public String extInfo;
	public String gameId;
	public String productDesc;
	public String productName;
	public String userName;
	public String orderId;
}
