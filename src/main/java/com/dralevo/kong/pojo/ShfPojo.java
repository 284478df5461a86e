/*
 * Holds a titled entry's own text, poster, counts and replies, with the title and id coming from
 * ObjBasePojo. The replies are kept as a CommentPojo list.
 */
package com.dralevo.kong.pojo;

import java.util.List;

/**
 * A title with its list of replies.
 */
public class ShfPojo extends ObjBasePojo {

    private String content;
    /**
     * Spelled userid here, but userId in CommentPojo and UserPojo.
     */
    private Integer userid;
    private String userName;
    private String userImg;
    /**
     * zanCnt and commentCnt are boxed and null until set; DataUtils.getZanStr shows null as "0".
     */
    private Integer zanCnt;
    private Integer commentCnt;
    private Integer hasZan;
    /**
     * The replies, kept as the very list passed to setShfs, not a copy. The field is null until
     * set, so callers iterating it must check first.
     */
    private List<CommentPojo> shfs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public Integer getZanCnt() {
        return zanCnt;
    }

    public void setZanCnt(Integer zanCnt) {
        this.zanCnt = zanCnt;
    }

    public Integer getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(Integer commentCnt) {
        this.commentCnt = commentCnt;
    }

    public Integer getHasZan() {
        return hasZan;
    }

    public void setHasZan(Integer hasZan) {
        this.hasZan = hasZan;
    }

    public List<CommentPojo> getShfs() {
        return shfs;
    }

    public void setShfs(List<CommentPojo> shfs) {
        this.shfs = shfs;
    }
}
