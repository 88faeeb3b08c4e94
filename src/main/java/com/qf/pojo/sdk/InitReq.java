/*
 * Holds an initialisation request: the shared identifiers from QfReqBase plus the requested
 * payment types and a version code and name. verify extends the base check with one more rule on
 * payTypes.
 */
package com.qf.pojo.sdk;

import java.util.List;

/**
 * 渠道初始化
 */
public class InitReq extends QfReqBase {
    /**
     * 需要的支付渠道列表
     */
    private List<String> payTypes;
    /**
     * 版本码
     */
    private String versionCode;
    /**
     * 版本名称
     */
    private String versionName;

    public List<String> getPayTypes() {
        return this.payTypes;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "QfInitReq [appId=" + this.appId + ", channelId="
                + this.channelId + ", deviceId=" + this.deviceId
                + ", payTypes=" + this.payTypes + ", device=" + this.device + "]";
    }

    @Override
    public List<String> verify() {
        // Starts from the base result so the base field names come first, then appends this
        // class's own; a returned list with no entries means the request passed.
        List<String> list = super.verify();
        if (payTypes == null || payTypes.isEmpty()) {
            list.add("payTypes");
        }
        return list;
    }

}
