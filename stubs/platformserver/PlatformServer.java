/*
 * Stand-in for the school platform's servers (login/IM auth, children, cards, statistics and
 * reports): one small program on 127.0.0.1 that serves only the paths the app calls, computing
 * each answer from its own store, seeded from platform-data.json beside this file.
 * Run: java -cp <classes and fastjson> platformserver.PlatformServer [port]  (default 8090)
 */
package platformserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

    private PlatformServer(int port, File data) throws Exception {
        store = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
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
            if (path.endsWith("/im/Auth")) {
                boolean post = "POST".equals(ex.getRequestMethod());
                JSONObject in = post ? JSON.parseObject(body) : new JSONObject(new HashMap<String, Object>(q));
                answer = auth(in.getString("account"), in.getString("pwd")).toJSONString();
                if (post) {
                    answer = aes(answer);
                }
            } else if (path.endsWith("/im/SyncUser")) {
                answer = ok(null);
            } else if (path.endsWith("/sasync/getchilds")) {
                answer = ok(children(JSON.parseObject(body).getString("parentid"), JSON.parseObject(body).getInteger("status")));
            } else if (path.endsWith("/family/findchildrenlist")) {
                answer = ok(children(JSON.parseObject(body).getString("stuid"), null));
            } else if (path.endsWith("/Helpinterface/helpproblem.php")) {
                answer = ok(matching(store.getJSONArray("help"), JSON.parseObject(body).getString("title")));
            } else if (path.endsWith("/register/gettempmemberstate")) {
                answer = ok(store.getJSONObject("applications").get(JSON.parseObject(body).getString("userid")));
            } else if (path.endsWith("/user/resetpwd")) {
                answer = resetPassword(JSON.parseObject(body).getString("userid"), JSON.parseObject(body).getString("password"));
            } else if (path.endsWith("/user/getvcard")) {
                answer = ok(store.getJSONObject("vcards").getJSONObject(JSON.parseObject(body).getString("sid")));
            } else {
                answer = ok(null);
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

    private static String ok(Object data) {
        JSONObject o = new JSONObject();
        o.put("code", 1);
        o.put("data", data);
        return o.toJSONString();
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
            JSONObject res = (JSONObject) user.getJSONObject("res").clone();
            res.put("userid", account);
            res.put("token", UUID.randomUUID().toString());
            res.put("sertime", System.currentTimeMillis());
            answer.put("code", 1);
            answer.put("res", res);
        }
        return answer;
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

    private JSONArray children(String parent, Integer status) {
        JSONArray all = store.getJSONObject("families").getJSONArray(parent);
        JSONArray list = new JSONArray();
        if (all != null) {
            for (Object c : all) {
                if (status == null || status.equals(((JSONObject) c).getInteger("status"))) {
                    list.add(c);
                }
            }
        }
        return list;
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
