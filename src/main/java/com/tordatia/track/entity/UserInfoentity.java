/*
 * Holds the signed-in user's answer: a status code, a message and an InfoBean of profile fields,
 * all reachable only through getters.
 */
package com.tordatia.track.entity;

/**
 * The signed-in user: {code, msg, info:{invitationUrl, phone (Base64 of the number), id, vtype,
 * dueTime, regTime, nickname, headTmg, testing, account}}.
 */
public class UserInfoentity {
    private int code;
    private String msg;
    /**
     * toString prints this through string concatenation, so a null info shows as "null" rather
     * than throwing.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "UserInfoentity{code=" + code + ", msg='" + msg + "', info=" + info + "}";
    }

    public static class InfoBean {
        private String invitationUrl;
        /**
         * Stored as Base64 of the number, so decode it before showing or comparing it.
         */
        private String phone;
        private String id;
        /**
         * The only numeric field, so an absent value reads as the field default 0.
         */
        private int vtype;
        private String dueTime;
        private String regTime;
        private String nickname;
        private String headTmg;
        private String testing;
        private String account;

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getId() {
            return id;
        }

        public int getVtype() {
            return vtype;
        }

        public String getDueTime() {
            return dueTime;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadTmg() {
            return headTmg;
        }

        public String getTesting() {
            return testing;
        }

        public String getAccount() {
            return account;
        }

        /**
         * Prints only id, vtype, dueTime and nickname, so phone, account and the URLs stay out of
         * log output.
         */
        @Override
        public String toString() {
            return "InfoBean{id='" + id + "', vtype=" + vtype + ", dueTime='" + dueTime + "', nickname='" + nickname + "'}";
        }
    }
}
