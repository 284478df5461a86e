/*
 * Parses response text with fastjson into TuiguangInfoPojo items. It reads only "title" and "img"
 * from each "data" object and uses "" for either when absent. Unparsable text gives an empty list,
 * and a bad entry is dropped alone.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.TuiguangInfoPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a server response into TuiguangInfoPojo objects.
 */
public class TuiguangParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<TuiguangInfoPojo> parseApk(String apkStr) {
        List<TuiguangInfoPojo> TuiguangsL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(apkStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    // No key is required, so every object entry yields an item, even one with both
                    // fields empty.
                    TuiguangInfoPojo Tuiguang = new TuiguangInfoPojo();
                    JSONObject data = datas.getJSONObject(i);
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    Tuiguang.setTitle(title);
                    String img = data.getString("img");
                    if(img==null){
                        img = "";
                    }
                    Tuiguang.setImg(img);
                    // Items keep the order of the "data" array.
                    TuiguangsL.add(Tuiguang);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return TuiguangsL;
    }
}
