/*
 * Response to initialisation: the code and msg from QfRespBase plus a single payment type, all
 * printed by toString.
 */
package com.qf.pojo.sdk;

/**
 * 初始化的响应
 */
public class InitResp extends QfRespBase {
    /**
     * 支付渠道
     */
    private String payType;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return "InitResp [code=" + code + ", msg=" + msg + ", payType=" + payType + "]";
    }

}
