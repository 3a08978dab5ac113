/*
 * Holds a payment order answer. Only code and orderString have getters; msg is only visible
 * through toString.
 */
package com.tordatia.track.entity;

/**
 * An Alipay order: {code, msg, orderString}.
 */
public class Alipayentity {
    private int code;
    private String msg;
    private String orderString;

    public int getCode() {
        return code;
    }

    public String getOrderString() {
        return orderString;
    }

    @Override
    public String toString() {
        return "Alipayentity{code=" + code + ", msg='" + msg + "', orderString='" + orderString + "'}";
    }
}
