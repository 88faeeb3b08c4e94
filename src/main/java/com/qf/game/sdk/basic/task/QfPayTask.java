/*
 * Places a payment order through PayApi on a background thread without a dialog. The reply's
 * message, pay URL, pay id and extra info are then handed to the listener on the UI thread.
 */
package com.qf.game.sdk.basic.task;

import android.content.Context;

import com.qf.game.sdk.basic.SdkConfig2;
import com.qf.game.sdk.basic.api.PayApi;
import com.qf.game.sdk.basic.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class QfPayTask extends QfTaskBase {

    final QfPayTaskListener mTaskListener;
    final PayApi payApi;
    private HashMap<String, String> extInfo;

    public interface QfPayTaskListener {
        void onFinished(int resultCode, String qfOrderNo, String payUrl, String payId, Map<String, String> extInfo);
    }

    public QfPayTask(Context context, HashMap<String, String> extInfo, QfPayTaskListener taskListener) {
        super(context, false);
        mTaskListener = taskListener;
        this.extInfo = extInfo;
        payApi = new PayApi();
    }

    @Override
    protected String performTask(String... params) {
        publishProgress("");
        String appId = SdkConfig2.getInstance().getAppId();
        String channelId = SdkConfig2.getInstance().getChannelId();
        String deviceId = DeviceUtils.digest(DeviceUtils.getDeviceIdTypeNo() + DeviceUtils.getDeviceIdExtra());
        // params must hold at least five values in the order read below. A shorter array throws
        // here, before the try, and the base doInBackground turns that into "-1".
        String cpOrderno = params[0];
        String amount = params[1];
        String productName = params[2];
        String productDesc = params[3];
        String notifyUrl = params[4];
        int errorCode = -1;
        // A non-numeric amount fails in Integer.valueOf inside the try and leaves errorCode at -1.
        // The currency is always sent as "RMB".
        try {
            /*
			 * appId :应用id channelId:渠道 deviceId:设备号 cpOrderno:游戏自己的订单号--传入
			 * amount:金额 currency：货币 productName：显示标题
			 */
            errorCode = payApi.pay(appId, channelId, deviceId, cpOrderno, Integer.valueOf(amount), "RMB", productName,
                    productDesc, notifyUrl, extInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return String.valueOf(errorCode);
    }

    @Override
    protected void onTaskFinished(String result) {
        if (mTaskListener != null) {
            // The listener gets PayApi's fields as they stand after pay; post leaves them
            // unchanged when the call fails.
            mTaskListener.onFinished(Integer.valueOf(result), payApi.getMsg(), payApi.getPayUrl(), payApi.getPayId(), payApi.getExtInfo());

        }
    }

}
