/*
 * Payment response: the inherited code and msg plus a platform order id, a notify URL and a string
 * map of results. The result map is stored and returned as the same reference, and toString prints
 * these fields followed by code and msg.
 */
package com.qf.pojo.sdk;

import java.util.Map;

/**
 * 支付响应
 */
public class PayResp extends QfRespBase {
    /**
     * 平台订单号
     */
    private String pltOrderId;
    /**
     * 异步通知URL
     */
    private String notifyUrl;

    /**
     * 具体的响应结果，该部分由渠道写入相关的结果信息。
     */
    private Map<String, String> result;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPltOrderId() {
        return pltOrderId;
    }

    public Map<String, String> getResult() {
        return result;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPltOrderId(String pltOrderId) {
        this.pltOrderId = pltOrderId;
    }

    public void setResult(Map<String, String> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "PayResp [pltOrderId=" + pltOrderId + ", notifyUrl=" + notifyUrl + ", result=" + result + ", code=" + code
                + ", msg=" + msg + "]";
    }

}
