/*
 * Feeds AddSOSAdapter: each DataBean gives a row its name and phone, and its contactid is what the
 * delete control reports. code and msg have no getters, so only the list is read.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * The emergency contacts: {code, msg, data:[{contactid, contactName, beinvitedPhone}]}.
 */
public class ContactBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String contactid;
        private String contactName;
        private String beinvitedPhone;

        public String getContactid() {
            return contactid;
        }

        public String getContactName() {
            return contactName;
        }

        public String getBeinvitedPhone() {
            return beinvitedPhone;
        }
    }
}
