/*
 * Tests push handling end to end under Robolectric. Each test sends a broadcast to the app's
 * PushMessageReceiver carrying a JSON payload, then idles the main looper so the receiver can post
 * its notification. The tests then read the notification through the NotificationManager shadow.
 * tapTheNotification fires that notification's content intent, and the started screen or browser
 * intent is taken from the application shadow's queue. opened chains push, tap and
 * getNextStartedActivity, turning a url into the id extra the started screen received.
 */
package com.daldetia.app.jobs;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.daldetia.app.Jobs;
import com.daldetia.app.R;
import com.daldetia.app.display.activity.ArticleDetailActivity;
import com.daldetia.app.display.activity.LiveDetailActivity;
import com.daldetia.app.display.activity.ReplyDetailActivity;
import com.daldetia.app.display.activity.SettingActivity;
import com.daldetia.app.display.activity.TopicContentDetailActivity;
import com.daldetia.app.display.activity.UserDetailActivity;
import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.receiver.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushed messages and the screens their notification opens: a pass-through push is
 * broadcast to the app's PushMessageReceiver, the notification's tap reaches MyMessageReceiver.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobsTest {

    /**
     * Every broadcast, system-service lookup and started-activity check goes through this
     * application, so started intents queue on its shadow in the order they were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void runTheLastFrame() {
        Jobs.settle();
    }

    @Test
    public void aMessagePushRaisesANotificationOnlyWhileNotificationsAreOn() {
        // With the setting untouched, a message push is shown, and the payload's title and content
        // become the notification's title and text.
        push("{type:'message',title:'海边的风 回复了你',content:'说得对',url:'http://newsapp.example/replies/5'}");
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("海边的风 回复了你", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("说得对", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Clearing the shown notifications here means the later count of 0 reflects only the push
        // sent after the setting changes.
        notifications().cancelAll();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This click turns notifications off, so the push below must raise nothing.
        Jobs.click(settings.findViewById(R.id.ll_notification));
        push("{type:'message',title:'晚风 回复了你',content:'嗯',url:'http://newsapp.example/replies/5'}");
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void tappingTheNotificationOpensTheScreenItsUrlNames() throws Exception {
        push("{type:'message',title:'新文章',content:'快来看',url:'http://newsapp.example/articles/1'}");
        tapTheNotification();
        ArticleDetailActivity article = Jobs.startNext(ArticleDetailActivity.class);
        // The title comes straight from the API, synchronously through execute(), so the screen is
        // checked against the server's data rather than a fixed string.
        String title = ApiClient.service.getArticleDetail(1, "", null).execute().body().getData().getTitle();
        Jobs.waitUntil("article 1", () -> Jobs.texts(article.getWindow().getDecorView()).contains(title));
    }

    // ---------------------rules---------------------

    @Test
    public void theAppsUrlsOpenTheirScreens() {
        // Each url is pushed and tapped, and the started screen's class is checked. The returned
        // extra is the path's trailing number: topics/contents/2 gives topicContentId 2. Both host
        // forms and a bare path like "/users/4" map to screens.
        assertEquals(2, opened("http://newsapp.example/topics/contents/2", TopicContentDetailActivity.class, "topicContentId"));
        assertEquals(3, opened("http://newsapp.example/lives/3", LiveDetailActivity.class, "liveId"));
        assertEquals(5, opened("http://newsapp.example/replies/5", ReplyDetailActivity.class, "reply_id"));
        assertEquals(1, opened("http://m.newsapp.example/lives/1", LiveDetailActivity.class, "liveId"));
        assertEquals(4, opened("/users/4", UserDetailActivity.class, "user_id"));

        push("{type:'message',title:'关注',content:'看看她',url:'http://newsapp.example/users/5'}");
        tapTheNotification();
        UserDetailActivity user = Jobs.startNext(UserDetailActivity.class);
        Jobs.waitUntil("user 5", () -> Jobs.texts(user.findViewById(android.R.id.content)).contains("海边的风"));
    }

    @Test
    public void otherUrlsGoToTheBrowser() {
        // With nothing installed that handles http VIEW intents, tapping a url outside the app's
        // paths starts nothing and shows the no-browser toast.
        push("{type:'message',title:'外链',content:'别处',url:'http://example.org/news/1'}");
        tapTheNotification();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_browser_install_in_system), ShadowToast.getTextOfLatestToast());

        // After install("http"), the same tap starts an ACTION_VIEW intent carrying the url. The
        // second url is on the app's host, but topics/1 is not one of the screen paths, so it also
        // goes to the browser.
        AccountJobsTest.install("http");
        for (String url : new String[]{"http://example.org/news/1", "http://newsapp.example/topics/1"}) {
            push("{type:'message',title:'外链',content:'别处',url:'" + url + "'}");
            tapTheNotification();
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Uri.parse(url), browser.getData());
        }
    }

    @Test
    public void onlyMessagePushesNotifyAndTheNewestReplacesTheLast() {
        // A type other than "message" and an empty payload both raise nothing.
        push("{type:'update_user_info',title:'资料',content:'更新',url:'/users/4'}");
        push("");
        assertEquals(0, shadowOf(notifications()).size());

        push("{type:'message',title:'第一条',content:'一',url:'http://newsapp.example/lives/1'}");
        push("{type:'message',title:'第二条',content:'二',url:'http://newsapp.example/lives/2'}");
        assertEquals(1, shadowOf(notifications()).size());
        assertEquals("第二条", shadowOf(notifications()).getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        tapTheNotification();
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("liveId", 0));
    }

    // ---------------------helpers---------------------

    /** Delivers a pass-through push to the app's receiver, as MiPush does. */
    private void push(String json) {
        // The component is set explicitly, so the broadcast reaches the app's receiver without any
        // action. The payload sits under the push SDK's EXTRA_CONTENT key.
        Intent intent = new Intent().setComponent(new ComponentName(app, PushMessageReceiver.class))
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_CONTENT, json);
        app.sendBroadcast(intent);
        // Idling runs onReceive and anything it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification shown: its content intent is sent. */
    private void tapTheNotification() {
        try {
            // getNotification(0) looks up the notification posted under id 0 with no tag. If there
            // is none, it is null and the send throws. Any exception becomes an AssertionError
            // with its cause.
            shadowOf(notifications()).getNotification(0).contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The tap's pending intent only takes effect once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pushes a message with this url, taps it, and gives the id the started screen got. */
    private int opened(String url, Class<?> screen, String idExtra) {
        push("{type:'message',title:'链接',content:'点开',url:'" + url + "'}");
        tapTheNotification();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The url is the assertion message, so a failure names which url opened the wrong screen.
        // getIntExtra defaults to 0, so a missing extra fails the caller's equality.
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(idExtra, 0);
    }
}
