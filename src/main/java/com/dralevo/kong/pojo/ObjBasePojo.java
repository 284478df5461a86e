/*
 * Carries the id, base class and title that every subclass shares; ActionUtils.gotoDetail sends
 * the first two as itemId and baseClass.
 */
package com.dralevo.kong.pojo;

/**
 * Common base of the items that the lists, detail screens and share sheet hand around.
 */
public class ObjBasePojo {

    private Integer id;
    /**
     * Sent as the "baseclass" request field by ActionUtils.addZan and deleteItem.
     */
    private String baseClass;
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBaseClass() {
        return baseClass;
    }

    public void setBaseClass(String baseClass) {
        this.baseClass = baseClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
