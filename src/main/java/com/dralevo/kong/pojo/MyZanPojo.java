/*
 * Stores five text fields of one entry. Every field is a String, so even the date needs no
 * unboxing, and each defaults to null.
 */
package com.dralevo.kong.pojo;

/**
 * A like on one of the user's items.
 */
public class MyZanPojo {

    private String title;
    private String content;
    /**
     * Relative paths go through DataUtils.getGlideUrl to gain HttpUtils.IMG_BASE_URL; addresses
     * starting with "http" stay as they are.
     */
    private String img;
    private String userName;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
