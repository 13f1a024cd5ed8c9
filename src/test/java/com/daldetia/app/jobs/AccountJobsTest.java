/*
 * Drives the account screens end to end in Robolectric against the local API server, which runs
 * once for the whole test run. For that reason each test signs in with its own openid and its own
 * posts. Tests start from MainActivity's user tab and wait on the main looper for asynchronous
 * answers. They check what is shown against the server's own data, fetched synchronously through
 * ApiClient.service. Sign-in goes through QQLoginActivity, which reads the system properties
 * qq.result, qq.openid and qq.nickname. Jobs.signIn stores a user in UserShared before a test
 * opens any screen.
 */
package com.daldetia.app.jobs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.daldetia.app.Jobs;
import com.daldetia.app.R;
import com.daldetia.app.display.activity.ArticleDetailActivity;
import com.daldetia.app.display.activity.LiveDetailActivity;
import com.daldetia.app.display.activity.MainActivity;
import com.daldetia.app.display.activity.MessageListActivity;
import com.daldetia.app.display.activity.QQLoginActivity;
import com.daldetia.app.display.activity.ReplyDetailActivity;
import com.daldetia.app.display.activity.SettingActivity;
import com.daldetia.app.display.activity.TopicContentDetailActivity;
import com.daldetia.app.display.activity.UserDetailActivity;
import com.daldetia.app.display.activity.UserReplyListActivity;
import com.daldetia.app.display.fragment.LatestLiveListFragment;
import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.SettingShared;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.model.util.EntityUtils;

