/*
 * Turns a JSON text whose "data" array holds post records into a list of JinjuPojo objects using
 * fastjson. Each record is read field by field: missing strings become "", and missing counts and
 * flags become 0, except hasgz, which becomes -1. A record without "baseclass", or one that throws
 * while being read, is skipped and the rest still parse. If the text fails to parse or lacks
 * "data", the list comes back empty, never null.
 */
package com.dralevo.kong.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.pojo.JinjuPojo;

import java.util.ArrayList;
import java.util.List;

public class JinjuParse {

    /**
     * Example: {"data":[{"id":1,"baseclass":"jinju"},{"id":2}]} yields one object with id 1,
     * content "", zanCnt 0 and hasGz -1. The second entry is dropped because baseclass is absent.
     */
    public static List<JinjuPojo> parsePL(String plStr) {
        List<JinjuPojo> JinjusL = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(plStr);
            JSONArray datas = json.getJSONArray("data");
            for (int i = 0; i < datas.size(); i++) {
                try {
                    JinjuPojo Jinju = new JinjuPojo();
                    JSONObject data = datas.getJSONObject(i);
                    Jinju.setId(data.getInteger("id"));
                    String baseClass = data.getString("baseclass");
                    // Records without a base class are left out of the result rather than
                    // defaulted.
                    if(baseClass==null){
                        continue;
                    }
                    Jinju.setBaseClass(baseClass);
                    String img = data.getString("img");
                    if(img==null){
                        img = "";
                    }
                    Jinju.setImg(img);
                    String content = data.getString("content");
                    if(content==null){
                        content = "";
                    }
                    Jinju.setContent(content);
                    Integer zanCnt = data.getInteger("zancnt");
                    if(zanCnt==null){
                        zanCnt = 0;
                    }
                    Jinju.setZanCnt(zanCnt);
                    Integer commentCnt = data.getInteger("commentcnt");
                    if(commentCnt==null){
                        commentCnt = 0;
                    }
                    Jinju.setCommentCnt(commentCnt);
                    Integer userid = data.getInteger("userid");
                    if(userid==null){
                        userid = 0;
                    }
                    Jinju.setUserid(userid);
                    String userName = data.getString("username");
                    if(userName==null){
                        userName = "";
                    }
                    Jinju.setUserName(userName);
                    String userImg = data.getString("userimg");
                    if(userImg==null){
                        userImg = "";
                    }
                    Jinju.setUserImg(userImg);

                    String author = data.getString("author");
                    if(author==null){
                        author = "";
                    }
                    Jinju.setAuthor(author);
                    String refer = data.getString("refer");
                    if(refer==null){
                        refer = "";
                    }
                    Jinju.setRefer(refer);
                    Integer hasSc = data.getInteger("hassc");
                    if(hasSc==null){
                        hasSc = 0;
                    }
                    Jinju.setHasSc(hasSc);
                    Integer hasGz = data.getInteger("hasgz");
                    if(hasGz==null){
                        // Unlike the other flags, a missing hasgz becomes -1, which keeps it apart
                        // from an explicit 0 value.
                        hasGz = -1;
                    }
                    Jinju.setHasGz(hasGz);
                    String createDate = data.getString("createdate");
                    if(createDate==null){
                        createDate = "";
                    }
                    Jinju.setCreateDate(createDate);
                    Integer hasZan = data.getInteger("haszan");
                    if(hasZan==null){
                        hasZan = 0;
                    }
                    Jinju.setHasZan(hasZan);

                    String tags = data.getString("tags");
                    if(tags==null||"".equalsIgnoreCase(tags)){
                        tags = "";
                    }
                    Jinju.setTags(tags);
                    Integer isvip = data.getInteger("isvip");
                    if(isvip==null){
                        isvip = 0;
                    }
                    Jinju.setIsVip(isvip);
                    String toushi = data.getString("toushi");
                    // For toushi, chenghao and biaoqian, the string "0" is treated like a missing
                    // value and stored as "".
                    if(toushi==null||"0".equalsIgnoreCase(toushi)){
                        toushi = "";
                    }
                    Jinju.setToushi(toushi);
                    String chenghao = data.getString("chenghao");
                    if(chenghao==null||"0".equalsIgnoreCase(chenghao)){
                        chenghao = "";
                    }
                    Jinju.setChenghao(chenghao);
                    String biaoqian = data.getString("biaoqian");
                    if(biaoqian==null||"0".equalsIgnoreCase(biaoqian)){
                        biaoqian = "";
                    }
                    Jinju.setBiaoqian(biaoqian);
                    // The object is added only after every field was read, so a record that throws
                    // partway through is not added.
                    JinjusL.add(Jinju);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // Empty when the text could not be parsed or had no "data" array.
        return JinjusL;
    }
}
