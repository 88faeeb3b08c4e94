/*
 * Holds the handset's model, OS version and IMSI for a QF request. toString prints all three
 * fields, for example for log lines.
 */
package com.qf.pojo.sdk.inner;

/**
 * 设备信息: the handset that a request comes from.
 */
public class Device {
    /**
     * 厂商-型号
     */
    private String model;
    /**
     * 系统版本
     */
    private String osVersion;
    private String imsi;

    public Device(String model, String osVersion, String imsi) {
        this.model = model;
        this.osVersion = osVersion;
        this.imsi = imsi;
    }

    @Override
    public String toString() {
        return "Device [model=" + model + ", osVersion=" + osVersion + ", imsi=" + imsi + "]";
    }
}
