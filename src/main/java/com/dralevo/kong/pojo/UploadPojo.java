/*
 * Stores the paths and size of one uploaded picture: a jpg path, a gif path, and a width and
 * height.
 */
package com.dralevo.kong.pojo;

/**
 * One uploaded picture as the upload reply describes it.
 */
public class UploadPojo {

    private String jpg;
    private String gif;
    /**
     * Boxed and null until set; unboxing a null one throws NullPointerException.
     */
    private Integer width;
    private Integer height;

    public String getJpg() {
        return jpg;
    }

    public void setJpg(String jpg) {
        this.jpg = jpg;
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
}
