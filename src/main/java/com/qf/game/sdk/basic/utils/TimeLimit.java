/*
 * Tracks how much has been spent this month and today, both per key and for the whole device, in
 * the private "QFUserInfo" preferences. Each record is JSON holding "month_limit" as
 * year-plus-month tag and total and "day_limit" as day-of-month and total, each pair joined by a
 * colon. Records are stored Base64-encoded without line wraps. needLimit loads the saved totals
 * into static fields and answers its listener before returning. addMoney adds an amount to those
 * fields and writes both records back, so it relies on needLimit having run earlier in the
 * process.
 */
package com.qf.game.sdk.basic.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLimit {

    /**
     * 不受限制
     */
    public static final int NO_EXCEED = 0;
    /**
     * 按天受限
     */
    public static final int EXCEED_BY_DAY = 1;
    /**
     * 按月受限
     */
    public static final int EXCEED_BY_MONTH = 2;
    /**
     * The device-wide record is saved under this single key, shared by every key passed to
     * needLimit and addMoney.
     */
    private static final String KEY_DEVICE = "device_key";
    private static final String LIMIT_MONTH = "month_limit";
    private static final String LIMIT_DAY = "day_limit";
    /**
     * These hold the totals last read by needLimit and keep them between calls, and addMoney
     * builds on them. The _Device fields mirror the device-wide record.
     */
    private static String monthSav = "";
    private static int monthdataSav = 0;
    private static String daySav = "";
    private static int daydataSav = 0;
    private static String monthSav_Device = "";
    private static int monthdataSav_Device = 0;
    private static String daySav_Device = "";
    private static int daydataSav_Device = 0;

    public static interface LimitListener {
        public void onFinish(int limitResult);
    }

    public static byte[] base64Decode(byte[] data, int offset, int len) {
        return Base64.decode(data, offset, len, Base64.NO_WRAP);
    }

    public static byte[] base64Encode(byte[] data, int offset, int len) {
        return Base64.encode(data, offset, len, Base64.NO_WRAP);
    }

    public static void needLimit(Context context, String key, int monthlyLimit, int dailyLimit, LimitListener listener) {
        Calendar c = Calendar.getInstance();
        String year = c.get(Calendar.YEAR) + "";
        // The month tag joins the year with Calendar.MONTH, which counts from 0, so March adds
        // "2". day is the day of the month.
        String month = c.get(Calendar.MONTH) + "";
        String day = c.get(Calendar.DAY_OF_MONTH) + "";
        String time = year + month;
        // Preferences are opened fresh on each call, so the records survive a process restart
        // while the static fields do not.
        SharedPreferences preferences = context.getSharedPreferences("QFUserInfo", Context.MODE_PRIVATE);
        String loaddatDevice = preferences.getString(KEY_DEVICE, "");
        // The device-wide record is read first. If it is missing, the _Device fields keep whatever
        // they held before.
        if (!TextUtils.isEmpty(loaddatDevice)) {
            byte[] dataTmp = loaddatDevice.getBytes();
            String saveDataDevice = new String(base64Decode(dataTmp, 0, dataTmp.length));
            Logger.debug("needLimit loaddat Device = " + saveDataDevice);
            if (!TextUtils.isEmpty(saveDataDevice)) {
                try {
                    JSONObject o = new JSONObject(saveDataDevice);
                    String month_limitDevice = o.getString(LIMIT_MONTH);
                    String day_limitDevice = o.getString(LIMIT_DAY);
                    // Each value splits on ":" into its tag and its total, so "5:120" gives tag
                    // "5" and total 120.
                    String[] month_limitSav_Device = month_limitDevice.split(":");
                    monthSav_Device = month_limitSav_Device[0];
                    monthdataSav_Device = Integer.valueOf(month_limitSav_Device[1]);
                    String[] day_limitSav_Device = day_limitDevice.split(":");
                    daySav_Device = day_limitSav_Device[0];
                    daydataSav_Device = Integer.valueOf(day_limitSav_Device[1]);
                    monthSav_Device.equals(time);
                    daySav_Device.equals(day);
                } catch (JSONException e) {
                }
            }
        }

        String creChannelId = DeviceUtils.getCreChannelId();
        // The per-key record is looked up under key plus the channel id from DeviceUtils, falling
        // back to the bare key. When both are empty, the listener hears NO_EXCEED and the per-key
        // fields keep their earlier values.
        String savdata = preferences.getString(key + creChannelId, "");
        Logger.debug("addMoney loadData = " + savdata);
        if (TextUtils.isEmpty(savdata)) {
            savdata = preferences.getString(key, "");
            if (TextUtils.isEmpty(savdata)) {
                listener.onFinish(NO_EXCEED);
                return;
            }
        }


        // The stored text is Base64-decoded before JSON parsing. A record missing either field
        // throws JSONException, which is answered with NO_EXCEED.
        byte[] dataTmp = savdata.getBytes();
        String saveData = new String(base64Decode(dataTmp, 0, dataTmp.length));
        Logger.debug("needLimit loaddat = " + saveData);
        if (!TextUtils.isEmpty(saveData)) {
            try {
                JSONObject o = new JSONObject(saveData);
                String month_limit = o.getString(LIMIT_MONTH);
                String day_limit = o.getString(LIMIT_DAY);
                String[] month_limitSav = month_limit.split(":");
                monthSav = month_limitSav[0];
                monthdataSav = Integer.valueOf(month_limitSav[1]);
                String[] day_limitSav = day_limit.split(":");
                daySav = day_limitSav[0];
                daydataSav = Integer.valueOf(day_limitSav[1]);
                monthSav.equals(time);
                listener.onFinish(NO_EXCEED);
            } catch (JSONException e) {
                listener.onFinish(NO_EXCEED);
            }
        } else {
            listener.onFinish(NO_EXCEED);
        }
    }

    public static void addMoney(Context context, String key, int amount) {
        Calendar c = Calendar.getInstance();
        String year = c.get(Calendar.YEAR) + "";
        String month = c.get(Calendar.MONTH) + "";
        String day = c.get(Calendar.DAY_OF_MONTH) + "";
        String time = year + month;
        String saveData = "";
        String saveDataDevice = "";
        JSONObject activationData = new JSONObject();
        JSONObject activationDataDevice = new JSONObject();
        // There are three cases. In the same month and on the same day, amount adds to both
        // totals, so month 300 and day 100 plus 50 give 350 and 150. On a new day, the month sum
        // still grows to 350 and the day restarts at 50. In a new month, both restart at 50.
        if (monthSav.equals(time)) {
            if (daySav.equals(day)) {
                try {
                    activationData.put(LIMIT_MONTH, time + ":" + String.valueOf(monthdataSav + amount));
                    activationData.put(LIMIT_DAY, day + ":" + String.valueOf(daydataSav + amount));
                    saveData = activationData.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    activationData.put(LIMIT_MONTH, time + ":" + String.valueOf(monthdataSav + amount));
                    activationData.put(LIMIT_DAY, day + ":" + amount);
                    saveData = activationData.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                activationData.put(LIMIT_MONTH, time + ":" + amount);
                activationData.put(LIMIT_DAY, day + ":" + amount);
                saveData = activationData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The device-wide record follows the same three cases, using the _Device totals.
        if (monthSav_Device.equals(time)) {
            if (daySav_Device.equals(day)) {
                try {
                    activationDataDevice.put(LIMIT_MONTH, time + ":" + String.valueOf(monthdataSav_Device + amount));
                    activationDataDevice.put(LIMIT_DAY, day + ":" + String.valueOf(daydataSav_Device + amount));
                    saveDataDevice = activationDataDevice.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    activationDataDevice.put(LIMIT_MONTH, time + ":" + String.valueOf(monthdataSav_Device + amount));
                    activationDataDevice.put(LIMIT_DAY, day + ":" + amount);
                    saveDataDevice = activationDataDevice.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                activationDataDevice.put(LIMIT_MONTH, time + ":" + amount);
                activationDataDevice.put(LIMIT_DAY, day + ":" + amount);
                saveDataDevice = activationDataDevice.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both records go out in one commit. The per-key record is saved under key plus channel
        // id, matching needLimit's first lookup, and the device record under KEY_DEVICE. The
        // static totals are not changed here, so the next addMoney builds on this write only after
        // another needLimit.
        SharedPreferences.Editor edit = context.getSharedPreferences("QFUserInfo", Context.MODE_PRIVATE).edit();
        Logger.debug("addMoney saveData = " + saveData);
        byte[] dataTmp = saveData.getBytes();
        String savdata = new String(base64Encode(dataTmp, 0, dataTmp.length));
        Logger.debug("addMoney saveDataDevice = " + saveDataDevice);
        byte[] tmpDevice = saveDataDevice.getBytes();
        String savDataDevice = new String(base64Encode(tmpDevice, 0, tmpDevice.length));
        Logger.debug("addMoney savdata = " + savdata);
        String creChannelId = DeviceUtils.getCreChannelId();
        edit.putString(key + creChannelId, savdata);
        edit.putString(KEY_DEVICE, savDataDevice);
        edit.commit();
    }

    /**
     * Answers a limit dialog's button with the monthly limit.
     */
    static final class MonthExceededListener implements DialogInterface.OnClickListener {

        final LimitListener listener;

        MonthExceededListener(LimitListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The button index is ignored, so any button reports the same result.
            listener.onFinish(EXCEED_BY_MONTH);
        }
    }

    /**
     * Answers a limit dialog's button with the daily limit.
     */
    static final class DayExceededListener implements DialogInterface.OnClickListener {

        final LimitListener listener;

        DayExceededListener(LimitListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // As with the monthly listener, the button pressed does not change the result.
            listener.onFinish(EXCEED_BY_DAY);
        }
    }
}
