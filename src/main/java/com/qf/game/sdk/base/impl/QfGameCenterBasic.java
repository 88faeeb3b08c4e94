/*
 * Shared base for SDK implementations that take their settings from SdkConfig.args_json. init
 * reads the "gid" and "cid" keys into fields, passes them to SdkConfig2, then hands off to the
 * subclass's doInit; startPayment forwards to doStartPayment. getLogos builds the splash list from
 * the "logos" array and, for each entry, picks a landscape or portrait variant of the asset when
 * one exists. The lifecycle hooks are left empty for subclasses to override.
 */
package com.qf.game.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.qf.game.sdk.base.GenericCallback;
import com.qf.game.sdk.base.QfGameCenter;
import com.qf.game.sdk.base.SplashBitmap;
import com.qf.game.sdk.basic.SdkConfig2;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class QfGameCenterBasic extends QfGameCenter {

	/**
	 * 自动切换横竖屏
	 */
	protected final static int ORIENTATION_AUTO = 0;

	/**
	 * 横屏
	 */
	protected final static int ORIENTATION_LANDSCAPE = 2;

	/**
	 * 竖屏
	 */
	protected final static int ORIENTATION_PORTRAIT = 1;

	protected static final String TAG = "QFSDK";

	private static QfGameCenterBasic instance = null;

	/**
	 * Rebuilt on every getLogos call; it holds the names as written in the config, before any
	 * orientation variant is chosen.
	 */
	private Vector<SplashBitmap> logos;
	/**
	 * Both ids stay null until init runs loadArgs, and isInited relies on that.
	 */
	protected String cid;
	protected String gid;

	@Override
	public String getChannelId() {
		return cid;
	}

	public String getGameId() {
		return gid;
	}

	/**
	 * Check game id and channel id, return true if gid and cid are not null.
	 * Otherwise the callback is notified with code 2.
	 *
	 * @return boolean true if gid and cid are not null, otherwise false
	 */
	protected final boolean isInited(GenericCallback callback) {
		// Before init, or with config that has no "gid" key, this reports code 2 and returns
		// false.
		if (getGameId() == null || getChannelId() == null) {
			notifyFinished(callback, 2, null, null);
			return false;
		}
		return true;
	}

	protected final void notifyFinished(GenericCallback callback, int code, String msg, String args) {
		if (callback != null)
			callback.onFinished(code, msg, args);
	}

	private boolean assetExists(String filename) {
		boolean exists = false;
		try {
			// Looks the asset up as a class-loader resource under /assets/; any exception counts
			// as not found.
			exists = getClass().getResource("/assets/" + filename) != null;
		} catch (Exception e) {
			;
		}
		return exists;
	}

	// Prefers "name-land.ext" / "name-port.ext" when such an asset exists.
	private String resolveLogoName(String assetsName, String orientationStr) {
		// For "bwlogo2.png" on a landscape screen this tries "bwlogo2-land.png" and falls back to
		// the plain name. Names with no dot, or with a dot only at index 0, are returned
		// unchanged.
		int dotpos = assetsName.lastIndexOf(".");
		if (dotpos > 0) {
			String pre = assetsName.substring(0, dotpos);
			String ext = assetsName.substring(dotpos + 1);
			String name = pre + "-" + orientationStr + "." + ext;
			if (assetExists(name))
				return name;
		}
		return assetsName;
	}
	
	/**
	 * A missing key keeps the field's previous value; only a JSON parse failure returns false.
	 */
	private boolean loadArgs() {
		try {
			JSONObject arg = new JSONObject(SdkConfig.args_json);
			if (arg.has("gid")) {
				gid = arg.getString("gid");
			}
			if (arg.has("cid")) {
				cid = arg.getString("cid");
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	protected List<SplashBitmap> getLogos(Activity activity) {
		Log.i(TAG, "start getLogos");
		logos = new Vector<SplashBitmap>();
		try {
			JSONObject arg = new JSONObject(SdkConfig.args_json);
			// With no "logos" key the result is null, so getSplashBitmap returns null. A malformed
			// entry ends the loop, and the entries read before it are kept.
			if (!arg.has("logos"))
				return null;
			JSONArray logoArray = arg.getJSONArray("logos");
			for (int i = 0; i < logoArray.length(); i++) {
				JSONObject logo = logoArray.getJSONObject(i);
				logos.add(new SplashBitmap(logo.getString("name"), logo.getInt("sec")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DisplayMetrics dm = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// Only a strictly wider screen counts as landscape, so a square display uses the "port"
		// variants.
		int orientation = dm.widthPixels > dm.heightPixels ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
		String orientationStr = orientation == ORIENTATION_LANDSCAPE ? "land" : "port";
		Log.i(TAG, "Screen orientation: " + orientationStr);

		Vector<SplashBitmap> dlogos = new Vector<SplashBitmap>();
		for (SplashBitmap logo : logos) {
			// Only the display time and the resolved asset name carry over into the new list.
			SplashBitmap bm = new SplashBitmap();
			bm.visibleSeconds = logo.visibleSeconds;
			bm.assetsName = resolveLogoName(logo.assetsName, orientationStr);
			Log.i(TAG, "getLogos: " + bm.assetsName);
			dlogos.add(bm);
		}
		return dlogos;
	}

	/**
	 * 初始化
	 */
	@Override
	public void init(Activity activity, String gameId, GenericCallback callback) {
		// loadArgs must come first so that gid and cid are set before SdkConfig2 and doInit use
		// them; the gameId argument is not used, and the id from the config is passed on.
		loadArgs();
		SdkConfig2.getInstance().init(activity, gid, cid);
		doInit(activity, gid, cid, callback);
	}

	protected abstract void doInit(Activity activity, String gameId, String cid, GenericCallback callback);

	@Override
	public void startPayment(Activity activity, String orderId, int amount, String productName,
			String productDesc, GenericCallback callback) {
		doStartPayment(activity, orderId, amount, productName, productDesc, callback);
	}

	protected abstract void doStartPayment(Activity activity, String orderId, int amount, String productName,
			String productDesc, GenericCallback callback);

	@Override
	public void onStart(Activity activity) {
		;
	}

	@Override
	public void onRestart(Activity activity) {
		;
	}

	@Override
	public void onPause(Activity activity) {
		;
	}

	@Override
	public void onStop(Activity activity) {
		;
	}

	@Override
	public void onDestory(Activity activity) {
		;
	}

	@Override
	public void onCreate(Activity activity) {
		;
	}

	@Override
	public void onResume(Activity activity) {
		;
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		;
	}

}
