/*
 * Common response part shared by InitResp and PayResp: a nullable status code and a message, with
 * plain accessors.
 */
package com.qf.pojo.sdk;

public class QfRespBase {
    /**
     * 状态码
     */
    protected Integer code;
    /**
     * 状态描述
     */
    protected String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
