package com.mirenia.pvzlegend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.ctx.GamecombActivity;
import com.qf.game.sdk.base.QfGameCenter;
import com.qf.game.sdk.base.SplashBitmap;

import java.util.Iterator;

/**
 * The game's activity. GamecombActivity hands its lifecycle to GameCombSDK, and each step is also
 * handed to QfGameCenter. It shows the GameComb logos first, then the QF splash; after that the
 * engine takes over.
 */
public class pvzsequel extends GamecombActivity {
	public static LogoDisplayDialog ldd;
	public static QfLogoDisplayDialog qfldd;
	private static pvzsequel activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		qfldd = null;
		QfGameCenter.getInstance().onCreate(this);
		ldd = new LogoDisplayDialog(this, GameCombSDK.getInstance().getLogos());
		ldd.setOwnerActivity(this);
		ldd.show();
	}

	/**
	 * Called when a logo dialog has shown its last logo: after the GameComb logos it shows the QF
	 * splash, if there is one; after that the splash sequence ends.
	 */
	public static void startShowLogo() {
		if (qfldd == null) {
			Iterator<SplashBitmap> splash = QfGameCenter.getInstance().getSplashBitmap(activity);
			if (splash != null) {
				qfldd = new QfLogoDisplayDialog(activity, splash);
				qfldd.setOwnerActivity(activity);
				qfldd.show();
				return;
			}
		}
		Log.i("pvzsequel", "splash finished, the engine's scene starts");
	}

	@Override
	protected void onStart() {
		super.onStart();
		QfGameCenter.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		QfGameCenter.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QfGameCenter.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		QfGameCenter.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		QfGameCenter.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QfGameCenter.getInstance().onDestory(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QfGameCenter.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QfGameCenter.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
