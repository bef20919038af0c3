/*
 * Carries the init response values: change text, an integer update type, a url, a version string,
 * a key and a share switch. The strings start null, upType starts at 0 and openShare starts false.
 */
package com.example.laipai.modle;

import java.io.Serializable;

/** Top-level keys of the init response; kept Java-serialized in SharedPreferences. */
public class InitData implements Serializable {
    private String changes;
    /**
     * upType is a bare int with no named values in this class, so an absent value reads as 0.
     */
    private int upType;
    private String url;
    /**
     * Without a declared serialVersionUID, adding, removing or renaming any of these fields makes
     * copies stored in serialized form fail to deserialize.
     */
    private String nVer;
    private String key;
    private boolean openShare;

    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public int getUpType() {
        return upType;
    }

    public void setUpType(int upType) {
        this.upType = upType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getnVer() {
        return nVer;
    }

    public void setnVer(String nVer) {
        this.nVer = nVer;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isOpenShare() {
        return openShare;
    }

    public void setOpenShare(boolean openShare) {
        this.openShare = openShare;
    }
}
