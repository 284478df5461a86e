/*
 * Pairs a topic id with its title; JiongPojo keeps the same two values in htId and htTitle.
 */
package com.dralevo.kong.pojo;

/**
 * A topic.
 */
public class HtInfoPojo {

    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
