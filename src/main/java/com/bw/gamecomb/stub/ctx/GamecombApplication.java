package com.bw.gamecomb.stub.ctx;

import android.app.Application;

/**
 * Base of the game's Application class.
 */
public class GamecombApplication extends Application {
}
