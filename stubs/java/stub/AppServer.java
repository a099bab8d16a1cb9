// Stand-in for the app's server, which can't be had: a small local HTTP server used by the
// tests and the start command. It serves the data set in stubs/data.json (real filtering and
// paging) and the images in stubs/upload/. The app reaches it through Java's http proxy setting.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern API = Pattern.compile("/api/([A-Za-z0-9]+)_(List1?|Page|Add|Login)");
    private static final String[] ITEM_FIELDS = {"chid", "title", "logo", "des", "content", "regtime", "endtime",
            "price1", "price2", "numsale", "tel", "address"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path uploadDir;
    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> items = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> itemsById = new HashMap<>();
    private final Map<String, List<JsonObject>> carts = new ConcurrentHashMap<>();

    private AppServer(File dir) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(new File(dir, "data.json").toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        addAll(channels, data, "channels");
        addAll(ads, data, "ads");
        addAll(items, data, "items");
        addAll(users, data, "users");
        for (JsonObject it : items) itemsById.put(str(it, "id"), it);
        uploadDir = new File(dir, "upload").toPath();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads dir/data.json, serves dir/upload/, listens on 127.0.0.1 on a free port. */
    public static AppServer start(File dir) throws IOException {
        return new AppServer(dir);
    }

    /**
     * Starts the stand-in on stubs/ and points Java's http proxy setting at it, so that the app's
     * own hosts reach it unchanged.
     */
    public static AppServer startAsProxy() throws IOException {
        AppServer server = start(new File("stubs"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());

            int up = path.lastIndexOf("/upload/");
            if (up >= 0) {
                serveUpload(ex, path.substring(up + "/upload/".length()));
                return;
            }
            Matcher m = API.matcher(path);
            if (!m.matches()) {
                notFound(ex);
                return;
            }
            String kind = m.group(1), op = m.group(2);
            switch (op) {
                case "List":
                case "List1":
                    list(ex, kind, op.equals("List1"), q);
                    break;
                case "Page":
                    page(ex, q.getOrDefault("id", ""));
                    break;
                case "Add":
                    if (kind.equals("Cart")) cartAdd(ex, q); else notFound(ex);
                    break;
                case "Login":
                    if (kind.equals("User")) login(ex, q); else notFound(ex);
                    break;
                default:
                    notFound(ex);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void list(HttpExchange ex, String kind, boolean all, Map<String, String> q) throws IOException {
        switch (kind) {
            case "Channel": {
                if (all) { notFound(ex); return; }
                String parent = q.getOrDefault("id", "");
                JsonArray out = new JsonArray();
                for (JsonObject c : channels) {
                    if (!parent.equals(str(c, "parent"))) continue;
                    JsonObject o = channelJson(c);
                    JsonArray son = new JsonArray();
                    for (JsonObject s : channels) {
                        if (str(c, "id").equals(str(s, "parent"))) {
                            JsonObject so = channelJson(s);
                            so.add("son", new JsonArray());
                            son.add(so);
                        }
                    }
                    o.add("son", son);
                    out.add(o);
                }
                json(ex, out);
                return;
            }
            case "Adv": {
                if (all) { notFound(ex); return; }
                JsonArray out = new JsonArray();
                for (JsonObject a : ads) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(a, "id"));
                    o.addProperty("iid", str(a, "id"));
                    o.addProperty("title", str(a, "title"));
                    o.addProperty("logo", str(a, "logo"));
                    out.add(o);
                }
                json(ex, out);
                return;
            }
            case "Cart": {
                if (all) { notFound(ex); return; }
                List<JsonObject> cart = carts.get(q.getOrDefault("uid", ""));
                JsonArray out = new JsonArray();
                if (cart != null) {
                    synchronized (cart) {
                        for (JsonObject o : cart) out.add(o.deepCopy());
                    }
                }
                json(ex, out);
                return;
            }
            case "Search": {
                if (all) { notFound(ex); return; }
                String key = q.getOrDefault("key", "");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject it : items) if (str(it, "title").contains(key)) found.add(it);
                json(ex, itemArray(pageOf(found, q)));
                return;
            }
            default: {
                String chid = q.getOrDefault("id", "");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject it : items) if (chid.equals(str(it, "chid"))) found.add(it);
                json(ex, itemArray(all ? found : pageOf(found, q)));
            }
        }
    }

    private void page(HttpExchange ex, String id) throws IOException {
        JsonObject o = itemsById.get(id);
        if (o == null) o = find(ads, id);
        if (o == null) o = find(channels, id);
        if (o == null) {
            notFound(ex);
            return;
        }
        String title = esc(str(o, "title"));
        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(title).append("</title></head>\n<body>\n")
                .append("<h1>").append(title).append("</h1>\n");
        String logo = str(o, "logo");
        if (!logo.isEmpty() && !logo.equals("0.gif")) {
            h.append("<p><img src=\"/api/upload/").append(esc(logo)).append("\" alt=\"").append(title).append("\"></p>\n");
        }
        String regtime = str(o, "regtime");
        if (!regtime.isEmpty()) h.append("<p class=\"time\">").append(esc(regtime)).append("</p>\n");
        String p1 = str(o, "price1"), p2 = str(o, "price2");
        if (!p2.isEmpty() || !p1.isEmpty()) {
            h.append("<p class=\"price\">");
            if (!p2.isEmpty()) h.append("¥").append(esc(p2));
            if (!p1.isEmpty()) h.append(" <del>¥").append(esc(p1)).append("</del>");
            h.append("</p>\n");
        }
        String tel = str(o, "tel"), addr = str(o, "address");
        if (!tel.isEmpty()) h.append("<p class=\"tel\">").append(esc(tel)).append("</p>\n");
        if (!addr.isEmpty()) h.append("<p class=\"address\">").append(esc(addr)).append("</p>\n");
        String des = str(o, "des"), content = str(o, "content");
        if (!des.isEmpty()) h.append("<p class=\"des\">").append(esc(des)).append("</p>\n");
        if (!content.isEmpty()) h.append("<div class=\"content\">").append(esc(content)).append("</div>\n");
        h.append("</body></html>\n");
        send(ex, 200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void login(HttpExchange ex, Map<String, String> q) throws IOException {
        String name = q.getOrDefault("name", ""), pwd = q.getOrDefault("pwd", "");
        JsonObject out = new JsonObject();
        for (JsonObject u : users) {
            if (!name.isEmpty() && name.equals(str(u, "name")) && pwd.equals(str(u, "pwd"))) {
                out.addProperty("id", str(u, "id"));
                out.addProperty("msg", "登录成功");
                json(ex, out);
                return;
            }
        }
        out.addProperty("id", "");
        out.addProperty("msg", "用户名或密码错误");
        json(ex, out);
    }

    private void cartAdd(HttpExchange ex, Map<String, String> q) throws IOException {
        String uid = q.getOrDefault("uid", "");
        JsonObject out = new JsonObject();
        if (uid.isEmpty() || find(users, uid) == null) {
            out.addProperty("msg", "请先登录");
            json(ex, out);
            return;
        }
        JsonObject item = itemsById.get(q.getOrDefault("gid", ""));
        if (item == null) {
            out.addProperty("msg", "商品不存在");
            json(ex, out);
            return;
        }
        String isgroup = q.getOrDefault("isgroup", "0");
        if (isgroup.isEmpty()) isgroup = "0";
        JsonObject entry = new JsonObject();
        entry.addProperty("gid", str(item, "id"));
        entry.addProperty("isgroup", isgroup);
        entry.addProperty("title", str(item, "title"));
        List<JsonObject> cart = carts.computeIfAbsent(uid, k -> new ArrayList<>());
        int count;
        synchronized (cart) {
            cart.add(entry);
            count = cart.size();
        }
        out.addProperty("msg", "已加入购物车");
        out.addProperty("count", count);
        json(ex, out);
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Path f = uploadDir.resolve(name);
        if (!Files.isRegularFile(f)) {
            notFound(ex);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(f));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject channelJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("chid", str(c, "id"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("logo", str(c, "logo"));
        o.addProperty("type", str(c, "type"));
        o.addProperty("typeid", str(c, "typeid"));
        return o;
    }

    private static JsonArray itemArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject it : list) {
            JsonObject o = new JsonObject();
            String id = str(it, "id");
            o.addProperty("id", id);
            o.addProperty("iid", id);
            o.addProperty("gid", id);
            for (String f : ITEM_FIELDS) o.addProperty(f, str(it, f));
            out.add(o);
        }
        return out;
    }

    /** Page N (1-based, default 1) of size S (default 10); past the end gives an empty list. */
    private static List<JsonObject> pageOf(List<JsonObject> all, Map<String, String> q) {
        int page = intParam(q.get("page"), 1);
        int size = intParam(q.get("size"), 10);
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static int intParam(String s, int dflt) {
        if (s == null || s.isEmpty()) return dflt;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (id.equals(str(o, "id"))) return o;
        return null;
    }

    private static void addAll(List<JsonObject> to, JsonObject data, String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) return;
        for (JsonElement x : e.getAsJsonArray()) to.add(x.getAsJsonObject());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                q.putIfAbsent(k, v);
            }
        }
        return q;
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
