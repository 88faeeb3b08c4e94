/*
 * Stand-in for TalkingData's virtual currency reports (see TalkingDataGA): each call is logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

	/**
	 * The real SDK reports the charge to TalkingData; this stub only logs it.
	 */
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.i(TalkingDataGA.TAG, "onChargeRequest orderId=" + orderId + " iapId=" + iapId + " currencyAmount="
				+ currencyAmount + " currencyType=" + currencyType + " virtualCurrencyAmount=" + virtualCurrencyAmount
				+ " paymentType=" + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i(TalkingDataGA.TAG, "onChargeSuccess orderId=" + orderId);
	}
}
