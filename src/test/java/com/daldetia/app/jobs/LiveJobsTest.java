/*
 * Drives MainActivity's live tab and the live screens it opens through Robolectric, polling with
 * Jobs.waitUntil until server answers show on screen. livePage builds a new MainActivity into the
 * main field and clicks the live tab and then a sub-tab. Tests later pause and resume that same
 * controller so the my-lives page loads again. openLives and openLive build on latestLives to
 * reach a user's live list and a live's detail. row scrolls and lays out a list until some row
 * shows the given text. The second group of tests checks rules: deleting while the list scrolls,
 * the logged-out state, refused repeat likes and a delete menu only for managers.
 */
package com.daldetia.app.jobs;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldetia.app.Jobs;
import com.daldetia.app.R;
import com.daldetia.app.display.activity.LiveDetailActivity;
import com.daldetia.app.display.activity.LiveListActivity;
import com.daldetia.app.display.activity.MainActivity;
import com.daldetia.app.display.activity.PostLiveActivity;
import com.daldetia.app.display.activity.UserDetailActivity;
import com.daldetia.app.display.dialog.InputDialog;
import com.daldetia.app.display.fragment.LatestLiveListFragment;
import com.daldetia.app.display.fragment.MyLiveListFragment;
import com.daldetia.app.model.storage.UserShared;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live jobs from MainActivity's live tab against the server replacement, then the
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveJobsTest {

    /**
     * Each livePage call overwrites this, so it holds the latest MainActivity; tests pause and
     * resume it to make the my-lives page reload.
     */
    private ActivityController<MainActivity> main;

    /** Runs what is still queued, such as ButterKnife's re-enabling of clicks. */
    @After
    public void idle() {
        Jobs.settle();
    }

    @Test
    public void latestLivesAreGroupedByUser() {
        // Latest lives has one row per user, showing that user's newer lives and counting the
        // rest.
        RecyclerView latest = latestLives();
        List<String> deer = Jobs.texts(row(latest, "林间小鹿"));
        // The deer's row shows two of his three lives, and the morning one is only counted in
        // 更多1条直播.
        assertTrue(deer.toString(), deer.containsAll(Arrays.asList("下午到公园了", "中午吃了面", "更多1条直播")));
        assertFalse(deer.contains("早上好，开始直播今天的行程"));
        List<String> wind = Jobs.texts(row(latest, "海边的风"));
        assertTrue(wind.toString(), wind.contains("第一次发直播"));
        // A user with a single live gets no 更多 link.
        assertFalse(wind.toString(), wind.toString().contains("更多"));
    }

    /** The empty state of a user without lives is where posting a live starts. */
    @Test
    public void myLivesShowMyHeaderAndThePostButton() {
        // qq-user-004 signs in as 林间小鹿, whose lives appear in the latest list, so his page has
        // lives and no empty state.
        Jobs.signIn("qq-user-004", "林间小鹿");
        View page = myLives();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Jobs.waitUntil("my lives", () -> list.getVisibility() == View.VISIBLE && Jobs.texts(list).contains("下午到公园了"));
        assertTrue(Jobs.texts(list).contains("林间小鹿"));
        // With lives present the post button is ib_post_2; ib_post belongs to the no_post empty
        // state.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ib_post_2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_post).getVisibility());

        page.findViewById(R.id.ib_post_2).performClick();
        PostLiveActivity post = Jobs.startNext(PostLiveActivity.class);
        assertTrue(post.findViewById(R.id.tv_post).isShown());
    }

    @Test
    public void oneUsersLivesFromTheGroupedRowAndFromHisPage() {
        // A tap on the row's body opens his live list; a tap on the nickname opens his page, whose
        // ll_my_live opens the same list.
        row(latestLives(), "林间小鹿").findViewById(R.id.container).performClick();
        assertDeerLives(Jobs.startNext(LiveListActivity.class));

        row(latestLives(), "林间小鹿").findViewById(R.id.tv_nickname).performClick();
        UserDetailActivity page = Jobs.startNext(UserDetailActivity.class);
        Jobs.waitUntil("his page", () -> Jobs.texts(page.getWindow().getDecorView()).contains("林间小鹿"));
        page.findViewById(R.id.ll_my_live).performClick();
        assertDeerLives(Jobs.startNext(LiveListActivity.class));
    }

    @Test
    public void postALiveWithTextAndPictures() throws Exception {
        Jobs.picture("postlive.jpg", 0xff3366cc);
        Jobs.signIn("qq-postlive-1", "发直播的人");
        View page = myLives();
        // A user who never posted gets the no_post state with the list gone.
        Jobs.waitUntil("the empty state", () -> page.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());

        page.findViewById(R.id.ib_post).performClick();
        PostLiveActivity post = Jobs.startNext(PostLiveActivity.class);
        // Posting with no content is refused by a toast, and the activity stays open.
        post.findViewById(R.id.tv_post).performClick();
        Jobs.waitUntil("the refusal", () -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post.isFinishing());

        ((EditText) post.findViewById(R.id.et_content)).setText("  今天去爬山了  ");
        click(post.findViewById(R.id.rl_select_images));
        // The add tile exists only once the image area has opened.
        Jobs.waitUntil("the add tile", () -> post.findViewById(R.id.ib_add_images) != null);
        post.findViewById(R.id.ib_add_images).performClick();
        RecyclerView grid = post.findViewById(R.id.recycler_view);
        // The picked picture and the add tile make two items.
        Jobs.waitUntil("the picture picked", () -> Jobs.count(grid) == 2);
        post.findViewById(R.id.tv_post).performClick();
        // A successful post finishes PostLiveActivity, so isFinishing is polled.
        Jobs.waitUntil("the post", post::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming MainActivity reloads my lives, so the new live shows without
        // rebuilding the activity.
        main.pause().resume();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Jobs.waitUntil("my new live", () -> list.getVisibility() == View.VISIBLE && Jobs.texts(list).contains("今天去爬山了"));
        View live = row(list, "今天去爬山了");
        // The new live has one picture, and the page has switched from the empty state to the list
        // with ib_post_2.
        assertEquals(1, Jobs.count(live.findViewById(R.id.rv_images)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ib_post_2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_post).getVisibility());
    }

    @Test
    public void openALiveWithItsReplies() {
        Jobs.signIn("qq-openlive-1", "看直播的人");
        LiveDetailActivity detail = openLive("林间小鹿", "早上好，开始直播今天的行程");
        RecyclerView replies = detail.findViewById(R.id.recycler_view);
        // Jobs.texts(...).contains matches whole texts, so this waits for the reply whose text is
        // just 早上好.
        Jobs.waitUntil("the live and its reply", () -> Jobs.texts(replies).contains("早上好"));
        assertTrue(Jobs.texts(replies).containsAll(Arrays.asList("林间小鹿", "早上好，开始直播今天的行程", "海边的风")));
    }

    @Test
    public void commentOnALive() {
        Jobs.signIn("qq-livecomment-1", "评论的人");
        LiveDetailActivity detail = openLive("海边的风", "第一次发直播");
        detail.findViewById(R.id.tv_input).performClick();
        // Idling the main looper runs the queued fragment transaction, so findFragmentByTag finds
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        InputDialog input = (InputDialog) detail.getSupportFragmentManager().findFragmentByTag("InputDialog");
        assertNotNull(input);
        ((EditText) input.getView().findViewById(R.id.et_content)).setText("欢迎欢迎 livecomment");
        input.getView().findViewById(R.id.btn_ok).performClick();
        RecyclerView replies = detail.findViewById(R.id.recycler_view);
        Jobs.waitUntil("the comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.waitUntil("the comment listed", () -> Jobs.texts(replies).contains("欢迎欢迎 livecomment"));

        // A new activity built from the same intent fetches the replies again, showing the comment
        // was stored.
        LiveDetailActivity again = Robolectric.buildActivity(LiveDetailActivity.class, detail.getIntent()).setup().get();
        RecyclerView stored = again.findViewById(R.id.recycler_view);
        Jobs.waitUntil("the comment stored", () -> Jobs.texts(stored).contains("欢迎欢迎 livecomment"));
    }

    @Test
    public void likeALiveInAListAndOnItsScreen() {
        Jobs.signIn("qq-livelike-1", "点赞的人");
        LiveListActivity lives = openLives("林间小鹿");
        View noon = row(lives.findViewById(R.id.recycler_view), "中午吃了面");
        // likes parses the number in tv_like_count.
        int before = likes(noon);
        noon.findViewById(R.id.ll_like).performClick();
        Jobs.waitUntil("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the like, so the check reads the row as the list now
        // shows it.
        View liked = row(lives.findViewById(R.id.recycler_view), "中午吃了面");
        assertEquals(before + 1, likes(liked));
        assertTrue(liked.findViewById(R.id.iv_like).isSelected());

        View other = row(lives.findViewById(R.id.recycler_view), "下午到公园了");
        int otherBefore = likes(other);
        // The second live is liked from its detail screen; the reloaded list below must show that
        // like too.
        other.findViewById(R.id.container).performClick();
        LiveDetailActivity detail = Jobs.startNext(LiveDetailActivity.class);
        Jobs.waitUntil("the live", () -> Jobs.texts(detail.findViewById(R.id.recycler_view)).contains("下午到公园了"));
        assertFalse(detail.findViewById(R.id.ib_like).isSelected());
        detail.findViewById(R.id.ib_like).performClick();
        Jobs.waitUntil("the like", () -> detail.findViewById(R.id.ib_like).isSelected());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // openLives builds a new MainActivity and list, so both counts come from the server.
        LiveListActivity reloaded = openLives("林间小鹿");
        assertEquals(before + 1, likes(row(reloaded.findViewById(R.id.recycler_view), "中午吃了面")));
        View stored = row(reloaded.findViewById(R.id.recycler_view), "下午到公园了");
        assertEquals(otherBefore + 1, likes(stored));
        assertTrue(stored.findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void aManagerDeletesALiveByLongPress() {
        // qq-manager-001 is a manager; his post button first shows a list whose item 0 is his own
        // name, and PostLiveActivity opens after that pick.
        Jobs.signIn("qq-manager-001", "版主小岛");
        View page = myLives();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Jobs.waitUntil("my lives", () -> list.getVisibility() == View.VISIBLE && Jobs.count(list) > 1);
        page.findViewById(R.id.ib_post_2).performClick();
        pick(0, "版主小岛");
        PostLiveActivity post = Jobs.startNext(PostLiveActivity.class);
        ((EditText) post.findViewById(R.id.et_content)).setText("即将删除 livedelete");
        post.findViewById(R.id.tv_post).performClick();
        Jobs.waitUntil("the post", post::isFinishing);
        main.pause().resume();
        Jobs.waitUntil("the new live", () -> Jobs.texts(list).contains("即将删除 livedelete"));
        // The count is kept so the delete can be checked as exactly one row fewer.
        int rows = Jobs.count(list);

        // performLongClick returns true only when a listener consumed it; for a manager it shows
        // the menu with 删除 first.
        assertTrue(row(list, "即将删除 livedelete").findViewById(R.id.container).performLongClick());
        pick(0, "删除");
        Jobs.waitUntil("the row removed", () -> Jobs.count(list) == rows - 1);
        assertFalse(Jobs.texts(list).contains("即将删除 livedelete"));
        // myLives builds a new MainActivity, so this list is fetched from the server again.
        RecyclerView reloaded = myLives().findViewById(R.id.recycler_view);
        Jobs.waitUntil("my lives reloaded", () -> Jobs.count(reloaded) == rows - 1);
        assertFalse(Jobs.texts(reloaded).contains("即将删除 livedelete"));
    }

    // ---------------------rules---------------------

    /** The delete removes the pressed live, though the list scrolled on before the server answered. */
    @Test
    public void aDeleteRemovesThePressedLiveThoughTheListScrolledOn() throws Exception {
        String token = Jobs.signIn("qq-scroll-2", "滚屏者").getAccessToken();
        // i runs from 10 to 25, posting 16 lives, so his list is long enough to scroll.
        for (int i = 10; i < 26; i++) {
            TopicJobsTest.api("lives", "access_token", token, "content", "滚动直播" + i, "images", "[]");
        }
        // Signing in again makes the manager the stored user before the list opens.
        Jobs.signIn("qq-manager-001", "版主小岛");
        Jobs.deleteWhileScrolling(openLives("滚屏者").findViewById(R.id.recycler_view), "滚动直播24");
    }

    /** After logout the "my lives" tab shows the logged-out state, and posting asks to log in. */
    @Test
    public void myLivesAfterLogoutShowTheLoggedOutState() {
        Jobs.signIn("qq-user-004", "林间小鹿");
        View page = myLives();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Jobs.waitUntil("his lives", () -> list.getVisibility() == View.VISIBLE && Jobs.count(list) > 1);

        // The stored user is cleared and the activity is then paused and resumed, which shows the
        // logged-out state.
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        main.pause().resume();
        Jobs.waitUntil("the logged-out state", () -> page.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ib_post_2).getVisibility());

        // Signed out, the post button shows LoginDialog on MainActivity and starts no activity.
        page.findViewById(R.id.ib_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag("LoginDialog"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Likes never toggle: a repeat like is refused with the server's message and counts nothing. */
    @Test
    public void aRepeatLikeIsRefused() {
        Jobs.signIn("qq-like-2", "再赞的人");
        LiveListActivity lives = openLives("海边的风");
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        row(list, "第一次发直播").findViewById(R.id.ll_like).performClick();
        Jobs.waitUntil("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        int liked = likes(row(list, "第一次发直播"));

        row(list, "第一次发直播").findViewById(R.id.ll_like).performClick();
        Jobs.waitUntil("the refusal", () -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays the same both on this screen and in a freshly opened list.
        assertEquals(liked, likes(row(list, "第一次发直播")));
        assertEquals(liked, likes(row(openLives("海边的风").findViewById(R.id.recycler_view), "第一次发直播")));
    }

    /** Only managers get the delete menu: a plain user's long-press is left unconsumed. */
    @Test
    public void onlyManagersGetTheDeleteMenu() {
        Jobs.signIn("qq-user-006", "晚风");
        LiveListActivity lives = openLives("海边的风");
        View live = row(lives.findViewById(R.id.recycler_view), "第一次发直播");
        // performLongClick returns false when no listener consumed it, and no dialog appears.
        assertFalse(live.findViewById(R.id.container).performLongClick());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---------------------helpers---------------------

    /** MainActivity on its live tab, with the page at this position chosen; returns that page. */
    private View livePage(Class<? extends Fragment> pageClass, int position) {
        // Every call builds a new MainActivity and replaces main.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_live).performClick();
        // page returns null until the live fragment is added and its child page has a view.
        Jobs.waitUntil("the live tab", () -> page(pageClass) != null);
        TabLayout tabs = main.get().getSupportFragmentManager().findFragmentByTag("live").getView().findViewById(R.id.tab_layout);
        ((View) tabs.getTabAt(position).view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page(pageClass).getView();
    }

    private Fragment page(Class<? extends Fragment> pageClass) {
        Fragment live = main.get().getSupportFragmentManager().findFragmentByTag("live");
        // Before the live fragment is added, it has no child fragments to search.
        if (live == null || !live.isAdded()) {
            return null;
        }
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            // The first child of the requested class that has a view is returned; a page without a
            // view is not ready.
            if (pageClass.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private View myLives() {
        return livePage(MyLiveListFragment.class, 1);
    }

    private RecyclerView latestLives() {
        RecyclerView list = livePage(LatestLiveListFragment.class, 0).findViewById(R.id.recycler_view);
        Jobs.waitUntil("the latest lives", () -> Jobs.count(list) > 1);
        return list;
    }

    /** The live list of the user with this nickname, opened from his row in the latest lives. */
    private LiveListActivity openLives(String nickname) {
        row(latestLives(), nickname).findViewById(R.id.container).performClick();
        LiveListActivity lives = Jobs.startNext(LiveListActivity.class);
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        SwipeRefreshLayout refresh = lives.findViewById(R.id.refresh_layout);
        // The wait lasts until the refresh has ended and his header shows his nickname.
        Jobs.waitUntil("his lives", () -> !refresh.isRefreshing() && Jobs.texts(list).contains(nickname));
        // Page 1 comes twice, on creation and again with the header: the second one lands now.
        int[] polls = {0};
        // The counter returns true on the eleventh poll, so this wait is a fixed number of polls
        // rather than a check on the list.
        Jobs.waitUntil("the second page 1", () -> ++polls[0] > 10);
        return lives;
    }

    private LiveDetailActivity openLive(String nickname, String content) {
        row(openLives(nickname).findViewById(R.id.recycler_view), content).findViewById(R.id.container).performClick();
        LiveDetailActivity detail = Jobs.startNext(LiveDetailActivity.class);
        Jobs.waitUntil("the live", () -> Jobs.texts(detail.findViewById(R.id.recycler_view)).contains(content));
        return detail;
    }

    private void assertDeerLives(LiveListActivity lives) {
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        // the header, his three lives and the footer
        Jobs.waitUntil("his header and lives", () -> Jobs.texts(list).contains("林间小鹿") && Jobs.count(list) == 5);
        for (String live : new String[]{"下午到公园了", "中午吃了面", "早上好，开始直播今天的行程"}) {
            assertNotNull(row(list, live));
        }
    }

    /** The laid-out row of the list that shows this text, scrolling to it. */
    private View row(RecyclerView list, String text) {
        for (int i = 0; i < Jobs.count(list); i++) {
            list.scrollToPosition(i);
            // Measuring and laying out right after the scroll binds the holder at i now, instead
            // of on the next frame.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Jobs.texts(...).contains needs a whole text to match, so a row showing only part of
            // the text is skipped.
            if (holder != null && Jobs.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        // fail throws, so the return below is never reached; it is there only to satisfy the
        // compiler.
        fail("no row shows " + text + " in " + Jobs.texts(list));
        return null;
    }

    /** Clicks the view, or the target inside the badge frame (BadgeView) that took its id. */
    private static void click(View view) {
        // Goes down while the first child has the same id as its parent, ending at the innermost
        // view with that id.
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0).getId() == view.getId()) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        view.performClick();
    }

    private int likes(View row) {
        return Integer.parseInt(((TextView) row.findViewById(R.id.tv_like_count)).getText().toString());
    }

    /** Picks the item at this position of the latest list dialog, checking its label. */
    private void pick(int position, String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing AlertDialog before its list is read.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ListView items = ((AlertDialog) dialog).getListView();
        // The label check makes sure the right menu is open and its items are in the expected
        // order.
        assertEquals(label, items.getAdapter().getItem(position).toString());
        // performItemClick with a null view still calls the list's item click listener for that
        // position.
        items.performItemClick(null, position, position);
        // Idling runs what the click queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
