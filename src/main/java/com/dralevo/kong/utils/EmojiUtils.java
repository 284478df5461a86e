/*
 * Turns a comment's text into what a TextView shows; the comment, activity and fragment name are
 * accepted, but the result depends only on content.
 */
package com.dralevo.kong.utils;

import android.app.Activity;

import com.dralevo.kong.pojo.CommentPojo;

/**
 * Prepares a comment's text for a TextView.
 */
public class EmojiUtils {

    /**
     * The comment text as it is shown. The app has no emoji set of its own, so the text is shown
     * as the server sent it.
     */
    public CharSequence getemotioncontent(CommentPojo commentPojo, Activity activity, String content, String currentFragment) {
        return content;
    }
}
