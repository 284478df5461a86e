package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.DzhPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a server response into DzhPojo objects.
 */
public class DzhParse {

    /**
     * Expects a JSON object whose "data" array holds one entry per item. Never returns null: text
     * that cannot be parsed, or has no "data", gives an empty list. If parsing fails midway, items
     * read so far are kept.
     */
    public static List<DzhPojo> parsePL(String plStr) {
        List<DzhPojo> DzhsL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(plStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                // An exception inside one entry drops only that entry, and the loop goes on with
                // the next.
                try {
                    DzhPojo Dzh = new DzhPojo();
                    JSONObject data = datas.getJSONObject(i);
                    Dzh.setId(data.getInteger("id"));
                    String baseClass = data.getString("baseclass");
                    // Entries without "baseclass" are skipped entirely.
                    if(baseClass==null){
                        continue;
                    }
                    Dzh.setBaseClass(baseClass);
                    String title = data.getString("title");
                    if(title==null){
                        title = "";
                    }
                    Dzh.setTitle(title);
                    String content = data.getString("content");
                    if(content==null){
                        content = "";
                    }
                    Dzh.setContent(content);
                    String ans = data.getString("ans");
                    if(ans==null){
                        ans = "";
                    }
                    Dzh.setAns(ans);
                    Integer userid = data.getInteger("userid");
                    if(userid==null){
                        userid = 0;
                    }
                    Dzh.setUserid(userid);
                    String userName = data.getString("username");
                    if(userName==null){
                        userName = "";
                    }
                    Dzh.setUserName(userName);
                    String userImg = data.getString("userimg");
                    if(userImg==null){
                        userImg = "";
                    }
                    Dzh.setUserImg(userImg);
                    Integer zanCnt = data.getInteger("zancnt");
                    if(zanCnt==null){
                        zanCnt = 0;
                    }
                    Dzh.setZanCnt(zanCnt);
                    Integer commentCnt = data.getInteger("commentcnt");
                    if(commentCnt==null){
                        commentCnt = 0;
                    }
                    Dzh.setCommentCnt(commentCnt);
                    Integer hasZan = data.getInteger("haszan");
                    if(hasZan==null){
                        hasZan = 0;
                    }
                    Dzh.setHasZan(hasZan);
                    String createDate = data.getString("createdate");
                    if(createDate==null){
                        createDate = "";
                    }
                    Dzh.setCreateDate(createDate);
                    String toushi = data.getString("toushi");
                    if(toushi==null||"0".equalsIgnoreCase(toushi)){
                        toushi = "";
                    }
                    Dzh.setToushi(toushi);
                    String chenghao = data.getString("chenghao");
                    if(chenghao==null||"0".equalsIgnoreCase(chenghao)){
                        chenghao = "";
                    }
                    Dzh.setChenghao(chenghao);
                    String biaoqian = data.getString("biaoqian");
                    if(biaoqian==null||"0".equalsIgnoreCase(biaoqian)){
                        biaoqian = "";
                    }
                    Dzh.setBiaoqian(biaoqian);
                    Integer isVip = data.getInteger("isvip");
                    if(isVip==null){
                        isVip = 0;
                    }
                    Dzh.setIsVip(isVip);
                    DzhsL.add(Dzh);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return DzhsL;
    }
}
