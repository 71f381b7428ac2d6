/*
 * Extends Order with WeChat Pay order fields (nonce, timestamp, partner id, prepay id, sign,
 * package value) plus typePay.
 */
package com.ixrenia.aipicture.model;

public class WechatPayOrderInfo extends Order {

    public String nonceStr;
    public String timeStamp;
    public String partnerId;
    public String prepayId;
    public String sign;

    public String packageValue;
    public int typePay;
}
