/*
 * Plain data holder for a payment record: user id, payment and expiry times and dates as strings,
 * a pay type, an expired int and a price.
 */
package com.ixrenia.aipicture.model;

public class PayRecord {

    public PayRecord() {
    }

    public String userid;
    public String paytime;
    public String paydate;
    public String expiredtime;
    public String expireddate;
    public int payType;
    public int expired;
    public float payPrice;
}
