/*
 * Holds one comment as plain fields with getters and setters; it does no checking or conversion of
 * its own.
 */
package com.dralevo.kong.pojo;

/**
 * A comment, such as the hot comments under a post or the replies of a ShfPojo.
 */
public class CommentPojo {

    /**
     * Boxed, like the other numeric fields here, so each stays null until set; unboxing a null one
     * to int throws NullPointerException.
     */
    private Integer id;
    private String descr;
    /**
     * DataUtils.getGlideUrl prefixes a relative path here with HttpUtils.IMG_BASE_URL and leaves a
     * value starting with "http" unchanged.
     */
    private String img;
    private Integer width;
    private Integer height;
    /**
     * A separate value from id, which identifies the comment itself.
     */
    private Integer userId;
    private String userName;
    private String userImg;
    /**
     * DataUtils.getZanStr renders this for display, null as "0" and 12345 as "1.2w".
     */
    private Integer zanCnt;
    private Integer hasZan;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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

    public Integer getHasZan() {
        return hasZan;
    }

    public void setHasZan(Integer hasZan) {
        this.hasZan = hasZan;
    }
}
