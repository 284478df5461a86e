/*
 * Builds JiongPojo items from response text with fastjson. parsePL walks the top-level "data"
 * array and hands each object to parseJiong, which fills every absent field with a default,
 * recurses into "subs" for nested items of the same shape, and passes "shs" to CommentParse. A
 * null from parseJiong means the entry has no "baseclass" and it is skipped. An exception at any
 * level drops only the entry it came from, so a bad sub never loses its parent.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.JiongPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a server response into JiongPojo objects.
 */
public class JiongParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<JiongPojo> parsePL(String plStr) {
        List<JiongPojo> JiongsL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(plStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    // Throws for an entry that is not an object; the catch below then skips it.
                    JiongPojo Jiong = parseJiong(datas.getJSONObject(i));
                    if(Jiong==null){
                        continue;
                    }
                    JiongsL.add(Jiong);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return JiongsL;
    }

    /**
     * Reads one entry. Missing text fields become "" and missing numbers 0. The "subs" entries
     * are read the same way, and "shs" holds the entry's comments. Returns null for an entry
     * without "baseclass".
     */
    private static JiongPojo parseJiong(JSONObject data) {
        JiongPojo Jiong = new JiongPojo();
        // "id" is read first and has no default, so it stays null when absent.
        Jiong.setId(data.getInteger("id"));
        String baseClass = data.getString("baseclass");
        // Entries without "baseclass" are skipped entirely.
        if(baseClass==null){
            return null;
        }
        Jiong.setBaseClass(baseClass);
        String subClass = data.getString("subclass");
        if(subClass==null){
            subClass = "";
        }
        Jiong.setSubClass(subClass);
        String title = data.getString("title");
        if(title==null){
            title = "";
        }
        Jiong.setTitle(title);
        String content = data.getString("content");
        if(content==null){
            content = "";
        }
        Jiong.setContent(content);
        String img = data.getString("img");
        if(img==null){
            img = "";
        }
        Jiong.setImg(img);
        String gif = data.getString("gif");
        if(gif==null){
            gif = "";
        }
        Jiong.setGif(gif);
        // Missing dimensions fall back to 0, so an item without them reads as 0 by 0.
        Integer width = data.getInteger("width");
        if(width==null){
            width = 0;
        }
        Jiong.setWidth(width);
        Integer height = data.getInteger("height");
        if(height==null){
            height = 0;
        }
        Jiong.setHeight(height);
        Integer userid = data.getInteger("userid");
        if(userid==null){
            userid = 0;
        }
        Jiong.setUserid(userid);
        String userName = data.getString("username");
        if(userName==null){
            userName = "";
        }
        Jiong.setUserName(userName);
        String userImg = data.getString("userimg");
        if(userImg==null){
            userImg = "";
        }
        Jiong.setUserImg(userImg);
        Integer zanCnt = data.getInteger("zancnt");
        if(zanCnt==null){
            zanCnt = 0;
        }
        Jiong.setZanCnt(zanCnt);
        Integer commentCnt = data.getInteger("commentcnt");
        if(commentCnt==null){
            commentCnt = 0;
        }
        Jiong.setCommentCnt(commentCnt);
        Integer hasZan = data.getInteger("haszan");
        if(hasZan==null){
            hasZan = 0;
        }
        Jiong.setHasZan(hasZan);
        String createDate = data.getString("createdate");
        if(createDate==null){
            createDate = "";
        }
        Jiong.setCreateDate(createDate);
        // An absent "htid" becomes 0 and an absent "httitle" becomes "", the same as explicit
        // values of 0 and "".
        Integer htId = data.getInteger("htid");
        if(htId==null){
            htId = 0;
        }
        Jiong.setHtId(htId);
        String htTitle = data.getString("httitle");
        if(htTitle==null){
            htTitle = "";
        }
        Jiong.setHtTitle(htTitle);
        String toushi = data.getString("toushi");
        // Both an absent value and the string "0" become "", while any other text is kept as is.
        // The same rule holds for chenghao and biaoqian below.
        if(toushi==null||"0".equalsIgnoreCase(toushi)){
            toushi = "";
        }
        Jiong.setToushi(toushi);
        String chenghao = data.getString("chenghao");
        if(chenghao==null||"0".equalsIgnoreCase(chenghao)){
            chenghao = "";
        }
        Jiong.setChenghao(chenghao);
        String biaoqian = data.getString("biaoqian");
        if(biaoqian==null||"0".equalsIgnoreCase(biaoqian)){
            biaoqian = "";
        }
        Jiong.setBiaoqian(biaoqian);
        Integer isVip = data.getInteger("isvip");
        if(isVip==null){
            isVip = 0;
        }
        Jiong.setIsVip(isVip);
        // "cardid" falls back to 0 like the other numbers.
        Integer cardId = data.getInteger("cardid");
        if(cardId==null){
            cardId = 0;
        }
        Jiong.setCardId(cardId);
        // Sub-items are parsed by this same method, so they get the same defaults, and their own
        // "subs" are parsed too, as deep as the data goes. A sub without "baseclass" returns null
        // and is left out.
        List<JiongPojo> subs = new ArrayList<>();
        JSONArray subDatas = data.getJSONArray("subs");
        // When "subs" is absent, the item still gets an empty list, never null.
        if(subDatas!=null){
            for (int j = 0; j < subDatas.size(); j++) {
                try {
                    JiongPojo sub = parseJiong(subDatas.getJSONObject(j));
                    if(sub!=null){
                        subs.add(sub);
                    }
                } catch (Exception e) {
                }
            }
        }
        Jiong.setSubs(subs);
        // CommentParse returns an empty list when "shs" is absent, so the comment list is never
        // null either.
        Jiong.setShs(CommentParse.parseComments(data.getJSONArray("shs")));
        return Jiong;
    }
}
