/*
 * Parses the response text with fastjson and builds one DzhPojo per "data" entry through three
 * helpers. str turns an absent string into "", num turns an absent number into 0, and mark also
 * blanks the value "0". Each entry has its own try inside an outer try around the whole parse, so
 * one bad entry is dropped while the rest are kept.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.DzhPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a server response into DzhPojo objects (riddles).
 */
public class DzhParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per riddle. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. Entries without "baseclass",
     * or that cannot be read, are skipped. Missing text fields become "" and missing numbers 0.
     */
    public static List<DzhPojo> parsePL(String plStr) {
        List<DzhPojo> DzhsL = new ArrayList<>();
        try {
            JSONArray datas = JSONObject.parseObject(plStr).getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                try {
                    JSONObject data = datas.getJSONObject(i);
                    // Checked before any pojo is made, so an entry without "baseclass" is never
                    // built or added.
                    if (data.getString("baseclass") == null) {
                        continue;
                    }
                    DzhPojo Dzh = new DzhPojo();
                    // "id" has no default and stays null when absent.
                    Dzh.setId(data.getInteger("id"));
                    Dzh.setBaseClass(data.getString("baseclass"));
                    Dzh.setTitle(str(data, "title"));
                    Dzh.setContent(str(data, "content"));
                    Dzh.setAns(str(data, "ans"));
                    Dzh.setZanCnt(num(data, "zancnt"));
                    Dzh.setHasZan(num(data, "haszan"));
                    Dzh.setCommentCnt(num(data, "commentcnt"));
                    Dzh.setCreateDate(str(data, "createdate"));
                    Dzh.setUserid(num(data, "userid"));
                    Dzh.setUserName(str(data, "username"));
                    Dzh.setUserImg(str(data, "userimg"));
                    Dzh.setIsVip(num(data, "isvip"));
                    // As for jokes, "0" stands for no title, head frame or badge.
                    Dzh.setChenghao(mark(data, "chenghao"));
                    Dzh.setToushi(mark(data, "toushi"));
                    Dzh.setBiaoqian(mark(data, "biaoqian"));
                    DzhsL.add(Dzh);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return DzhsL;
    }

    private static String str(JSONObject data, String key) {
        String value = data.getString(key);
        return value == null ? "" : value;
    }

    /**
     * Returns 0 when the key is absent. A value that cannot be converted to an integer throws, and
     * the caller's per-entry catch then drops the whole riddle.
     */
    private static Integer num(JSONObject data, String key) {
        Integer value = data.getInteger(key);
        return value == null ? 0 : value;
    }

    /**
     * Built on str, so an absent key and a literal "0" both give "". For example, "0" becomes ""
     * while "12" stays "12".
     */
    private static String mark(JSONObject data, String key) {
        String value = str(data, key);
        return "0".equals(value) ? "" : value;
    }
}
