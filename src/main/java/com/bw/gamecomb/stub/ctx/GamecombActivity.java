/*
 * Base activity that forwards each lifecycle callback, plus onActivityResult and onNewIntent, to
 * the GameCombSDK singleton. It passes itself along, so the SDK can act on the current activity.
 */
package com.bw.gamecomb.stub.ctx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bw.gamecomb.stub.GameCombSDK;

public class GamecombActivity extends Activity  {
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each override calls the framework method first and only then the SDK, so the SDK runs
        // after the activity's own handling, including at pause, stop and destroy.
        super.onActivityResult(requestCode, resultCode, data);
        GameCombSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameCombSDK.getInstance().onCreate(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameCombSDK.getInstance().onDestroy(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameCombSDK.getInstance().onNewIntent(this, intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        GameCombSDK.getInstance().onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        GameCombSDK.getInstance().onResume(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        GameCombSDK.getInstance().onStart(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        GameCombSDK.getInstance().onStop(this);
    }
}
