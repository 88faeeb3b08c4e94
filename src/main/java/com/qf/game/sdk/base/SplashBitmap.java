package com.qf.game.sdk.base;

import android.graphics.Bitmap;

/**
 * A splash image under assets/, its decoded bitmap once read, and how long it stays on screen.
 */
public class SplashBitmap {
	public Bitmap bitmap;
	public String assetsName;
	public int visibleSeconds;

	public SplashBitmap() {
	}

	public SplashBitmap(String assetsName, int visibleSeconds) {
		this.assetsName = assetsName;
		this.visibleSeconds = visibleSeconds;
	}
}
