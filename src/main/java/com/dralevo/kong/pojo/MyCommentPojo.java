/*
 * Holds four text fields of a comment entry, with plain getters and setters and no checks.
 */
package com.dralevo.kong.pojo;

/**
 * A comment on one of the user's items.
 */
public class MyCommentPojo {

    private String title;
    private String descr;
    /**
     * Resolved for display through DataUtils.getGlideUrl when it is a relative path.
     */
    private String img;
    /**
     * Text, not a parsed date.
     */
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
