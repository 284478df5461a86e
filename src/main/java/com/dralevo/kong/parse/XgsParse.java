package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.XgsArticlePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a server response into XgsArticlePojo objects.
 */
public class XgsParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<XgsArticlePojo> parseJd(String jdStr) {
        List<XgsArticlePojo> ArticlesL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(jdStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    XgsArticlePojo Article = new XgsArticlePojo();
                    JSONObject data = datas.getJSONObject(i);
                    Article.setId(data.getInteger("id"));
                    String baseClass = data.getString("baseclass");
                    // Entries without "baseclass" are skipped entirely.
                    if(baseClass==null){
                        continue;
                    }
                    Article.setBaseClass(baseClass);
                    String subClass = data.getString("subclass");
                    if(subClass==null){
                        subClass = "";
                    }
                    Article.setSubClass(subClass);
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
                    String img = data.getString("img");
                    if(img==null){
                        img = "";
                    }
                    Article.setImg(img);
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
                    Integer zanCnt = data.getInteger("zancnt");
                    if(zanCnt==null){
                        zanCnt = 0;
                    }
                    Article.setZanCnt(zanCnt);
                    Integer commentCnt = data.getInteger("commentcnt");
                    if(commentCnt==null){
                        commentCnt = 0;
                    }
                    Article.setCommentCnt(commentCnt);
                    Integer hasZan = data.getInteger("haszan");
                    if(hasZan==null){
                        hasZan = 0;
                    }
                    Article.setHasZan(hasZan);
                    String createDate = data.getString("createdate");
                    if(createDate==null){
                        createDate = "";
                    }
                    Article.setCreateDate(createDate);
                    ArticlesL.add(Article);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return ArticlesL;
    }
}
