/*
 * Backend stand-in (test/example code, not part of the app): a small in-memory replacement of the
 * app's PHP backend on the JDK HttpServer, bound to 127.0.0.1. Seeded once from
 * stubs/server/seed.json (or the file named by the system property "stubserver.seed"); likes,
 * comments, follows, posts, uploads, logins and password changes change its state.
 * Paths, params and replies: stubs/server/README.md.
 */
package com.dralevo.kong.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final String DEFAULT_USER_IMG = "/app/all/upload/user/post_user_default.png";
    private static final Pattern FEED = Pattern.compile("/app/(\\w+)/app_get_(\\w+)\\.php");
    private static final Pattern UPLOAD = Pattern.compile("/app/(\\w+)/\\w+_upload\\.php");
    /** The base classes of the article feed (/app/article/app_get_article.php). */
    private static final Set<String> ARTICLE_CLASSES = Collections.singleton("xgs");
    /** Newest first: by createdate, then by id. */
    private static final Comparator<JSONObject> NEWEST = Comparator
            .comparing((JSONObject o) -> o.getString("createdate"), Comparator.nullsFirst(Comparator.<String>naturalOrder()))
            .thenComparing(o -> o.getIntValue("id")).reversed();

    private final HttpServer http;
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>(), items = new LinkedHashMap<>(),
            comments = new LinkedHashMap<>(), topics = new LinkedHashMap<>();
    /** "uid:targetid" -> date of the like, in the order given. */
    private final Map<String, String> zans = new LinkedHashMap<>();
    /** "uid:targetid" favourites and "uid:followeduid" follows, in the order given. */
    private final Set<String> favs = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, JSONObject> logins = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JSONArray cats, tuiguang;
    private final JSONObject pages;
    private int nextId = 1, nextUserId = 1;

    private StubServer(int port, JSONObject seed) throws IOException {
        for (Object o : seed.getJSONArray("users")) put(users, (JSONObject) o);
        for (Object o : seed.getJSONArray("topics")) put(topics, (JSONObject) o);
        for (Object o : seed.getJSONArray("items")) put(items, (JSONObject) o);
        for (Object o : seed.getJSONArray("comments")) put(comments, (JSONObject) o);
        for (JSONObject u : users.values()) nextUserId = Math.max(nextUserId, u.getIntValue("id") + 1);
        for (Integer k : items.keySet()) nextId = Math.max(nextId, k + 1);
        for (Integer k : comments.keySet()) nextId = Math.max(nextId, k + 1);
        for (Object o : seed.getJSONArray("zans")) {
            JSONArray z = (JSONArray) o;
            JSONObject t = target(z.getIntValue(1));
            zans.put(z.get(0) + ":" + z.get(1), t == null ? now() : t.getString("createdate"));
        }
        for (Object o : seed.getJSONArray("follows")) follows.add(((JSONArray) o).get(0) + ":" + ((JSONArray) o).get(1));
        for (Object o : seed.getJSONArray("favs")) favs.add(((JSONArray) o).get(0) + ":" + ((JSONArray) o).get(1));
        for (Map.Entry<String, Object> e : seed.getJSONObject("searches").entrySet()) searches.put(e.getKey(), (Integer) e.getValue());
        cats = seed.getJSONArray("cats");
        tuiguang = seed.getJSONArray("tuiguang");
        pages = seed.getJSONObject("pages");
        makeImages();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from the seed file. */
    public static StubServer start(int port) throws IOException {
        String file = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        return new StubServer(port, seed);
    }

    /** "http://127.0.0.1:PORT", the value for HttpUtils.BASE_URL, IMG_BASE_URL and root_dom. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Runs alone: args[0] = port (8080 when absent, the app's default address). */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
    }

    private static void put(Map<Integer, JSONObject> m, JSONObject o) {
        m.put(o.getIntValue("id"), o);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            if (file != null) {
                send(ex, 200, "image/" + ext(path).replace("jpg", "jpeg"), file);
                return;
            }
            Map<String, String> p = new HashMap<>();
            List<byte[]> uploads = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) multipart(body, ct, p, uploads);
            else form(new String(body, StandardCharsets.UTF_8), p);
            Object reply;
            synchronized (this) {
                reply = route(path, p, uploads);
            }
            if (reply == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else if (reply instanceof JSON) // image and page paths go out as full URLs, as the app loads them
                send(ex, 200, "application/json; charset=utf-8", bytes(((JSON) reply).toJSONString().replace("\":\"/app/", "\":\"" + baseUrl() + "/app/")));
            else send(ex, 200, reply.toString().startsWith("<html") ? "text/html; charset=utf-8" : "text/xml; charset=utf-8", bytes(reply.toString()));
        } catch (Exception e) {
            send(ex, 500, "text/plain", bytes(String.valueOf(e)));
        }
    }

    private Object route(String path, Map<String, String> p, List<byte[]> uploads) throws IOException {
        int uid = num(p.get("userid"));
        switch (path) {
            case "/gx!findlist.action": return catsXml();
            case "/gx!refresh.action": return refreshXml(p.get("type"));
            case "/app/all/yhxy.php": return pages.getString("yhxy");
            case "/app/all/yszc.php": return pages.getString("yszc");
            case "/app/all/sqgy.php": return pages.getString("sqgy");
            case "/app/all/app_share.php": return sharePage(items.get(num(p.get("id"))));
            case "/app/all/app_login_phone.php": return login(p.get("phone"));
            case "/app/all/app_update_pwd.php": return updatePwd(uid, p.get("pwd"));
            case "/app/all/app_update_user_login.php": return reportStart(p);
            case "/app/all/app_add_zan.php": return zan(uid, num(p.get("targetid")), true);
            case "/app/all/app_delete_zan.php": return zan(uid, num(p.get("targetid")), false);
            case "/app/all/app_add_gz.php": return follow(uid, num(p.get("gzuserid")), true);
            case "/app/all/app_delete_gz.php": return follow(uid, num(p.get("gzuserid")), false);
            case "/app/all/app_add_comment.php": return addComment(uid, p);
            case "/app/all/app_get_comment.php": {
                int t = num(p.get("targetid"));
                return page(sorted(comments.values(), c -> c.getIntValue("targetid") == t), p, c -> commentOut(c, uid));
            }
            case "/app/all/app_delete_item.php": return deleteItem(uid, num(p.get("targetid")));
            case "/app/all/app_get_userinfo_by_id.php": {
                JSONObject u = users.get(num(p.get("seconduserid")));
                return list(u == null ? Collections.emptyList() : Collections.singletonList(userOut(u, uid)));
            }
            case "/app/all/app_get_tuiguang.php": return list(tuiguang);
            case "/app/all/app_get_user_tz.php": {
                int viewer = num(p.get("seconduserid"));
                return page(sorted(items.values(), i -> i.getIntValue("userid") == uid), p, i -> itemOut(i, viewer));
            }
            case "/app/all/app_get_my_comment.php":
                return page(sorted(comments.values(), c -> c.getIntValue("userid") == uid), p, c -> myCommentOut(c, uid));
            case "/app/all/app_get_my_zan.php": return page(marked(zans.keySet(), uid), p, i -> myZanOut(i, uid));
            case "/app/all/app_get_sc_tz.php": return page(marked(favs, uid), p, i -> itemOut(i, uid));
            case "/app/all/app_get_gz.php": return page(followList(uid, "2".equals(p.get("type"))), p, u -> userOut(u, uid));
            case "/app/all/app_get_ht_tz.php": {
                int ht = num(p.get("htid"));
                List<JSONObject> l = sorted(items.values(), i -> i.getIntValue("htid") == ht);
                if ("2".equals(p.get("type"))) l.sort(Comparator.comparing((JSONObject i) -> i.getIntValue("zancnt")).reversed()); // hot: most liked first
                return page(l, p, i -> itemOut(i, uid));
            }
            case "/app/all/app_get_search_tz.php": return search(p.get("keyword"), p, uid);
            case "/app/all/app_get_search_tj.php": return searchTj();
            case "/app/all/app_get_ht_by_user_new.php": return topicsOf(uid);
            case "/app/jiong/jiong_save.php": case "/app/sys/sys_save_data.php": case "/app/jinju/jinju_save.php":
            case "/app/article/article_txt_save_data.php": case "/app/dzh/dzh_save.php": case "/app/shf/shf_save.php":
                return save(path, uid, p);
            case "/app/jiong/jiong_save_sub.php": return saveSub(uid, num(p.get("masterid")), p.get("jst"));
        }
        Matcher m = FEED.matcher(path);
        if (m.matches() && m.group(1).equals(m.group(2))) return feed(m.group(1), p, uid);
        m = UPLOAD.matcher(path);
        if (m.matches()) return upload(m.group(1), uploads);
        return null;
    }

    // ---------------------------------------------------------------- lists

    /**
     * Items of one base class (all when empty; on the article feed all articles), one sub-class unless "-1"/empty, one
     * topic when htid > 0; a tag (one of the item's ";"-separated tags), author or refer given narrows them to the items
     * that have it; type "tj" lists the most liked first.
     */
    private JSONObject feed(String kind, Map<String, String> p, int viewer) {
        String bc = p.getOrDefault("baseclass", ""), sc = p.getOrDefault("subclass", "");
        String tag = p.getOrDefault("tag", ""), author = p.getOrDefault("author", ""), refer = p.getOrDefault("refer", "");
        Set<String> classes = !bc.isEmpty() ? Collections.singleton(bc) : "article".equals(kind) ? ARTICLE_CLASSES : null;
        int ht = num(p.get("htid"));
        List<JSONObject> l = sorted(items.values(), i -> (classes == null || classes.contains(i.getString("baseclass")))
                && (sc.isEmpty() || "-1".equals(sc) || sc.equals(i.getString("subclass")))
                && (ht <= 0 || ht == i.getIntValue("htid"))
                && (tag.isEmpty() || (";" + str(i, "tags") + ";").contains(";" + tag + ";"))
                && (author.isEmpty() || author.equals(str(i, "author")))
                && (refer.isEmpty() || refer.equals(str(i, "refer"))));
        if ("tj".equals(p.get("type"))) l.sort(Comparator.comparing((JSONObject i) -> i.getIntValue("zancnt")).reversed());
        return page(l, p, i -> itemOut(i, viewer));
    }

    private JSONObject search(String keyword, Map<String, String> p, int viewer) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.isEmpty()) return list(Collections.emptyList());
        if (num(p.get("page")) <= 1) searches.merge(keyword.trim(), 1, Integer::sum);
        return page(sorted(items.values(), i -> (str(i, "title") + "\n" + str(i, "content")).toLowerCase().contains(k)),
                p, i -> itemOut(i, viewer));
    }

    /** The five most searched keywords. */
    private JSONObject searchTj() {
        List<Map.Entry<String, Integer>> es = new ArrayList<>(searches.entrySet());
        es.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        JSONArray a = new JSONArray();
        for (Map.Entry<String, Integer> e : es.subList(0, Math.min(5, es.size())))
            a.add(new JSONObject().fluentPut("title", e.getKey()).fluentPut("cnt", e.getValue()));
        return new JSONObject().fluentPut("data", a);
    }

    /** userid -1 or none: every topic, busiest first; otherwise the topics the user posted in, latest first. */
    private JSONObject topicsOf(int uid) {
        List<JSONObject> out = new ArrayList<>();
        if (uid <= 0) {
            for (JSONObject t : topics.values()) out.add(topicOut(t));
            out.sort(Comparator.comparing((JSONObject t) -> t.getIntValue("cnt")).reversed());
        } else {
            Set<Integer> seen = new LinkedHashSet<>();
            for (JSONObject i : sorted(items.values(), i -> i.getIntValue("userid") == uid && topics.containsKey(i.getIntValue("htid"))))
                if (seen.add(i.getIntValue("htid"))) out.add(topicOut(topics.get(i.getIntValue("htid"))));
        }
        return list(out);
    }

    private List<JSONObject> sorted(Iterable<JSONObject> src, Predicate<JSONObject> f) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : src) if (f.test(o)) l.add(o);
        l.sort(NEWEST);
        return l;
    }

    /** Items marked by uid in a "uid:targetid" collection, the latest mark first. */
    private List<JSONObject> marked(Iterable<String> marks, int uid) {
        List<JSONObject> l = new ArrayList<>();
        for (String k : marks) {
            JSONObject i = items.get(num(k.substring(k.indexOf(':') + 1)));
            if (i != null && k.startsWith(uid + ":")) l.add(0, i);
        }
        return l;
    }

    /** The users uid follows, or with fans the users who follow uid, the latest follow first. */
    private List<JSONObject> followList(int uid, boolean fans) {
        List<JSONObject> l = new ArrayList<>();
        for (String k : follows) {
            String[] f = k.split(":");
            JSONObject u = users.get(num(f[fans ? 0 : 1]));
            if (u != null && f[fans ? 1 : 0].equals("" + uid)) l.add(0, u);
        }
        return l;
    }

    /** page is 1-based, size defaults to 20. */
    private static JSONObject page(List<JSONObject> all, Map<String, String> p, java.util.function.Function<JSONObject, JSONObject> out) {
        int page = Math.max(1, num(p.get("page"))), size = num(p.get("size"));
        if (size <= 0) size = 20;
        return list(outs(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)), out));
    }

    private static List<JSONObject> outs(List<JSONObject> l, java.util.function.Function<JSONObject, JSONObject> out) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) r.add(out.apply(o));
        return r;
    }

    private static JSONObject list(List<?> l) {
        return new JSONObject().fluentPut("data", new JSONArray(new ArrayList<Object>(l)));
    }

    // ---------------------------------------------------------------- replies for one record

    private JSONObject itemOut(JSONObject i, int viewer) {
        JSONObject o = i.clone();
        int id = i.getIntValue("id");
        author(o, i.getIntValue("userid"), viewer);
        o.put("commentcnt", countComments(id));
        o.put("haszan", zans.containsKey(viewer + ":" + id) ? 1 : 0);
        o.put("hassc", favs.contains(viewer + ":" + id) ? 1 : 0);
        JSONObject t = topics.get(i.getIntValue("htid"));
        o.put("httitle", t == null ? "" : t.getString("title"));
        List<JSONObject> cs = sorted(comments.values(), c -> c.getIntValue("targetid") == id), top = new ArrayList<>();
        if ("shf".equals(i.getString("baseclass"))) o.put("shfs", outs(cs, c -> commentOut(c, viewer)));
        cs.sort(Comparator.comparing((JSONObject c) -> c.getIntValue("zancnt")).reversed());
        for (JSONObject c : cs.subList(0, Math.min(3, cs.size()))) if (c.getIntValue("zancnt") > 0) top.add(c);
        o.put("shs", outs(top, c -> commentOut(c, viewer)));
        JSONArray subs = i.getJSONArray("subs"), so = new JSONArray();
        List<JSONObject> all = new ArrayList<>();
        if (subs != null && !subs.isEmpty()) { // a post with further pictures lists its own picture first
            all.add(new JSONObject().fluentPut("id", id).fluentPut("userid", i.get("userid")).fluentPut("img", str(i, "img"))
                    .fluentPut("gif", str(i, "gif")).fluentPut("width", i.getIntValue("width"))
                    .fluentPut("height", i.getIntValue("height")).fluentPut("createdate", i.get("createdate")));
            for (Object x : subs) all.add((JSONObject) x);
        }
        for (JSONObject x : all) { // the readers skip entries without baseclass
            JSONObject sub = x.clone();
            sub.put("baseclass", i.get("baseclass"));
            sub.put("subclass", str(sub, "gif").isEmpty() ? "jpg" : "gif");
            author(sub, sub.containsKey("userid") ? sub.getIntValue("userid") : i.getIntValue("userid"), viewer);
            so.add(sub);
        }
        if (subs != null) o.put("subs", so);
        return o;
    }

    private JSONObject commentOut(JSONObject c, int viewer) {
        JSONObject o = c.clone();
        author(o, c.getIntValue("userid"), viewer);
        o.put("descr", c.getString("content"));
        o.put("haszan", zans.containsKey(viewer + ":" + c.getIntValue("id")) ? 1 : 0);
        return o;
    }

    /** A comment of the user (id, descr, createdate, the user) with the item it was written on (itemid, baseclass, title, img). */
    private JSONObject myCommentOut(JSONObject c, int uid) {
        JSONObject t = target(c.getIntValue("targetid")), o = commentOut(c, uid);
        o.put("itemid", c.get("targetid"));
        o.put("title", t == null ? "" : str(t, "title"));
        o.put("img", t == null ? "" : str(t, "img"));
        if (t != null && t.containsKey("baseclass")) o.put("baseclass", t.get("baseclass"));
        return o;
    }

    /** An item the user liked (id = itemid, its author), createdate = the date of the like. */
    private JSONObject myZanOut(JSONObject i, int uid) {
        return itemOut(i, uid).fluentPut("itemid", i.get("id")).fluentPut("createdate", zans.get(uid + ":" + i.getIntValue("id")));
    }

    /** Adds the author's public fields and hasgz (1 viewer follows, 2 both, 0 author follows viewer, -1 none). */
    private void author(JSONObject o, int authorId, int viewer) {
        JSONObject u = users.get(authorId);
        o.put("username", u == null ? "" : u.getString("username"));
        o.put("userimg", u == null ? DEFAULT_USER_IMG : u.getString("userimg"));
        for (String k : new String[]{"isvip", "toushi", "chenghao", "biaoqian", "cardid"}) o.put(k, u == null ? null : u.get(k));
        o.put("hasgz", hasGz(viewer, authorId));
    }

    private int hasGz(int viewer, int other) {
        boolean a = follows.contains(viewer + ":" + other), b = follows.contains(other + ":" + viewer);
        return a && b ? 2 : a ? 1 : b ? 0 : -1;
    }

    private JSONObject userOut(JSONObject u, int viewer) {
        int id = u.getIntValue("id"), zan = 0, fans = 0, gz = 0;
        for (JSONObject i : items.values()) if (i.getIntValue("userid") == id) zan += i.getIntValue("zancnt");
        for (JSONObject c : comments.values()) if (c.getIntValue("userid") == id) zan += c.getIntValue("zancnt");
        for (String f : follows) {
            if (f.endsWith(":" + id)) fans++;
            if (f.startsWith(id + ":")) gz++;
        }
        JSONObject o = u.clone();
        o.remove("phone");
        o.remove("pwd");
        o.put("userid", id);
        o.put("img", u.getString("userimg"));
        o.put("zancnt", zan);
        o.put("fensicnt", fans);
        o.put("gzcnt", gz);
        o.put("hasgz", hasGz(viewer, id));
        return o;
    }

    private JSONObject topicOut(JSONObject t) {
        int id = t.getIntValue("id"), n = 0;
        for (JSONObject i : items.values()) if (i.getIntValue("htid") == id) n++;
        return t.clone().fluentPut("cnt", n);
    }

    private int countComments(int targetId) {
        int n = 0;
        for (JSONObject c : comments.values()) if (c.getIntValue("targetid") == targetId) n++;
        return n;
    }

    // ---------------------------------------------------------------- actions

    private JSONObject zan(int uid, int targetId, boolean add) {
        JSONObject t = target(targetId);
        if (!users.containsKey(uid)) return fail("请先登录");
        if (t == null) return fail("内容不存在");
        String k = uid + ":" + targetId;
        if (add == zans.containsKey(k)) return fail(add ? "已经赞过了" : "还没有赞过");
        if (add) zans.put(k, now());
        else zans.remove(k);
        t.put("zancnt", Math.max(0, t.getIntValue("zancnt") + (add ? 1 : -1)));
        return ok(add ? "点赞成功" : "已取消点赞");
    }

    private JSONObject follow(int uid, int other, boolean add) {
        if (!users.containsKey(uid)) return fail("请先登录");
        if (!users.containsKey(other) || uid == other) return fail("用户不存在");
        String k = uid + ":" + other;
        if (add) follows.add(k);
        else if (!follows.remove(k)) return fail("还没有关注");
        return ok(add ? "关注成功" : "已取消关注");
    }

    private JSONObject addComment(int uid, Map<String, String> p) {
        int targetId = num(p.get("targetid"));
        JSONObject t = target(targetId);
        String content = p.getOrDefault("content", "").trim();
        if (!users.containsKey(uid)) return fail("请先登录");
        if (t == null) return fail("内容不存在");
        if (content.isEmpty()) return fail("评论内容不能为空");
        JSONObject c = new JSONObject().fluentPut("id", nextId()).fluentPut("targetid", targetId)
                .fluentPut("baseclass", p.getOrDefault("baseclass", t.getString("baseclass")))
                .fluentPut("userid", uid).fluentPut("content", content).fluentPut("zancnt", 0).fluentPut("createdate", now());
        put(comments, c);
        return ok("评论成功").fluentPut("id", c.get("id"));
    }

    private JSONObject deleteItem(int uid, int targetId) {
        JSONObject i = items.get(targetId);
        if (i == null) return fail("内容不存在");
        if (uid <= 0 || i.getIntValue("userid") != uid) return fail("只能删除自己发布的内容");
        items.remove(targetId);
        comments.values().removeIf(c -> c.getIntValue("targetid") == targetId);
        zans.keySet().removeIf(k -> k.endsWith(":" + targetId));
        favs.removeIf(k -> k.endsWith(":" + targetId));
        return ok("删除成功");
    }

    /** Logs in by phone number, registering a new user for an unknown one. */
    private JSONObject login(String phone) {
        if (phone == null || !phone.trim().matches("\\d{5,15}")) return fail("手机号不正确");
        JSONObject u = null;
        for (JSONObject x : users.values()) if (phone.trim().equals(x.getString("phone"))) u = x;
        if (u == null) {
            String ph = phone.trim();
            u = new JSONObject().fluentPut("id", nextUserId++).fluentPut("phone", ph).fluentPut("pwd", "")
                    .fluentPut("username", "用户" + ph.substring(ph.length() - 4)).fluentPut("userimg", DEFAULT_USER_IMG)
                    .fluentPut("descr", "").fluentPut("isvip", 0).fluentPut("toushi", "").fluentPut("chenghao", "")
                    .fluentPut("biaoqian", "").fluentPut("cardid", 0);
            put(users, u);
        }
        return ok("登录成功").fluentPut("data", userOut(u, u.getIntValue("id")));
    }

    private JSONObject updatePwd(int uid, String pwd) {
        JSONObject u = users.get(uid);
        if (u == null) return fail("请先登录");
        if (pwd == null || pwd.length() < 6) return fail("密码长度至少为6位");
        u.put("pwd", pwd);
        return ok("修改成功");
    }

    /** The start report: remembers channel, version code and time per user id or device id. */
    private JSONObject reportStart(Map<String, String> p) {
        String who = p.getOrDefault("userid", "");
        if (who.isEmpty()) return fail("缺少userid");
        logins.put(who, new JSONObject().fluentPut("channel", p.get("channel")).fluentPut("versioncode", p.get("versioncode"))
                .fluentPut("logindate", now()));
        return ok("ok");
    }

    /** The save requests of AddSysBaseFragment: one new item per request. */
    private JSONObject save(String path, int uid, Map<String, String> p) {
        if (!users.containsKey(uid)) return fail("请先登录");
        JSONObject i = new JSONObject().fluentPut("userid", uid).fluentPut("zancnt", 0).fluentPut("createdate", now())
                .fluentPut("isactive", num(p.get("isactive")))
                .fluentPut("baseclass", p.getOrDefault("baseclass", "")).fluentPut("subclass", p.getOrDefault("subclass", "-1"))
                .fluentPut("title", p.getOrDefault("title", "")).fluentPut("htid", num(p.get("htid")));
        i.put("content", p.containsKey("content") ? p.get("content") : p.getOrDefault("cnt", ""));
        if (p.containsKey("ans")) i.put("ans", p.get("ans"));
        if (p.containsKey("author")) i.put("author", p.get("author"));
        if (p.containsKey("refer")) i.put("refer", p.get("refer"));
        JSONArray imgs = new JSONArray();
        if (p.get("jpg") != null && !p.get("jpg").isEmpty())
            imgs.add(new JSONObject().fluentPut("jpg", p.get("jpg")).fluentPut("gif", p.getOrDefault("gif", ""))
                    .fluentPut("width", num(p.get("width"))).fluentPut("height", num(p.get("height"))));
        JSONObject jst = p.get("jst") == null ? null : JSON.parseObject(p.get("jst"));
        if (jst != null && jst.getJSONArray("datas") != null) imgs.addAll(jst.getJSONArray("datas"));
        if (path.startsWith("/app/sys/")) {
            i.put("baseclass", "sys");
            i.put("subclass", "sys");
            i.put("title", jst == null ? "" : str(jst, "title"));
            if (imgs.isEmpty()) return fail("请上传图片");
        }
        if (path.startsWith("/app/jinju/") && i.getString("subclass").equals("-1")) i.put("subclass", "jinju");
        if (i.getString("baseclass").isEmpty()) return fail("缺少baseclass");
        if (!imgs.isEmpty()) {
            JSONObject first = imgs.getJSONObject(0);
            i.put("img", str(first, "jpg"));
            i.put("gif", str(first, "gif"));
            i.put("width", first.getIntValue("width"));
            i.put("height", first.getIntValue("height"));
            JSONArray subs = new JSONArray();
            for (int k = 1; k < imgs.size(); k++) subs.add(subOut(imgs.getJSONObject(k), uid));
            if (!subs.isEmpty()) i.put("subs", subs);
        }
        i.put("id", nextId());
        put(items, i);
        return ok("发布成功").fluentPut("id", i.get("id"));
    }

    /** Adds the uploaded images in jst to the item masterid as sub-posts of the user. */
    private JSONObject saveSub(int uid, int masterId, String jstStr) {
        JSONObject master = items.get(masterId);
        if (!users.containsKey(uid)) return fail("请先登录");
        if (master == null) return fail("内容不存在");
        JSONObject jst = jstStr == null ? null : JSON.parseObject(jstStr);
        JSONArray datas = jst == null ? null : jst.getJSONArray("datas");
        if (datas == null || datas.isEmpty()) return fail("请上传图片");
        JSONArray subs = master.getJSONArray("subs");
        if (subs == null) master.put("subs", subs = new JSONArray());
        for (int k = 0; k < datas.size(); k++) subs.add(subOut(datas.getJSONObject(k), uid).fluentPut("title", str(jst, "title")));
        return ok("发布成功");
    }

    private JSONObject subOut(JSONObject up, int uid) {
        return new JSONObject().fluentPut("id", nextId()).fluentPut("userid", uid).fluentPut("img", str(up, "jpg"))
                .fluentPut("gif", str(up, "gif")).fluentPut("width", up.getIntValue("width"))
                .fluentPut("height", up.getIntValue("height")).fluentPut("createdate", now());
    }

    /** Stores each uploaded image and names where it is served: jpg (a still for a GIF), gif, width, height. */
    private JSONObject upload(String kind, List<byte[]> uploads) throws IOException {
        JSONArray out = new JSONArray();
        for (byte[] f : uploads) {
            BufferedImage im = ImageIO.read(new ByteArrayInputStream(f));
            if (im == null) continue;
            String ext = f.length > 3 && f[0] == 'G' && f[1] == 'I' && f[2] == 'F' ? "gif"
                    : f.length > 3 && (f[0] & 0xff) == 0x89 && f[1] == 'P' ? "png" : "jpg";
            String base = "/app/" + kind + "/upload/" + nextId() + ".";
            JSONObject o = new JSONObject().fluentPut("width", im.getWidth()).fluentPut("height", im.getHeight()).fluentPut("gif", "");
            files.put(base + ext, f);
            if (ext.equals("gif")) {
                files.put(base + "jpg", encode(im, "jpg"));
                o.put("gif", base + "gif");
                ext = "jpg";
            }
            out.add(o.fluentPut("jpg", base + ext));
        }
        return out.isEmpty() ? fail("上传失败") : ok("上传成功").fluentPut("data", out);
    }

    private JSONObject target(int id) {
        JSONObject t = items.get(id);
        return t != null ? t : comments.get(id);
    }

    /** Items, comments, sub-posts and uploads share one id sequence, so a targetid names one thing. */
    private int nextId() {
        return nextId++;
    }

    private static JSONObject ok(String msg) {
        return new JSONObject().fluentPut("code", 1).fluentPut("msg", msg);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", msg);
    }

    // ---------------------------------------------------------------- old screens (XML)

    private String catsXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><records>");
        for (Object o : cats) {
            JSONObject c = (JSONObject) o;
            sb.append("<record><dcode>").append(xml(c.getString("code"))).append("</dcode><dtitle>")
                    .append(xml(c.getString("title"))).append("</dtitle></record>");
        }
        return sb.append("</records>").toString();
    }

    /** The jokes of one category (gx sub-class), newest first. */
    private String refreshXml(String type) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><records>");
        for (JSONObject i : sorted(items.values(), i -> "gx".equals(i.getString("baseclass")) && type != null && type.equals(i.getString("subclass"))))
            sb.append("<record><did>").append(i.getIntValue("id")).append("</did><dtype>").append(xml(type))
                    .append("</dtype><dtitle>").append(xml(str(i, "title"))).append("</dtitle><dcontent>")
                    .append(xml(str(i, "content"))).append("</dcontent></record>");
        return sb.append("</records>").toString();
    }

    /** The web page of one item, the link that sharing sends. */
    private String sharePage(JSONObject i) {
        if (i == null) return null;
        String img = str(i, "img").isEmpty() ? "" : "<p><img src=\"" + html(i.getString("img")) + "\"></p>";
        return "<html><head><meta charset=\"utf-8\"><title>" + html(str(i, "title")) + "</title></head><body><h3>"
                + html(str(i, "title")) + "</h3><p>" + html(str(i, "content")).replace("&amp;abl;", "<br/>") + "</p>" + img + "</body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The readers escape every '&' themselves and read "nvl" as empty, so '&' stays raw and empty is "nvl". */
    private static String xml(String s) {
        return s == null || s.isEmpty() ? "nvl" : s.replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- images

    /** Solid-colour images, a colour per name, for every image path the seed names. */
    private void makeImages() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        names.add(DEFAULT_USER_IMG);
        for (JSONObject u : users.values()) {
            names.add(u.getString("userimg"));
            if (!str(u, "toushi").isEmpty()) names.add("/app/all/upload/card/" + u.getString("toushi") + ".png");
            if (u.getIntValue("cardid") > 0) names.add("/app/all/upload/card/" + u.getIntValue("cardid") + ".png");
            for (String b : str(u, "biaoqian").split(","))
                if (b.matches("\\d+") && !b.equals("0")) names.add("/app/all/upload/card/" + b + (Integer.parseInt(b) < 1000 ? ".png" : ".gif"));
        }
        for (JSONObject t : topics.values()) names.add(t.getString("img"));
        for (Object t : tuiguang) names.add(((JSONObject) t).getString("img"));
        for (JSONObject i : items.values()) {
            names.add(i.getString("img"));
            names.add(i.getString("gif"));
            JSONArray subs = i.getJSONArray("subs");
            if (subs != null) for (Object s : subs) {
                names.add(((JSONObject) s).getString("img"));
                names.add(((JSONObject) s).getString("gif"));
            }
        }
        for (String n : names) {
            if (n == null || n.isEmpty()) continue;
            JSONObject owner = null;
            for (JSONObject i : items.values()) if (n.equals(i.getString("img")) || n.equals(i.getString("gif"))) owner = i;
            int w = owner == null ? 64 : Math.min(400, owner.getIntValue("width")), h = owner == null ? 64 : Math.min(400, owner.getIntValue("height"));
            BufferedImage im = new BufferedImage(w > 0 ? w : 64, h > 0 ? h : 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xffff) / 65536f, 0.55f, 0.9f);
            int[] px = new int[im.getWidth() * im.getHeight()];
            java.util.Arrays.fill(px, rgb);
            im.setRGB(0, 0, im.getWidth(), im.getHeight(), px, 0, im.getWidth());
            files.put(n, encode(im, ext(n)));
        }
    }

    private static byte[] encode(BufferedImage im, String format) throws IOException {
        if (im.getType() != BufferedImage.TYPE_INT_RGB) {
            BufferedImage rgb = new BufferedImage(im.getWidth(), im.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(im, 0, 0, null);
            im = rgb;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, format, out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- small helpers

    private static String ext(String path) {
        String e = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        return e.equals("jpeg") ? "jpg" : e;
    }

    private static String str(JSONObject o, String k) {
        String s = o.getString(k);
        return s == null ? "" : s;
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: parts with a filename are uploads, the others plain fields. */
    private static void multipart(byte[] body, String ct, Map<String, String> p, List<byte[]> uploads) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        String b = "--" + bm.group(1), s = new String(body, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(b); i >= 0 && !s.startsWith("--", i + b.length()); ) {
            int next = s.indexOf(b, i + b.length());
            if (next < 0) break;
            String part = s.substring(i + b.length(), next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0) {
                String head = part.substring(0, h);
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (head.contains("filename=")) uploads.add(data);
                else if (nm.find()) p.put(nm.group(1), new String(data, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
