/*
 * Plain holder for an order's id, order number, user id, pay status, channel, create and expire
 * times, price, subject, pay platform and trade number. AlipayOrderInfo and WechatPayOrderInfo
 * extend it.
 */
package com.ixrenia.aipicture.model;

public class Order {

    public Order() {
    }

    public int id;
    public String orderNo;
    public String userId;
    public int payStatus;
    public String channel;
    public String createTime;
    public String expireTime;
    public float price;
    public int subjectType;
    public String subject;
    public String payPlatform;
    public String tradeNo;
}
