/*
 * Builds XgsArticlePojo objects from a JSON reply, one for each usable entry of its "data" array.
 * Each article is filled field by field from its entry, and absent values get defaults so later
 * screens need no null checks on them.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.XgsArticlePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server responses into articles (XgsArticlePojo).
 */
public class XgsParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per article. Never returns null:
     * text that cannot be parsed, or has no "data", gives an empty list. Missing text fields
     * become "" and a missing userid 0; an entry without "baseclass" is skipped.
     */
    public static List<XgsArticlePojo> parseJd(String jdStr) {
        // Created outside the try, so the outer catch still returns it, empty when parsing failed
        // before the loop.
        List<XgsArticlePojo> ArticlesL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(jdStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // Each entry has its own try, so an entry whose reading throws is dropped and the
                // loop goes on with the next.
                try {
                    XgsArticlePojo Article = new XgsArticlePojo();
                    JSONObject data = datas.getJSONObject(i);
                    // A missing id gives null, which is stored as is; unlike the other fields it
                    // gets no default.
                    Article.setId(data.getInteger("id"));
                    String baseClass = data.getString("baseclass");
                    // continue leaves this half-filled Article unused, because it is never added.
                    // Every returned article therefore has a non-null base class.
                    if(baseClass==null){
                        continue;
                    }
                    Article.setBaseClass(baseClass);
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    Article.setTitle(title);
                    String content = data.getString("content");
                    if(content==null){
                        content = "";
                    }
                    Article.setContent(content);
                    Integer userid = data.getInteger("userid");
                    if(userid==null){
                        userid = 0;
                    }
                    Article.setUserid(userid);
                    String userName = data.getString("username");
                    if(userName==null){
                        userName = "";
                    }
                    Article.setUserName(userName);
                    String userImg = data.getString("userimg");
                    if(userImg==null){
                        userImg = "";
                    }
                    Article.setUserImg(userImg);
                    // Only reached when nothing above threw, so the list keeps the order of the
                    // "data" array, minus the dropped and skipped entries.
                    ArticlesL.add(Article);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return ArticlesL;
    }
}
