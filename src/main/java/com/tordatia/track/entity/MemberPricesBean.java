/*
 * Membership offer answer: code, then an InfoBean holding the price plans, the flags wxStatus and
 * zfbStatus, a list of avatar addresses and the count pvnum. Each plan is a PersonalvipBean with
 * whole-number vtype and day and text prices. Amounts must be parsed before any arithmetic, and a
 * missing list stays null.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * The membership price list: {code, info:{personalvip:[..], wxStatus, zfbStatus, headUrlList:[{headUrl}], pvnum}}.
 */
public class MemberPricesBean {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // info prints through InfoBean.toString, which in turn prints each plan through its own
        // toString.
        return "MemberPricesBean{code=" + code + ", info=" + info + "}";
    }

    public static class InfoBean {
        private List<PersonalvipBean> personalvip;
        /**
         * Booleans stay false and ints stay 0 when the key is missing, so an absent flag reads the
         * same as an off one.
         */
        private boolean wxStatus;
        private boolean zfbStatus;
        private List<HeadUrlListBean> headUrlList;
        private int pvnum;

        public List<PersonalvipBean> getPersonalvip() {
            return personalvip;
        }

        public boolean isWxStatus() {
            return wxStatus;
        }

        public boolean isZfbStatus() {
            return zfbStatus;
        }

        public List<HeadUrlListBean> getHeadUrlList() {
            return headUrlList;
        }

        public int getPvnum() {
            return pvnum;
        }

        @Override
        public String toString() {
            // headUrlList is not printed.
            return "InfoBean{personalvip=" + personalvip + ", wxStatus=" + wxStatus + ", zfbStatus=" + zfbStatus
                    + ", pvnum=" + pvnum + "}";
        }

        public static class PersonalvipBean {
            private int vtype;
            /**
             * price, wxprice and originalPrice are kept as text exactly as sent. Nothing here
             * compares or converts them.
             */
            private String price;
            private String wxprice;
            private String originalPrice;
            private int day;
            private String daytitle;
            private String mean;

            public int getVtype() {
                return vtype;
            }

            public String getPrice() {
                return price;
            }

            public String getWxprice() {
                return wxprice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public int getDay() {
                return day;
            }

            public String getDaytitle() {
                return daytitle;
            }

            public String getMean() {
                return mean;
            }

            @Override
            public String toString() {
                // Prints only vtype, price and day.
                return "PersonalvipBean{vtype=" + vtype + ", price='" + price + "', day=" + day + "}";
            }
        }

        public static class HeadUrlListBean {
            private String headUrl;

            public String getHeadUrl() {
                return headUrl;
            }

            @Override
            public String toString() {
                return "HeadUrlListBean{headUrl='" + headUrl + "'}";
            }
        }
    }
}
