/*
 * Builds ShfPojo posts from response text with fastjson, one per "data" object that has
 * "baseclass". Each post's "shfs" array goes to CommentParse for its replies. Absent text fields
 * become "" and absent numbers become 0.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.ShfPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server responses into shf posts (ShfPojo) with their replies.
 */
public class ShfParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per post, its replies in "shfs".
     * Never returns null: text that cannot be parsed, or has no "data", gives an empty list.
     * Missing text fields become "" and missing numbers 0; an entry without "baseclass" is
     * skipped.
     */
    public static List<ShfPojo> parseShf(String shfStr) {
        List<ShfPojo> ShfsL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(shfStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // A non-object entry or an unconvertible number throws inside this try, which
                // drops only this post; the loop goes on.
                try {
                    ShfPojo Shf = new ShfPojo();
                    JSONObject data = datas.getJSONObject(i);
                    // "id" is set before the baseclass check and has no default, so it may be
                    // null.
                    Shf.setId(data.getInteger("id"));
                    String baseClass = data.getString("baseclass");
                    // The continue inside the try moves to the next entry, and the half-filled
                    // pojo is discarded.
                    if(baseClass==null){
                        continue;
                    }
                    Shf.setBaseClass(baseClass);
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    Shf.setTitle(title);
                    String content = data.getString("content");
                    if(content==null){
                        content = "";
                    }
                    Shf.setContent(content);
                    Integer userid = data.getInteger("userid");
                    if(userid==null){
                        userid = 0;
                    }
                    Shf.setUserid(userid);
                    String userName = data.getString("username");
                    if(userName==null){
                        userName = "";
                    }
                    Shf.setUserName(userName);
                    String userImg = data.getString("userimg");
                    if(userImg==null){
                        userImg = "";
                    }
                    Shf.setUserImg(userImg);
                    Integer zanCnt = data.getInteger("zancnt");
                    if(zanCnt==null){
                        zanCnt = 0;
                    }
                    Shf.setZanCnt(zanCnt);
                    Integer commentCnt = data.getInteger("commentcnt");
                    if(commentCnt==null){
                        commentCnt = 0;
                    }
                    Shf.setCommentCnt(commentCnt);
                    // An absent "haszan" becomes 0, the same as an explicit 0.
                    Integer hasZan = data.getInteger("haszan");
                    if(hasZan==null){
                        hasZan = 0;
                    }
                    Shf.setHasZan(hasZan);
                    // Replies are read last. CommentParse catches its own per-reply errors and
                    // returns an empty list when "shfs" is absent, so a bad or missing reply array
                    // never drops the post.
                    Shf.setShfs(CommentParse.parseComments(data.getJSONArray("shfs")));
                    ShfsL.add(Shf);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return ShfsL;
    }
}
