/*
 * Stand-in for the phone: Robolectric hosts the app here. Run by itself
 * (mvn -q test -Dtest=PhoneStart -Dsurefire.failIfNoSpecifiedTests=false), it starts the app as a
 * phone would, with the manifest's Application, its LAUNCHER activity and the activity that one
 * starts, lets the splash logos run their time, and prints what shows at each step. Graphics are
 * drawn natively so that the logos' colours show.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

	static void say(String what) {
		System.out.println("[" + SystemClock.uptimeMillis() + " ms] " + what);
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		say(type.getSimpleName() + " started" + (activity.isFinishing() ? ", and finished" : ""));
		return activity;
	}

	static String image(View view) {
		if (view instanceof ImageView) {
			Drawable drawable = ((ImageView) view).getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				return bitmap.getWidth() + "x" + bitmap.getHeight() + " image, colour #"
						+ Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff);
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String image = image(((ViewGroup) view).getChildAt(i));
			if (image != null) {
				return image;
			}
		}
		return null;
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		say("application " + app.getClass().getName() + " created");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = start(launch);
		Activity game = start(shadowOf(launcher).getNextStartedActivity());
		Dialog shown = null;
		for (int step = 0; step < 100 && ShadowLog.getLogsForTag("pvzsequel").isEmpty(); step++) {
			Dialog latest = ShadowDialog.getLatestDialog();
			if (latest != shown && latest != null && latest.isShowing()) {
				shown = latest;
				say(latest.getClass().getSimpleName() + " shows a " + image(latest.getWindow().getDecorView()));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pvzsequel")) {
			say(game.getClass().getSimpleName() + ": " + item.msg);
		}
	}
}
