/*
 * Track history answer. Its DataBean records feed AddressAdapter rows with addTime and placeName,
 * while latitude and longitude remain strings for whoever draws the route.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * Position records: {code, msg, data:[{addTime, latitude, longitude, placeName}]}, addTime as
 * yyyy-MM-dd HH:mm:ss.
 */
public class LocationBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints the record count only, for example data=12, or null when there is no list.
        return "LocationBean{code=" + code + ", msg='" + msg + "', data=" + (data == null ? null : data.size()) + "}";
    }

    public static class DataBean {
        private String addTime;
        private String latitude;
        private String longitude;
        private String placeName;

        public String getAddTime() {
            return addTime;
        }

        /**
         * The only setter in these records, so addTime is the one field that can change after
         * parsing. AddressAdapter shows whatever value it holds.
         */
        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPlaceName() {
            return placeName;
        }

        @Override
        public String toString() {
            return "DataBean{addTime='" + addTime + "', latitude='" + latitude + "', longitude='" + longitude
                    + "', placeName='" + placeName + "'}";
        }
    }
}
