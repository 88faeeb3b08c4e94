/*
 * Runs the SDK init call on a background thread while a spinner dialog is shown. It uses the app
 * and channel ids from SdkConfig2 and a digest of the device id parts. The result code, InitApi's
 * message and its config string then go to the listener on the UI thread.
 */
package com.qf.game.sdk.basic.task;

import android.content.Context;

import com.qf.game.sdk.basic.SdkConfig2;
import com.qf.game.sdk.basic.api.InitApi;
import com.qf.game.sdk.basic.utils.DeviceUtils;

import java.util.Arrays;

public class QfInitTask extends QfTaskBase {

    final QfInitTaskListener mTaskListener;
    final InitApi initApi;
	private String[] payTypes;

    public interface QfInitTaskListener {
        public void onFinished(int resultCode, String msg, String payType);
    }

    public QfInitTask(Context context, String[] payTypes, QfInitTaskListener taskListener) {
        super(context, true);
        mTaskListener = taskListener;
        this.payTypes = payTypes;
        initApi = new InitApi();
    }

    @Override
    protected String performTask(String... params) {
        publishProgress("");
        String appId = SdkConfig2.getInstance().getAppId();
        String channelId = SdkConfig2.getInstance().getChannelId();
        String deviceId = DeviceUtils.digest(DeviceUtils.getDeviceIdTypeNo() + DeviceUtils.getDeviceIdExtra());
        // Stays -1 if init throws. That includes the NullPointerException Arrays.asList raises
        // when payTypes is null.
        int errorCode = -1;
		try {
			/*
			 * appId :应用id channelId:渠道 deviceId:设备号 payTypes:支付渠道
			 */
			errorCode = this.initApi.init(appId, channelId, deviceId, Arrays.asList(payTypes));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return String.valueOf(errorCode);
    }

    @Override
    protected void onTaskFinished(String result) {
        if (null != mTaskListener) {
            // result parses as an int here, because performTask and the base doInBackground both
            // return a stringified int.
            mTaskListener.onFinished(Integer.valueOf(result),
                    initApi.getMsg(),
                    initApi.getConfig());
        }
    }
}
