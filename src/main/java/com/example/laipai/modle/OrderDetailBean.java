/*
 * Holds the full detail of one order: camera and user fields, service, prices and pay type, the
 * user's message, a PayComment, the linked gallery in RelaGalary, and statList, a list of
 * OrderStatus steps. Each OrderStatus carries its own list of Operation entries. OrdListData
 * reuses Operation through its OperList subclass, so a change to Operation's fields reaches the
 * order list rows as well. All nested types are static, so none of them holds a reference to an
 * enclosing instance.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

/** Top-level keys of the order-detail response (no data wrapper). */
public class OrderDetailBean implements Serializable {
    private String cameraCity;
    private String cameraHeadImg;
    private String cameraId;
    private String cameraName;
    private String orderId;
    private String orderTime;
    /**
     * payComm is null until set, and no default object is created here, so code reading the score
     * or text must check it first.
     */
    private PayComment payComm;
    /**
     * payPrice is a string, but servicePrice below is an int, so comparing the two needs one of
     * them converted.
     */
    private String payPrice;
    /**
     * payType is a bare int with no named values here; OrdListData has the same int field for its
     * rows.
     */
    private int payType;
    /**
     * relaGalary stays null until set, so the gallery's cover, id and title can only be read after
     * a null check.
     */
    private RelaGalary relaGalary;
    private String serviceId;
    private String serviceName;
    /**
     * Unlike OrdListData's string servicePrice, this one is an int, so a price with a fractional
     * part cannot be held here.
     */
    private int servicePrice;
    /**
     * Nothing here sorts the steps. Their order is the order the list was built in, and the getter
     * returns that same list.
     */
    private ArrayList<OrderStatus> statList;
    /**
     * upGalary is a bare int starting at 0, and no method here reads or interprets it.
     */
    private int upGalary;
    /**
     * The user's message is stored as given, with no trimming or length limit.
     */
    private String userMsg;
    private String userName;
    /**
     * The phone number is plain text with no format check, so any string set here is kept.
     */
    private String userPhone;

    public String getCameraCity() {
        return cameraCity;
    }

    public void setCameraCity(String cameraCity) {
        this.cameraCity = cameraCity;
    }

    public String getCameraHeadImg() {
        return cameraHeadImg;
    }

    public void setCameraHeadImg(String cameraHeadImg) {
        this.cameraHeadImg = cameraHeadImg;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public PayComment getPayComm() {
        return payComm;
    }

    public void setPayComm(PayComment payComm) {
        this.payComm = payComm;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public RelaGalary getRelaGalary() {
        return relaGalary;
    }

    public void setRelaGalary(RelaGalary relaGalary) {
        this.relaGalary = relaGalary;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(int servicePrice) {
        this.servicePrice = servicePrice;
    }

    public ArrayList<OrderStatus> getStatList() {
        return statList;
    }

    public void setStatList(ArrayList<OrderStatus> statList) {
        this.statList = statList;
    }

    public int getUpGalary() {
        return upGalary;
    }

    public void setUpGalary(int upGalary) {
        this.upGalary = upGalary;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /** The gallery linked to the order. */
    public static class RelaGalary implements Serializable {
        /**
         * The three gallery values are strings that start null, and each is passed through
         * unchanged by its getter and setter.
         */
        private String coverUrl;
        private String galaryId;
        private String title;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getGalaryId() {
            return galaryId;
        }

        public void setGalaryId(String galaryId) {
            this.galaryId = galaryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** A step of the order timeline; status 1 marks a reached step. */
    public static class OrderStatus implements Serializable {
        /**
         * operList is returned as the stored list and stays null rather than empty when unset, so
         * loops over it need a null check.
         */
        private ArrayList<Operation> operList;
        private String operTime;
        /**
         * status is a plain int, and nothing ties it to statusDesc or operTime, so a step's text
         * and time can be set whatever its status value.
         */
        private int status;
        private String statusDesc;
        /**
         * statusDesc2 sits beside statusDesc, and neither getter falls back to the other when one
         * is null.
         */
        private String statusDesc2;
        /**
         * tip is free text and stays null until set.
         */
        private String tip;

        public ArrayList<Operation> getOperList() {
            return operList;
        }

        public void setOperList(ArrayList<Operation> operList) {
            this.operList = operList;
        }

        public String getOperTime() {
            return operTime;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getStatusDesc2() {
            return statusDesc2;
        }

        public void setStatusDesc2(String statusDesc2) {
            this.statusDesc2 = statusDesc2;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        /**
         * OrdListData.LatestStatus.OperList extends this type without adding fields. Renaming or
         * removing a field here therefore changes that list's entries too.
         */
        public static class Operation implements Serializable {
            /**
             * clientOper is kept as text, and nothing here checks it against any set of known
             * operations.
             */
            private String clientOper;
            private String operDesc;
            /**
             * operLevel is an int starting at 0, and this class gives it no ordering or meaning.
             */
            private int operLevel;
            /**
             * This orderStatus is a string while the enclosing OrderStatus.status is an int, so
             * matching the two needs a conversion.
             */
            private String orderStatus;

            public String getClientOper() {
                return clientOper;
            }

            public void setClientOper(String clientOper) {
                this.clientOper = clientOper;
            }

            public String getOperDesc() {
                return operDesc;
            }

            public void setOperDesc(String operDesc) {
                this.operDesc = operDesc;
            }

            public int getOperLevel() {
                return operLevel;
            }

            public void setOperLevel(int operLevel) {
                this.operLevel = operLevel;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }
        }
    }
}
