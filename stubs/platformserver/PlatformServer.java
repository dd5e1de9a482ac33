/*
 * Stand-in for the school platform's servers (login/IM auth, children, cards, statistics and
 * reports): one small program on 127.0.0.1 that serves only the paths the app calls (any other
 * answers 404), computing each answer from its own store, seeded from platform-data.json beside
 * this file, and keeping each write there.
 * Run: java -cp <classes and fastjson> platformserver.PlatformServer [port]  (default 8090)
 */
package platformserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PlatformServer {
    /** The key of the login answer's AES encoding, shared with the app's Aes. */
    private static final byte[] AES_KEY = "calvetro-iischoo".getBytes();

    private final HttpServer server;
    private final JSONObject store;
    private final Map<String, List<String>> received = new HashMap<String, List<String>>();
    private final Map<String, byte[]> resources = new HashMap<String, byte[]>();
    private int nextId;

    private PlatformServer(int port, File data) throws Exception {
        store = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
        store.put("messages", new JSONArray());
        JSONObject pictures = store.getJSONObject("pictures");
        for (String name : pictures.keySet()) {
            resources.put(name, Base64.getDecoder().decode(pictures.getString(name)));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with the store seeded from the data file. */
    public static PlatformServer start(int port) throws Exception {
        File data = new File("stubs/platformserver/platform-data.json");
        return new PlatformServer(port, data.exists() ? data : new File("../" + data.getPath()));
    }

    public static void main(String[] args) throws Exception {
        PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("platform server on 127.0.0.1:" + s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies received on a path, oldest first. */
    public synchronized List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String body = read(ex.getRequestBody());
            synchronized (this) {
                if (!received.containsKey(path)) {
                    received.put(path, new ArrayList<String>());
                }
                received.get(path).add(body);
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String answer;
            if (path.startsWith("/res/") && resources.containsKey(path)) {
                byte[] out = resources.get(path);
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                return;
            } else if (path.contains("/circle/")) {
                answer = circle(path.substring(path.lastIndexOf('/') + 1), JSON.parseObject(body));
            } else if (path.endsWith("/im/Auth")) {
                boolean post = "POST".equals(ex.getRequestMethod());
                JSONObject in = post ? JSON.parseObject(body) : new JSONObject(new HashMap<String, Object>(q));
                answer = auth(in.getString("account"), in.getString("pwd")).toJSONString();
                if (post) {
                    answer = aes(answer);
                }
            } else if (path.endsWith("/im/SyncUser") || path.endsWith("/api/App/Ixin") || path.endsWith("/mobiledatainfo")) {
                answer = ok(null);
            } else if (path.endsWith("/sasync/getchilds")) {
                answer = ok(children(JSON.parseObject(body).getString("parentid"), JSON.parseObject(body).getInteger("status")));
            } else if (path.endsWith("/family/findchildrenlist")) {
                answer = ok(children(JSON.parseObject(body).getString("stuid"), null));
            } else if (path.endsWith("/Helpinterface/helpproblem.php")) {
                answer = ok(matching(store.getJSONArray("help"), JSON.parseObject(body).getString("title")));
            } else if (path.endsWith("/department/deptreedetail")) {
                answer = ok(store.getJSONObject("school").getJSONObject("departments"));
            } else if (path.endsWith("/school/getstudentstree")) {
                answer = ok(studentsTree());
            } else if (path.endsWith("/notice/getsubjects")) {
                JSONObject data = new JSONObject();
                data.put("classes", store.getJSONObject("school").getJSONObject("teacherclasses").getJSONArray(JSON.parseObject(body).getString("userid")));
                answer = ok(data);
            } else if (path.endsWith("/school/getstudents")) {
                JSONObject data = new JSONObject();
                data.put("dataList", store.getJSONObject("school").getJSONObject("classstudents").getJSONArray(JSON.parseObject(body).getString("classid")));
                answer = ok(data);
            } else if (path.endsWith("/taocan/list")) {
                answer = ok(packages(JSON.parseObject(body).getString("sid")));
            } else if (path.endsWith("/notice/list")) {
                answer = ok(page(notices(JSON.parseObject(body).getString("sid")),
                        JSON.parseObject(body).getIntValue("currentpage"), JSON.parseObject(body).getIntValue("pagesize")));
            } else if (path.endsWith("/register/gettempmemberstate")) {
                answer = ok(store.getJSONObject("applications").get(JSON.parseObject(body).getString("userid")));
            } else if (path.endsWith("/user/resetpwd")) {
                answer = resetPassword(JSON.parseObject(body).getString("userid"), JSON.parseObject(body).getString("password"));
            } else if (path.endsWith("/user/getvcard")) {
                answer = ok(store.getJSONObject("vcards").getJSONObject(JSON.parseObject(body).getString("sid")));
            } else if (path.endsWith("/school/praisestudents")) {
                answer = praise(JSON.parseObject(body).getJSONArray("students"));
            } else if (path.endsWith("/sendmsg/send")) {
                synchronized (this) {
                    store.getJSONArray("messages").add(JSON.parseObject(body));
                }
                answer = ok(null);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = answer.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** {code:1, data} as plain JSON: an object put in twice is written out twice, not as a "$ref". */
    private static String ok(Object data) {
        JSONObject o = new JSONObject();
        o.put("code", 1);
        o.put("data", data);
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** A picture's or upload's address on this server. */
    private String address(Object name) {
        return "http://127.0.0.1:" + port() + name;
    }

    /** {code:1, res} for the account and MD5 password; 404 unknown account, 505 wrong password. */
    private synchronized JSONObject auth(String account, String md5Pwd) throws Exception {
        JSONObject answer = new JSONObject();
        JSONObject user = store.getJSONObject("accounts").getJSONObject(account);
        if (user == null) {
            answer.put("code", 404);
        } else if (!md5(user.getString("password")).equals(md5Pwd)) {
            answer.put("code", 505);
        } else {
            JSONObject res = user.getJSONObject("res").clone();
            res.put("userid", account);
            res.put("token", UUID.randomUUID().toString());
            res.put("sertime", System.currentTimeMillis());
            answer.put("code", 1);
            answer.put("res", res);
        }
        return answer;
    }

    /** The friend circle: posts with their praises, comments, forwards, pictures and files. */
    private synchronized String circle(String call, JSONObject in) {
        String sid = in.getString("sid");
        JSONArray posts = store.getJSONArray("posts");
        JSONObject post = null;
        for (Object o : posts) {
            if (((JSONObject) o).getString("id").equals(in.getString("contentid")) && !((JSONObject) o).getBooleanValue("deleted")) {
                post = (JSONObject) o;
            }
        }
        if ("list".equals(call)) {
            String type = in.getString("type");
            JSONArray collected = store.getJSONObject("collections").getJSONArray(sid);
            JSONArray list = new JSONArray();
            for (int i = posts.size() - 1; i >= 0; i--) {
                JSONObject p = posts.getJSONObject(i);
                String club = p.getString("club");
                boolean wanted = "friend".equals(type) ? club == null
                        : "person".equals(type) ? p.getString("userid").equals(in.getString("userid"))
                        : "collect".equals(type) ? collected != null && collected.contains(p.getString("id"))
                        : club != null && club.equals(in.getString("clubid"));
                if (wanted && !p.getBooleanValue("deleted")) {
                    list.add(render(p, sid));
                }
            }
            return ok(list);
        }
        if ("club".equals(call)) {
            JSONObject clubs = store.getJSONObject("clubs").getJSONObject(sid);
            return ok(clubs == null ? null : clubs.getString(in.getString("type")));
        }
        if ("publish".equals(call) || "forward".equals(call) && post != null) {
            JSONObject p = new JSONObject();
            p.put("id", "n" + (++nextId));
            p.put("userid", sid);
            p.put("content", in.getString("content"));
            p.put("club", in.getString("clubid"));
            p.put("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            JSONArray imgs = new JSONArray();
            for (Object img : in.getJSONArray("imgs") == null ? new JSONArray() : in.getJSONArray("imgs")) {
                String name = "/res/" + p.getString("id") + "_" + imgs.size() + ".png";
                resources.put(name, Base64.getDecoder().decode((String) img));
                imgs.add(name);
            }
            p.put("imgs", imgs);
            JSONArray files = new JSONArray();
            for (Object f : in.getJSONArray("files") == null ? new JSONArray() : in.getJSONArray("files")) {
                JSONObject file = new JSONObject();
                file.put("filename", ((JSONObject) f).getString("filename"));
                files.add(file);
            }
            p.put("files", files);
            if (post != null) {
                post.put("forwardnum", post.getIntValue("forwardnum") + 1);
                p.put("ref", post.getString("id"));
                p.put("contenttype", in.getInteger("contenttype"));
            }
            posts.add(p);
            return ok(null);
        }
        if (post != null && "reply".equals(call)) {
            JSONObject comment = new JSONObject();
            comment.put("userid", sid);
            comment.put("author", name(sid));
            comment.put("content", in.getString("content"));
            post.getJSONArray("comments").add(comment);
            return ok(null);
        }
        if (post != null && "praise".equals(call)) {
            JSONArray praisers = post.getJSONArray("praisers");
            praisers.remove(sid);
            if (in.getIntValue("action") == 1) {
                praisers.add(sid);
            }
            return ok(null);
        }
        if (post != null && "delete".equals(call) && sid.equals(post.getString("userid"))) {
            post.put("deleted", true);
            return ok(null);
        }
        JSONObject failed = new JSONObject();
        failed.put("code", 0);
        return failed.toJSONString();
    }

    /** A post as the app reads it, seen by the user sid. */
    private JSONObject render(JSONObject p, String sid) {
        JSONObject r = new JSONObject();
        for (String key : new String[]{"id", "userid", "content", "createtime", "forwardnum", "contenttype"}) {
            r.put(key, p.get(key));
        }
        r.put("author", name(p.getString("userid")));
        JSONArray praisers = p.getJSONArray("praisers") == null ? new JSONArray() : p.getJSONArray("praisers");
        p.put("praisers", praisers);
        r.put("praisednum", praisers.size());
        r.put("ispraised", praisers.contains(sid) ? 1 : 2);
        StringBuilder img = new StringBuilder();
        for (Object name : p.getJSONArray("imgs") == null ? new JSONArray() : p.getJSONArray("imgs")) {
            img.append(img.length() > 0 ? "," : "").append(address(name));
        }
        r.put("img", img.toString());
        r.put("list", p.getJSONArray("files") == null ? new JSONArray() : p.getJSONArray("files"));
        if (p.getJSONArray("comments") == null) {
            p.put("comments", new JSONArray());
        }
        JSONObject replyPage = new JSONObject();
        replyPage.put("dataList", p.getJSONArray("comments"));
        r.put("replyPage", replyPage);
        for (Object o : store.getJSONArray("posts")) {
            if (((JSONObject) o).getString("id").equals(p.getString("ref"))) {
                r.put("firsts2cdynamic", render((JSONObject) o, sid));
                r.put("firstid", p.getString("ref"));
            }
        }
        return r;
    }

    private String name(String sid) {
        for (Object o : store.getJSONObject("accounts").values()) {
            JSONObject res = ((JSONObject) o).getJSONObject("res");
            if (res.getString("sid").equals(sid)) {
                return res.getString("name");
            }
        }
        return sid;
    }

    /** Sets the password of the account whose sid is given; its login then needs no change. */
    private synchronized String resetPassword(String sid, String password) {
        for (Object o : store.getJSONObject("accounts").values()) {
            JSONObject user = (JSONObject) o;
            if (sid != null && sid.equals(user.getJSONObject("res").getString("sid"))) {
                user.put("password", password);
                user.getJSONObject("res").put("validpwd", 1);
                return ok(null);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("errorMessage", "用户不存在");
        return answer.toJSONString();
    }

    /** The school's students as type, year, class and student, each naming its superior. */
    private JSONObject studentsTree() {
        JSONObject school = store.getJSONObject("school");
        JSONArray types = new JSONArray();
        for (Object t : school.getJSONArray("types")) {
            JSONObject type = ((JSONObject) t).clone();
            JSONArray years = new JSONArray();
            for (Object y : type.getJSONArray("years")) {
                JSONObject year = ((JSONObject) y).clone();
                year.put("superior", type.getString("id"));
                JSONArray classes = new JSONArray();
                for (Object c : year.getJSONArray("classes")) {
                    JSONObject cls = ((JSONObject) c).clone();
                    cls.put("superior", year.getString("id"));
                    JSONArray students = new JSONArray();
                    for (Object st : school.getJSONObject("classstudents").getJSONArray(cls.getString("classid"))) {
                        JSONObject stu = new JSONObject();
                        stu.put("userid", ((JSONObject) st).getString("userid"));
                        stu.put("username", ((JSONObject) st).getString("username"));
                        stu.put("userimg", ((JSONObject) st).getString("img"));
                        stu.put("superior", cls.getString("id"));
                        students.add(stu);
                    }
                    cls.put("stubean", students);
                    classes.add(cls);
                }
                year.put("classbean", classes);
                years.add(year);
            }
            type.put("yearbean", years);
            types.add(type);
        }
        JSONObject data = new JSONObject();
        data.put("id", school.getString("id"));
        data.put("bean", types);
        return data;
    }

    /** One page of the items, newest first: datalist, currentpage and hashlastpage (has a next page). */
    private static JSONObject page(JSONArray items, int page, int size) {
        JSONArray all = items == null ? new JSONArray() : items;
        JSONObject answer = new JSONObject();
        answer.put("currentpage", page);
        answer.put("pagesize", size);
        answer.put("totalrecord", all.size());
        answer.put("datalist", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        answer.put("hashlastpage", page * size < all.size());
        return answer;
    }

    /** The items whose title contains the text, all for "". */
    private static JSONArray matching(JSONArray items, String text) {
        JSONArray list = new JSONArray();
        for (Object o : items) {
            if (text == null || ((JSONObject) o).getString("title").contains(text)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The parent's children (of this status, or all), each with its id and name under both spellings. */
    private JSONArray children(String parent, Integer status) {
        JSONArray all = store.getJSONObject("families").getJSONArray(parent);
        JSONArray list = new JSONArray();
        if (all != null) {
            for (Object c : all) {
                if (status == null || status.equals(((JSONObject) c).getInteger("status"))) {
                    JSONObject child = ((JSONObject) c).clone();
                    child.put("childid", child.getString("stuid"));
                    child.put("childname", child.getString("name"));
                    list.add(child);
                }
            }
        }
        return list;
    }

    /** The user's notices, their pictures addressed on this server. */
    private synchronized JSONArray notices(String sid) {
        JSONArray list = new JSONArray();
        JSONArray all = store.getJSONObject("notices").getJSONArray(sid);
        for (Object o : all == null ? new JSONArray() : all) {
            JSONObject notice = ((JSONObject) o).clone();
            JSONArray pictures = new JSONArray();
            for (Object name : notice.getJSONArray("attachlist")) {
                pictures.add(address(name));
            }
            notice.put("attachlist", pictures);
            list.add(notice);
        }
        return list;
    }

    /** The packages, each ordered when a package record of the user or child sid names its code. */
    private synchronized JSONArray packages(String sid) {
        List<String> codes = new ArrayList<String>();
        for (Object o : store.getJSONObject("accounts").values()) {
            JSONArray kept = ((JSONObject) o).getJSONObject("res").getJSONArray("childrenTaocan");
            for (Object k : kept == null ? new JSONArray() : kept) {
                if (((JSONObject) k).getString("stuid").equals(sid)) {
                    codes.add(((JSONObject) k).getString("packagecode"));
                }
            }
        }
        for (Object f : store.getJSONObject("families").values()) {
            for (Object c : (JSONArray) f) {
                if (((JSONObject) c).getString("stuid").equals(sid)) {
                    codes.add(((JSONObject) c).getString("userpackageid"));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (Object o : store.getJSONArray("packages")) {
            JSONObject p = ((JSONObject) o).clone();
            p.put("ordered", codes.contains(p.getString("code")));
            list.add(p);
        }
        return list;
    }

    /** Adds a praise to each named student of the school's classes, where getstudents shows it. */
    private synchronized String praise(JSONArray students) {
        for (Object cls : store.getJSONObject("school").getJSONObject("classstudents").values()) {
            for (Object st : (JSONArray) cls) {
                JSONObject student = (JSONObject) st;
                if (students.contains(student.getString("userid"))) {
                    student.put("praises", student.getIntValue("praises") + 1);
                }
            }
        }
        return ok(null);
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String aes(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
