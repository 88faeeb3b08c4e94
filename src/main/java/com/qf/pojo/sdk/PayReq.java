/*
 * Holds a payment request: the shared identifiers from QfReqBase, payment type, order id, separate
 * charge and consume amounts, currency, product, callback address, extra data, game server zone
 * and a per-payment-type map of parameters. It is filled and read only through its accessors. It
 * does not override verify, so the inherited check looks only at appId, channelId, deviceId and
 * device, and the payment fields may be null or empty without being reported.
 */
package com.qf.pojo.sdk;

import java.util.HashMap;

/**
 * 支付请求
 */
public class PayReq extends QfReqBase {
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 第三方订单号
     */
    private String cpOrderId;
    /**
     * 充值额度
     */
    private Integer chargeAmount;
    /**
     * 消费额度
     */
    private Integer consumeAmount;
    /**
     * 金额名称
     */
    private String currency;
    /**
     * 产品id
     */
    private String product;
    /**
     * 回调地址
     */
    private String callBackUrl;
    /**
     * cp 附加字段
     */
    private String extra;
    /**
     * 游戏服务器区号
     */
    private String gameServerZone;
    /**
     * 各支付方式的支付参数
     */
    private HashMap<String, String> payInfo;

    public String getCallBackUrl() {
        return callBackUrl;
    }

    /**
     * Boxed amount that stays null until set; no range is enforced here, so zero or negative
     * values are kept as given.
     */
    public Integer getChargeAmount() {
        return chargeAmount;
    }

    public Integer getConsumeAmount() {
        return consumeAmount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtra() {
        return extra;
    }

    public String getGameServerZone() {
        return gameServerZone;
    }

    /**
     * Typed as HashMap rather than Map, so callers must pass that concrete class; the getter hands
     * back the stored instance, so changes made through it are seen by this request.
     */
    public HashMap<String, String> getPayInfo() {
        return payInfo;
    }

    public String getPayType() {
        return payType;
    }

    public String getProduct() {
        return product;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setChargeAmount(Integer chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setConsumeAmount(Integer consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGameServerZone(String gameServerZone) {
        this.gameServerZone = gameServerZone;
    }

    public void setPayInfo(HashMap<String, String> payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    @Override
    public String toString() {
        // Prints only the fields declared in this class; the inherited appId, channelId, deviceId
        // and device are not included.
        return "PayReq [payType=" + this.payType + ", cpOrderId=" + this.cpOrderId
                + ", chargeAmount=" + this.chargeAmount + ", consumeAmount="
                + this.consumeAmount + ", currency=" + this.currency
                + ", product=" + this.product + ", callBackUrl="
                + this.callBackUrl + ", extra=" + this.extra
                + ", gameServerZone=" + this.gameServerZone + ", payInfo="
                + this.payInfo + "]";
    }

}
