/*
 * openShare receives the whole item, while openComment needs only an id and a baseclass string, so
 * a row can ask for either sheet.
 */
package com.dralevo.kong.listener;

import com.dralevo.kong.pojo.ObjBasePojo;

/**
 * Lets a list row open the comment and share sheets of the screen that holds the list.
 */
public interface BottomSheetOpenListener {
    void openShare(ObjBasePojo item);

    void openComment(Integer id, String baseClass);
}
