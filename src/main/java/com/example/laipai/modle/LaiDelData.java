/*
 * Bundles one LpClub with its list of LpComment entries as a serializable bean. The comment list
 * is stored and returned by reference, and it is null until set.
 */
package com.example.laipai.modle;

import java.io.Serializable;
import java.util.List;

public class LaiDelData implements Serializable {
    private LpClub lpClub;

    private List<LpComment> lpComment;

    public LpClub getLpClub() {
        return lpClub;
    }

    public void setLpClub(LpClub lpClub) {
        this.lpClub = lpClub;
    }

    public List<LpComment> getLpComment() {
        return lpComment;
    }

    public void setLpComment(List<LpComment> lpComment) {
        this.lpComment = lpComment;
    }
}
