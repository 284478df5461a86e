/*
 * Adds text, an image, the poster's name and picture, and a count to the id, base class and title
 * inherited from ObjBasePojo; it holds values only.
 */
package com.dralevo.kong.pojo;

/**
 * A post of any kind as listed by topic, by user, in favourites and in search results.
 */
public class TzPojo extends ObjBasePojo {

    private String content;
    /**
     * img and userImg may be relative paths, which DataUtils.getGlideUrl resolves.
     */
    private String img;
    private String userName;
    private String userImg;
    /**
     * Null until set; DataUtils.getZanStr shows it, for example 23456 as "2.3w".
     */
    private Integer zanCnt;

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
}
