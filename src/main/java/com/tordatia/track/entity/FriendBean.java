/*
 * Friend list answer consumed by HomeListAdapter. Each DataBean becomes one row, using nickname,
 * time, placeName, headUrl and beinvitedUid. The list given to the adapter must not be null,
 * because the adapter reads its size.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * The friend list: {code, msg, data:[DataBean]}.
 */
public class FriendBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Entries print through DataBean.toString.
        return "FriendBean{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }

    public static class DataBean {
        /**
         * isOnline and the constructor-only fields have no setters, so an entry cannot change
         * after it is built.
         */
        private String isOnline;
        private String beinvitedUid;
        private String nickname;
        private String headUrl;
        private String time;
        private String beinvitedPhone;
        private String placeName;

        /**
         * Leaves every field null until a parser fills them.
         */
        public DataBean() {
        }

        /**
         * Builds an entry by hand. The seven strings share one type, so their order must match the
         * parameters exactly; the compiler will not catch swapped arguments.
         */
        public DataBean(String isOnline, String beinvitedUid, String nickname, String headUrl, String time,
                        String beinvitedPhone, String placeName) {
            this.isOnline = isOnline;
            this.beinvitedUid = beinvitedUid;
            this.nickname = nickname;
            this.headUrl = headUrl;
            this.time = time;
            this.beinvitedPhone = beinvitedPhone;
            this.placeName = placeName;
        }

        public String getBeinvitedUid() {
            return beinvitedUid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getTime() {
            return time;
        }

        public String getBeinvitedPhone() {
            return beinvitedPhone;
        }

        public String getPlaceName() {
            return placeName;
        }

        @Override
        public String toString() {
            // Leaves out the phone, avatar, place and online flag.
            return "DataBean{beinvitedUid='" + beinvitedUid + "', nickname='" + nickname + "', time='" + time + "'}";
        }
    }
}
