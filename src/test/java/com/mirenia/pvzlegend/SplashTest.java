/*
 * Robolectric tests of pvzsequel's splash sequence: a LogoDisplayDialog shows each logo for its
 * visibleSeconds, then a QfLogoDisplayDialog shows splash bitmaps, and one log line under tag
 * "pvzsequel" marks the handover to the engine. Tests move the main looper's clock with advance
 * and check whether a dialog is showing just before and just after each deadline. They reach the
 * dialogs through pvzsequel's static ldd and qfldd fields, and swap in dialogs built from chosen
 * Logo or SplashBitmap lists to test missing images and a dismiss-then-show restart.
 */
package com.mirenia.pvzlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.bw.gamecomb.stub.Logo;
import com.qf.game.sdk.base.SplashBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** Clock steps keep 100 ms or more off each deadline, since the clock moves a little while dialogs open. */
	static void advance(long millis) {
		// idleFor moves the paused looper clock forward and runs every message due by then, so the
		// dialogs' timers fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static boolean ended() {
		// Exactly one log means the engine handover happened once; a second line would fail this
		// too.
		return ShadowLog.getLogsForTag("pvzsequel").size() == 1;
	}

	@Test
	public void gameCombLogosThenQfSplashThenTheEngine() {
		Robolectric.buildActivity(pvzsequel.class).setup();
		LogoDisplayDialog ldd = pvzsequel.ldd;
		// setup() alone opens the first dialog.
		assertSame(ldd, ShadowDialog.getLatestDialog());
		assertTrue(ldd.isShowing());
		assertNotNull(((BitmapDrawable) ldd.imageView.getDrawable()).getBitmap());
		// The logo dialog's deadline must fall between 2900 and 3100 ms after start.
		advance(2900);
		assertTrue(ldd.isShowing());
		advance(200);
		assertFalse(ldd.isShowing());

		QfLogoDisplayDialog qfldd = pvzsequel.qfldd;
		assertSame(qfldd, ShadowDialog.getLatestDialog());
		assertTrue(qfldd.isShowing());
		assertNotNull(((BitmapDrawable) qfldd.imageView.getDrawable()).getBitmap());
		// The splash closes between 1650 and 2050 ms after the logo dialog ended, and the engine
		// starts only once it does.
		advance(1650);
		assertTrue(qfldd.isShowing());
		assertFalse(ended());
		advance(400);
		assertFalse(qfldd.isShowing());
		assertTrue(ended());
		// Nothing opens after the splash.
		assertSame(qfldd, ShadowDialog.getLatestDialog());
	}

	@Test
	public void missingLogoImageStillTakesItsTimeSlot() {
		pvzsequel activity = Robolectric.buildActivity(pvzsequel.class).setup().get();
		// The dialog setup() opened is dismissed so only the replacement's timing is measured.
		pvzsequel.ldd.dismiss();
		Logo missing = new Logo();
		missing.assetsName = "missing.png";
		missing.visibleSeconds = 1;
		// assetsName names no asset, yet its one-second slot still runs: showing at 900, gone at
		// 1100.
		pvzsequel.ldd = new LogoDisplayDialog(activity, Collections.singletonList(missing));
		pvzsequel.ldd.setOwnerActivity(activity);
		pvzsequel.ldd.show();
		// Runs the work posted by show before the clock moves.
		shadowOf(Looper.getMainLooper()).idle();
		advance(900);
		assertTrue(pvzsequel.ldd.isShowing());
		advance(200);
		assertFalse(pvzsequel.ldd.isShowing());
		// Its close opens the splash dialog, as in the normal flow.
		assertEquals(pvzsequel.qfldd, ShadowDialog.getLatestDialog());
	}

	@Test
	public void dialogsStoppedAndStartedAgainKeepOneLogoPerTimeSlot() {
		pvzsequel activity = Robolectric.buildActivity(pvzsequel.class).setup().get();
		pvzsequel.ldd.dismiss();
		List<Logo> logos = new ArrayList<Logo>();
		List<SplashBitmap> splash = new ArrayList<SplashBitmap>();
		// Three one-second items in each list. The logos have no image, while the splash items get
		// real 4x4 bitmaps.
		for (int i = 0; i < 3; i++) {
			Logo logo = new Logo();
			logo.assetsName = "missing.png";
			logo.visibleSeconds = 1;
			logos.add(logo);
			splash.add(new SplashBitmap("s.png", 1));
			splash.get(i).bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		}
		pvzsequel.ldd = new LogoDisplayDialog(activity, logos);
		pvzsequel.ldd.setOwnerActivity(activity);
		// The logo dialog goes first; when it closes it opens qfldd, which is then swapped out.
		stopAndStartAgain(pvzsequel.ldd);
		pvzsequel.qfldd.dismiss();
		pvzsequel.qfldd = new QfLogoDisplayDialog(activity, splash.iterator());
		pvzsequel.qfldd.setOwnerActivity(activity);
		stopAndStartAgain(pvzsequel.qfldd);
		assertTrue(ended());
	}

	/** Stops the dialog during its first logo; started again, it shows the second and third for a second each. */
	private static void stopAndStartAgain(Dialog dialog) {
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		dialog.dismiss();
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		// After the restart the second item covers 0 to 1000 ms and the third 1000 to 2000. Had
		// all three slots run again, the dialog would still show at 2100.
		advance(1100);
		assertTrue(dialog.isShowing());
		advance(1000);
		assertFalse(dialog.isShowing());
	}
}
