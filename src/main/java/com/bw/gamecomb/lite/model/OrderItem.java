/*
 * Plain serializable holder for one order record: id, time, sn, paid money, state and charge
 * channel, all stored as strings.
 */
package com.bw.gamecomb.lite.model;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization can write an instance without extra
 * handling.
 */
public class OrderItem implements Serializable {

	private String orderId;
	private String orderTime;
	private String sn;
	/**
	 * Money is kept as text, so no rounding or currency handling happens in this class.
	 */
	private String payMoney;
	private String orderState;
	private String chargeChannel;

	public String getChargeChannel() {
		return chargeChannel;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getSn() {
		return sn;
	}

	public void setChargeChannel(String chargeChannel) {
		this.chargeChannel = chargeChannel;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

}
