package com.example.laipai.modle;

import java.io.Serializable;

/** The data object of the add-comment response. */
public class CommentBack implements Serializable {
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
