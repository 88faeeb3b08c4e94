/*
 * Request holder for a user id and an order id, with plain accessors and no checks on either
 * value.
 */
package com.bw.gamecomb.lite.model;

public class BalanceReq extends CommnReq {

	private String userId;
	private String orderId;
	
	public String getOrderId() {
		return orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
