/*
 * Stand-in for China Mobile's game billing SDK, which can't be had here. It bills nothing: every
 * payment answers unpaid unless a test's own call to setBillingResult set a paid result. The exit
 * prompt is a plain dialog whose two buttons answer the game.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	/** A result outside 1 to 3: not paid. */
	public static final int BILLING_UNPAID = 0;

	private static int billingResult = BILLING_UNPAID;

	public interface IPayCallback {
		void onResult(int result, String billingIndex, Object object);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Sets the result that the following payments answer; for tests only. */
	public static void setBillingResult(int result) {
		billingResult = result;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getClass().getName());
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling billingIndex=" + billingIndex + " cpParam=" + cpParam + " result=" + billingResult);
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setCancelable(false).setTitle("退出游戏").setMessage("确认退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).create().show();
	}
}
