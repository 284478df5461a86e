/*
 * Reads response text with fastjson into a user's liked items (parseMyZan) and comments
 * (parseMyComment). Both follow the same pattern: an outer try around the parse, an inner try per
 * entry, and "" for any absent text field. Neither filters on "baseclass" nor reads an id, so
 * every object entry in "data" yields one item.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.MyCommentPojo;
import com.dralevo.kong.pojo.MyZanPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server responses into a user's likes (MyZanPojo) and comments (MyCommentPojo).
 */
public class MyParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<MyZanPojo> parseMyZan(String zanStr) {
        List<MyZanPojo> MyZansL = new ArrayList<>();
        try {
            // Any exception here, such as from unparsable text, is caught by the outer catch
            // before anything is added.
            JSONObject json = JSONObject.parseObject(zanStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    // Only text fields are read for a liked item: title, content, img, username
                    // and createdate.
                    MyZanPojo MyZan = new MyZanPojo();
                    JSONObject data = datas.getJSONObject(i);
                    // An empty title and an absent title end up the same.
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    MyZan.setTitle(title);
                    String content = data.getString("content");
                    if(content==null){
                        content = "";
                    }
                    MyZan.setContent(content);
                    String img = data.getString("img");
                    if(img==null){
                        img = "";
                    }
                    MyZan.setImg(img);
                    String userName = data.getString("username");
                    if(userName==null){
                        userName = "";
                    }
                    MyZan.setUserName(userName);
                    // "createdate" is kept as the raw string; no date parsing happens here, so any
                    // format passes through unchanged.
                    String createDate = data.getString("createdate");
                    if(createDate==null){
                        createDate = "";
                    }
                    MyZan.setCreateDate(createDate);
                    MyZansL.add(MyZan);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return MyZansL;
    }

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<MyCommentPojo> parseMyComment(String commentStr) {
        List<MyCommentPojo> MyCommentsL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(commentStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    // A comment entry reads no username or content, only title, descr, img and
                    // createdate.
                    MyCommentPojo MyComment = new MyCommentPojo();
                    JSONObject data = datas.getJSONObject(i);
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    MyComment.setTitle(title);
                    // The comment text comes from "descr", the same key CommentParse uses for
                    // comment bodies.
                    String descr = data.getString("descr");
                    if(descr==null){
                        descr = "";
                    }
                    MyComment.setDescr(descr);
                    String img = data.getString("img");
                    if(img==null){
                        img = "";
                    }
                    MyComment.setImg(img);
                    // As above, the date stays a raw string and an absent one becomes "".
                    String createDate = data.getString("createdate");
                    if(createDate==null){
                        createDate = "";
                    }
                    MyComment.setCreateDate(createDate);
                    // Added only after all four fields are set, so an entry that throws midway is
                    // never half-added.
                    MyCommentsL.add(MyComment);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return MyCommentsL;
    }
}
