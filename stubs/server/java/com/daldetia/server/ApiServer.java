/*
 * ApiServer: a stand-in replacement for the app's backend API (com.daldetia.app),
 * for runs and tests on this machine. It keeps everything in memory, loads seed.json at start,
 * serves the app's 27 ApiService calls under /v2/ and the stored images under /uploads/.
 */
package com.daldetia.server;

import com.daldetia.server.Store.Article;
import com.daldetia.server.Store.Category;
import com.daldetia.server.Store.Live;
import com.daldetia.server.Store.Mark;
import com.daldetia.server.Store.Message;
import com.daldetia.server.Store.Post;
import com.daldetia.server.Store.Reply;
import com.daldetia.server.Store.Target;
import com.daldetia.server.Store.Topic;
import com.daldetia.server.Store.TopicContent;
import com.daldetia.server.Store.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * The HTTP side of the stand-in server: routing, parameters, the envelope and the endpoints.
 * Every request runs under one lock on the {@link Store}.
 */
public class ApiServer {

    /** The one message on which the app drops its stored login. */
    static final String EXPIRED = "登录信息已过期，请重新登录";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Newest first by create_time, then by id (lives). */
    private static final Comparator<Post> NEWEST_CREATED =
            Comparator.<Post>comparingLong(p -> p.createTime).thenComparingInt(p -> p.id).reversed();
    /** Newest first by last_operate_time, then by id (topic contents). */
    private static final Comparator<Post> NEWEST_OPERATED =
            Comparator.<Post>comparingLong(p -> p.lastOperateTime).thenComparingInt(p -> p.id).reversed();

    /**
     * The server and the executor are created together in start and shut down together in stop;
     * the executor runs every exchange, so handlers can run at the same time.
     */
    private final HttpServer http;
    private final ExecutorService executor;
    /**
     * The single in-memory data set; handleApi touches it only inside synchronized (store), which
     * orders all API reads and writes.
     */
    private final Store store;
    private final String baseUrl;

    /** An error answered as {message, status} with that HTTP status. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * Used both as the HTTP status of the reply and as the "status" field of its body.
         */
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A success body: data plus the optional paging numbers. */
    static class Result {
        /**
         * Becomes the "data" member of the envelope; a null pageCount means the envelope gets no
         * paging members at all.
         */
        final JsonElement data;
        final Integer pageCount;
        final Integer currentPage;

        Result(JsonElement data) {
            this(data, null, null);
        }

        Result(JsonElement data, Integer pageCount, Integer currentPage) {
            this.data = data;
            this.pageCount = pageCount;
            this.currentPage = currentPage;
        }
    }

    /** One page of a list. */
    static class Page<T> {
        /**
         * Starts as an empty list, so a page past the end is returned as [] without slicing.
         */
        List<T> items = new ArrayList<>();
        int pageCount;
        int currentPage;
    }

