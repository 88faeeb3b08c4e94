/*
 * Base for the request types, holding the app, channel and device identifiers plus a Device
 * object. verify is the common validation step: overriding subclasses call it first and append
 * their own field names to the list it returns.
 */
package com.qf.pojo.sdk;

import com.qf.pojo.sdk.inner.Device;

import java.util.List;
import java.util.Vector;

/**
 * 请求类的基类
 */
public class QfReqBase {
    /**
     * 游戏ID
     */
    protected String appId;
    /**
     * 渠道号
     */
    protected String channelId;
    /**
     * 设备号
     */
    protected String deviceId;
    
    /**
     * 设备信息
     */
    protected Device device;

    public String getAppId() {
        return this.appId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public Device getDevice() {
        return this.device;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<String> verify() {
        // A fresh Vector on each call, so subclasses can add to it freely. Names go in a fixed
        // order, and an empty list means every required field is present. Device is only checked
        // for null.
        List<String> list = new Vector<String>();
        if (appId == null || appId.isEmpty()) {
            list.add("appId");
        }
        if (channelId == null || channelId.isEmpty()) {
            list.add("channelId");
        }
        if (deviceId == null || deviceId.isEmpty()) {
            list.add("deviceId");
        }
        if (device == null) {
            list.add("device");
        }
        return list;
    }

}
