/*
 * Holds one gx/jiong post: text, image and gif paths with their width and height, and the poster's
 * details. It also carries counts, a topic id and title, nested posts, comments, and an ad view
 * for an ad row. It stores values only and computes nothing.
 */
package com.dralevo.kong.pojo;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * A joke or picture post of the gx/jiong lists. A row that carries only nativeExpressADView is
 * an ad row.
 */
public class JiongPojo extends ObjBasePojo {

    /**
     * subClass sits beside the inherited baseClass as a separate value; nothing here derives one
     * from the other.
     */
    private String subClass;
    private String content;
    /**
     * img and gif are independent paths. DataUtils.getGlideUrl prefixes either with
     * HttpUtils.IMG_BASE_URL unless it already starts with "http".
     */
    private String img;
    private String gif;
    /**
     * width and height are boxed and null until set, so any aspect-ratio arithmetic must check
     * them first. A height of 0 would also make width / height divide by zero.
     */
    private Integer width;
    private Integer height;
    private Integer userid;
    private String userName;
    private String userImg;
    /**
     * DataUtils.getZanStr shows this as text: null gives "0", 9999 gives "9999", and 10000 gives
     * "1.0w".
     */
    private Integer zanCnt;
    private Integer commentCnt;
    private Integer hasZan;
    /**
     * Kept as text; nothing here parses it.
     */
    private String createDate;
    /**
     * htId and htTitle carry the same pair of values that HtInfoPojo holds as id and title.
     */
    private Integer htId;
    private String htTitle;
    private String chenghao;
    private String toushi;
    private String biaoqian;
    private Integer isVip;
    private Integer cardId;
    /**
     * Items of this same type nested under this one. The setter stores the given list itself, not
     * a copy, so later changes to that list show through the getter.
     */
    private List<JiongPojo> subs;
    /**
     * Comments under this post as CommentPojo objects, stored by reference in the same way as
     * subs.
     */
    private List<CommentPojo> shs;
    /**
     * A strong reference to an ad view, which keeps the view and its Context reachable for as long
     * as this object is.
     */
    private NativeExpressADView nativeExpressADView;

    public String getSubClass() {
        return subClass;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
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

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getHtId() {
        return htId;
    }

    public void setHtId(Integer htId) {
        this.htId = htId;
    }

    public String getHtTitle() {
        return htTitle;
    }

    public void setHtTitle(String htTitle) {
        this.htTitle = htTitle;
    }

    public String getChenghao() {
        return chenghao;
    }

    public void setChenghao(String chenghao) {
        this.chenghao = chenghao;
    }

    public String getToushi() {
        return toushi;
    }

    public void setToushi(String toushi) {
        this.toushi = toushi;
    }

    public String getBiaoqian() {
        return biaoqian;
    }

    public void setBiaoqian(String biaoqian) {
        this.biaoqian = biaoqian;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public List<JiongPojo> getSubs() {
        return subs;
    }

    public void setSubs(List<JiongPojo> subs) {
        this.subs = subs;
    }

    public List<CommentPojo> getShs() {
        return shs;
    }

    public void setShs(List<CommentPojo> shs) {
        this.shs = shs;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }
}
