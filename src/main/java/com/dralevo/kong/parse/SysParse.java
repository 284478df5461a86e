/*
 * Holds three independent parsers over response text. Each uses fastjson with an outer try around
 * the parse and an inner try per "data" entry, so none returns null and a bad entry is dropped
 * alone. parSearchTjJsonStr keeps only the "title" strings, parUploadJsonStr builds UploadPojo
 * pictures, and parseUserPojoJsonStr builds UserPojo users with "" and 0 defaults.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.UploadPojo;
import com.dralevo.kong.pojo.UserPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server responses into search keywords, uploaded pictures and users.
 */
public class SysParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per keyword, each with a "title".
     * Never returns null: text that cannot be parsed, or has no "data", gives an empty list.
     * Entries without a "title" are skipped.
     */
    public static List<String> parSearchTjJsonStr(String tjStr) {
        List<String> TjsL = new ArrayList<>();
        try {
            // Any exception here, such as from unparsable text, is caught by the outer catch, and
            // the empty list is returned.
            JSONObject json = JSONObject.parseObject(tjStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                try {
                    // A non-object entry throws here and is skipped by the catch below.
                    JSONObject data = datas.getJSONObject(i);
                    String title = data.getString("title");
                    // An absent title is skipped, but an empty title is kept, so "" can appear in
                    // the list.
                    if(title==null){
                        continue;
                    }
                    // Keywords keep the order of the array, and duplicates are not removed.
                    TjsL.add(title);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return TjsL;
    }

    /**
     * Expects a JSON object whose "data" array holds one entry per uploaded picture. Never returns
     * null: null or text that cannot be parsed, or has no "data", gives an empty list. If parsing
     * fails midway, items read so far are kept.
     */
    public static List<UploadPojo> parUploadJsonStr(String uploadStr) {
        List<UploadPojo> UploadsL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(uploadStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    // Neither "jpg" nor "gif" is required, so an entry with neither still yields
                    // an UploadPojo with two empty strings.
                    UploadPojo Upload = new UploadPojo();
                    JSONObject data = datas.getJSONObject(i);
                    String jpg = data.getString("jpg");
                    if(jpg==null){
                        jpg = "";
                    }
                    Upload.setJpg(jpg);
                    String gif = data.getString("gif");
                    if(gif==null){
                        gif = "";
                    }
                    Upload.setGif(gif);
                    // Missing dimensions fall back to 0, so such a picture reads as 0 by 0.
                    Integer width = data.getInteger("width");
                    if(width==null){
                        width = 0;
                    }
                    Upload.setWidth(width);
                    Integer height = data.getInteger("height");
                    if(height==null){
                        height = 0;
                    }
                    Upload.setHeight(height);
                    UploadsL.add(Upload);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return UploadsL;
    }

    /**
     * Expects a JSON object whose "data" array holds one entry per user. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, users
     * read so far are kept.
     */
    public static List<UserPojo> parseUserPojoJsonStr(String userStr) {
        List<UserPojo> UsersL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(userStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    UserPojo User = new UserPojo();
                    JSONObject data = datas.getJSONObject(i);
                    // An absent "userid" becomes 0 rather than null.
                    Integer userId = data.getInteger("userid");
                    if(userId==null){
                        userId = 0;
                    }
                    User.setUserId(userId);
                    // The user's picture comes from "img" here, not "userimg" as in the post
                    // parsers; both it and the name default to "".
                    String userName = data.getString("username");
                    if(userName==null){
                        userName = "";
                    }
                    User.setUserName(userName);
                    String img = data.getString("img");
                    if(img==null){
                        img = "";
                    }
                    User.setImg(img);
                    String descr = data.getString("descr");
                    if(descr==null){
                        descr = "";
                    }
                    User.setDescr(descr);
                    // The three counts default to 0 independently. For example, an entry with only
                    // "fensicnt": 5 gives zanCnt 0, fensiCnt 5 and gzCnt 0.
                    Integer zanCnt = data.getInteger("zancnt");
                    if(zanCnt==null){
                        zanCnt = 0;
                    }
                    User.setZanCnt(zanCnt);
                    Integer fensiCnt = data.getInteger("fensicnt");
                    if(fensiCnt==null){
                        fensiCnt = 0;
                    }
                    User.setFensiCnt(fensiCnt);
                    Integer gzCnt = data.getInteger("gzcnt");
                    if(gzCnt==null){
                        gzCnt = 0;
                    }
                    User.setGzCnt(gzCnt);
                    Integer hasGz = data.getInteger("hasgz");
                    if(hasGz==null){
                        // As for JinjuPojo, a missing "hasgz" defaults to -1 (not followed), which
                        // keeps it apart from an explicit 0.
                        hasGz = -1;
                    }
                    User.setHasGz(hasGz);
                    String toushi = data.getString("toushi");
                    // Both an absent value and the string "0" become "".
                    if(toushi==null||"0".equalsIgnoreCase(toushi)){
                        toushi = "";
                    }
                    User.setToushi(toushi);
                    // An absent "isvip" becomes 0.
                    Integer isVip = data.getInteger("isvip");
                    if(isVip==null){
                        isVip = 0;
                    }
                    User.setIsVip(isVip);
                    // Added only after every field is set, so an entry that throws midway is not
                    // half-added.
                    UsersL.add(User);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return UsersL;
    }
}
