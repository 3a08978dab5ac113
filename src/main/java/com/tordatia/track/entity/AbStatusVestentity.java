/*
 * Target of the decoded abStatusVest text. If a key is missing, code stays 0 and quanju stays
 * false, the Java defaults.
 */
package com.tordatia.track.entity;

/**
 * The decoded abStatusVest answer: {code, info:{quanju}}.
 */
public class AbStatusVestentity {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private boolean quanju;

        public boolean isQuanju() {
            return quanju;
        }
    }
}
