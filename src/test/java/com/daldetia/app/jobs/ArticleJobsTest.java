/*
 * Drives MainActivity's article tab and the screens it opens through Robolectric. The tests click
 * real views, then poll with Jobs.waitUntil until the asynchronous server answers reach the UI.
 * Data a test only reads is created beforehand by executing ApiClient.service calls synchronously,
 * so it exists before the screen first loads. The helpers chain together: openArticle builds
 * MainActivity, articleList waits for the first category's 41 rows, a row is clicked, and
 * showContent waits for the WebView load and then calls onPageFinished itself. The signed-in tests
 * use distinct openids, so their likes, collects and replies stay apart on the shared server.
 */
package com.daldetia.app.jobs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldetia.app.Jobs;
import com.daldetia.app.R;
import com.daldetia.app.display.activity.ArticleDetailActivity;
import com.daldetia.app.display.activity.CollectListActivity;
import com.daldetia.app.display.activity.ImagesPreviewActivity;
import com.daldetia.app.display.activity.MainActivity;
import com.daldetia.app.display.activity.QQLoginActivity;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article jobs from MainActivity's article tab against the server
 * replacement, and the paging and error rules they rest on. Data a job only reads (replies with
 * children or pictures, collects) is put on the server first through the app's ApiClient.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleJobsTest {

    /** Lets ButterKnife's click debouncing re-arm, or the next test's clicks would be ignored. */
    @After
    public void settle() {
        Jobs.settle();
    }

    @Test
    public void browseCategoriesAndTheirArticleListsWithPullToRefresh() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the fragments
        // and their first requests run as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The category tabs arrive asynchronously, so waiting for the count keeps the text checks
        // from reading an empty TabLayout.
        Jobs.waitUntil("the categories", () -> tabs.getTabCount() == 3);
        assertEquals(Arrays.asList("资讯", "评测", "教程"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        // The 41 rows are the first page of the news category plus a footer; the paging test shows
        // the category ends with 资讯1 at row 44 and the footer at row 45.
        RecyclerView news = articleList(main, 0, 41);
        assertEquals("资讯45：雨季出行", title(row(news, 0)));
        // The cast relies on the list's direct parent being the SwipeRefreshLayout.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) news.getParent();
        // pullDown both drags the list and triggers onRefresh, so the spinner is on at once and
        // the wait then lasts until the reload clears it.
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        Jobs.waitUntil("the refreshed list", () -> !refresh.isRefreshing());
        // A refresh replaces page 1 rather than appending to it, so the count stays 41 and the
        // newest article stays first.
        assertEquals(41, Jobs.count(news));
        assertEquals("资讯45：雨季出行", title(row(news, 0)));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The review category gives 7 rows, 6 articles plus the footer, so row 5 is its last
        // article.
        RecyclerView reviews = articleList(main, 1, 7);
        assertEquals("评测：电子书阅读器", title(row(reviews, 0)));
        assertEquals("评测：轻便折叠伞", title(row(reviews, 5)));
    }

    @Test
    public void openAnArticleShowsItsContentThenItsReplies() throws Exception {
        // The replies are posted before the screen opens, so the detail's first reply fetch
        // already includes them; article 45 is the one openArticle(0) opens.
        String token = apiLogin("qq-read-1", "读者甲");
        // replyId 0 makes a top-level reply, and the loop passes that reply's id so the three
        // become its children.
        Reply parent = apiReply(token, 45, 0, "第一条评论", "[]");
        for (String child : new String[]{"子回复一", "子回复二", "子回复三"}) {
            apiReply(token, 45, parent.getId(), child, "[]");
        }

        ArticleDetailActivity detail = openArticle(0);
        assertEquals("资讯45：雨季出行", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadDataWithBaseURL records the HTML the activity handed to the WebView, so the
        // body is checked without a web engine.
        assertTrue(shadowOf(web(detail)).getLastLoadDataWithBaseURL().data.contains("<p>雨季出行的最新消息。</p>"));

        View row = rowWith(detail.findViewById(R.id.recycler_view), "第一条评论");
        // The row shows two children inline and counts the third as 更多1条回复; the wait lets the
        // children fill in after the row is found.
        Jobs.waitUntil("the children", () -> text(row).contains("更多1条回复"));
        String shown = text(row);
        // text joins every text in the row, so a single contains check covers the nickname, the
        // floor and the child lines.
        assertTrue(shown, shown.contains("读者甲") && shown.contains(parent.getFloor() + "楼"));
        assertTrue(shown, shown.contains("读者甲：子回复一") && shown.contains("读者甲：子回复二"));
        assertFalse(shown, shown.contains("子回复三"));
    }

    @Test
    public void commentWithTextAndAPictureAfterSigningInThroughQQ() throws Exception {
        Jobs.picture("photo.jpg", Color.BLUE);
        ArticleDetailActivity detail = openArticle(1);
        RecyclerView replies = detail.findViewById(R.id.recycler_view);

        // While signed out, tapping the input opens LoginDialog instead of the input; fragment
        // waits until the dialog's view exists.
        detail.findViewById(R.id.tv_input).performClick();
        Fragment login = fragment(detail, "LoginDialog");
        System.setProperty("qq.openid", "qq-comment-1");
        System.setProperty("qq.nickname", "评论者");
        login.getView().findViewById(R.id.ib_qq_login).performClick();
        // Sign-in finishes only once QQLoginActivity runs, and UserShared.getUser turns non-null
        // once the user is stored.
        Jobs.startNext(QQLoginActivity.class);
        Jobs.waitUntil("signed in", () -> UserShared.getUser(detail) != null);

        // Now signed in, the same tap opens InputDialog.
        detail.findViewById(R.id.tv_input).performClick();
        View dialog = fragment(detail, "InputDialog").getView();
        EditText content = dialog.findViewById(R.id.et_content);
        View ok = dialog.findViewById(R.id.btn_ok);
        // The OK button stays disabled for empty content and for content that is only spaces.
        assertFalse(ok.isEnabled());
        content.setText("   ");
        assertFalse(ok.isEnabled());

        // BadgeView's frame wraps the pictures button and takes over its id
        ((ViewGroup) dialog.findViewById(R.id.rl_select_images)).getChildAt(0).performClick();
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // The grid starts with the add tile at row 0, and one picked picture gives two items: the
        // picture and the tile.
        row(grid, 0).findViewById(R.id.ib_add_images).performClick();
        Jobs.waitUntil("the picked picture", () -> Jobs.count(grid) == 2);
        content.setText("带图的评论");
        ok.performClick();
        // The reply is posted asynchronously, so its success is read from the toast.
        Jobs.waitUntil("the comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertLastReplyHasAPicture(replies, "带图的评论");

        // A fresh activity built from the same intent fetches the replies again, which shows the
        // reply and its picture were stored and not only added on screen.
        ArticleDetailActivity again = reopen(detail);
        RecyclerView reloaded = again.findViewById(R.id.recycler_view);
        // Matching the first screen's count ensures the new reply is in the reloaded list before
        // its row is checked.
        Jobs.waitUntil("the replies", () -> Jobs.count(reloaded) == Jobs.count(replies));
        assertLastReplyHasAPicture(reloaded, "带图的评论");
    }

    @Test
    public void likeAnArticleOnlyOnce() {
        Jobs.signIn("qq-articlelike-1", "点赞者");
        ArticleDetailActivity detail = openArticle(2);
        View like = detail.findViewById(R.id.ib_like);
        assertFalse(like.isSelected());
        like.performClick();
        Jobs.waitUntil("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // isSelected carries the liked state of the button.
        assertTrue(like.isSelected());

        // After a reopen the like comes back from the server as selected; a second tap is refused
        // and the button stays selected, so a like never toggles off.
        View likeAgain = reopen(detail).findViewById(R.id.ib_like);
        assertTrue(likeAgain.isSelected());
        likeAgain.performClick();
        Jobs.waitUntil("the refusal", () -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(likeAgain.isSelected());
    }

    @Test
    public void collectThenUncollectAnArticle() {
        Jobs.signIn("qq-collect-1", "收藏者");
        ArticleDetailActivity detail = openArticle(3);
        View collect = detail.findViewById(R.id.ib_collect);
        assertFalse(collect.isSelected());
        collect.performClick();
        Jobs.waitUntil("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.isSelected());
        // The collect shows a LoadingDialog, and waiting for its removal lets the collect call
        // finish before the activity is rebuilt.
        Jobs.waitUntil("the loading dialog hidden", () -> detail.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);

        ArticleDetailActivity again = reopen(detail);
        View collectAgain = again.findViewById(R.id.ib_collect);
        assertTrue(collectAgain.isSelected());
        collectAgain.performClick();
        Jobs.waitUntil("the uncollect", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collectAgain.isSelected());
        // A third open shows the uncollect reached the server as well.
        assertFalse(reopen(again).findViewById(R.id.ib_collect).isSelected());
    }

    @Test
    public void shareAnArticleThroughAChooser() {
        ArticleDetailActivity detail = openArticle(4);
        detail.findViewById(R.id.ib_share).performClick();
        // The share button starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Row 4 of the news list is article 41 (rows 0 to 4 are 45 down to 41), so the text is its
        // title in 《》 followed by its article URL.
        assertEquals("《资讯41：灯光秀》\nhttps://app-site.example/articles/41", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myCollectsOpenTheirArticles() throws Exception {
        User me = Jobs.signIn("qq-mycollects-1", "爱收藏");
        // Two collects made over the API plus the footer give the 3 rows awaited below.
        ApiClient.service.collect(47, "article", me.getAccessToken()).execute();
        ApiClient.service.collect(52, "article", me.getAccessToken()).execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        // The user tab's views appear only after the tab click, so ll_my_collect is polled until
        // it exists.
        Jobs.waitUntil("the user tab", () -> main.findViewById(R.id.ll_my_collect) != null);
        main.findViewById(R.id.ll_my_collect).performClick();
        RecyclerView collects = Jobs.startNext(CollectListActivity.class).findViewById(R.id.recycler_view);
        Jobs.waitUntil("the collects", () -> Jobs.count(collects) == 3);
        assertEquals("教程：如何拍好夜景", title(row(collects, 0)));
        assertTrue(text(row(collects, 0)).contains("收藏时间："));
        assertEquals("评测：入门级耳机", title(row(collects, 1)));

        // container is the clickable area of a row.
        row(collects, 1).findViewById(R.id.container).performClick();
        ArticleDetailActivity detail = Jobs.startNext(ArticleDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        Jobs.waitUntil("the article", () -> "评测：入门级耳机".contentEquals(title.getText()));
        // An article opened from the collect list shows its collect button selected.
        assertTrue(detail.findViewById(R.id.ib_collect).isSelected());
    }

    @Test
    public void tapAReplyPictureOpensThePreviewOnIt() throws Exception {
        String token = apiLogin("qq-preview-1", "晒图者");
        // The JPEG bytes go Base64-encoded into a JSON array string, the form apiReply passes as
        // images; two copies give the reply two pictures.
        String picture = Base64.getEncoder().encodeToString(jpeg(Color.RED));
        Reply reply = apiReply(token, 40, 0, "两张图", "[\"" + picture + "\",\"" + picture + "\"]");

        // Row 5 of the news list is article 40, the article the reply was posted on.
        ArticleDetailActivity detail = openArticle(5);
        RecyclerView images = rowWith(detail.findViewById(R.id.recycler_view), "两张图").findViewById(R.id.rv_images);
        // Tapping the second picture opens the preview at index 1.
        row(images, 1).findViewById(R.id.container).performClick();
        ImagesPreviewActivity preview = Jobs.startNext(ImagesPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The images extra must equal the list the server returned for the reply.
        assertEquals(reply.getImages(), preview.getIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void articleListPagingStopsAtTheLastPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = articleList(main, 0, 41);
        // Bringing row 40, page 1's footer, onto the screen makes the list load page 2.
        row(news, 40);
        Jobs.waitUntil("page 2", () -> Jobs.count(news) == 46);
        // Page 2 adds the last 5 articles, so 资讯1 lands at row 44 and the footer at row 45 shows
        // the finished state.
        assertEquals("资讯1：城市公园", title(row(news, 44)));
        assertFinished(row(news, 45));

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The tutorial category has 5 articles, so its first page is also its last and the footer
        // at row 5 is already finished.
        RecyclerView guides = articleList(main, 2, 6);
        assertFinished(row(guides, 5));
    }

    @Test
    public void aServerErrorShowsItsMessage() {
        User me = Jobs.signIn("qq-error-1", "过期用户");
        // The stored user keeps a token the server rejects while staying signed in on the device.
        me.setAccessToken("expired-token");
        UserShared.setUser(RuntimeEnvironment.getApplication(), me);
        ArticleDetailActivity detail = openArticle(6);
        View collect = detail.findViewById(R.id.ib_collect);
        collect.performClick();
        // The toast shows the server's own message; the button stays unselected and the stored
        // user is cleared.
        Jobs.waitUntil("the error", () -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isSelected());
        assertNull(UserShared.getUser(detail));
        // With no user stored, the next tap asks for a login again.
        collect.performClick();
        fragment(detail, "LoginDialog");
    }

    @Test
    public void aMissingArticleShowsTheMessageAndStopsTheWheel() {
        // openURL routes the article path to ArticleDetailActivity for an id the server does not
        // have.
        DisplayHelper.openURL(RuntimeEnvironment.getApplication(), "/articles/999999");
        ArticleDetailActivity detail = Jobs.startNext(ArticleDetailActivity.class);
        Jobs.waitUntil("the error", () -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The error path must stop the progress wheel as well as show the toast.
        assertFalse(((ProgressWheel) detail.findViewById(R.id.progress_wheel)).isSpinning());
    }

    // ---------------------helpers---------------------

    /** The list of the article tab's page, once it holds the given number of rows. */
    private static RecyclerView articleList(MainActivity main, int page, int rows) {
        // The one-element array lets the lambda hand the found list back out, since a lambda can
        // capture only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        Jobs.waitUntil("the list of page " + page, () -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("article");
            // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the
            // page fragment is found from its position.
            Fragment f = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
            // The page fragment or its view may not exist yet; null is kept and the poll retries.
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view);
            return list[0] != null && Jobs.count(list[0]) == rows;
        });
        return list[0];
    }

    /** Opens the article in this row of the first category, showing its content. */
    private static ArticleDetailActivity openArticle(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Positions index the first category's list, where row 0 is the newest article, 资讯45.
        row(articleList(main, 0, 41), position).findViewById(R.id.container).performClick();
        return showContent(Jobs.startNext(ArticleDetailActivity.class));
    }

    private static ArticleDetailActivity reopen(ArticleDetailActivity detail) {
        // A new activity built from the old intent starts from scratch, so everything it shows is
        // fetched again.
        return showContent(Robolectric.buildActivity(ArticleDetailActivity.class, detail.getIntent()).setup().get());
    }

    /** Waits for the article, then does the web engine's part: the page has finished. */
    private static ArticleDetailActivity showContent(ArticleDetailActivity detail) {
        Jobs.waitUntil("the article's content", () -> web(detail) != null
                && shadowOf(web(detail)).getLastLoadDataWithBaseURL() != null);
        shadowOf(web(detail)).getWebViewClient().onPageFinished(web(detail), "https://app-site.example");
        return detail;
    }

    private static WebView web(ArticleDetailActivity detail) {
        return detail.findViewById(R.id.web_content);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind the row, so its holder can be found once a
        // layout has run.
        list.scrollToPosition(position);
        Jobs.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The reply row showing this text, once the replies have loaded. */
    private static View rowWith(RecyclerView replies, String content) {
        // Only rows between the first and the last are searched, since neither of those is a
        // reply.
        Jobs.waitUntil("the replies", () -> Jobs.count(replies) > 1);
        for (int i = 1; i < Jobs.count(replies) - 1; i++) {
            if (text(row(replies, i)).contains(content)) {
                return row(replies, i);
            }
        }
        throw new AssertionError("no reply " + content);
    }

    private static void assertLastReplyHasAPicture(RecyclerView replies, String content) {
        // count - 2 is the row just above the footer, the newest reply, and it must show exactly
        // one picture.
        View last = row(replies, Jobs.count(replies) - 2);
        assertTrue(text(last).contains(content));
        assertEquals(1, Jobs.count(last.findViewById(R.id.rv_images)));
    }

    private static void assertFinished(View footer) {
        // A finished footer shows icon_finish and removes icon_loading from layout with GONE.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.icon_finish).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.icon_loading).getVisibility());
    }

    private static Fragment fragment(ArticleDetailActivity activity, String tag) {
        // Both the fragment and its view are awaited, because a DialogFragment is added before its
        // view is created.
        Jobs.waitUntil(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String text(View view) {
        // Joining all the texts with '|' lets callers search a whole row with one contains call.
        return String.join("|", Jobs.texts(view));
    }

    /**
     * A finger dragging the list down from its top. Robolectric runs the spinner's animation but
     * never calls View.onAnimationEnd, where SwipeRefreshLayout calls onRefresh, so the test does
     * that part of the engine.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // The finger goes down at y 20, makes ten moves of 60 px each 10 ms apart to y 620, and
        // lifts at 110 ms: a 600 px drag.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 20 + 60 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 620, 0));
        // onAnimationEnd is protected in View, so reflection with setAccessible is used to call
        // it.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        View list = layout.findViewById(R.id.recycler_view);
        // The child that is not the list is the spinner, and its animation end is the one that
        // triggers the refresh.
        animationEnd.invoke(layout.getChildAt(0) == list ? layout.getChildAt(1) : layout.getChildAt(0));
    }

    private static byte[] jpeg(int color) {
        // A 64 by 48 bitmap filled with one color and compressed at quality 90 gives small, valid
        // JPEG bytes.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String apiLogin(String openId, String nickname) throws Exception {
        // Logs in straight over the API and returns only the access token from the response data.
        return ApiClient.service.login("qq", openId, nickname, "").execute().body().getData().getAccessToken();
    }

    private static Reply apiReply(String token, int articleId, int replyId, String content, String images) throws Exception {
        // Returns the created Reply, whose id, floor and images the tests use.
        return ApiClient.service.postReply(token, articleId, "article", replyId, content, images).execute().body().getData();
    }
}
