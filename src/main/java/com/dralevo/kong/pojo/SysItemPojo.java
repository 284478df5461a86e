package com.dralevo.kong.pojo;

/**
 * A sys item; the share sheet shares its title with its web address.
 */
public class SysItemPojo extends ObjBasePojo {
}
