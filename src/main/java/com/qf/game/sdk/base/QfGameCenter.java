/*
 * Abstract entry point for a game SDK. getInstance loads one subclass by reflection, chosen by
 * SdkConfig.sdk_package, and keeps it in a static field; ImplTest is used if loading fails.
 * Subclasses supply init, payment, the lifecycle hooks and a list of splash logos. getSplashBitmap
 * walks that list and decodes each logo's asset only when it is reached, using readLogo to fit the
 * image to the screen. Exit and login have default versions that report their result through
 * GenericCallback codes.
 */
package com.qf.game.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.qf.game.sdk.base.impl.ImplTest;
import com.qf.game.sdk.base.impl.SdkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public abstract class QfGameCenter {
	protected static final String TAG = "QFSDK";

	/**
	 * Synchronized, so the first callers cannot each load and assign a separate instance; after
	 * the first success every call returns the same object.
	 */
	public synchronized static final QfGameCenter getInstance() {
		try {
			if (instance == null) {
				// With sdk_package "nto1" this builds com.qf.game.sdk.nto1.QfGameCenterSub, which
				// is then created through its no-argument constructor.
				String clname = "com.qf.game.sdk." + SdkConfig.sdk_package.toLowerCase() + ".QfGameCenterSub";
				Log.i(TAG, "Load Impl<" + clname + ">");
				instance = (QfGameCenter) Class.forName(clname).newInstance();
				Log.i(TAG, "Load INST = " + instance);
			}
		} catch (Exception e) {
			// Any Exception or Error while loading, such as a missing class or a failed cast,
			// falls back to the no-op ImplTest, so this method never returns null.
			Log.i(TAG, "Exception error + " + e.getMessage());
			instance = new ImplTest();
		} catch (Error e) {
			Log.i(TAG, "Error error + " + e.getMessage());
			instance = new ImplTest();
		}
		return instance;
	}

	private static QfGameCenter instance = null;

	protected abstract List<SplashBitmap> getLogos(Activity activity);

	// Crops the asset image to the screen's aspect ratio, then scales it to the screen size.
	protected Bitmap readLogo(Context context, String assets) throws IOException {
		// The real display size in pixels sets both the target aspect ratio and the final bitmap
		// size.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		float screenWidth = outMetrics.widthPixels;
		float screenHeight = outMetrics.heightPixels;

		float screenWhRate = screenWidth / screenHeight;
		InputStream in = context.getAssets().open(assets);
		Bitmap bm = BitmapFactory.decodeStream(in);
		in.close();
		float width = bm.getWidth();
		float height = bm.getHeight();
		float whRate = width / height;

		float ox = 0;
		float oy = 0;
		// On a 1080x1920 screen (rate 0.5625) a 1000x1000 image (rate 1) is too wide, so tw =
		// 562.5 and ox = 437.5; a narrower image trims height instead, and equal rates keep the
		// whole image.
		if (whRate > screenWhRate) {
			float tw = screenWidth * height / screenHeight;
			ox = width - tw;
		} else if (whRate < screenWhRate) {
			float th = screenHeight * width / screenWidth;
			oy = height - th;
		}
		// Half of the excess is skipped on the leading side, which centres the crop: in the
		// example the crop starts at x = 437 >> 1 = 218 and is 562 wide, before being scaled to
		// 1080x1920.
		bm = Bitmap.createBitmap(bm, (int) ox >> 1, (int) oy >> 1, (int) (width - ox), (int) (height - oy));
		bm = Bitmap.createScaledBitmap(bm, (int) screenWidth, (int) screenHeight, true);

		return bm;
	}

	/**
	 * Returns null when the subclass has no logo list; otherwise the iterator gets its list from a
	 * second getLogos call.
	 */
	public Iterator<SplashBitmap> getSplashBitmap(final Activity activity) {
		final List<SplashBitmap> list = getLogos(activity);
		if (list == null)
			return null;
		return new Iterator<SplashBitmap>() {
			final Iterator<SplashBitmap> iterator = QfGameCenter.this.getLogos(activity).iterator();
			
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public SplashBitmap next() {
				// Decoding happens here, once per logo: a bitmap that is already set is reused,
				// and an IOException leaves the bitmap unset but still returns the logo.
				SplashBitmap logo = iterator.next();
				try {
					if (logo.bitmap == null)
						logo.bitmap = QfGameCenter.this.readLogo(activity, logo.assetsName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return logo;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException("This logo list is readonly.");
			}
		};
	}

	/**
	 * 获取cid
	 */
	public String getChannelId() {
		// Default channel id; subclasses with their own config override it.
		return "0";
	}

	/**
	 * 初始化
	 */
	public abstract void init(Activity activity, String gameId, GenericCallback callback);

	/**
	 * 支付
	 */
	public abstract void startPayment(Activity activity, String orderId, int amount, String productName,
			String productDesc, GenericCallback callback);

	/**
	 * 退出
	 */
	public void openExitPopup(Activity activity, final GenericCallback callback) {
		// With a null callback no dialog is shown. The dialog cannot be cancelled, so the player
		// must press one of the two buttons.
		if (callback != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(false).setTitle("提示").setMessage("请确认是否要退出游戏？")
					.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Code 0 means the player chose to quit; the negative button below
							// reports code 1 to keep playing.
							callback.onFinished(0, "", "");
						}
					}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onFinished(1, "", "");
						}
					});
			builder.create().show();
		}
	}

	/**
	 * 登录
	 */
	public void startLogin(Activity activity, final GenericCallback callback) {
		// Reports success (code 0) at once without showing any UI; the callback must not be null
		// here.
		callback.onFinished(0, "", "");
	}

	/**
	 * 生命周期函数
	 */
	public abstract void onStart(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onDestory(Activity activity);

	public abstract void onCreate(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
