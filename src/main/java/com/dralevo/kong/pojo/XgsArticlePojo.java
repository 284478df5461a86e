/*
 * Adds text and poster fields to ObjBasePojo; XgsParse.parseJd fills it and never leaves these
 * three strings null.
 */
package com.dralevo.kong.pojo;

/**
 * A text article of the xgs and jd lists.
 */
public class XgsArticlePojo extends ObjBasePojo {

    private String content;
    /**
     * Set to 0 by XgsParse.parseJd when the entry has no userid, so 0 there means none was given.
     */
    private Integer userid;
    private String userName;
    private String userImg;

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
}
