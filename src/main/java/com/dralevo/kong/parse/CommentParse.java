/*
 * Maps each object of an already-parsed fastjson array to a CommentPojo, filling absent text
 * fields with "" and absent numbers with 0. JiongParse and ShfParse call it for their nested "shs"
 * and "shfs" arrays, which is why it takes a JSONArray instead of response text. Its per-entry
 * catch keeps one bad comment from dropping the parent item.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.CommentPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a nested array of comments into CommentPojo objects.
 */
public class CommentParse {

    /**
     * Reads one CommentPojo per entry of the array. Never returns null: a missing array gives an
     * empty list, and an entry that cannot be read is skipped.
     */
    public static List<CommentPojo> parseComments(JSONArray datas) {
        // Created before the null check, so a null array still yields a new, empty, mutable list.
        List<CommentPojo> CommentsL = new ArrayList<>();
        if(datas==null){
            return CommentsL;
        }
        for (int i = 0; i < datas.size(); i++) {
            // An entry that is not an object, or a field that cannot be converted to the requested
            // type, throws inside this try, and only that comment is left out.
            try {
                CommentPojo Comment = new CommentPojo();
                JSONObject data = datas.getJSONObject(i);
                // Unlike the other fields, "id" gets no default, so a comment without it keeps a
                // null id.
                Comment.setId(data.getInteger("id"));
                String descr = data.getString("descr");
                if(descr==null){
                    descr = "";
                }
                Comment.setDescr(descr);
                String img = data.getString("img");
                if(img==null){
                    img = "";
                }
                Comment.setImg(img);
                Integer width = data.getInteger("width");
                if(width==null){
                    width = 0;
                }
                Comment.setWidth(width);
                Integer height = data.getInteger("height");
                if(height==null){
                    height = 0;
                }
                Comment.setHeight(height);
                Integer userId = data.getInteger("userid");
                if(userId==null){
                    userId = 0;
                }
                Comment.setUserId(userId);
                String userName = data.getString("username");
                if(userName==null){
                    userName = "";
                }
                Comment.setUserName(userName);
                String userImg = data.getString("userimg");
                if(userImg==null){
                    userImg = "";
                }
                Comment.setUserImg(userImg);
                Integer zanCnt = data.getInteger("zancnt");
                if(zanCnt==null){
                    zanCnt = 0;
                }
                Comment.setZanCnt(zanCnt);
                // An absent "haszan" becomes 0, the same value as an explicit 0, so the two cannot
                // be told apart afterwards.
                Integer hasZan = data.getInteger("haszan");
                if(hasZan==null){
                    hasZan = 0;
                }
                Comment.setHasZan(hasZan);
                CommentsL.add(Comment);
            } catch (Exception e) {
            }
        }
        return CommentsL;
    }
}
