/*
 * Refund application list: one DataBean per order, with the order number and a state label. The
 * label is the server's own wording, so any check on it must match those exact strings.
 */
package com.tordatia.track.entity;

import java.util.List;

/**
 * The refund applications: {code, data:[{orderNumber, stateName}]}; stateName "等待处理", "申请通过"
 * or "申请驳回".
 */
public class Refundentity {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderNumber;
        private String stateName;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getStateName() {
            return stateName;
        }
    }
}
