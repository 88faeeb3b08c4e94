/*
 * Defines every call the game makes into the SDK: lifecycle hand-offs, init, login and logout,
 * payment, update, activation, and the floating user centre. Each result goes to a Callback.
 * getInstance builds one TestImpl on first use and then keeps returning it, so all of the SDK's
 * state lives in that single object. The tests show the order it expects: init first, then login,
 * then payment or game server login.
 */
package com.bw.gamecomb.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * The GameComb SDK as the game calls it. getInstance() gives the one implementation, TestImpl.
 */
public abstract class GameCombSDK {
	/**
	 * The tests clear this field by reflection using the name "instance", so a rename breaks their
	 * setUp.
	 */
	private static GameCombSDK instance;

	/**
	 * Synchronized so that two first callers can't each create their own implementation.
	 */
	public static synchronized GameCombSDK getInstance() {
		if (instance == null) {
			instance = new TestImpl();
		}
		return instance;
	}

	public abstract String getChannelId();

	public abstract String getChannelUserId();

	public abstract String getChannelUserName();

	public abstract String getGameId();

	public abstract String getGcUserId();

	public abstract String getGcUserName();

	public abstract List<Logo> getLogos();

	public abstract int getOrientation();

	public abstract void hideFloatingView(Activity activity);

	/**
	 * The int channelId is read back as text: with init(..., 7, ...), getChannelId() returns "7".
	 */
	public abstract void init(Activity activity, String appId, int orientation, int channelId, String channelConfig, Callback callback);

	public abstract void initExtraPayment(String configData, Activity activity, Callback callback);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onCreate(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void openExitPopup(Activity activity, Callback callback);

	public abstract void openForum(Activity activity, Callback callback);

	public abstract void openMemberCenter(Activity activity, Callback callback);

	public abstract void setAccountSwitchCallback(Callback accountSwitchCallback);

	public abstract void setLogoutCallback(Callback logoutCallback);

	public abstract void showFloatingView(Activity activity);

	public abstract void startActivation(Context context, Callback callback);

	public abstract void startGameServerLogin(Context context, String gameServerId, Callback callback);

	/**
	 * As the tests drive it, calling this before init answers 2, and cancelling the flow menu
	 * answers 1.
	 */
	public abstract void startLogin(Activity activity, Callback callback);

	public abstract void startLogout(Activity activity, Callback callback);

	/**
	 * A float amount is in currency units: 12.5f reaches the server's order as consumeAmount 1250.
	 */
	public abstract void startPayment(Activity activity, float amount, String productName, String productDesc, String gameInfo, Callback callback);

	public abstract void startPayment(Activity activity, int price, String productName, String productDesc, String gameInfo, Callback callback);

	public abstract void startPayment(String productId, Activity activity, float amount, String productName, String productDesc, String gameInfo, Callback callback);

	public abstract void startUpdate(Activity activity, String updateConfig, Callback callback);

	/**
	 * Extended game data (role, level, zone ...) that the game reports; it is logged.
	 */
	public void submitExtendData(String dataType, String dataContent) {
		// Only logs the data under the GCSDK tag and sends nothing; subclasses may override it.
		Log.i("GCSDK", "submitExtendData " + dataType + ": " + dataContent);
	}
}
