/*
 * Friend-request list returned by getMessageList. Each DataBean gives the messageid to send back
 * to agreeApply or deletenews, the text to show, and a state string. state is text, so compare it
 * as a string, for example "3".equals(state).
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * The friend-request messages: {code, msg, data:[{messageid, content, state}]}; state "3" pending,
 * "1" agreed, "2" refused.
 */
public class MessageBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String messageid;
        private String content;
        private String state;

        public String getMessageid() {
            return messageid;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }
    }
}
