package com.bw.gamecomb.stub;

/**
 * A splash logo: an image under assets/ and how long it stays on screen.
 */
public class Logo {
	public String assetsName;
	public int visibleSeconds;
}
