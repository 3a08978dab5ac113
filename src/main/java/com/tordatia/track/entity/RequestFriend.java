/*
 * Holds the code and message that a friend or contact request answers with; apart from toString,
 * the class only offers getters.
 */
package com.tordatia.track.entity;

/**
 * Answer of the friend and contact requests: {code, msg}.
 */
public class RequestFriend {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "RequestFriend{code=" + code + ", msg='" + msg + "'}";
    }
}
