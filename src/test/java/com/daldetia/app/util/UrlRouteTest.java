/*
 * Checks UrlRoute.parseURL. Known paths on the route hosts, or given as bare paths, map to a route
 * type and a numeric id, and anything else gives null.
 */
package com.daldetia.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UrlRouteTest {

    private static void assertRoute(String url, int type, int id) {
        UrlRoute route = UrlRoute.parseURL(url);
        // The URL is the assertion message, so a failure names its input. A null route fails here
        // with a NullPointerException instead.
        assertEquals(url, type, route.getType().intValue());
        assertEquals(url, id, route.getId().intValue());
    }

    @Test
    public void eachRouteOnTheRouteHostOrAsAPath() {
        assertRoute("http://newsapp.example/articles/12", UrlRoute.TYPE_ARTICLE_DETAIL, 12);
        assertRoute("http://newsapp.example/topics/contents/5", UrlRoute.TYPE_TOPIC_DETAIL, 5);
        // A mobile subdomain and a query string still match.
        assertRoute("http://m.newsapp.example/lives/3?from=push", UrlRoute.TYPE_LIVE_DETAIL, 3);
        assertRoute("/users/7", UrlRoute.TYPE_USER_DETAIL, 7);
        assertRoute("http://newsapp.example/replies/31", UrlRoute.TYPE_REPLY_DETAIL, 31);
    }

    @Test
    public void foreignHostsUnknownPathsTrailingPartsAndEmptyGiveNoRoute() {
        assertNull(UrlRoute.parseURL("http://forum.example/articles/12"));
        // A host that only starts with the route host does not match.
        assertNull(UrlRoute.parseURL("http://newsapp.example.evil.example/articles/12"));
        // A topic needs the contents segment, so /topics/2 is not a route.
        assertNull(UrlRoute.parseURL("http://newsapp.example/topics/2"));
        assertNull(UrlRoute.parseURL("http://newsapp.example/articles/12/"));
        assertNull(UrlRoute.parseURL(""));
    }
}
