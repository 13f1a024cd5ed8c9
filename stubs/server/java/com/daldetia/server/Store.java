/*
 * Part of the stand-in replacement for the app's backend API (see ApiServer), for runs and tests
 * on this machine. This class holds the in-memory state.
 */
package com.daldetia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * In-memory state of the stand-in server: the records, the seed loader, the stored images and the
 * JSON shapes the app reads (keys are the app entities' snake_case field names).
 * Not thread-safe; ApiServer calls it under one lock (except {@link #images}).
 */
class Store {

    /** Host of the in-app routes used in message urls. */
    static final String ROUTE_BASE = "http://newsapp.example";
    /** Web base used for the share urls of articles, lives and topic contents. */
    static final String WEB_BASE = "https://app-site.example";
    /** Target types of replies, likes and collects; "topic" means a TopicContent. */
    static final List<String> TARGET_TYPES = Arrays.asList("article", "live", "topic");

    /** A user; vests are the ids of other users a manager may post as. */
    static class User {
        int id;
        String qqOpenId;
        String nickname;
        String avatar;
        String token;
        boolean manager;
        List<Integer> vests = new ArrayList<>();
        long createTime;
    }

    /** An article category (one tab in the app). */
    static class Category {
        int id;
        String name;
        String title;
    }

    /** A read-only article; content is HTML; userId is the optional author. */
    static class Article {
        int id;
        int categoryId;
        Integer userId;
        String title;
        String thumbnail;
        List<String> images;
        String content;
        long createTime;
    }

    /** A topic board; contentType is "image" or "text". */
    static class Topic {
        int id;
        String title;
        String description;
        String thumbnail;
        String contentType;
        long createTime;
    }

    /** Common part of lives and topic contents: a user's short text with images. */
    static class Post {
        int id;
        int userId;
        String content;
        List<String> images;
        long createTime;
        long lastOperateTime;
    }

    /** A live ("微直播"). */
    static class Live extends Post {
    }

    /** A post inside a topic. */
    static class TopicContent extends Post {
        int topicId;
    }

    /** A reply; parentId is 0 for a top-level reply, else the id of its root reply. */
    static class Reply {
        int id;
        String targetType;
        int targetId;
        int parentId;
        int userId;
        Integer targetUserId;
        int floor;
        String content;
        List<String> images;
        long createTime;
    }

    /** A notice for toUserId about fromUserId's reply. */
    static class Message {
        int id;
        int toUserId;
        int fromUserId;
        String targetType;
        String content;
        String targetContent;
        String url;
        boolean read;
        long createTime;
    }

    /** A like or a collect of one user on one target. */
    static class Mark {
        int id;
        int userId;
        String targetType;
        int targetId;
        long createTime;

        boolean on(String type, int targetId) {
            return targetType.equals(type) && this.targetId == targetId;
        }
    }

    /** What a reply, like or collect points at, resolved from (type, id). */
    static class Target {
        String type;
        int id;
        Integer authorId;
        String title;
        String text;
        Post post;
    }

    final String origin;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, TopicContent> contents = new LinkedHashMap<>();
    final Map<Integer, Live> lives = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final List<Mark> likes = new ArrayList<>();
    final List<Mark> collects = new ArrayList<>();
    /** Stored images by file name, served under /uploads/. */
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Last floor number per "type:id" target; floors are never reused. */
    private final Map<String, Integer> floors = new HashMap<>();

    private int userSeq, contentSeq, liveSeq, replySeq, messageSeq, markSeq, uploadSeq;
    private long clock;
    private boolean seeding;

    /**
     * Creates the store and loads the seed.
     *
     * @param origin this server's http://host:port, put in place of {base} in the seed
     */
    Store(String origin) throws IOException {
        this.origin = origin;
        loadSeed();
    }

    // ---------------------Time, ids, tokens---------------------

    /**
     * Current time in ms, strictly increasing so "newest first" is stable. While the seed loads,
     * each call moves one minute on from 30 days ago instead.
     */
    long now() {
        clock = seeding ? clock + 60_000 : Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    User userByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    /** Creates a user with a fresh token. */
    User addUser(Integer id, String qqOpenId, String nickname, String avatar, long time) {
        User u = new User();
        u.id = id != null ? id : userSeq + 1;
        userSeq = Math.max(userSeq, u.id);
        u.qqOpenId = qqOpenId;
        u.nickname = nickname;
        u.avatar = avatar;
        u.createTime = time;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.id, u);
        tokens.put(u.token, u);
        return u;
    }

    User userByQqOpenId(String qqOpenId) {
        for (User u : users.values()) {
            if (qqOpenId.equals(u.qqOpenId)) {
                return u;
            }
        }
        return null;
    }

    // ---------------------Targets, counts---------------------

    /** Resolves a target, or null when the type is unknown or the record does not exist. */
    Target target(String type, int id) {
        Target t = new Target();
        t.type = type;
        t.id = id;
        if ("article".equals(type) && articles.containsKey(id)) {
            Article a = articles.get(id);
            t.authorId = a.userId;
            t.title = a.title;
            t.text = "";
        } else if ("live".equals(type) && lives.containsKey(id)) {
            Live l = lives.get(id);
            t.post = l;
            t.authorId = l.userId;
            t.title = users.get(l.userId).nickname + "的直播";
            t.text = l.content;
        } else if ("topic".equals(type) && contents.containsKey(id)) {
            TopicContent c = contents.get(id);
            t.post = c;
            t.authorId = c.userId;
            t.title = topics.get(c.topicId).title;
            t.text = c.content;
        } else {
            return null;
        }
        return t;
    }

    boolean marked(List<Mark> marks, User user, String type, int id) {
        return find(marks, user, type, id) != null;
    }

    Mark find(List<Mark> marks, User user, String type, int id) {
        if (user == null) {
            return null;
        }
        for (Mark m : marks) {
            if (m.userId == user.id && m.on(type, id)) {
                return m;
            }
        }
        return null;
    }

    Mark addMark(List<Mark> marks, User user, String type, int id) {
        Mark m = new Mark();
        m.id = ++markSeq;
        m.userId = user.id;
        m.targetType = type;
        m.targetId = id;
        m.createTime = now();
        marks.add(m);
        return m;
    }

    /** How many of the items match. */
    static <T> int count(Collection<T> items, Predicate<T> test) {
        int n = 0;
        for (T item : items) {
            n += test.test(item) ? 1 : 0;
        }
        return n;
    }

    int likeCount(String type, int id) {
        return count(likes, m -> m.on(type, id));
    }

    int replyCount(String type, int id) {
        return count(replies.values(), r -> r.targetType.equals(type) && r.targetId == id);
    }

    // ---------------------Mutations shared by the seed and the API---------------------

    /**
     * Adds a reply: floor, root parent, target_user, the target's
     * last_operate_time and the message for the answered user or the target's author.
     */
    Reply addReply(Integer id, User user, Target t, int replyId, String content, List<String> imgs) {
        Reply r = new Reply();
        Reply answered = null;
        if (replyId > 0) {
            answered = replies.get(replyId);
            if (answered == null) {
                throw new ApiServer.ApiError(404, "回复不存在");
            }
            if (!answered.targetType.equals(t.type) || answered.targetId != t.id) {
                throw new ApiServer.ApiError(422, "回复不属于该内容");
            }
            Reply root = answered.parentId == 0 ? answered : replies.get(answered.parentId);
            r.parentId = root.id;
            r.floor = root.floor;
            r.targetUserId = answered.userId;
        } else {
            r.floor = floors.merge(t.type + ":" + t.id, 1, Integer::sum);
            r.targetUserId = t.authorId;
        }
        r.id = id != null ? id : replySeq + 1;
        replySeq = Math.max(replySeq, r.id);
        r.targetType = t.type;
        r.targetId = t.id;
        r.userId = user.id;
        r.content = content;
        r.images = imgs;
        r.createTime = now();
        replies.put(r.id, r);
        if (t.post != null) {
            t.post.lastOperateTime = r.createTime;
        }

        Integer to = answered != null ? Integer.valueOf(answered.userId) : t.authorId;
        if (to != null && to != user.id && users.containsKey(to)) {
            Message m = new Message();
            m.id = ++messageSeq;
            m.toUserId = to;
            m.fromUserId = user.id;
            if (answered != null) {
                m.targetType = "reply";
                m.targetContent = answered.content;
            } else {
                m.targetType = "article".equals(t.type) ? "commentToArticle"
                        : "live".equals(t.type) ? "commentToLive" : "commentToTopic";
                m.targetContent = "article".equals(t.type) ? t.title : t.text;
            }
            m.content = content;
            m.url = ROUTE_BASE + "/replies/" + (r.parentId == 0 ? r.id : r.parentId);
            m.createTime = r.createTime;
            messages.put(m.id, m);
        }
        return r;
    }

    Live addLive(Integer id, User user, String content, List<String> imgs) {
        Live l = new Live();
        l.id = id != null ? id : liveSeq + 1;
        liveSeq = Math.max(liveSeq, l.id);
        fillPost(l, user, content, imgs);
        lives.put(l.id, l);
        return l;
    }

    TopicContent addContent(Integer id, Topic topic, User user, String content, List<String> imgs) {
        TopicContent c = new TopicContent();
        c.id = id != null ? id : contentSeq + 1;
        contentSeq = Math.max(contentSeq, c.id);
        c.topicId = topic.id;
        fillPost(c, user, content, imgs);
        contents.put(c.id, c);
        return c;
    }

    private void fillPost(Post p, User user, String content, List<String> imgs) {
        p.userId = user.id;
        p.content = content;
        p.images = imgs;
        p.createTime = now();
        p.lastOperateTime = p.createTime;
    }

    /** Removes a reply, with its children when it is a top-level one. */
    void deleteReply(Reply r) {
        replies.remove(r.id);
        replies.values().removeIf(c -> c.parentId == r.id);
    }

    /** Removes a live or topic content with its replies, likes and collects. */
    void deletePost(String type, Post p) {
        (p instanceof Live ? lives : contents).remove(p.id);
        replies.values().removeIf(r -> r.targetType.equals(type) && r.targetId == p.id);
        likes.removeIf(m -> m.on(type, p.id));
        collects.removeIf(m -> m.on(type, p.id));
    }

    // ---------------------Images---------------------

    /**
     * Decodes a posted "images" field: a JSON array of base64 JPEGs (null, empty or [] mean none),
     * checks them all, then stores them and returns their URLs.
     */
    List<String> saveImages(String field) {
        List<byte[]> decoded = new ArrayList<>();
        if (field != null && !field.trim().isEmpty() && !field.trim().equals("null")) {
            JsonElement json;
            try {
                json = JsonParser.parseString(field);
            } catch (RuntimeException e) {
                throw new ApiServer.ApiError(422, "图片格式错误");
            }
            if (!json.isJsonArray()) {
                throw new ApiServer.ApiError(422, "图片格式错误");
            }
            for (JsonElement e : json.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    decoded.add(decodeImage(e.getAsString()));
                }
            }
        }
        List<String> urls = new ArrayList<>();
        for (byte[] bytes : decoded) {
            urls.add(storeImage(bytes));
        }
        return urls;
    }

    /** Decodes one base64 image (whitespace and a data: prefix allowed); 422 when not an image. */
    byte[] decodeImage(String base64) {
        String s = base64.replaceAll("\\s", "");
        if (s.startsWith("data:") && s.contains(",")) {
            s = s.substring(s.indexOf(',') + 1);
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(s);
            if (ImageIO.read(new ByteArrayInputStream(bytes)) != null) {
                return bytes;
            }
        } catch (IllegalArgumentException | IOException e) {
            // falls through to the error below
        }
        throw new ApiServer.ApiError(422, "图片格式错误");
    }

    /** Stores image bytes as /uploads/n.jpg and returns the URL. */
    String storeImage(byte[] bytes) {
        String name = (++uploadSeq) + ".jpg";
        images.put(name, bytes);
        return origin + "/uploads/" + name;
    }

    /** Draws a solid-colour JPEG whose colour follows from the name. */
    static byte[] drawImage(String name) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        long h = crc.getValue();
        int rgb = Color.HSBtoRGB((h & 0xfff) / 4096f, 0.35f + ((h >> 12) & 0xff) / 640f,
                0.7f + ((h >> 20) & 0xff) / 1000f);
        int w = 320;
        int ht = 240;
        BufferedImage img = new BufferedImage(w, ht, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * ht];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, w, ht, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---------------------Seed---------------------

    /**
     * Loads seed.json. Ids are given in the seed; times follow the file order (see
     * {@link #now}). Replies go through {@link #addReply}, so they make
     * floors and messages like posted ones. Every {base}/uploads/NAME.jpg is drawn here.
     */
    private void loadSeed() throws IOException {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found on the classpath");
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", origin);
        }
        Matcher m = Pattern.compile(Pattern.quote(origin + "/uploads/") + "([\\w.-]+?\\.jpg)").matcher(text);
        while (m.find()) {
            if (!images.containsKey(m.group(1))) {
                images.put(m.group(1), drawImage(m.group(1)));
            }
        }
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        clock = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        seeding = true;

        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser(o.get("id").getAsInt(), str(o, "qq_open_id"), str(o, "nickname"),
                    str(o, "avatar"), now());
            u.manager = o.has("is_manager") && o.get("is_manager").getAsBoolean();
            if (o.has("vests")) {
                for (JsonElement v : o.getAsJsonArray("vests")) {
                    u.vests.add(v.getAsInt());
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("id").getAsInt();
            c.name = str(o, "name");
            c.title = o.has("title") ? str(o, "title") : c.name;
            categories.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.id = o.get("id").getAsInt();
            a.categoryId = o.get("category_id").getAsInt();
            a.userId = o.has("user_id") ? o.get("user_id").getAsInt() : null;
            a.title = str(o, "title");
            a.thumbnail = o.has("thumbnail") ? str(o, "thumbnail") : "";
            a.images = strings(o, "images");
            a.content = str(o, "content");
            a.createTime = now();
            articles.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("id").getAsInt();
            t.title = str(o, "title");
            t.description = str(o, "description");
            t.thumbnail = str(o, "thumbnail");
            t.contentType = o.has("content_type") ? str(o, "content_type") : "text";
            t.createTime = now();
            topics.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("topic_contents")) {
            JsonObject o = e.getAsJsonObject();
            addContent(o.get("id").getAsInt(), topics.get(o.get("topic_id").getAsInt()),
                    users.get(o.get("user_id").getAsInt()), str(o, "content"), strings(o, "images"));
        }
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject o = e.getAsJsonObject();
            addLive(o.get("id").getAsInt(), users.get(o.get("user_id").getAsInt()), str(o, "content"),
                    strings(o, "images"));
        }
        for (JsonElement e : seed.getAsJsonArray("replies")) {
            JsonObject o = e.getAsJsonObject();
            Target t = target(str(o, "target_type"), o.get("target_id").getAsInt());
            addReply(o.get("id").getAsInt(), users.get(o.get("user_id").getAsInt()), t,
                    o.has("reply_id") ? o.get("reply_id").getAsInt() : 0, str(o, "content"),
                    strings(o, "images"));
        }
        seeding = false;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    // ---------------------JSON views---------------------

    /** Text shown as HTML by the app: escape & < > and turn newlines into br. */
    static String html(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\r\n", "\n").replace("\n", "<br>");
    }

    static JsonArray array(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(s);
        }
        return a;
    }

    /** The author shape nested in lists: id, nickname, avatar. */
    JsonObject briefUser(Integer id) {
        User u = id == null ? null : users.get(id);
        if (u == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    /** A user as anyone may see it: with the counters, without token and vests. */
    JsonObject publicUser(User u) {
        JsonObject o = briefUser(u.id);
        o.addProperty("is_manager", u.manager);
        o.addProperty("create_time", u.createTime);
        o.addProperty("post_count", count(contents.values(), c -> c.userId == u.id));
        o.addProperty("reply_count", count(replies.values(), r -> r.userId == u.id));
        o.addProperty("collect_count", count(collects, m -> m.userId == u.id));
        o.addProperty("live_count", count(lives.values(), l -> l.userId == u.id));
        o.addProperty("message_count", count(messages.values(), m -> m.toUserId == u.id));
        o.addProperty("unread_message_count", count(messages.values(), m -> m.toUserId == u.id && !m.read));
        return o;
    }

    /** The logged-in user's own record: with access_token and vests (each with its token). */
    JsonObject selfUser(User u) {
        JsonObject o = publicUser(u);
        o.addProperty("access_token", u.token);
        JsonArray vests = new JsonArray();
        for (Integer id : u.vests) {
            User v = users.get(id);
            if (v != null && v != u) {
                JsonObject vo = publicUser(v);
                vo.addProperty("access_token", v.token);
                vo.add("vests", new JsonArray());
                vests.add(vo);
            }
        }
        o.add("vests", vests);
        return o;
    }

    JsonObject category(Category c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("title", c.title);
        return o;
    }

    JsonObject article(Article a, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("category_id", a.categoryId);
        o.addProperty("title", a.title);
        o.addProperty("thumbnail", a.thumbnail);
        o.add("images", array(a.images));
        o.addProperty("content", a.content);
        o.addProperty("url", WEB_BASE + "/articles/" + a.id);
        o.addProperty("reply_count", replyCount("article", a.id));
        o.addProperty("like_count", likeCount("article", a.id));
        o.addProperty("is_like", marked(likes, viewer, "article", a.id));
        o.addProperty("is_collect", marked(collects, viewer, "article", a.id));
        o.addProperty("create_time", a.createTime);
        o.add("user", briefUser(a.userId));
        return o;
    }

    private JsonObject post(Post p, String type, User viewer, boolean plainText) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.add("user", briefUser(p.userId));
        o.addProperty("content", plainText ? p.content : html(p.content));
        o.add("images", array(p.images));
        o.addProperty("create_time", p.createTime);
        o.addProperty("last_operate_time", p.lastOperateTime);
        o.addProperty("reply_count", replyCount(type, p.id));
        o.addProperty("like_count", likeCount(type, p.id));
        o.addProperty("is_like", marked(likes, viewer, type, p.id));
        return o;
    }

    JsonObject live(Live l, User viewer) {
        JsonObject o = post(l, "live", viewer, false);
        o.addProperty("is_top", false);
        o.addProperty("is_collect", marked(collects, viewer, "live", l.id));
        o.addProperty("url", WEB_BASE + "/lives/" + l.id);
        return o;
    }

    /**
     * A topic content with its nested topic; plainText leaves the text unescaped for the topic
     * list preview, which the app shows with plain setText.
     */
    JsonObject content(TopicContent c, User viewer, boolean plainText) {
        JsonObject o = post(c, "topic", viewer, plainText);
        o.add("topic", topic(topics.get(c.topicId), new JsonArray()));
        o.addProperty("url", WEB_BASE + "/topics/contents/" + c.id);
        return o;
    }

    JsonObject topic(Topic t, JsonArray contentList) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("title", t.title);
        o.addProperty("description", t.description);
        o.addProperty("thumbnail", t.thumbnail);
        o.addProperty("content_type", t.contentType);
        o.addProperty("content_count", count(contents.values(), c -> c.topicId == t.id));
        o.addProperty("create_time", t.createTime);
        o.add("contents", contentList);
        return o;
    }

    /** A reply with all its children (none for a child), oldest child first. */
    JsonObject reply(Reply r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("target_id", r.targetId);
        o.addProperty("target_type", r.targetType);
        o.addProperty("reply_id", r.parentId);
        o.addProperty("floor", r.floor);
        o.addProperty("content", html(r.content));
        o.add("images", array(r.images));
        o.addProperty("create_time", r.createTime);
        o.add("user", briefUser(r.userId));
        o.add("target_user", briefUser(r.targetUserId));
        JsonArray children = new JsonArray();
        if (r.parentId == 0) {
            for (Reply c : replies.values()) {
                if (c.parentId == r.id) {
                    children.add(reply(c));
                }
            }
        }
        o.add("children", children);
        return o;
    }

    /** A reply as listed on its author's page, with what it answers. */
    JsonObject userReply(Reply r) {
        Target t = target(r.targetType, r.targetId);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("content", html(r.content));
        o.addProperty("target_title", t.title);
        o.addProperty("target_content", t.text);
        o.addProperty("target_type", r.targetType);
        o.addProperty("target_id", r.targetId);
        o.addProperty("floor", r.floor);
        o.addProperty("create_time", r.createTime);
        return o;
    }

    JsonObject message(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.add("user", briefUser(m.fromUserId));
        o.addProperty("target_type", m.targetType);
        o.addProperty("content", html(m.content));
        o.addProperty("target_content", html(m.targetContent));
        o.addProperty("url", m.url);
        o.addProperty("is_read", m.read);
        o.addProperty("create_time", m.createTime);
        return o;
    }

    JsonObject collect(Mark m) {
        Target t = target(m.targetType, m.targetId);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("user_id", m.userId);
        o.addProperty("title", t.title);
        o.addProperty("target_type", m.targetType);
        o.addProperty("target_id", m.targetId);
        o.addProperty("create_time", m.createTime);
        return o;
    }
}
