/*
 * Extends Order with an order info string and an integer typePay.
 */
package com.ixrenia.aipicture.model;

public class AlipayOrderInfo extends Order {

    public String orderInfoString;
    public int typePay;


}
