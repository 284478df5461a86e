/*
 * Holds one such item's own fields on top of the id, base class and title it inherits from
 * ObjBasePojo; it only stores values and computes nothing.
 */
package com.dralevo.kong.pojo;

/**
 * A riddle-like text item (cdm, rkl, jzw, xhy): content with an answer.
 */
public class DzhPojo extends ObjBasePojo {

    /**
     * content and ans are stored exactly as given; nothing here joins, trims or checks them.
     */
    private String content;
    private String ans;
    /**
     * Shown through DataUtils.getZanStr, which turns null into "0" and 10000 or more into a
     * one-decimal "w" value.
     */
    private Integer zanCnt;
    private Integer hasZan;
    private Integer commentCnt;
    /**
     * Kept as the text received; no date is parsed or formatted here.
     */
    private String createDate;
    /**
     * Spelled userid here, as in JiongPojo, ShfPojo and XgsArticlePojo, while UserPojo and
     * CommentPojo use userId.
     */
    private Integer userid;
    private String userName;
    /**
     * May be a relative path, which DataUtils.getGlideUrl prefixes with HttpUtils.IMG_BASE_URL.
     */
    private String userImg;
    private String chenghao;
    private String toushi;
    private String biaoqian;
    /**
     * Boxed, so it stays null until set and must be null-checked before unboxing.
     */
    private Integer isVip;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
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

    public Integer getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(Integer commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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
}
