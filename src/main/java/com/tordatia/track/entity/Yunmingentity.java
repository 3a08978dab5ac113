/*
 * Holds the list of backup hosts that the server offers, each wrapped in an InfoBean with a single
 * host string.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * The backup hosts: {code, info:[{host}]}.
 */
public class Yunmingentity {
    private int code;
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String host;

        public String getHost() {
            return host;
        }
    }
}
