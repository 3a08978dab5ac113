/*
 * Search hot-word answer. info holds one InfoBean per word and stays null if the answer had no
 * info.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * The search hot words: {code, info:[{word}]}.
 */
public class Hotwordentity {
    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
