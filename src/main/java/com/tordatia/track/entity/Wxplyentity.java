/*
 * Holds a WeChat Pay order answer three levels deep. The top level has code and msg, info holds an
 * error message, and responseData.app_response carries the order fields appid through sign. Any
 * level may be absent, so callers must null-check each step of the chain.
 */
package com.tordatia.track.entity;

/**
 * A WeChat Pay order: {code, msg, info:{errorMsg, responseData:{app_response:{appid, partnerid,
 * prepayid, noncestr, timestamp, sign}}}}.
 */
public class Wxplyentity {
    private int code;
    private String msg;
    private InfoBean info;

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // Guards info against null, so logging an answer without info prints errorMsg='null'
        // instead of throwing.
        return "Wxplyentity{code=" + code + ", msg='" + msg + "', errorMsg='" + (info == null ? null : info.errorMsg) + "'}";
    }

    public static class InfoBean {
        private String errorMsg;
        private ResponseDataBean responseData;

        public String getErrorMsg() {
            return errorMsg;
        }

        public ResponseDataBean getResponseData() {
            return responseData;
        }
    }

    public static class ResponseDataBean {
        /**
         * Named with an underscore to match the app_response key of the answer.
         */
        private AppResponseBean app_response;

        public AppResponseBean getApp_response() {
            return app_response;
        }
    }

    /**
     * All six values, timestamp included, are kept as strings.
     */
    public static class AppResponseBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
