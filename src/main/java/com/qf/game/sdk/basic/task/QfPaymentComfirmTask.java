/*
 * Confirms a placed order through PaymentConfirmApi on a background thread without a dialog. Nine
 * string params are unpacked into the order fields, and the fee and quantity are parsed as ints.
 * The resulting code and PaymentConfirmApi's message go to the listener on the UI thread.
 */
package com.qf.game.sdk.basic.task;

import android.content.Context;

import com.qf.game.sdk.basic.SdkConfig2;
import com.qf.game.sdk.basic.api.PaymentConfirmApi;
import com.qf.game.sdk.basic.utils.DeviceUtils;
import com.qf.game.sdk.basic.utils.Logger;

import java.util.HashMap;

public class QfPaymentComfirmTask extends QfTaskBase {

    final QfPaymentComfirmTaskListener mTaskListener;
    final PaymentConfirmApi paymentApi;
    private HashMap<String, String> extInfo;

    public interface QfPaymentComfirmTaskListener {
        void onFinished(int resultCode, String qfgamePayConfirm);
    }

    public QfPaymentComfirmTask(Context context, HashMap<String, String> extInfo, QfPaymentComfirmTaskListener taskListener) {
        super(context, false);
        mTaskListener = taskListener;
        this.extInfo = extInfo;
        paymentApi = new PaymentConfirmApi();
    }

    @Override
    protected String performTask(String... params) {
        publishProgress("");
        String appId = SdkConfig2.getInstance().getAppId();
        String channelId = SdkConfig2.getInstance().getChannelId();
        Logger.debug("QfPaymentComfirmTask channelId = " + channelId);
        String deviceIdTypeNo = DeviceUtils.getDeviceIdTypeNo();
        // Same device id as the other tasks: a digest of the id type number joined with the extra
        // id part.
        String deviceId = DeviceUtils.digest(deviceIdTypeNo + DeviceUtils.getDeviceIdExtra());
        // params must hold nine values in the order read below. A shorter array throws before the
        // try, and the base class then reports "-1".
        String qfOrderNo = params[0];
        String pcOrderNo = params[1];
        String productId = params[2];
        String totalOrderFee = params[3];
        String productName = params[4];
        String productNum = params[5];
        String cpNotifyUrl = params[6];
        String cpExtData = params[7];
        String sign = params[8];
        int errorCode = -1;
        // A non-numeric totalOrderFee or productNum throws inside the try and leaves errorCode at
        // -1. The listener then sees -1 together with whatever message the API last held.
        try {
			/*
			 * appId :应用id channelId:渠道 deviceId:设备号 qfOrderNo:cp成功下单返回的订单号
			 * pcOrderNo:cp订单号 productId:cp商品id productName：cp商品名称 productNum：商品数量
			 * totalOrderFee：订单总金额 cpNotifyUrl: 订单支付成功回调地址 cpExtData：游戏自己传入参数 sign:签名
			 */
            errorCode = paymentApi.confirm(appId, channelId, deviceId, qfOrderNo, pcOrderNo, productId,
                    Integer.valueOf(totalOrderFee), productName, Integer.valueOf(productNum), cpNotifyUrl, cpExtData,
                    sign, extInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return String.valueOf(errorCode);
    }

    @Override
    protected void onTaskFinished(String result) {
        if (null != mTaskListener) {
            mTaskListener.onFinished(Integer.valueOf(result), this.paymentApi.getMsg());
        }
    }
}
