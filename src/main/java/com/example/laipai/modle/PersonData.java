/*
 * Holds a photographer's H5 page link, service list, gallery list and user as a serializable bean.
 * It has the same gallery and user fields as CopyOfPersonData, plus h5url and services.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonData implements Serializable {
    // 摄影师H5页面
    private String h5url;

    // 摄影师服务列表
    private ArrayList<Services> services;

    /**
     * The field name starts with a capital, so setGalleryList assigns it without this.
     */
    private ArrayList<Gallertlist> GalleryList;

    private User user;

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public ArrayList<Services> getServices() {
        return services;
    }

    public void setServices(ArrayList<Services> services) {
        this.services = services;
    }

    public ArrayList<Gallertlist> getGalleryList() {
        return GalleryList;
    }

    public void setGalleryList(ArrayList<Gallertlist> galleryList) {
        GalleryList = galleryList;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
