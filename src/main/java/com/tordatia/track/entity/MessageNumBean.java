/*
 * Answer type of getMessageNum. The count and the newest request sit inside data. MessageInfoBean
 * is a sibling nested class of DataBean, not one declared inside it.
 */
package com.tordatia.track.entity;

/**
 * Count of unread friend requests with the newest one: {code, data:{num, messageInfo:{messageid, content}}}.
 */
public class MessageNumBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Reads data.num directly, which is allowed because nested classes share private access
        // with their outer class. Prints null when data is absent.
        return "MessageNumBean{code=" + code + ", num=" + (data == null ? null : data.num) + "}";
    }

    public static class DataBean {
        /**
         * Stays 0 when the key is absent, which reads the same as no unread requests.
         */
        private int num;
        private MessageInfoBean messageInfo;

        public int getNum() {
            return num;
        }

        public MessageInfoBean getMessageInfo() {
            return messageInfo;
        }
    }

    public static class MessageInfoBean {
        private String messageid;
        private String content;

        public String getMessageid() {
            return messageid;
        }

        public String getContent() {
            return content;
        }
    }
}
