/*
 * Pairs a title with an image path, which DataUtils.getGlideUrl can turn into a full address.
 */
package com.dralevo.kong.pojo;

/**
 * A promoted app shown in the user page's pager.
 */
public class TuiguangInfoPojo {

    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
