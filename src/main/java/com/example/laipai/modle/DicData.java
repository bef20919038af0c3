/*
 * Describes one subject entry as a serializable bean: an id, image and name as strings, an access
 * count, a like count, two integer positions and three time-typed fields. Every accessor reads or
 * writes its own field with no checks, so nothing here validates ranges or nulls. The three time
 * fields use types that have no fields, so they record only whether an object is present, not a
 * value.
 */
package com.example.laipai.modle;

import java.io.Serializable;

public class DicData implements Serializable {
    private Modify_Time modify_time;
    private Create_Time create_time;
    private Online_Time online_time;

    private String subject_id;
    private String subject_img;
    private String subject_name;
    //访问量
    private int access_number;
    /**
     * The like count is kept as a String while the access count is an int, so callers must parse
     * it before any arithmetic; it defaults to null, not zero.
     */
    private String like_number;
    /**
     * Both position fields default to 0 when never set, so a 0 cannot be told apart from an absent
     * value.
     */
    private int index_location;
    private int subject_location;

    public Modify_Time getModify_time() {
        return modify_time;
    }

    public void setModify_time(Modify_Time modify_time) {
        this.modify_time = modify_time;
    }

    public Online_Time getOnline_time() {
        return online_time;
    }

    public void setOnline_time(Online_Time online_time) {
        this.online_time = online_time;
    }

    public Create_Time getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Create_Time create_time) {
        this.create_time = create_time;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_img() {
        return subject_img;
    }

    public void setSubject_img(String subject_img) {
        this.subject_img = subject_img;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getAccess_number() {
        return access_number;
    }

    public void setAccess_number(int access_number) {
        this.access_number = access_number;
    }

    public String getLike_number() {
        return like_number;
    }

    public void setLike_number(String like_number) {
        this.like_number = like_number;
    }

    public int getIndex_location() {
        return index_location;
    }

    public void setIndex_location(int index_location) {
        this.index_location = index_location;
    }

    public int getSubject_location() {
        return subject_location;
    }

    public void setSubject_location(int subject_location) {
        this.subject_location = subject_location;
    }

}
