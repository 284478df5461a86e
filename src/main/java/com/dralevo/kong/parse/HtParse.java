/*
 * Reads response text with fastjson into two kinds of list. parseTz builds TzPojo posts and skips
 * any entry lacking "baseclass", while parseHtInfo builds HtInfoPojo topics from just "id" and
 * "title" with no such filter. Both wrap the whole parse in one try and each entry in another, so
 * unparsable text gives an empty list and a bad entry is dropped alone.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.HtInfoPojo;
import com.dralevo.kong.pojo.TzPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server responses into the posts of a topic (TzPojo) and into topics (HtInfoPojo).
 */
public class HtParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<TzPojo> parseTz(String tzStr) {
        List<TzPojo> TzsL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(tzStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    // The pojo and its id are set before the baseclass check. When the check skips
                    // the entry, this object is simply discarded.
                    TzPojo Tz = new TzPojo();
                    JSONObject data = datas.getJSONObject(i);
                    // No default for "id", so it stays null when absent.
                    Tz.setId(data.getInteger("id"));
                    String baseClass = data.getString("baseclass");
                    // Entries without "baseclass" are skipped entirely.
                    if(baseClass==null){
                        continue;
                    }
                    Tz.setBaseClass(baseClass);
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    Tz.setTitle(title);
                    String content = data.getString("content");
                    if(content==null){
                        content = "";
                    }
                    Tz.setContent(content);
                    String img = data.getString("img");
                    if(img==null){
                        img = "";
                    }
                    // "img" is stored as given, or "" when absent; no width or height is read for
                    // it here.
                    Tz.setImg(img);
                    String userName = data.getString("username");
                    if(userName==null){
                        userName = "";
                    }
                    Tz.setUserName(userName);
                    String userImg = data.getString("userimg");
                    if(userImg==null){
                        userImg = "";
                    }
                    Tz.setUserImg(userImg);
                    // Only these keys are read for a post. "zancnt" falls back to 0 and the text
                    // fields to "".
                    Integer zanCnt = data.getInteger("zancnt");
                    if(zanCnt==null){
                        zanCnt = 0;
                    }
                    Tz.setZanCnt(zanCnt);
                    TzsL.add(Tz);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return TzsL;
    }

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<HtInfoPojo> parseHtInfo(String htStr) {
        List<HtInfoPojo> HtInfosL = new ArrayList<>();
        try {
            // Any exception on the way to "data", such as from unparsable text, lands in the outer
            // catch, so nothing is added and the empty list is returned.
            JSONObject json = JSONObject.parseObject(htStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    // Every object entry yields a topic, even one with neither "id" nor "title";
                    // that entry gets a null id and an empty title.
                    HtInfoPojo HtInfo = new HtInfoPojo();
                    JSONObject data = datas.getJSONObject(i);
                    HtInfo.setId(data.getInteger("id"));
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    HtInfo.setTitle(title);
                    HtInfosL.add(HtInfo);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return HtInfosL;
    }
}
