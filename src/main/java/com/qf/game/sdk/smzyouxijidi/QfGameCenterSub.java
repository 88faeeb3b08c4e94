/*
 * Connects the base game-center class to GameInterface billing. doInit must run first: it
 * initialises SysInfo, stores extraParam, fills payCodeMap from the payCodes section of
 * Nto1SdkConfig.args_json, then initialises GameInterface and reports the music flag.
 * doStartPayment checks a TimeLimit quota, picks the pay code for the amount, builds an order ID
 * from device data in getSingleOrder and starts billing. On success it reports code 0, adds the
 * amount to the quota and sends a confirmation task. openExitPopup passes the exit dialog's choice
 * to the callback.
 */
package com.qf.game.sdk.smzyouxijidi;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.qf.game.sdk.base.GenericCallback;
import com.qf.game.sdk.base.impl.QfGameCenterBasic;
import com.qf.game.sdk.basic.task.QfPaymentComfirmTask;
import com.qf.game.sdk.basic.utils.TimeLimit;
import com.qf.pojo.sdk.inner.PayCodeDetails;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QfGameCenterSub extends QfGameCenterBasic {
	/**
	 * Keyed by the amount parsed from each payCodes key; doStartPayment looks entries up by the
	 * payment amount.
	 */
	private HashMap<Integer, PayCodeDetails> payCodeMap = new HashMap<>();
	/**
	 * Set in doInit and zero-padded into the order ID by getSingleOrder, so it must be a string of
	 * digits for the BigInteger there.
	 */
	private String extraParam = "";

	private void loadArgs() {
		try {
			JSONObject payCodesObj = new JSONObject(Nto1SdkConfig.args_json)
					.getJSONObject("payCodes");

			Iterator<String> it = payCodesObj.keys();
			while (it.hasNext()) {
				String key = it.next();
				JSONArray paramListJson = payCodesObj.getJSONArray(key);
				String[] codes = new String[paramListJson.length()];
				for (int i = 0; i < paramListJson.length(); i++) {
					// Each entry becomes code, or code:kw when a kw field exists; for example
					// {"code":"A1","kw":"x"} gives "A1:x".
					codes[i] = paramListJson.getJSONObject(i).getString("code")
							+ (paramListJson.getJSONObject(i).has("kw") ? ":"
									+ paramListJson.getJSONObject(i).getString(
											"kw") : "");
				}

				PayCodeDetails pcd = new PayCodeDetails();
				pcd.setPayCodes(codes);
				// Keys must be numeric amounts, because Integer.valueOf parses them.
				payCodeMap.put(Integer.valueOf(key), pcd);
			}
		} catch (JSONException e) {
			// A malformed config stops parsing, and keys already processed stay in payCodeMap.
			e.printStackTrace();
		}
	}
	
	
	  /**
	   * 功能：在前面补"0"到指定位数
	   * @param digits
	   * @param len
	   * @return
	   */
	  protected final String CompleteDigit(String digits, int len){
		  // Left-pads with zeros up to len and returns longer input unchanged: ("7",3) gives
		  // "007", and ("12345",2) gives "12345".
		  String ret="";
		  if(digits.length()<len){
			  int add=len-digits.length();
			  for(int c=0;c<add;c++){
				  ret+="0";
			  }
			  ret=ret+digits;
		  }else{
			  ret=digits;
		  }
		  return ret;
	  }
	  
	  /**
		 * @Description: 取设备ID的MD5值的最后两位
		 * @return String
		 */
		protected final String get2Dev(){
			// md5 returns 32 lowercase hex characters, so the last two are hex digits that
			// getSingleOrder reads as base 36.
			String deviceID=SysInfo.md5(SysInfo.getUDID()+SysInfo.getAndroidId());//16进制 
			return deviceID.substring(deviceID.length()-2, deviceID.length());
		}

	@Override
	protected void doInit(final Activity context, String appKey,
			String extraParam,final GenericCallback callback) {

		// Must run before any getSingleOrder call, which reads the cached device IDs.
		SysInfo.init(context);
		this.extraParam = extraParam;
		loadArgs();

		GameInterface.initializeApp(context);

		JSONObject initResult = new JSONObject();
		try {
			Log.i("QFSDK", "isMusicEnabled = " + GameInterface.isMusicEnabled());
			initResult.put("isMusic", GameInterface.isMusicEnabled());
			//标识
			initResult.put("type", "Youxijidi");
			// Reports code 0 with JSON like {"isMusic":true,"type":"Youxijidi"}.
			this.notifyFinished(callback, 0, "",
					initResult.toString());
			Log.i("QFSDK", "isMusicEnabled2 = " + initResult.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void doStartPayment(final Activity context, final String qfOrderId,
			final int amount, final String payCode, final String userGameId,
			final GenericCallback callback) {
		// The same JSON (order ID, userGameId as cbData, amount) goes to the callback on every
		// outcome.
		JSONObject payResult = new JSONObject();
		try {
			payResult.put("orderId", qfOrderId);
			payResult.put("cbData", userGameId);
			payResult.put("amount", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String strPayResult = payResult.toString();

		// TimeLimit checks this payment against the numeric limits given here, tracked under the
		// Youxijidi key.
		TimeLimit.needLimit(context, "Youxijidi", 100000, 20000,
				new TimeLimit.LimitListener() {
					@Override
					public void onFinish(int limitResult) {
						// A non-zero result reports code 34 and skips billing.
						if (limitResult != 0) {
							// 超过限额
							notifyFinished(callback, 34,
									"", strPayResult);
						} else {
							// The amount selects the pay-code set, and pcd.get(payCode) picks the
							// code sent to doBilling.
							PayCodeDetails pcd = payCodeMap.get(amount);
							// This generated ID, not qfOrderId, goes to billing and into the
							// confirmation request's qfOrderId parameter.
							final String singleOrder = getSingleOrder();
							GameInterface.doBilling(
									context,
									true,
									true,
									pcd.get(payCode),
									singleOrder,
									new GameInterface.IPayCallback() {
										public void onResult(int result,
												String tradeId, Object object) {
											switch (result) {
											// Results 1, 2 and 3 all count as success; any other
											// value reports code 1.
											case 1:
											case 2:
											case 3:
												// 支付成功
												notifyFinished(callback,
														0, "",
														strPayResult);
												// Only successful payments add to the TimeLimit
												// total.
												TimeLimit.addMoney(context, "Youxijidi", amount);
												HashMap<String, String> param = new HashMap<String, String>();
												param.put("qfOrderId", singleOrder);
												param.put("serverNotify", "0");
												QfPaymentComfirmTask task = new QfPaymentComfirmTask(context,param ,new QfPaymentComfirmTask.QfPaymentComfirmTaskListener() {
													
													@Override
													public void onFinished(int code, String message) {}
												});
												// The positional arguments are the caller's
												// qfOrderId, the billing result code, the amount,
												// currency RMB, payCode and userGameId.
												task.execute("SMZYouxijidi",qfOrderId,"","0" ,String.valueOf(result),String.valueOf(amount), "RMB", payCode, userGameId);
												break;
											default:
												notifyFinished(callback,
														1, "",
														strPayResult);
												break;
											}
										}
									});
						}
					}
				});
	}
	
	  protected final String getSingleOrder(){
		  // The ID is "1", then a 9-character device part, a 4-character part from the MD5 suffix
		  // and extraParam, and a 2-character random part. That makes 16 characters when
		  // extraParam has at most four digits.
		  String deviceID=SysInfo.getTheImei(SysInfo.getUDID());//最多15位
			// The value is 0-383, which fits in two base-62 digits (62^2 = 3844).
			String z0 = ""+(int)(Math.random()*384.0D);
			String  z1 = NumCode.baseString(new BigInteger(z0),62);//2位
			z1 = CompleteDigit(z1,2);
			
			// An IMEI of at most 15 digits is below 62^9, so d0 fits the 9-character pad.
			String d0 = NumCode.baseString(new BigInteger(deviceID),62);
			d0 = "1"+CompleteDigit(d0,9);
			
			//将2位的36进制进行62进制
			String d1 = NumCode.baseString(new BigInteger(NumCode.toTen(get2Dev(), 36)+CompleteDigit(""+extraParam, 4)), 62);
			d1 = CompleteDigit(d1,4);

			String singleOrder = d0+d1+z1;
			Log.i("QFSDK", "getSingleOrder = " + singleOrder);
			return singleOrder;

	  }

	@Override
	public void openExitPopup(final Activity context,
			final GenericCallback callback) {
		// Confirm reports 0 and cancel reports 1 to the callback, with no message or data.
		GameInterface.exit(context, new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				callback.onFinished(0, null, null);
			}

			public void onCancelExit() {
				callback.onFinished(1, null, null);
			}
		});
	}
}
