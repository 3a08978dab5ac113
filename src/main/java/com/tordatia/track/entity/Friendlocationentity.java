/*
 * Answer for friends' last known places. Each DataBean pairs a name, avatar, time and online flag
 * with an optional PlaceInfoBean that holds the coordinates as strings. The coordinates stay text
 * here, so whoever draws them on a map has to parse them first. A friend without placeInfo has no
 * coordinates to show.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * Friends with their last place: {code, msg, data:[{placeName, nickname, headUrl, time, isOnline,
 * placeInfo:{latitude, longitude}}]}. A friend without placeInfo is offline.
 */
public class Friendlocationentity {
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
        return "Friendlocationentity{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }

    public static class DataBean {
        private String placeName;
        private String nickname;
        private String headUrl;
        private String time;
        private String isOnline;
        /**
         * Null when the answer had no placeInfo, so check it before reading coordinates.
         */
        private PlaceInfoBean placeInfo;

        public DataBean() {
        }

        /**
         * Five-argument form for hand-built entries. It never sets isOnline, so getIsOnline
         * returns null for such entries.
         */
        public DataBean(String placeName, String nickname, String headUrl, String time, PlaceInfoBean placeInfo) {
            this.placeName = placeName;
            this.nickname = nickname;
            this.headUrl = headUrl;
            this.time = time;
            this.placeInfo = placeInfo;
        }

        public String getPlaceName() {
            return placeName;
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

        public String getIsOnline() {
            return isOnline;
        }

        public PlaceInfoBean getPlaceInfo() {
            return placeInfo;
        }

        @Override
        public String toString() {
            // placeInfo prints through PlaceInfoBean.toString, for example 30.5,114.3. headUrl and
            // isOnline are left out.
            return "DataBean{nickname='" + nickname + "', placeName='" + placeName + "', time='" + time
                    + "', placeInfo=" + placeInfo + "}";
        }

        public static class PlaceInfoBean {
            /**
             * Kept exactly as sent. No parsing or range check happens here.
             */
            private String latitude;
            private String longitude;

            public PlaceInfoBean() {
            }

            public PlaceInfoBean(String latitude, String longitude) {
                this.latitude = latitude;
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            @Override
            public String toString() {
                // Latitude, a comma, then longitude, with no space. A null part prints as the word
                // null.
                return latitude + "," + longitude;
            }
        }
    }
}
