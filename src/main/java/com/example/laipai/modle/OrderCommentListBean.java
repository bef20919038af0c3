/*
 * Holds the list of order comments. Each Cmt adds a service name and user head image to
 * PayComment's content, score and user name.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

/** Top-level keys of the order-comment list response. */
public class OrderCommentListBean implements Serializable {
    private ArrayList<Cmt> cmtList;

    public ArrayList<Cmt> getCmtList() {
        return cmtList;
    }

    public void setCmtList(ArrayList<Cmt> cmtList) {
        this.cmtList = cmtList;
    }

    /**
     * Cmt is static and is Serializable through PayComment, so each entry serializes with its five
     * fields and keeps no reference to an outer instance.
     */
    public static class Cmt extends PayComment {
        private String serviceName;
        private String userHeadImg;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }
    }
}
