package com.dralevo.kong.pojo;

import java.util.List;

/**
 * A title with its list of replies.
 */
public class ShfPojo extends ObjBasePojo {

    private List<CommentPojo> shfs;

    public List<CommentPojo> getShfs() {
        return shfs;
    }
}
