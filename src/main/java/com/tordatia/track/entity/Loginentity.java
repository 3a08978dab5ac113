/*
 * Sign-in answer. The token sits one level down, and getInfo is null when the answer has no info
 * object, so check it before reading the token.
 */
package com.tordatia.track.entity;

/**
 * Sign-in answer: {code, msg, info:{userToken}}.
 */
public class Loginentity {
    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // The token is left out of the printed text.
        return "Loginentity{code=" + code + ", msg='" + msg + "'}";
    }

    public static class InfoBean {
        private String userToken;

        public String getUserToken() {
            return userToken;
        }
    }
}
