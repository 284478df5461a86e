package com.dralevo.kong.pojo;

/**
 * A text article of the xgs and jd lists.
 */
public class XgsArticlePojo extends ObjBasePojo {
}
