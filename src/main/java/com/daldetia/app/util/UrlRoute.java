/*
 * Turns an app URL into a route made of a page type code and a numeric id. parseURL checks the
 * host with isRouteHost, takes the path, and matches it against the path prefixes in turn; the
 * first match picks the type, and the text after that prefix is read as the id. A returned route
 * always has both fields set; in every other case parseURL returns null.
 */
package com.daldetia.app.util;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL路由实体类(解析用)
 */
public class UrlRoute {

    /**
     * Matched without regard to case, and subdomains such as m.newsapp.example also match.
     */
    public static final String URL_HOST = "newsapp.example";

    public static final String TOPIC_PATH_PREFIX = "/topics/contents/";
    public static final String ARTICLE_PATH_PREFIX = "/articles/";
    public static final String LIVE_PATH_PREFIX = "/lives/";
    public static final String USER_PATH_PREFIX = "/users/";
    public static final String REPLY_PATH_PREFIX = "/replies/";

    public static final int TYPE_ARTICLE_DETAIL = 100000;       // 文章详情
    public static final int TYPE_TOPIC_DETAIL = 100001;         // 讨论详情
    public static final int TYPE_LIVE_DETAIL = 100002;          // 微直播详情
    public static final int TYPE_USER_DETAIL = 100003;          // 用户资料
    public static final int TYPE_REPLY_DETAIL = 100004;                 // 某条评论详情

    /**
     * Both stay null until parseURL fills them.
     */
    private Integer id;
    private Integer type;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    /**
     * 解析URL
     * @param url String
     * @return UrlRoute
     */
    public final static UrlRoute parseURL(String url) {
        // Returns null for an empty url, a host other than URL_HOST or its subdomains, or a path
        // with no known prefix or with anything after the id.
        UrlRoute result = null;

        // url不能为空
        if (!TextUtils.isEmpty(url)) {
            // The route is created before the host check. On a malformed URL it survives, and the
            // raw string is then used as the path.
            result = new UrlRoute();
            String path = url;
            try {
                URL target = new URL(url);

                // 当前仅处理URL_HOST域名
                String host = target.getHost();
                if (isRouteHost(host)) {
                    path = target.getPath();
                } else {
                    result = null;
                }
            } catch (MalformedURLException e) {
                // A string that is not an absolute URL, such as "/articles/5", skips the host
                // check and is parsed as a path, giving an article route with id 5.
                e.printStackTrace();
            }

            // 路径解析
            if (result != null) {
                try {
                    if (path.startsWith(UrlRoute.ARTICLE_PATH_PREFIX)) {
                        result.setType(UrlRoute.TYPE_ARTICLE_DETAIL);
                        // Replacing the prefix with "0" keeps parseInt valid for an empty id:
                        // "/articles/123" becomes "0123", id 123, and "/articles/" gives id 0.
                        // Anything after the digits makes parseInt throw NumberFormatException,
                        // and the route is null.
                        result.setId(Integer.parseInt(path.replace(UrlRoute.ARTICLE_PATH_PREFIX, "0")));
                    } else if (path.startsWith(UrlRoute.TOPIC_PATH_PREFIX)) {
                        result.setType(UrlRoute.TYPE_TOPIC_DETAIL);
                        result.setId(Integer.parseInt(path.replace(UrlRoute.TOPIC_PATH_PREFIX, "0")));
                    } else if (path.startsWith(UrlRoute.LIVE_PATH_PREFIX)) {
                        result.setType(UrlRoute.TYPE_LIVE_DETAIL);
                        // A minus sign after the prefix gives "0-5", which parseInt rejects, so
                        // negative ids produce null; so do ids above Integer.MAX_VALUE.
                        result.setId(Integer.parseInt(path.replace(UrlRoute.LIVE_PATH_PREFIX, "0")));
                    } else if (path.startsWith(UrlRoute.USER_PATH_PREFIX)) {
                        result.setType(UrlRoute.TYPE_USER_DETAIL);
                        result.setId(Integer.parseInt(path.replace(UrlRoute.USER_PATH_PREFIX, "0")));
                    } else if (path.startsWith(UrlRoute.REPLY_PATH_PREFIX)){
                        result.setType(UrlRoute.TYPE_REPLY_DETAIL);
                        result.setId(Integer.parseInt(path.replace(UrlRoute.REPLY_PATH_PREFIX, "0")));
                    } else {
                        result = null;
                    }
                } catch (NumberFormatException e) {
                    result = null;
                }
            }
        }
        return result;
    }

    private static boolean isRouteHost(String host) {
        if (host == null) {
            return false;
        }
        // Locale.US keeps the lowercasing stable under locales such as Turkish, where "I" would
        // not lower to "i".
        String lower = host.toLowerCase(java.util.Locale.US);
        // The leading dot keeps a host such as "xnewsapp.example" from matching as a subdomain.
        return lower.equals(UrlRoute.URL_HOST) || lower.endsWith("." + UrlRoute.URL_HOST);
    }

}
