/*
 * Pairs an Alipay or WeChat order object with a payPlatform string, and defines constants for the
 * platform names, subject types and pay mode.
 */
package com.ixrenia.aipicture.model;

public class OrderInfo {
    public static final String TYPE_PLATFORM_ALIPAY = "alipay";
    public static final String TYPE_PLATFORM_WECHAT = "wechat";

    public static final int TYPE_PAY_SUBJECT_COUNT = 0;
    /**
     * Each subject type is one more than the previous one: count 0, month 1, year 2, forever 3,
     * new user 4.
     */
    public static final int TYPE_PAY_SUBJECT_MONTH = TYPE_PAY_SUBJECT_COUNT + 1;
    public static final int TYPE_PAY_SUBJECT_YEAR = TYPE_PAY_SUBJECT_MONTH + 1;
    public static final int TYPE_PAY_SUBJECT_FOREVER = TYPE_PAY_SUBJECT_YEAR + 1;
    // 新用户
    public static final int TYPE_PAY_SUBJECT_NEW_USER = TYPE_PAY_SUBJECT_FOREVER + 1;

    public static final int TYPE_PAY_RELEASE = 1;
    public static final int TYPE_PAY_TEST = 0;

    public AlipayOrderInfo alipayOrderInfo;
    public WechatPayOrderInfo wechatPayOrderInfo;
    public String payPlatform;

}