    private ApiServer(HttpServer http, ExecutorService executor, Store store, String origin) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.baseUrl = origin + "/v2/";
    }

    /**
     * Binds 127.0.0.1 on the port (0 = any free port), loads the seed and starts serving.
     */
    public static ApiServer start(int port) throws IOException {
        // This is set process-wide before anything else, so AWT classes loaded later in this JVM
        // need no display.
        System.setProperty("java.awt.headless", "true");
        // Port 0 lets the system pick a free port; backlog 0 means the system default, and only
        // the loopback address is bound.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The port is read back from the bound socket, so with port 0 the origin holds the real
        // port that clients must use.
        String origin = "http://127.0.0.1:" + http.getAddress().getPort();
        Store store;
        try {
            store = new Store(origin);
        } catch (IOException | RuntimeException e) {
            // The server is not started yet, but its socket is bound, so it is released before the
            // failure is rethrown.
            http.stop(0);
            throw e;
        }
        // Threads are created as needed and reused, so many requests can be served at once.
        ExecutorService executor = Executors.newCachedThreadPool();
        ApiServer server = new ApiServer(http, executor, store, origin);
        // HttpServer picks the longest matching prefix, so /v2/ and /uploads/ win and "/" answers
        // every other path with a JSON 404.
        http.createContext("/v2/", server::handleApi);
        http.createContext("/uploads/", server::handleImage);
        http.createContext("/", ex -> send(ex, 404, error(404, "接口不存在")));
        http.setExecutor(executor);
        // Started only after all contexts and the executor are set.
        http.start();
        return server;
    }

    /** The API base URL with the trailing slash, e.g. http://127.0.0.1:54321/v2/. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        // Stop waits for no exchange, and shutdownNow interrupts handlers that are still running.
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server on args[0] (default 8080) until the process is killed. */
    public static void main(String[] args) throws IOException {
        // A port argument that is not a number throws NumberFormatException before anything is
        // bound.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        // Main returns at once; the server's threads keep the process serving.
        ApiServer server = start(port);
        System.out.println("ApiServer listening on " + server.getBaseUrl());
    }

    // ---------------------HTTP plumbing---------------------

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            // The method is upper-cased, so it matches the route keys whatever case the client
            // sends.
            String method = ex.getRequestMethod().toUpperCase();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            // The query is parsed first and the body second, and put overwrites, so a key in both
            // takes the body's value. The body is read as UTF-8 whatever its Content-Type.
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            List<String> segments = new ArrayList<>();
            // Empty segments are dropped, so /v2/lives, /v2/lives/ and /v2//lives all give
            // ["lives"].
            for (String s : ex.getRequestURI().getPath().substring("/v2/".length()).split("/")) {
                if (!s.isEmpty()) {
                    segments.add(s);
                }
            }
            Result r;
            // The route and the JSON views built inside it run under the lock; only writing the
            // bytes happens outside it.
            synchronized (store) {
                r = route(method, segments, params);
            }
            // The envelope is {"data": ...}, with "page_count" and "current_page" added only for
            // paged results.
            JsonObject body = new JsonObject();
            body.add("data", r.data);
            if (r.pageCount != null) {
                body.addProperty("page_count", r.pageCount);
                body.addProperty("current_page", r.currentPage);
            }
            send(ex, 200, body);
        } catch (ApiError e) {
            // An ApiError keeps its own status. Any other RuntimeException is logged and answered
            // as 500, while an IOException goes back to HttpServer.
            send(ex, e.status, error(e.status, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(500, "服务器内部错误"));
        }
    }

    /** Serves /uploads/NAME.jpg; anything from '@' on (the thumbnail suffix) is ignored. */
    private void handleImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/uploads/".length());
        if (name.contains("@")) {
            // For example, "a.jpg@small" is looked up as "a.jpg".
            name = name.substring(0, name.indexOf('@'));
        }
        byte[] bytes = store.images.get(name);
        if (bytes == null) {
            send(ex, 404, error(404, "图片不存在"));
            return;
        }
        // Every stored image is labelled image/jpeg, whatever its bytes are.
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * This is the same {message, status} shape for every failure, including route 404s and the
     * catch-all context.
     */
    private static JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status", status);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        // The length is taken from the UTF-8 bytes, not the characters, since each Chinese
        // character in a message takes three bytes.
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Adds the pairs of a urlencoded query or form body. */
    private static void parseForm(String raw, Map<String, String> into) {
        // getRawQuery gives null when the URL has no query, and a GET usually has an empty body.
        if (raw == null || raw.isEmpty()) {
            return;
        }
        // Pairs are split before decoding, so an encoded %26 or %3D inside a value stays part of
        // it. For example, "a=1&b" gives a="1" and b="", and a repeated key keeps its last value.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** An int parameter, or null when absent, empty or not a number. */
    private static Integer intParam(Map<String, String> q, String name) {
        try {
            // An absent key makes q.get return null, and the NullPointerException is caught.
            // Surrounding blanks are trimmed, and an out-of-range value such as 9999999999 also
            // gives null.
            return Integer.valueOf(q.get(name).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int intParam(Map<String, String> q, String name, int dflt) {
        Integer v = intParam(q, name);
        // The default also covers a value that is present but not a number.
        return v == null ? dflt : v;
    }

    /** Slices page `page` of `per-page` items; past the end gives [] with page_count = page. */
    private static <T> Page<T> page(List<T> all, Map<String, String> q) {
        int per = intParam(q, "per-page", 20);
        // A per-page of 0 or below falls back to 20, so the division below never sees zero.
        per = per < 1 ? 20 : per;
        Page<T> p = new Page<>();
        // A page below 1 is treated as page 1.
        p.currentPage = Math.max(1, intParam(q, "page", 1));
        // This is the ceiling of size/per, computed in long so a huge per cannot overflow. With 45
        // items and 20 per page, (45+19)/20 = 3.
        p.pageCount = (int) ((all.size() + (long) per - 1) / per);
        if (p.currentPage > p.pageCount) {
            // With 45 items, page 5 gives page_count 5 and no items. An empty list keeps
            // page_count 0, and current_page stays as asked.
            p.pageCount = all.isEmpty() ? 0 : p.currentPage;
            return p;
        }
        long from = (long) (p.currentPage - 1) * per;
        // For page 3 of 45 items at 20 per page, from is 40 and the end is min(45, 60) = 45, so 5
        // items. The slice is a subList view of all.
        p.items = all.subList((int) from, (int) Math.min(all.size(), from + per));
        return p;
    }

    /**
     * Only the items on the page are run through view, so per-item JSON work scales with the page,
     * not the whole list.
     */
    private static <T> Result list(List<T> all, Map<String, String> q, Function<T, JsonElement> view) {
        Page<T> p = page(all, q);
        JsonArray data = new JsonArray();
        for (T item : p.items) {
            data.add(view.apply(item));
        }
        return new Result(data, p.pageCount, p.currentPage);
    }

    private User optionalUser(Map<String, String> q) {
        return store.userByToken(q.get("access_token"));
    }

    private User requireUser(Map<String, String> q) {
        // Whatever userByToken returns is used as is; null means there is no valid login.
        User u = optionalUser(q);
        if (u == null) {
            // EXPIRED with 401 is what makes the app drop its stored login, so every token check
            // must go through here.
            throw new ApiError(401, EXPIRED);
        }
        return u;
    }

    private User requireManager(Map<String, String> q) {
        // The login is checked first, so a caller without a user gets 401 and a non-manager user
        // gets 403.
        User u = requireUser(q);
        if (!u.manager) {
            throw new ApiError(403, "没有权限");
        }
        return u;
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            // The name of the missing thing is put before the fixed suffix, with status 404.
            throw new ApiError(404, what + "不存在");
        }
        return value;
    }

    private static String text(Map<String, String> q, String name) {
        String s = q.get(name);
        // An absent parameter reads as "", so callers can trim and test isEmpty with no null
        // check.
        return s == null ? "" : s;
    }

    private static Result ok() {
        // Plain successes answer data: true with no paging members.
        return new Result(new JsonPrimitive(true));
    }

    // ---------------------Routing---------------------

    /**
     * Dispatches on "METHOD path" with numeric segments as {id}, so literal paths such as
     * articles/categories or lives/user_lives never collide with articles/{id}.
     */
    private Result route(String method, List<String> segments, Map<String, String> q) {
        // For example, DELETE /v2/topics/contents/12 builds the key "DELETE topics/contents/{id}"
        // with id 12. No segments gives "GET ", which falls to the 404 default.
        StringBuilder key = new StringBuilder(method).append(' ');
        int id = 0;
        for (int i = 0; i < segments.size(); i++) {
            String s = segments.get(i);
            key.append(i > 0 ? "/" : "");
            // Only 1 to 9 digits count as an id, so parseInt cannot overflow. A longer number
            // stays literal and ends in 404. If several segments are numeric, the last one sets
            // id.
            if (s.matches("\\d{1,9}")) {
                key.append("{id}");
                id = Integer.parseInt(s);
            } else {
                key.append(s);
            }
        }
        switch (key.toString()) {
            case "GET articles/categories":
                return categories();
            case "GET articles":
                return articles(q);
            case "GET articles/{id}":
                return article(id, q);
            case "POST users":
                return login(q);
            case "PUT users/{id}":
                return updateUser(id, q);
            case "GET users/{id}":
                return user(id, q);
            case "POST likes":
                return like(q);
            case "POST collects":
                return collect(q);
            case "GET collects":
                return collects(q);
            case "GET lives":
                return lives(q);
            case "GET lives/user_lives":
                return userLives(q);
            case "GET lives/{id}":
                return new Result(store.live(found(store.lives.get(id), "直播"), optionalUser(q)));
            case "DELETE lives/{id}":
                // The manager check runs before the lookup, so a non-manager gets 403 even for an
                // id that does not exist.
                requireManager(q);
                store.deletePost("live", found(store.lives.get(id), "直播"));
                return ok();
            case "POST lives":
                return postLive(q);
            case "GET messages":
                return messages(q);
            case "GET replies":
                return replies(q);
            case "POST replies":
                return postReply(q);
            case "GET replies/{id}":
                return new Result(store.reply(found(store.replies.get(id), "回复")));
            case "DELETE replies/{id}":
                requireManager(q);
                store.deleteReply(found(store.replies.get(id), "回复"));
                return ok();
            case "GET topics":
                return topics(q);
            case "GET topics/{id}":
                return topic(id, q);
            case "DELETE topics/{id}":
                return deleteTopic(id, q);
            case "GET topics/contents":
                return userContents(q);
            case "GET topics/contents/{id}":
                return new Result(store.content(found(store.contents.get(id), "话题内容"), optionalUser(q), false));
            case "POST topics/contents":
                return postContent(q);
            case "DELETE topics/contents/{id}":
                requireManager(q);
                store.deletePost("topic", found(store.contents.get(id), "话题内容"));
                return ok();
            // An unknown path and a known path with the wrong method both end here as 404.
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    // ---------------------Articles---------------------

    private Result categories() {
        JsonArray a = new JsonArray();
        for (Category c : store.categories.values()) {
            a.add(store.category(c));
        }
        return new Result(a);
    }

    /** Articles of category_id (all when absent), newest first. fields is ignored. */
    private Result articles(Map<String, String> q) {
        // A category_id that is not a number counts as absent and lists every article.
        Integer categoryId = intParam(q, "category_id");
        List<Article> all = new ArrayList<>();
        for (Article a : store.articles.values()) {
            if (categoryId == null || a.categoryId == categoryId) {
                all.add(a);
            }
        }
        // Equal create times are ordered by id before the reversal, so the higher id comes first.
        all.sort(Comparator.<Article>comparingLong(a -> a.createTime).thenComparingInt(a -> a.id).reversed());
        // List entries are built with no viewer, while a single article built by article() gets
        // the token user.
        return list(all, q, a -> store.article(a, null));
    }

    private Result article(int id, Map<String, String> q) {
        return new Result(store.article(found(store.articles.get(id), "文章"), optionalUser(q)));
    }

    // ---------------------Users---------------------

    /** QQ login: finds or creates the user by qq_open_id and returns the self user. */
    private Result login(Map<String, String> q) {
        // Only access_type exactly "qq" is accepted; anything else, absent included, is 422.
        if (!"qq".equals(q.get("access_type"))) {
            throw new ApiError(422, "不支持的登录方式");
        }
        String openId = text(q, "qq_open_id").trim();
        if (openId.isEmpty()) {
            throw new ApiError(422, "qq_open_id不能为空");
        }
        // An existing user is returned unchanged; the nickname and avatar in the request are used
        // only when a user is created.
        User u = store.userByQqOpenId(openId);
        if (u == null) {
            String nickname = text(q, "nickname").trim();
            // An empty or blank nickname gets the default name, and the avatar text is stored
            // exactly as sent, even if empty.
            u = store.addUser(null, openId, nickname.isEmpty() ? "QQ用户" : nickname, text(q, "avatar"), store.now());
        }
        return new Result(store.selfUser(u));
    }

    /** Changes the avatar: an http value is kept as a URL, anything else is a base64 image. */
    private Result updateUser(int id, Map<String, String> q) {
        User u = requireUser(q);
        // Only the user named in the path may change it; a manager changing someone else also gets
        // 403.
        if (u.id != id) {
            throw new ApiError(403, "没有权限");
        }
        String avatar = text(q, "avatar").trim();
        if (avatar.isEmpty()) {
            throw new ApiError(422, "头像不能为空");
        }
        // The "http" prefix also covers https. Any other value is decoded as an image, stored, and
        // replaced by what storeImage returns.
        u.avatar = avatar.startsWith("http") ? avatar : store.storeImage(store.decodeImage(avatar));
        return new Result(store.selfUser(u));
    }

    /** users/0 is the token's user (token required); others are public unless it is oneself. */
    private Result user(int id, Map<String, String> q) {
        User viewer = id == 0 ? requireUser(q) : optionalUser(q);
        User u = id == 0 ? viewer : found(store.users.get(id), "用户");
        // The self view is used only when the looked-up User is the same object as the token's
        // user; otherwise, and with no token, the public view is used.
        return new Result(u == viewer ? store.selfUser(u) : store.publicUser(u));
    }

    // ---------------------Likes and collects---------------------

    private Target targetOf(Map<String, String> q) {
        String type = text(q, "target_type");
        if (!Store.TARGET_TYPES.contains(type)) {
            throw new ApiError(422, "不支持的类型");
        }
        // An absent or non-numeric target_id becomes 0, and a null from store.target turns into
        // 404.
        return found(store.target(type, intParam(q, "target_id", 0)), "内容");
    }

    /** Likes add once; a repeat is 422. */
    private Result like(Map<String, String> q) {
        User u = requireUser(q);
        Target t = targetOf(q);
        if (store.marked(store.likes, u, t.type, t.id)) {
            throw new ApiError(422, "已经赞过了");
        }
        // There is no route that removes a like.
        store.addMark(store.likes, u, t.type, t.id);
        return ok();
    }

    /** Collects toggle; data is the new state. */
    private Result collect(Map<String, String> q) {
        User u = requireUser(q);
        Target t = targetOf(q);
        Mark m = store.find(store.collects, u, t.type, t.id);
        if (m != null) {
            store.collects.remove(m);
        } else {
            store.addMark(store.collects, u, t.type, t.id);
        }
        // True means the collect was just added, and false that an existing one was removed.
        return new Result(new JsonPrimitive(m == null));
    }

    private Result collects(Map<String, String> q) {
        // Without user_id this matches only marks with userId 0; there is no fallback to the token
        // user, unlike lives.
        int userId = intParam(q, "user_id", 0);
        List<Mark> all = new ArrayList<>();
        for (Mark m : store.collects) {
            if (m.userId == userId) {
                // Inserting at the front reverses the store's iteration order.
                all.add(0, m);
            }
        }
        return list(all, q, store::collect);
    }

    // ---------------------Lives---------------------

    /** Lives of user_id; with user_id 0 or absent, the token user's (empty without one). */
    private Result lives(Map<String, String> q) {
        User viewer = optionalUser(q);
        int userId = intParam(q, "user_id", 0);
        // A negative user_id is treated the same as 0, so it falls back to the token user.
        if (userId <= 0) {
            userId = viewer == null ? 0 : viewer.id;
        }
        return list(livesOf(userId), q, l -> store.live(l, viewer));
    }

    private List<Live> livesOf(int userId) {
        List<Live> all = new ArrayList<>();
        for (Live l : store.lives.values()) {
            if (l.userId == userId) {
                all.add(l);
            }
        }
        all.sort(NEWEST_CREATED);
        return all;
    }

    /** Lives grouped by user, the user with the newest live first; paging counts users. */
    private Result userLives(Map<String, String> q) {
        Map<Integer, Live> newest = new LinkedHashMap<>();
        List<Live> all = new ArrayList<>(store.lives.values());
        all.sort(NEWEST_CREATED);
        for (Live l : all) {
            // All lives are sorted newest first, so each user's first put is that user's newest
            // live. The LinkedHashMap keeps that order, which puts the user with the most recent
            // live first.
            newest.putIfAbsent(l.userId, l);
        }
        // Paging counts users, and each group lists all of that user's lives unpaged, rebuilt with
        // livesOf for each user on the page.
        return list(new ArrayList<>(newest.keySet()), q, userId -> {
            JsonObject o = new JsonObject();
            o.add("user", store.publicUser(store.users.get(userId)));
            JsonArray group = new JsonArray();
            for (Live l : livesOf(userId)) {
                group.add(store.live(l, null));
            }
            o.add("lives", group);
            return o;
        });
    }

    private Result postLive(Map<String, String> q) {
        User u = requireUser(q);
        String content = text(q, "content").trim();
        List<String> images = store.saveImages(q.get("images"));
        // A live needs text, images, or both.
        if (content.isEmpty() && images.isEmpty()) {
            throw new ApiError(422, "内容不能为空");
        }
        return new Result(store.live(store.addLive(null, u, content, images), u));
    }

    // ---------------------Messages---------------------

    /** The token user's messages, newest first; reading them marks them all read. */
    private Result messages(Map<String, String> q) {
        User u = requireUser(q);
        List<Message> all = new ArrayList<>();
        for (Message m : store.messages.values()) {
            if (m.toUserId == u.id) {
                // Inserting at the front reverses the store's iteration order.
                all.add(0, m);
            }
        }
        Result r = list(all, q, store::message);
        // Every message of the user is marked read, not only those on the returned page. This
        // happens after the page's JSON is built, so the returned items still show their earlier
        // read state.
        for (Message m : all) {
            m.read = true;
        }
        return r;
    }

    // ---------------------Replies---------------------

    /** Either a user's replies (list_type=user_replies) or the top-level replies of a target. */
    private Result replies(Map<String, String> q) {
        List<Reply> all = new ArrayList<>();
        if (q.containsKey("list_type")) {
            // When list_type is present, any value other than user_replies is 422 and the target
            // parameters are not read.
            if (!"user_replies".equals(q.get("list_type"))) {
                throw new ApiError(422, "不支持的列表类型");
            }
            int userId = intParam(q, "user_id", 0);
            for (Reply r : store.replies.values()) {
                if (r.userId == userId) {
                    all.add(0, r);
                }
            }
            return list(all, q, store::userReply);
        }
        Target t = targetOf(q);
        for (Reply r : store.replies.values()) {
            // Only replies with parentId 0 are listed; they are ordered by floor, then id, both
            // ascending.
            if (r.parentId == 0 && r.targetType.equals(t.type) && r.targetId == t.id) {
                all.add(r);
            }
        }
        all.sort(Comparator.<Reply>comparingInt(r -> r.floor).thenComparingInt(r -> r.id));
        return list(all, q, store::reply);
    }

    private Result postReply(Map<String, String> q) {
        User u = requireUser(q);
        Target t = targetOf(q);
        String content = text(q, "content").trim();
        // A reply needs text. The check runs before saveImages, so a rejected reply stores no
        // images.
        if (content.isEmpty()) {
            throw new ApiError(422, "内容不能为空");
        }
        List<String> images = store.saveImages(q.get("images"));
        // An absent or non-numeric reply_id becomes 0.
        return new Result(store.reply(store.addReply(null, u, t, intParam(q, "reply_id", 0), content, images)));
    }

    // ---------------------Topics---------------------

    /** Topics in seed order, each with a preview of its newest contents (TopicListAdapter). */
    private Result topics(Map<String, String> q) {
        return list(new ArrayList<>(store.topics.values()), q, t -> {
            boolean image = "image".equals(t.contentType);
            JsonArray preview = new JsonArray();
            for (TopicContent c : contentsOf(t.id, 0)) {
                // An image topic previews up to 3 contents that have images, and any other topic
                // up to 2 contents of any kind, both newest operated first. The loop still walks
                // every content after the preview is full.
                if (preview.size() < (image ? 3 : 2) && (!image || !c.images.isEmpty())) {
                    preview.add(store.content(c, null, true));
                }
            }
            return store.topic(t, preview);
        });
    }

    /** Contents of a topic (topicId &gt; 0) or of a user, newest last_operate_time first. */
    private List<TopicContent> contentsOf(int topicId, int userId) {
        List<TopicContent> all = new ArrayList<>();
        for (TopicContent c : store.contents.values()) {
            // A topicId above 0 selects by topic and ignores userId; otherwise contents are
            // selected by userId.
            if (topicId > 0 ? c.topicId == topicId : c.userId == userId) {
                all.add(c);
            }
        }
        all.sort(NEWEST_OPERATED);
        return all;
    }

    /** A topic whose contents are the requested page; the paging numbers describe them. */
    private Result topic(int id, Map<String, String> q) {
        Topic t = found(store.topics.get(id), "话题");
        User viewer = optionalUser(q);
        // The page slices the topic's contents, so the envelope's paging numbers describe those
        // contents while data is the topic object.
        Page<TopicContent> p = page(contentsOf(id, 0), q);
        JsonArray items = new JsonArray();
        for (TopicContent c : p.items) {
            items.add(store.content(c, viewer, false));
        }
        return new Result(store.topic(t, items), p.pageCount, p.currentPage);
    }

    private Result deleteTopic(int id, Map<String, String> q) {
        requireManager(q);
        Topic t = found(store.topics.get(id), "话题");
        // Each content is removed through deletePost before the topic itself is removed from the
        // map.
        for (TopicContent c : contentsOf(t.id, 0)) {
            store.deletePost("topic", c);
        }
        store.topics.remove(t.id);
        return ok();
    }

    private Result userContents(Map<String, String> q) {
        int userId = intParam(q, "user_id", 0);
        // Without a positive user_id, the answer is an empty list with page_count 0.
        return list(userId > 0 ? contentsOf(0, userId) : new ArrayList<>(), q, c -> store.content(c, null, false));
    }

    private Result postContent(Map<String, String> q) {
        User u = requireUser(q);
        // An absent or non-numeric topic_id becomes 0, which matches no topic and gives 404.
        Topic t = found(store.topics.get(intParam(q, "topic_id", 0)), "话题");
        String content = text(q, "content").trim();
        List<String> images = store.saveImages(q.get("images"));
        if (content.isEmpty() && images.isEmpty()) {
            throw new ApiError(422, "内容不能为空");
        }
        // The author is passed as the viewer, as in postLive.
        return new Result(store.content(store.addContent(null, t, u, content, images), u, false));
    }
}
