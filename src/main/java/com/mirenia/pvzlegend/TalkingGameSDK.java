/*
 * Static helpers report account details, payments and custom events to TalkingData game analytics,
 * after the constructor initializes the SDK with an app id and channel. Each account setter
 * re-selects the account by the cached talkingAccount id before setting a property. So
 * setTalkingGameAccount needs to run first, or properties go to the default "0" account. Charge
 * reporting shares orderID: a charge request creates and stores a new id, and charge success
 * reports that stored id.
 */
package com.mirenia.pvzlegend;

import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TalkingGameSDK {
	/**
	 * Null until the first charge request, then it holds the id from the most recent request.
	 */
	private static String orderID;
	/**
	 * Defaults to "0" until setTalkingGameAccount stores a real id, and it is also the prefix of
	 * every order id.
	 */
	private static String talkingAccount = "0";
	
	
    public TalkingGameSDK(Context context,String channelID) 
	{
		TalkingDataGA.sPlatformType = 1;

		String appId = "YOUR_TALKINGDATA_APP_ID";
		TalkingDataGA.init(context,appId,channelID);
	}
    

	/**
	 * Sends the given event id with a single "cause" attribute.
	 */
	public static void onFailed(String eventId,String cause){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cause", cause);
		TalkingDataGA.onEvent(eventId, map);


	}

	
	
	//设置talking游戏服
	public static void setTalkingGameServer(String serverId){
				TDGAAccount.setAccount(talkingAccount).setGameServer(serverId);
	}
	
	//talking游戏服账户
	public static void setTalkingGameAccount(String accountID){
		// The id is stored first, so later setters and order ids use it.
		talkingAccount=accountID;
		TDGAAccount.setAccount(talkingAccount);
		TDGAAccount.setAccount(talkingAccount).setAccountType(TDGAAccount.AccountType.REGISTERED);
	}
	
	//talking usr name
	public static void setTalkingGameAccountName(String username){
		TDGAAccount.setAccount(talkingAccount).setAccountName(username);
	}
	
	//talking user type
	public static void setTalkingGameAccountType(TDGAAccount.AccountType account){
		TDGAAccount.setAccount(talkingAccount).setAccountType(account);
	}
	
	//talking level
	public static void setTalkingGameLevel(int level){
		System.out.print("TalkGameAndroid::setLevel(OK): xxxx");
		TDGAAccount.setAccount(talkingAccount).setLevel(level);
	}
	
	//talking age
	public static void setTalkingGameAge(int age){
		TDGAAccount.setAccount(talkingAccount).setAge(age);
	}
	
	//talking sex
	public static void setTalkingGameGender(int sex){
		// Any value other than 1, such as 0 or 2, is recorded as FEMALE.
		if (sex ==1){
			TDGAAccount.setAccount(talkingAccount).setGender(TDGAAccount.Gender.MALE);
		}else{
		   TDGAAccount.setAccount(talkingAccount).setGender(TDGAAccount.Gender.FEMALE);
		}
	}
	
	
	
	// order id: account + current second + random number below 1000
	public static String createOrderId(){
		Date date = new Date (System.currentTimeMillis());
		// Gives 0 to 59 for the second and 0 to 999 for the random part, joined without
		// separators. For example, account "42", second 7 and random 35 give "42735".
		int second = date.getSeconds();
		int random = (int)(Math.random()*1000);
		orderID=talkingAccount+second+random;
		return orderID;
	}
	
	public static void onTalkingGameChargeRequest(String iapId,  
									      double currencyAmount,  
									      String currencyType,  
									      double virtualCurrencyAmount,  
									      String paymentType){
		
		String orderId=createOrderId();
		System.out.print("talkingGame orderid:"+orderId);
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId,
				 currencyAmount,  
				 currencyType,  
				 virtualCurrencyAmount,  
			  paymentType);

	}
	
	// reports success for the last requested order
	public static void onTalkingGameChargeSuccess(){	
		System.out.print("talkingGame ChargeSuccess:"+orderID);
		// orderID is null if no charge request has been made since the class was loaded.
		TDGAVirtualCurrency.onChargeSuccess(orderID);
	}

	public static void setTalkingCombLogo(String appId,
											 String source,
											 String machineCode){
		// Events Login001 to Login008 share the appId, versionId and deviceId keys. Here source is
		// filed under versionId and machineCode under deviceId.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("versionId", source);
		map.put("deviceId", machineCode);

		TalkingDataGA.onEvent("Login001", map);
	}

	public static void setTalkingEALogo(String appId,
										    String source,
										    String machineCode){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("versionId", source);
		map.put("deviceId", machineCode);

		TalkingDataGA.onEvent("Login002", map);
	}

	public static void setTalkingLoginLoading(String appId,
										    String source,
										    String machineCode){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("versionId", source);
		map.put("deviceId", machineCode);

		TalkingDataGA.onEvent("Login003", map);
	}

	public static void setTalkingGameCloseNotice(String appId,
												String nodeId,
												String counterId){
		// nodeId is filed under versionId and counterId under deviceId.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("versionId", nodeId);
		map.put("deviceId", counterId);

		TalkingDataGA.onEvent("Login004", map);
	}
	

	public static void setTalkingGameUserLoginPlatform(String appId,
														String nodeId,
														String counterId,
														String snapshotId){
		// In this event counterId goes to channelId, nodeId to versionId, and snapshotId to
		// deviceId.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("channelId", counterId);
		map.put("versionId", nodeId);
		map.put("deviceId", snapshotId);

		TalkingDataGA.onEvent("Login005", map);
	}

	public static void setTalkingGameUserLoginGame(String appId,
														String versionId,
														String channelId,
														String usrId,
														String usrLevel,
														String usrGold,
														String usrDiamond,
														String deviceId){
		// Level, gold and diamond are sent as the strings the caller passes, not as numbers.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("channelId", channelId);
		map.put("versionId", versionId);
		map.put("usrId", usrId);
		map.put("usrLevel", usrLevel);
		map.put("usrGold", usrGold);
		map.put("usrDiamond", usrDiamond);
		map.put("deviceId", deviceId);
		TalkingDataGA.onEvent("Login006", map);
	}

	public static void setTalkingWatchSimulateBattle(String appId,
														String source,
														String machineCode){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("versionId", source);
		map.put("deviceId", machineCode);

		TalkingDataGA.onEvent("Login007", map);
	}

	public static void setTalkingPassSimulateBattle(String appId,
									  String source,
									  String machineCode){
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("appId", appId);
	map.put("versionId", source);
	map.put("deviceId", machineCode);

	TalkingDataGA.onEvent("Login008", map);
}
	
	
	public static void setTalkingStartUpdate(String appId,
														  String Original_Version_No){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("Original_Version_No", Original_Version_No);
		// The update events always send "0" as deviceId.
		map.put("deviceId", "0");
		TalkingDataGA.onEvent("StartUpdate", map);
	}
	

	public static void setTalkingEndUpdate(String appId,
														  String Original_Version_No,String Target_Version_No,
														  String Time){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", appId);
		map.put("Original_Version_No", Original_Version_No);
		map.put("Target_Version_No", Target_Version_No);
		map.put("Time", Time);
		map.put("deviceId", "0");
		TalkingDataGA.onEvent("EndUpdate", map);
	}

}
