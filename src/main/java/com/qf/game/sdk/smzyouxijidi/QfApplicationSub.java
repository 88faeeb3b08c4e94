/*
 * Application subclass whose initInOnCreate hook loads the native library megjb through
 * System.loadLibrary.
 */
package com.qf.game.sdk.smzyouxijidi;

import android.content.Context;

import com.qf.game.sdk.base.ctx.QfApplication;

public class QfApplicationSub extends QfApplication {
    /*
     * 用这个方法来加载你的so库和初始化其他sdk应该在的地方
     */

    @Override
    public void initInOnCreate(Context context) {
        System.loadLibrary("megjb");
    }
}
