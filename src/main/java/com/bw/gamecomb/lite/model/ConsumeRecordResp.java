/*
 * Response holder pairing a total count with a list of ConsumeItem entries; the count is set
 * separately and is not tied to the list's size.
 */
package com.bw.gamecomb.lite.model;

import java.util.ArrayList;

public class ConsumeRecordResp extends CommnResp {
	private int totalNum;
	private ArrayList<ConsumeItem> consumeItemList;

	public ArrayList<ConsumeItem> getConsumeItemList() {
		return consumeItemList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setConsumeItemList(ArrayList<ConsumeItem> consumeItemList) {
		this.consumeItemList = consumeItemList;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
