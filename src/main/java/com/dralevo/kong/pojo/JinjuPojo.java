/*
 * Holds the fields of one quote item, on top of the id, base class and title from ObjBasePojo. It
 * also has a slot for an ad view, so items and ads can share one list type.
 */
package com.dralevo.kong.pojo;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * A quote item. A row that carries only nativeExpressADView is an ad row.
 */
public class JinjuPojo extends ObjBasePojo {

    /**
     * Either a relative image path or a full http address; DataUtils.getGlideUrl resolves both.
     */
    private String img;
    private String content;
    /**
     * Null until set; DataUtils.getZanStr then shows it as "0", and shows 15000 as "1.5w".
     */
    private Integer zanCnt;
    private Integer commentCnt;
    /**
     * Boxed like the other counts and ids here; unboxing a null one throws NullPointerException.
     */
    private Integer userid;
    private String userName;
    private String userImg;
    private String author;
    private String refer;
    /**
     * hasSc and hasGz are boxed Integers that stay null until their setters run.
     */
    private Integer hasSc;
    private Integer hasGz;
    /**
     * Stored as text; nothing here parses it.
     */
    private String createDate;
    private Integer hasZan;
    /**
     * Held as one String, not a list.
     */
    private String tags;
    private Integer isVip;
    private String toushi;
    private String chenghao;
    private String biaoqian;
    /**
     * Holds a strong reference to a live ad view from the imported ads library. While this item is
     * reachable, that view and the Context it was built with stay reachable too.
     */
    private NativeExpressADView nativeExpressADView;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setHasSc(Integer hasSc) {
        this.hasSc = hasSc;
    }

    public void setHasGz(Integer hasGz) {
        this.hasGz = hasGz;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getHasZan() {
        return hasZan;
    }

    public void setHasZan(Integer hasZan) {
        this.hasZan = hasZan;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public void setToushi(String toushi) {
        this.toushi = toushi;
    }

    public void setChenghao(String chenghao) {
        this.chenghao = chenghao;
    }

    public void setBiaoqian(String biaoqian) {
        this.biaoqian = biaoqian;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }
}
