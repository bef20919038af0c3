/*
 * Holds the order list rows and, beside them, per-status counts in StatList entries. The two lists
 * are set independently, so nothing checks that the counts agree with the rows.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

/** Top-level keys of the order list response. */
public class OrderListBean implements Serializable {
    private ArrayList<OrdListData> orderList;
    /**
     * statList stays null rather than empty until set, and the getter returns the stored list
     * itself.
     */
    private ArrayList<StatList> statList;

    public ArrayList<OrdListData> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OrdListData> orderList) {
        this.orderList = orderList;
    }

    public ArrayList<StatList> getStatList() {
        return statList;
    }

    public void setStatList(ArrayList<StatList> statList) {
        this.statList = statList;
    }

    /** The number of orders in one status group. */
    public static class StatList implements Serializable {
        /**
         * count is an int that starts at 0. Nothing here computes it from orderList.
         */
        private int count;
        /**
         * statusCode is a string, while OrderDetailBean.OrderStatus.status is an int, so matching
         * a count to a timeline step needs a conversion.
         */
        private String statusCode;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }
    }
}
