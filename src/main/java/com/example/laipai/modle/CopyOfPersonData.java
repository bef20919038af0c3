/*
 * Pairs a User with a list of Gallertlist entries in a serializable bean; the getters and setters
 * pass the same references through without copying.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class CopyOfPersonData implements Serializable {
    private ArrayList<Gallertlist> GalleryList;

    private User user;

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
