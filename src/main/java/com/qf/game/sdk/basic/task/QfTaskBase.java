/*
 * Base class for the SDK's AsyncTasks. Subclasses implement performTask, which runs on a
 * background thread, and may override onTaskFinished, which runs on the UI thread after it. An
 * optional non-cancelable spinner is shown in onPreExecute, gets its text from publishProgress,
 * and is dismissed on completion or cancellation. Each dialog call is wrapped in a catch, so
 * dialog errors are only logged and the task carries on.
 */
package com.qf.game.sdk.basic.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.qf.game.sdk.basic.utils.Logger;

public abstract class QfTaskBase extends AsyncTask<String, String, String> {

    /**
     * 是否有界面
     */
    protected boolean mUi;

    protected ProgressDialog mProgressDialog;
    protected Context mContext;

    /**
     * The dialog is created only when showDialog is true and context is an Activity that is not
     * finishing. Otherwise mProgressDialog stays null.
     */
    public QfTaskBase(Context context, boolean showDialog) {
        mContext = context;
        mUi = showDialog;
        try {
            if (mUi && this.isActivityRunning()) {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
            }
        } catch (Exception e) {
            Logger.debug("new ProgressDialog error");
        }
    }

    protected abstract String performTask(String... params);

    private boolean isActivityRunning() {
        boolean b = true;
        try {
            // A context that is not an Activity fails the cast and counts as not running, so such
            // tasks never show a dialog.
            b = !((Activity) mContext).isFinishing();
        } catch (Exception e) {
            Logger.error("mContext is not a Activity");
            b = false;
        }
        return b;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        try {
            result = performTask(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception maps to "-1", so the subclasses' onTaskFinished can still parse the
            // result as an int.
            result = String.valueOf(-1);
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute, so a cancelled task never reaches
        // onTaskFinished.
        super.onCancelled();
        try {
            if (mUi && this.isActivityRunning()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.debug("onCancelled mProgressDialog.dismiss() error");
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (mUi && this.isActivityRunning()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.debug("onPostExecute mProgressDialog.dismiss() error");
        }

        try {
            onTaskFinished(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onTaskFinished(String result) {

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (mUi && this.isActivityRunning()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            Logger.debug("mProgressDialog.setMessage error");
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        try {
            if (mUi && values != null && values.length > 0 && this.isActivityRunning()) {
                mProgressDialog.setMessage(values[0]);
            }
        } catch (Exception e) {
            Logger.debug("mProgressDialog.setMessage(values[0]) error");
        }
    }
}
