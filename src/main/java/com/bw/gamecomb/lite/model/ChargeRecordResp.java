/*
 * Response holder pairing a total count with a list of OrderItem entries.
 */
package com.bw.gamecomb.lite.model;

import java.util.ArrayList;

public class ChargeRecordResp extends CommnResp {
	/**
	 * Set separately from the list, so nothing here makes it equal the list's size.
	 */
	private int totalNum;
	private ArrayList<OrderItem> orderItemList;

	public ArrayList<OrderItem> getOrderItemList() {
		return orderItemList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setOrderItemList(ArrayList<OrderItem> orderItemList) {
		this.orderItemList = orderItemList;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
