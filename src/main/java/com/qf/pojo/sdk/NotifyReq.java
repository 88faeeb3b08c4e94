/*
 * Carries a completion notification with the same fields as ChargeReq, except that extInfo is a
 * plain string map. Unlike ChargeReq it overrides verify, so a notification must name a payment
 * type and an order id and carry a positive amount on top of the base identifiers. Everything
 * else, including status, code and tradeSn, may be null without being reported.
 */
package com.qf.pojo.sdk;

import java.util.List;
import java.util.Map;

/**
 * 完成结果通知
 */
public class NotifyReq extends QfReqBase {
    /**
     * 支付方式
     */
    private String payType;
    private String cpOrderId;
    private String tradeSn;
    private Integer status;
    private String code;
    private Integer amount;
    private String currency;
    private String productName;
    private String cpData;
    /**
     * Free-form extra key/value pairs; the setter stores the map reference exactly as given.
     */
    private Map<String, String> extInfo;

    public Integer getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getCpData() {
        return cpData;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCurrency() {
        return currency;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public String getPayType() {
        return payType;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCpData(String cpData) {
        this.cpData = cpData;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }

    @Override
    public String toString() {
        return "NotifyReq [appId=" + this.appId + ", channelId=" + this.channelId
                + ", deviceId=" + this.deviceId + ", payType=" + this.payType
                + ", cpOrderId=" + this.cpOrderId + ", tradeSn=" + this.tradeSn
                + ", status=" + this.status + ", code=" + this.code
                + ", amount=" + this.amount + ", currency=" + this.currency
                + ", productName=" + this.productName + ", cpData="
                + this.cpData + ", extInfo=" + this.extInfo + "]";
    }

    @Override
    public List<String> verify() {
        // The base list already holds any missing appId, channelId, deviceId or device, and the
        // checks below append after them. For example, a request with every base field set,
        // payType empty, cpOrderId set and amount 0 returns [payType, amount].
        List<String> list = super.verify();
        if (payType == null || payType.isEmpty()) {
            list.add("payType");
        }
        if (cpOrderId == null || cpOrderId.isEmpty()) {
            list.add("cpOrderId");
        }
        // Null is tested first so the comparison never unboxes a null; zero and negative amounts
        // are both rejected.
        if (amount == null || amount <= 0) {
            list.add("amount");
        }
        return list;
    }

}