import cn.finalteam.galleryfinal.GalleryFinal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from MainActivity's user tab: QQ sign-in, the own profile, a new
 * avatar, another user's page, a user's replies, messages, the settings
 * and logout, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    @After
    public void cleanUp() {
        // System properties outlive the test, so the sign-in outcome and openid are cleared here.
        // A red avatar.jpg must not leak into the test that expects no picture.
        System.clearProperty("qq.result");
        System.clearProperty("qq.openid");
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "avatar.jpg").delete();
        // Runs whatever the test left queued on the main looper.
        Jobs.settle();
    }

    @Test
    public void signInWithQqFromTheUserTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View profile = userTab(main.get());
        // While logged out, the nickname field shows the tap_to_login prompt instead of a name.
        assertEquals(main.get().getString(R.string.tap_to_login), Jobs.text(profile, R.id.tv_nickname));

        Jobs.click(profile.findViewById(R.id.ll_user_info_area));
        // The login dialog is added asynchronously to the user fragment's child fragment manager,
        // so the test waits for it by tag.
        Jobs.waitUntil("the login dialog", () -> userFragment(main.get()).getChildFragmentManager().findFragmentByTag("LoginDialog") != null);
        Fragment dialog = userFragment(main.get()).getChildFragmentManager().findFragmentByTag("LoginDialog");
        // These properties pick the account that QQLoginActivity signs in as once the button
        // starts it.
        System.setProperty("qq.openid", "qq-signin-1");
        System.setProperty("qq.nickname", "登录者");
        Jobs.click(dialog.getView().findViewById(R.id.ib_qq_login));
        // The main activity is paused as if the login screen covered it, so resume() later runs
        // its onResume path and refreshes the profile.
        main.pause();
        QQLoginActivity login = Jobs.startNext(QQLoginActivity.class);
        // The login activity finishes itself once the server has answered the sign-in.
        Jobs.waitUntil("signed in", login::isFinishing);

        assertEquals("\u767b\u5f55\u6210\u529f", ShadowToast.getTextOfLatestToast());
        User stored = UserShared.getUser(login);
        // Here id 0 with a token fetches the token's own user. Matching ids show that the stored
        // token is accepted by the server.
        assertEquals(stored.getId(), server(0, stored.getAccessToken()).getId());
        main.resume();
        Jobs.waitUntil("the profile", () -> "登录者".equals(Jobs.text(userTab(main.get()), R.id.tv_nickname)));
    }

    @Test
    public void myProfileShowsMeMyCountsAndTheUnreadBadge() throws Exception {
        // signIn clears the stored user each time, so signing in the replier first and the owner
        // last leaves the owner stored.
        User replier = Jobs.signIn("qq-profile-2", "回复者");
        User me = Jobs.signIn("qq-profile-1", "主人");
        // The owner posts a live with "[]" as its image list. The reply below then gives the owner
        // exactly one unread message.
        int liveId = ApiClient.service.postLive(me.getAccessToken(), "我的直播", "[]").execute().body().getData().getId();
        reply(replier, liveId, "live", 0, "赞一个");
        User server = server(0, me.getAccessToken());

        View profile = userTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // message_count only fills in after the counts request, so waiting on it keeps the other
        // fields from being read before they load.
        Jobs.waitUntil("the counts", () -> "1".equals(Jobs.text(profile, R.id.message_count)));
        assertEquals("主人", Jobs.text(profile, R.id.tv_nickname));
        // The expected text is formatted from the server's create_time with the same pattern, in
        // the JVM's default time zone.
        assertEquals("注册时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(server.getCreateTime())),
                Jobs.text(profile, R.id.tv_register_time));
        // Comparing the lists' string forms checks server numbers against TextView texts in one
        // assertion, and shows all three values if it fails.
        assertEquals(Arrays.asList(server.getPostCount(), server.getReplyCount(), server.getCollectCount()).toString(),
                Arrays.asList(Jobs.text(profile, R.id.post_count), Jobs.text(profile, R.id.reply_count), Jobs.text(profile, R.id.collect_count)).toString());
        assertEquals(View.VISIBLE, badge(profile).getVisibility());
        assertEquals("1", badge(profile).getText().toString());
        // Glide loads the avatar asynchronously. avatar() returns null while only the placeholder
        // shows.
        Jobs.waitUntil("the avatar", () -> avatar(profile) != null);
    }

    @Test
    public void changeMyAvatarWithAPickedPicture() throws Exception {
        // A red picture named avatar.jpg is written before the menu opens, so the picture picker
        // finds it.
        Jobs.picture("avatar.jpg", Color.RED);
        User me = Jobs.signIn("qq-avatar-1", "换头像");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View profile = userTab(main.get());
        Jobs.waitUntil("the old avatar", () -> avatar(profile) != null);
        // The old avatar is not red, so a red centre later can only come from the uploaded
        // picture.
        assertNotEquals(Integer.valueOf(Color.RED), avatar(profile));

        Jobs.click(profile.findViewById(R.id.iv_avatar));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Item 0 of the avatar menu picks a picture. performItemClick is given a row view built
        // from the adapter.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Jobs.waitUntil("uploaded", () -> "头像更换成功".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.waitUntil("the new avatar", () -> Integer.valueOf(Color.RED).equals(avatar(profile)));

        String url = server(0, me.getAccessToken()).getAvatar();
        // The server answers with a URL under /uploads/. It must differ from the avatar the user
        // had at sign-in.
        assertTrue(url, url.contains("/uploads/") && !url.equals(me.getAvatar()));
        // After pause and resume, the tab is fetched again. The red avatar and the new URL must
        // both come back from the stored user in UserShared.
        main.pause().resume();
        View reopened = userTab(main.get());
        Jobs.waitUntil("the stored avatar", () -> Integer.valueOf(Color.RED).equals(avatar(reopened)));
        assertEquals(url, UserShared.getUser(main.get()).getAvatar());
    }

    @Test
    public void anotherUsersPageFromAnAvatarOrANickname() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main.findViewById(R.id.tab_live));
        // At least three items are needed so that positions 0 and 1 below both exist.
        Jobs.waitUntil("the latest lives", () -> latestLives(main) != null && Jobs.count(latestLives(main)) > 2);

        // Row 0 is opened by its avatar and row 1 by its nickname, so both tap targets are checked
        // to lead to the user page.
        for (int[] row : new int[][]{{0, R.id.iv_avatar}, {1, R.id.tv_nickname}}) {
            tap(latestLives(main), row[0], row[1]);
            String nickname = Jobs.text(latestLives(main).findViewHolderForAdapterPosition(row[0]).itemView, R.id.tv_nickname);
            // peek leaves the intent queued, so startNext can still take it. Its user_id, with no
            // token, fetches that user from the server.
            User server = server(shadowOf(main.getApplication()).peekNextStartedActivity().getIntExtra("user_id", 0), "");
            View page = Jobs.startNext(UserDetailActivity.class).findViewById(android.R.id.content);
            Jobs.waitUntil(nickname, () -> nickname.equals(Jobs.text(page, R.id.tv_nickname)));
            assertEquals(server.getNickname(), nickname);
            assertEquals("注册时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(server.getCreateTime())),
                    Jobs.text(page, R.id.tv_register_time));
            // Another user's page also shows a live count, which is a fourth figure compared with
            // one's own profile.
            assertEquals(Arrays.asList(server.getPostCount(), server.getReplyCount(), server.getCollectCount(), server.getLiveCount()).toString(),
                    Arrays.asList(Jobs.text(page, R.id.post_count), Jobs.text(page, R.id.reply_count), Jobs.text(page, R.id.collect_count), Jobs.text(page, R.id.live_count)).toString());
        }
    }

    @Test
    public void myRepliesEachOpenWhatTheyAnswered() throws Exception {
        User me = Jobs.signIn("qq-myreplies-1", "回复者");
        // These post one reply each on the article, live and topic with id 1, with replyId 0 and
        // no images.
        reply(me, 1, "article", 0, "评文章");
        reply(me, 1, "live", 0, "评直播");
        reply(me, 1, "topic", 0, "评帖子");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(userTab(main).findViewById(R.id.ll_my_reply));
        UserReplyListActivity replies = Jobs.startNext(UserReplyListActivity.class);
        RecyclerView list = replies.findViewById(R.id.recycler_view);
        // Four items for three replies, so the adapter holds one item besides the replies.
        Jobs.waitUntil("my three replies", () -> Jobs.count(list) == 4);

        assertTrue(Jobs.texts(list).toString(), Jobs.texts(list).containsAll(Arrays.asList("评帖子", "评直播", "评文章")));
        // Rows come in the reverse order of posting: topic, live, article. Each must open its own
        // detail screen with id 1.
        tap(list, 0, R.id.container);
        // opened() consumes the started intent, so each tap is checked only against the screen it
        // opened.
        assertEquals(1, opened(TopicContentDetailActivity.class).getIntExtra("topicContentId", 0));
        tap(list, 1, R.id.container);
        assertEquals(1, opened(LiveDetailActivity.class).getIntExtra("liveId", 0));
        tap(list, 2, R.id.container);
        assertEquals(1, opened(ArticleDetailActivity.class).getIntExtra("articleId", 0));
    }

    @Test
    public void myMessagesOpenTheirLinkAndReadingClearsTheBadge() throws Exception {
        User replier = Jobs.signIn("qq-messages-2", "来访者");
        User me = Jobs.signIn("qq-messages-1", "收信人");
        int liveId = ApiClient.service.postLive(me.getAccessToken(), "等回复", "[]").execute().body().getData().getId();
        reply(replier, liveId, "live", 0, "来了");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View profile = userTab(main.get());
        // The badge becomes visible once the unread count has loaded from the server.
        Jobs.waitUntil("the badge", () -> badge(profile).getVisibility() == View.VISIBLE);

        Jobs.click(profile.findViewById(R.id.ll_my_messaget));
        // The main activity is paused as if the messages screen covered it. resume() later makes
        // it refresh the badge.
        main.pause();
        MessageListActivity messages = Jobs.startNext(MessageListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // Two items for one message, so this list also holds one item besides its messages.
        Jobs.waitUntil("my message", () -> Jobs.count(list) == 2);
        // The count can reach 2 before row 0 is laid out, and the text check below needs that row
        // on screen.
        Jobs.waitUntil("the message row", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The row shows the sender, the action text, the reply text and the live's title.
        assertTrue(Jobs.texts(list).toString(), Jobs.texts(list).containsAll(Arrays.asList("来访者", "评论了你的直播", "来了", "等回复")));
        tap(list, 0, R.id.container);
        ReplyDetailActivity thread = Jobs.startNext(ReplyDetailActivity.class);
        Jobs.waitUntil("the reply", () -> Jobs.texts(thread.findViewById(android.R.id.content)).contains("来了"));

        // By the time the thread is open, the unread count of the stored user must have dropped to
        // 0. Only then is the badge checked after resume.
        Jobs.waitUntil("read", () -> UserShared.getUser(messages).getUnreadMessageCount() == 0);
        main.resume();
        Jobs.waitUntil("no badge", () -> badge(userTab(main.get())).getVisibility() != View.VISIBLE);
    }

    @Test
    public void toggleNotifications() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(userTab(main).findViewById(R.id.tv_setting));
        SettingActivity settings = Jobs.startNext(SettingActivity.class);
        // Notifications start switched on.
        assertTrue(((Checkable) settings.findViewById(R.id.sc_notification)).isChecked());

        Jobs.click(settings.findViewById(R.id.ll_notification));
        assertFalse(((Checkable) settings.findViewById(R.id.sc_notification)).isChecked());
        // A new SettingActivity reads the stored setting, so its unchecked switch shows the change
        // was saved.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Checkable) again.findViewById(R.id.sc_notification)).isChecked());
        Jobs.click(again.findViewById(R.id.ll_notification));
        // The second click turns notifications back on, which is checked through SettingShared
        // instead of the switch.
        assertTrue(SettingShared.isEnableNotification(again));
    }

    @Test
    public void rateInTheMarket() {
        // This registers a viewer for market: URIs, so the app finds an activity to open its view
        // intent with.
        install("market");
        SettingActivity settings = settings();
        Jobs.click(settings.findViewById(R.id.ll_market));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The market link carries the app's package id.
        assertEquals(Uri.parse("market://details?id=com.daldetia.app"), market.getData());
    }

    @Test
    public void disclaimerAndAboutOpenInTheBrowser() {
        // This registers a viewer for http: URIs, which plays the part of a browser.
        install("http");
        SettingActivity settings = settings();
        Jobs.click(settings.findViewById(R.id.ll_disclaimer));
        assertEquals(Uri.parse("http://forum.example/disclaimer"), shadowOf(settings.getApplication()).getNextStartedActivity().getData());
        Jobs.click(settings.findViewById(R.id.ll_about));
        assertEquals(Uri.parse("http://forum.example/about"), shadowOf(settings.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void logOutAfterConfirming() {
        Jobs.signIn("qq-logout-1", "要走了");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View profile = userTab(main.get());
        Jobs.waitUntil("the profile", () -> "要走了".equals(Jobs.text(profile, R.id.tv_nickname)));

        Jobs.click(profile.findViewById(R.id.tv_setting));
        main.pause();
        // The settings screen is started for a result. The request is kept so the result can be
        // delivered to MainActivity by hand with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        SettingActivity settings = Jobs.startNext(SettingActivity.class);
        Jobs.click(settings.findViewById(R.id.ll_logout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Jobs.texts(confirm.getWindow().getDecorView()).contains("确定退出登录？"));
        Jobs.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming the dialog finishes the settings screen and sets the result that MainActivity
        // acts on.
        assertTrue(settings.isFinishing());
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        main.resume();

        assertNull(UserShared.getUser(main.get()));
        Jobs.waitUntil("logged out", () -> main.get().getString(R.string.tap_to_login).equals(Jobs.text(userTab(main.get()), R.id.tv_nickname)));
        // The message count also goes back to 0 once no user is stored.
        assertEquals("0", Jobs.text(userTab(main.get()), R.id.message_count));
    }

    // ---------------------rules---------------------

    @Test
    public void aQqSignInThatIsCancelledOrFailsToastsAndCloses() {
        // Each case gives the outcome the sign-in activity reports, an openid and the toast text
        // expected. The last case completes with a blank openid and must show the error text.
        String[][] cases = {
                {"cancel", "qq-signin-2", "\u53d6\u6d88\u767b\u5f55"},
                {"error", "qq-signin-2", "\u817e\u8baf\u53c8\u62bd\u98ce\u4e86\uff0c\u91cd\u8bd5\u770b\u770b\u3002"},
                {"complete", " ", "qq_open_id不能为空"}};
        for (String[] c : cases) {
            System.setProperty("qq.result", c[0]);
            System.setProperty("qq.openid", c[1]);
            QQLoginActivity login = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
            Jobs.waitUntil(c[0], login::isFinishing);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // None of these outcomes may leave a user stored.
            assertNull(UserShared.getUser(login));
        }
    }

    @Test
    public void anExpiredTokenFromTheServerLogsOut() {
        // A user is stored directly with a token the server does not know, so no sign-in happens.
        UserShared.setUser(RuntimeEnvironment.getApplication(), EntityUtils.gson.fromJson(
                "{id:4,nickname:'林间小鹿',access_token:'forgotten',unread_message_count:0,create_time:1}", User.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        userTab(main);

        // The app's first request with that token is rejected. It must then clear the stored user
        // and show the expiry toast.
        Jobs.waitUntil("logged out", () -> UserShared.getUser(main) == null);
        assertEquals("登录信息已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Jobs.waitUntil("the logged-out profile",
                () -> main.getString(R.string.tap_to_login).equals(Jobs.text(userTab(main), R.id.tv_nickname)));
    }

    @Test
    public void loggedOutTheUserTabAsksToSignInFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View profile = userTab(main);
        // While logged out, each of messages, replies and avatar shows the LoginDialog instead of
        // a screen. The dialog is dismissed before the next tap.
        for (int row : new int[]{R.id.ll_my_messaget, R.id.ll_my_reply, R.id.iv_avatar}) {
            Jobs.click(profile.findViewById(row));
            DialogFragment login = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoginDialog");
            assertNotNull(login);
            login.dismiss();
        }
        // None of those three taps may have started an activity.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

        Jobs.click(profile.findViewById(R.id.tv_setting));
        SettingActivity settings = Jobs.startNext(SettingActivity.class);
        // Settings still opens, but the logout row is hidden when no user is stored.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_logout).getVisibility());
    }

    @Test
    public void aCancelledLogoutKeepsMeSignedIn() {
        User me = Jobs.signIn("qq-logout-2", "留下");
        SettingActivity settings = settings();
        Jobs.click(settings.findViewById(R.id.ll_logout));
        // The negative button leaves settings open and the same user stored.
        Jobs.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(settings.isFinishing());
        assertEquals(me.getId(), UserShared.getUser(settings).getId());
    }

    @Test
    public void anAvatarChangeWithNoPictureToastsAndKeepsTheAvatar() throws Exception {
        User me = Jobs.signIn("qq-avatar-2", "无图");
        View profile = userTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        Jobs.click(profile.findViewById(R.id.iv_avatar));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // cleanUp has removed avatar.jpg, so the picker finds no picture and shows
        // GalleryFinal.NO_PICTURES as a toast.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);

        Jobs.waitUntil("the picker's answer", () -> GalleryFinal.NO_PICTURES.equals(ShadowToast.getTextOfLatestToast()));
        // The avatar on the server must be unchanged.
        assertEquals(me.getAvatar(), server(0, me.getAccessToken()).getAvatar());
    }

    // ---------------------helpers---------------------

    /** Clicks the user tab and gives its fragment's view. */
    private static View userTab(MainActivity main) {
        // This is called again after resume to get the fragment's current view, since the view the
        // test held earlier can be replaced.
        Jobs.click(main.findViewById(R.id.tab_user));
        Jobs.waitUntil("the user tab", () -> userFragment(main) != null && userFragment(main).getView() != null);
        return userFragment(main).getView();
    }

    private static Fragment userFragment(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("user");
    }

    private static RecyclerView latestLives(MainActivity main) {
        // The latest-lives list sits in a page of the live fragment's child fragment manager. This
        // returns null until that page has a view, and callers wait on that.
        Fragment live = main.getSupportFragmentManager().findFragmentByTag("live");
        for (Fragment page : live.getChildFragmentManager().getFragments()) {
            if (page instanceof LatestLiveListFragment && page.getView() != null) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** Clicks a view of a list row once the row is laid out. */
    private static void tap(RecyclerView list, int position, int id) {
        // Rows arrive asynchronously and a position has no holder until it is laid out, so this
        // waits before clicking.
        Jobs.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        Jobs.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** The intent of the screen the app started last, which must be of this class. */
    private static Intent opened(Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent, so two calls in a row see two different
        // starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static SettingActivity settings() {
        // Each call builds a fresh MainActivity, so the settings screen reflects whatever user
        // UserShared holds at that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(userTab(main).findViewById(R.id.tv_setting));
        return Jobs.startNext(SettingActivity.class);
    }

    /** Installs an app that views urls of this scheme (a market or a browser). */
    static void install(String scheme) {
        // The viewer's package and class names are made from the scheme, so each scheme gets its
        // own activity.
        ComponentName viewer = new ComponentName("com.example." + scheme, "com.example." + scheme + ".View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** The badge the stand-in put beside my_messaget_point, in the frame that took its id. */
    private static TextView badge(View root) {
        // Index 1 relies on the badge being the second child of the frame that carries that id.
        return (TextView) ((ViewGroup) root.findViewById(R.id.my_messaget_point)).getChildAt(1);
    }

    /** The centre colour of the avatar Glide loaded, null while only the placeholder shows. */
    private static Integer avatar(View root) {
        Drawable d = ((ImageView) root.findViewById(R.id.iv_avatar)).getDrawable();
        // getCurrent gives the drawable actually shown when the ImageView holds a container
        // drawable.
        d = d == null ? null : d.getCurrent();
        if (!(d instanceof GlideBitmapDrawable)) {
            return null;
        }
        Bitmap b = ((GlideBitmapDrawable) d).getBitmap();
        // The centre pixel is taken from the loaded bitmap at whatever size Glide decoded it.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // JPEG shifts the colour a little: snap near-red to red
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60 ? Color.RED : c;
    }

    private static User server(int id, String token) throws Exception {
        // execute() runs the call synchronously on the test thread, so server data can be read
        // directly in a test.
        return ApiClient.service.getUserDetail(id, token).execute().body().getData();
    }

    private static int reply(User as, int targetId, String type, int replyId, String content) throws Exception {
        // The images argument is "[]", an empty JSON list. The new reply's id comes from the
        // server's answer.
        return ApiClient.service.postReply(as.getAccessToken(), targetId, type, replyId, content, "[]")
                .execute().body().getData().getId();
    }
}
