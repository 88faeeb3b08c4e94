package com.qf.game.sdk.basic.utils;

import android.content.DialogInterface;

final class TimeLimit$2 implements DialogInterface.OnClickListener {

    final TimeLimit.LimitListener listener;

    TimeLimit$2(TimeLimit.LimitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.onFinish(TimeLimit.EXCEED_BY_DAY);
    }
}
