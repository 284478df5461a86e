/*
 * Holds one user's profile values, including counts and a hasGz value, as plain fields with
 * getters and setters.
 */
package com.dralevo.kong.pojo;

/**
 * A user's profile.
 */
public class UserPojo {

    /**
     * The kind of id that ActionUtils.addGz and deleteGz take as userId and send as "gzuserid".
     */
    private Integer userId;
    private String userName;
    /**
     * A relative path or a full http address; DataUtils.getGlideUrl handles both.
     */
    private String img;
    private String descr;
    /**
     * zanCnt, fensiCnt and gzCnt are boxed counts that stay null until set. DataUtils.getZanStr
     * turns null into "0" and 10000 or more into a "w" figure.
     */
    private Integer zanCnt;
    private Integer fensiCnt;
    private Integer gzCnt;
    /**
     * Boxed and null until set, so it must be checked before unboxing.
     */
    private Integer hasGz;
    private String toushi;
    private Integer isVip;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getZanCnt() {
        return zanCnt;
    }

    public void setZanCnt(Integer zanCnt) {
        this.zanCnt = zanCnt;
    }

    public Integer getFensiCnt() {
        return fensiCnt;
    }

    public void setFensiCnt(Integer fensiCnt) {
        this.fensiCnt = fensiCnt;
    }

    public Integer getGzCnt() {
        return gzCnt;
    }

    public void setGzCnt(Integer gzCnt) {
        this.gzCnt = gzCnt;
    }

    public Integer getHasGz() {
        return hasGz;
    }

    public void setHasGz(Integer hasGz) {
        this.hasGz = hasGz;
    }

    public String getToushi() {
        return toushi;
    }

    public void setToushi(String toushi) {
        this.toushi = toushi;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }
}
