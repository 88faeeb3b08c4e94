/*
 * Carries the fields of a charge callback: the identifiers inherited from QfReqBase plus payment
 * type, order and trade ids, status, code, amount, currency, product name, cpData and a
 * TransactionExtInfo. It is a plain bean, filled and read through its accessors, with no logic of
 * its own beyond toString. It does not override verify, so the inherited check reports only a
 * missing appId, channelId, deviceId or device; none of the payment fields is checked here.
 */
package com.qf.pojo.sdk;

import com.qf.pojo.sdk.inner.TransactionExtInfo;

/**
 * 充值回调
 */
public class ChargeReq extends QfReqBase {
    /**
     * 渠道标识
     */
    private String payType;
    private String cpOrderId;
    private String tradeSn;
    /**
     * Boxed Integer fields such as status and amount stay null until set, so callers that unbox
     * them must handle null.
     */
    private Integer status;
    private String code;
    private Integer amount;
    private String currency;
    private String productName;
    private String cpData;
    private TransactionExtInfo extInfo;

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

    public TransactionExtInfo getExtInfo() {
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

    public void setExtInfo(TransactionExtInfo extInfo) {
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
        // Builds the text from the inherited identifiers and every field of this class but leaves
        // out device; extInfo is rendered by its own toString.
        return "ChargeReq [appId=" + this.appId + ", channelId=" + this.channelId
                + ", deviceId=" + this.deviceId + ", payType=" + this.payType
                + ", cpOrderId=" + this.cpOrderId + ", tradeSn=" + this.tradeSn
                + ", status=" + this.status + ", code=" + this.code
                + ", amount=" + this.amount + ", currency=" + this.currency
                + ", productName=" + this.productName + ", cpData="
                + this.cpData + ", extInfo=" + this.extInfo + "]";
    }

}
