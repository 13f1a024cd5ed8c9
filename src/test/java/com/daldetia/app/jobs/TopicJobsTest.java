/*
 * Tests topic features through the real screens under Robolectric. Each test signs in through Jobs
 * and seeds its own contents and replies into topic 3 over HTTP with post and reply. It then walks
 * from MainActivity's topic tab into the topic, content, reply-thread and user screens, asserting
 * on rows found by their visible text. Loads are asynchronous, so every lookup waits: item climbs
 * from a TextView that shown and find locate to its row, and openTopic and openContent stack on
 * topicTab. Seeded texts carry a per-test prefix, and accounts per-test ids, so lookups match only
 * that test's rows.
 */
package com.daldetia.app.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daldetia.app.Jobs;
import com.daldetia.app.R;
import com.daldetia.app.display.activity.MainActivity;
import com.daldetia.app.display.activity.PostTopicActivity;
import com.daldetia.app.display.activity.ReplyDetailActivity;
import com.daldetia.app.display.activity.TopicContentDetailActivity;
import com.daldetia.app.display.activity.TopicDetailActivity;
import com.daldetia.app.display.activity.UserDetailActivity;
import com.daldetia.app.display.activity.UserTopicContentListActivity;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.model.util.EntityUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topic and reply jobs from MainActivity's topic tab against the
 * server replacement. Contents and replies a test needs of its own are put into topic 3 新手提问
 * straight through the server's API; everything the job does goes through the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicJobsTest {
    /**
     * This is the title of topic 3, the topic post() writes into (topic_id "3"). Headers and row
     * lookups match against it.
     */
    private static final String ASK = "新手提问";

    /** Lets ButterKnife's click debouncing re-arm, or the next test's clicks would be ignored. */
    @After
    public void runTheLastFrame() {
        Jobs.settle();
    }

    @Test
    public void topicListShowsFirstPicturesOrLatestPosts() {
        RecyclerView list = topicTab();
        // A topic with pictures shows its image strip and hides the text block. A text topic,
        // below, shows the opposite.
        View imageRow = item(list, "晒晒你的桌面");
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.ll_image).getVisibility());
        assertEquals(View.GONE, imageRow.findViewById(R.id.ll_text).getVisibility());
        for (int id : new int[]{R.id.iv_image_1, R.id.iv_image_2, R.id.iv_image_3}) {
            ImageView slot = imageRow.findViewById(id);
            // Each slot must become visible and hold a drawable whose class name starts with
            // "Glide", meaning the loaded picture has replaced any placeholder.
            Jobs.waitUntil("a loaded picture", () -> slot.getVisibility() == View.VISIBLE
                    && slot.getDrawable().getClass().getSimpleName().startsWith("Glide"));
        }
        View textRow = item(list, "每日闲聊");
        assertEquals(View.GONE, textRow.findViewById(R.id.ll_image).getVisibility());
        // The tab's preview text for this topic is kept so it can be compared with row 1 of the
        // topic screen (row 0 is the header).
        String latest = Jobs.text(textRow, R.id.tv_content_1);

        textRow.performClick();
        RecyclerView contents = list(Jobs.startNext(TopicDetailActivity.class));
        Jobs.waitUntil("the topic's contents", () -> Jobs.count(contents) > 3);
        assertEquals(latest, Jobs.text(contents.getChildAt(1), R.id.tv_content));
    }

    @Test
    public void topicShowsHeaderThenContentsPagedNewestActivityFirst() throws Exception {
        String token = Jobs.signIn("qq-paging-1", "八号").getAccessToken();
        // The oldest content is posted first and gets the only reply, after 40 newer posts. If
        // ordering is by latest activity, it must come first.
        int oldest = post(token, "paging 第0帖");
        for (int i = 1; i <= 40; i++) {
            post(token, "paging 第" + i + "帖");
        }
        reply(token, oldest, 0, "顶");

        RecyclerView list = openTopic(ASK);
        List<String> header = Jobs.texts(list.getChildAt(0));
        assertEquals(ASK, header.get(0));
        assertEquals("刚来的朋友有问题就在这里问吧。", header.get(1));
        int total = Integer.parseInt(Jobs.text(list.getChildAt(0), R.id.tv_content_count));
        assertEquals("paging 第0帖", Jobs.text(list.getChildAt(1), R.id.tv_content));
        assertEquals("paging 第40帖", Jobs.text(list.getChildAt(2), R.id.tv_content));
        // The first page holds the header, 40 content rows and one more row, 42 in all.
        assertEquals(1 + 40 + 1, Jobs.count(list));

        list.scrollToPosition(Jobs.count(list) - 1);
        // Scrolling to the end loads the rest. The list then holds the header, every content the
        // header counts, and the trailing row: with a count of 60, that is 62.
        Jobs.waitUntil("the next page", () -> Jobs.count(list) == 1 + total + 1);
    }

    @Test
    public void postTextAndPictureIntoTopic() throws Exception {
        Jobs.signIn("qq-post-1", "九号");
        RecyclerView list = openTopic(ASK);
        TopicDetailActivity topic = (TopicDetailActivity) list.getContext();
        int before = Integer.parseInt(Jobs.text(list.getChildAt(0), R.id.tv_content_count));
        topic.findViewById(R.id.ib_post).performClick();
        PostTopicActivity post = Jobs.startNext(PostTopicActivity.class);

        // Posting with no content shows the empty-content toast and leaves the screen open.
        post.findViewById(R.id.tv_post).performClick();
        waitToast("内容不能为空");
        assertFalse(post.isFinishing());

        pickPicture(post.getWindow().getDecorView());
        ((EditText) post.findViewById(R.id.et_content)).setText("post 我的第一帖");
        post.findViewById(R.id.tv_post).performClick();
        // The success toast and the screen finishing together mark a completed post.
        waitToast("\u53d1\u8868\u6210\u529f");
        assertTrue(post.isFinishing());

        // Pausing and resuming the topic screen makes it show the new row. That row carries the
        // poster's nickname, one picture, and a header count one higher.
        back(topic);
        View row = item(list, "post 我的第一帖");
        assertEquals("九号", Jobs.text(row, R.id.tv_nickname));
        assertEquals(1, Jobs.count(row.findViewById(R.id.rv_images)));
        assertEquals(before + 1, Integer.parseInt(Jobs.text(list.getChildAt(0), R.id.tv_content_count)));
    }

    @Test
    public void topicContentWithItsReplies() {
        // This content, its pictures and its replies come from the server's own data, not from
        // this test.
        item(openTopic("晒晒你的桌面"), "我的桌面，极简风。").performClick();
        RecyclerView list = list(Jobs.startNext(TopicContentDetailActivity.class));
        item(list, "我的桌面，极简风。");
        assertEquals("林间小鹿", Jobs.text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals(2, Jobs.count(list.getChildAt(0).findViewById(R.id.rv_images)));
        View first = item(list, "好看！");
        // The first reply row shows its author and the floor label "1楼".
        assertEquals(Arrays.asList("海边的风", "1楼"), Arrays.asList(Jobs.text(first, R.id.tv_nickname), Jobs.text(first, R.id.tv_floor)));
        // A child reply is shown inside its parent's row as "nickname：text".
        assertTrue(Jobs.texts(item(list, "求壁纸")).contains("林间小鹿：稍后发你"));
    }

    @Test
    public void replyWithTextAndPictureToTopicContent() throws Exception {
        post(Jobs.signIn("qq-reply-1", "十一号").getAccessToken(), "reply 求回复");
        TopicContentDetailActivity detail = openContent("reply 求回复");
        // Tapping the input bar answers the content itself, so the dialog's hint is empty.
        detail.findViewById(R.id.tv_input).performClick();
        View input = input(detail, "");
        pickPicture(input);
        ((EditText) input.findViewById(R.id.et_content)).setText("reply 带图的回复");
        input.findViewById(R.id.btn_ok).performClick();
        waitToast("评论成功");
        View row = item(list(detail), "reply 带图的回复");
        // This is the first reply to a fresh content, so it takes floor 1.
        assertEquals("1楼", Jobs.text(row, R.id.tv_floor));
        assertEquals(1, Jobs.count(row.findViewById(R.id.rv_images)));

        // Reopening the content shows the server stored the reply, not just the local list.
        item(list(openContent("reply 求回复")), "reply 带图的回复");
    }

    @Test
    public void likeTopicContentOnItsScreenAndFromTheList() throws Exception {
        String token = Jobs.signIn("qq-contentlike-1", "十二号作者").getAccessToken();
        post(token, "contentlike 在详情里点赞");
        post(token, "contentlike 在列表里点赞");
        Jobs.signIn("qq-contentlike-2", "十二号");
        RecyclerView list = openTopic(ASK);
        TopicDetailActivity topic = (TopicDetailActivity) list.getContext();

        View row = item(list, "contentlike 在列表里点赞");
        // A freshly posted content starts with zero likes.
        assertEquals("0", Jobs.text(row, R.id.tv_like_count));
        row.findViewById(R.id.ll_like).performClick();
        waitToast("点赞成功");
        // The row is looked up again because the list may have rebound it after the like.
        assertEquals("1", Jobs.text(item(list, "contentlike 在列表里点赞"), R.id.tv_like_count));

        item(list, "contentlike 在详情里点赞").performClick();
        Activity detail = Jobs.startNext(TopicContentDetailActivity.class);
        item(list(detail), "contentlike 在详情里点赞");
        View like = detail.findViewById(R.id.ib_like);
        assertFalse(like.isSelected());
        like.performClick();
        // the list's like left the same toast already: wait for the button instead
        Jobs.waitUntil("the like", like::isSelected);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        back(topic);
        for (String content : new String[]{"contentlike 在列表里点赞", "contentlike 在详情里点赞"}) {
            // After returning, the topic reloads. Both contents must show 1 like and a selected
            // icon, proving the server stored both likes for this user.
            Jobs.waitUntil("the stored like", () -> Jobs.text(item(list, content), R.id.tv_like_count).equals("1"));
            assertTrue(item(list, content).findViewById(R.id.iv_like).isSelected());
        }
    }

    @Test
    public void managerDeletesTopicContentFromTopicAndUserList() throws Exception {
        String token = Jobs.signIn("qq-contentdelete-1", "十三号").getAccessToken();
        post(token, "contentdelete 留在列表里删");
        post(token, "contentdelete 在话题里删");
        Jobs.signIn("qq-manager-001", "版主小岛");
        RecyclerView list = openTopic(ASK);
        TopicDetailActivity topic = (TopicDetailActivity) list.getContext();

        // For a manager, a long press is handled and offers a delete choice.
        assertTrue(item(list, "contentdelete 在话题里删").performLongClick());
        choose("删除");
        Jobs.waitUntil("the row gone", () -> !Jobs.texts(list).contains("contentdelete 在话题里删"));

        // Tapping the nickname opens the author's page. The content deleted above must already be
        // gone from it.
        item(list, "contentdelete 留在列表里删").findViewById(R.id.tv_nickname).performClick();
        RecyclerView mine = userTopicContents(Jobs.startNext(UserDetailActivity.class));
        assertFalse(Jobs.texts(mine).contains("contentdelete 在话题里删"));
        assertTrue(item(mine, "contentdelete 留在列表里删").performLongClick());
        choose("删除");
        // The author has one content left, so deleting it empties the list.
        Jobs.waitUntil("the row gone", () -> Jobs.count(mine) == 0);

        back(topic);
        // Returning to the topic reloads it. Neither deleted content may come back.
        Jobs.waitUntil("reloaded", () -> !Jobs.texts(list).contains("contentdelete 留在列表里删"));
        assertFalse(Jobs.texts(list).contains("contentdelete 在话题里删"));
    }

    @Test
    public void openReplyThreadFromReplyFromMoreAndFromLink() throws Exception {
        String token = Jobs.signIn("qq-thread-1", "二二甲").getAccessToken();
        int content = post(token, "thread 楼中楼");
        int root = reply(token, content, 0, "thread 一楼");
        for (String n : new String[]{"一", "二", "三"}) {
            reply(token, content, root, "thread 跟帖" + n);
        }
        Jobs.signIn("qq-thread-2", "二二乙");
        TopicContentDetailActivity detail = openContent("thread 楼中楼");
        View row = item(list(detail), "thread 一楼");
        // The content screen shows only the first two children inside the root reply's row. The
        // third is summarised as "更多1条回复" (3 children, 2 shown).
        assertTrue(Jobs.texts(row).containsAll(Arrays.asList("二二甲：thread 跟帖一", "二二甲：thread 跟帖二")));
        shown(row, "更多1条回复").performClick();
        ReplyDetailActivity thread = thread(Jobs.startNext(ReplyDetailActivity.class), "thread 一楼");
        assertEquals("1楼", Jobs.text(thread.getWindow().getDecorView(), R.id.tv_floor));
        assertTrue(Jobs.texts(list(thread)).contains("二二甲：thread 跟帖三"));
        // Opening through "more" shows the thread without an input dialog.
        assertNull(thread.getSupportFragmentManager().findFragmentByTag("InputDialog"));

        row.performClick();
        // Tapping the row opens the thread with an input dialog already aimed at the reply's
        // author.
        input(thread(Jobs.startNext(ReplyDetailActivity.class), "thread 一楼"), "回复：二二甲");

        DisplayHelper.openURL(detail, "http://newsapp.example/replies/" + root);
        // Opened from a full url, the thread lists its three children plus one more row.
        assertEquals(3 + 1, Jobs.count(list(thread(Jobs.startNext(ReplyDetailActivity.class), "thread 一楼"))));
    }

    @Test
    public void answerReplyAndOneOfItsChildren() throws Exception {
        String token = Jobs.signIn("qq-answer-1", "二三甲").getAccessToken();
        int content = post(token, "answer 楼中楼");
        int root = reply(token, content, 0, "answer 一楼");
        reply(Jobs.signIn("qq-answer-2", "二三乙").getAccessToken(), content, root, "answer 乙的跟帖");
        Jobs.signIn("qq-answer-3", "二三丙");
        TopicContentDetailActivity detail = openContent("answer 楼中楼");
        // Tapping a child row opens the thread with the dialog aimed at that child's author. The
        // answer then appears as "answerer 回复 author：text".
        item(list(detail), "二三乙：answer 乙的跟帖").performClick();
        ReplyDetailActivity thread = thread(Jobs.startNext(ReplyDetailActivity.class), "answer 一楼");
        answer(thread, "回复：二三乙", "answer 答乙");
        waitToast("回复成功");
        item(list(thread), "二三丙 回复 二三乙：answer 答乙");
        // The input bar answers the root reply, so the answer appears as a plain "answerer：text"
        // line.
        thread.findViewById(R.id.tv_input).performClick();
        answer(thread, "回复：二三甲", "answer 答甲");
        item(list(thread), "二三丙：answer 答甲");

        // The thread's result is delivered to the content screen as if the thread had finished,
        // which makes it refresh the root reply's row.
        shadowOf(detail).receiveResult(thread.getIntent(), shadowOf(thread).getResultCode(), shadowOf(thread).getResultIntent());
        View row = item(list(detail), "answer 一楼");
        // The row now has three children: two shown and "更多1条回复" for the third.
        Jobs.waitUntil("the answers under the reply", () -> Jobs.texts(row).containsAll(
                Arrays.asList("二三乙：answer 乙的跟帖", "二三丙 回复 二三乙：answer 答乙", "更多1条回复")));

        DisplayHelper.openURL(detail, "/replies/" + root);
        RecyclerView stored = list(thread(Jobs.startNext(ReplyDetailActivity.class), "answer 一楼"));
        assertTrue(Jobs.texts(stored).contains("二三丙：answer 答甲"));
    }

    @Test
    public void managerDeletesReplyAndChildReply() throws Exception {
        String token = Jobs.signIn("qq-replydelete-1", "二四甲").getAccessToken();
        int content = post(token, "replydelete 删回复");
        reply(token, content, 0, "replydelete 要删的一楼");
        int root = reply(token, content, 0, "replydelete 留下的二楼");
        reply(token, content, root, "replydelete 要删的跟帖");
        Jobs.signIn("qq-manager-001", "版主小岛");
        TopicContentDetailActivity detail = openContent("replydelete 删回复");
        RecyclerView list = list(detail);
        // Deleting a root reply removes it from the content screen.
        assertTrue(item(list, "replydelete 要删的一楼").performLongClick());
        choose("删除");
        Jobs.waitUntil("the reply gone", () -> !Jobs.texts(list).contains("replydelete 要删的一楼"));

        DisplayHelper.openURL(detail, "/replies/" + root);
        RecyclerView children = list(thread(Jobs.startNext(ReplyDetailActivity.class), "replydelete 留下的二楼"));
        // A child reply is deleted inside its thread. The thread held only this child, so its list
        // empties.
        assertTrue(item(children, "replydelete 要删的跟帖").performLongClick());
        choose("删除");
        Jobs.waitUntil("the child gone", () -> Jobs.count(children) == 0);

        // Reopening the content proves both deletes reached the server, while the untouched root
        // stays.
        RecyclerView stored = list(openContent("replydelete 删回复"));
        item(stored, "replydelete 留下的二楼");
        assertFalse(Jobs.texts(stored).contains("replydelete 要删的一楼"));
        assertFalse(Jobs.texts(stored).contains("二四甲：replydelete 要删的跟帖"));
    }

    @Test
    public void managerPostsAsVest() {
        Jobs.signIn("qq-manager-001", "版主小岛");
        RecyclerView list = openTopic(ASK);
        TopicDetailActivity topic = (TopicDetailActivity) list.getContext();
        topic.findViewById(R.id.ib_post).performClick();
        // For a manager, the post button opens a vest picker instead of the post screen.
        assertTrue(Jobs.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择马甲"));
        choose("阿白");
        PostTopicActivity post = Jobs.startNext(PostTopicActivity.class);
        ((EditText) post.findViewById(R.id.et_content)).setText("asvest 马甲发帖");
        post.findViewById(R.id.tv_post).performClick();
        waitToast("\u53d1\u8868\u6210\u529f");

        back(topic);
        // The new content is shown under the chosen vest's nickname, not the manager's.
        assertEquals("阿白", Jobs.text(item(list, "asvest 马甲发帖"), R.id.tv_nickname));
    }

    @Test
    public void userTopicContentsFromProfileAndFromAnotherUsersPage() throws Exception {
        String token = Jobs.signIn("qq-usercontents-1", "三十号").getAccessToken();
        post(token, "usercontents 我的话题内容");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        // The profile tab builds its view asynchronously, so its "my topics" entry is waited for.
        Jobs.waitUntil("the profile", () -> main.findViewById(R.id.ll_my_topic) != null);
        main.findViewById(R.id.ll_my_topic).performClick();
        Activity own = Jobs.startNext(UserTopicContentListActivity.class);
        View row = item(list(own), "usercontents 我的话题内容");
        // Rows in a user's list name the topic each content belongs to.
        assertEquals(ASK, Jobs.text(row, R.id.tv_topic_title));

        Jobs.signIn("qq-usercontents-2", "三十号的读者");
        item(openTopic(ASK), "usercontents 我的话题内容").findViewById(R.id.iv_avatar).performClick();
        RecyclerView theirs = userTopicContents(Jobs.startNext(UserDetailActivity.class));
        // Tapping a row's topic title opens that topic's screen.
        item(theirs, "usercontents 我的话题内容").findViewById(R.id.tv_topic_title).performClick();
        Jobs.startNext(TopicDetailActivity.class);
    }

    /** vestPost: a signed-out user is asked to log in, a plain user posts as himself, a manager picks. */
    @Test
    public void vestPickerListsTheManagerFirstThenHisVestsAndOnlyForManagers() {
        User plain = Jobs.signIn("qq-vest-1", "普通用户");
        RecyclerView list = openTopic(ASK);
        TopicDetailActivity topic = (TopicDetailActivity) list.getContext();
        topic.findViewById(R.id.ib_post).performClick();
        PostTopicActivity post = Jobs.startNext(PostTopicActivity.class);
        // A plain user goes straight to the post screen, which gets his own user as JSON in the
        // "user" extra.
        assertEquals(plain.getId(), EntityUtils.gson.fromJson(post.getIntent().getStringExtra("user"), User.class).getId());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        Jobs.signIn("qq-manager-001", "版主小岛");
        topic.findViewById(R.id.ib_post).performClick();
        // The picker lists the manager first and then his vests, and no screen starts until one is
        // picked.
        assertEquals(Arrays.asList("版主小岛", "阿青", "阿白"), items(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        UserShared.clearUser(topic);
        Jobs.settle(); // ButterKnife lets a view's next click through once the looper has run
        topic.findViewById(R.id.ib_post).performClick();
        // Once signed out, the button opens the login dialog and nothing else.
        Jobs.waitUntil("the login dialog", () -> topic.getSupportFragmentManager().findFragmentByTag("LoginDialog") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Deletes are offered to managers only: not even the author gets one on any of the four lists. */
    @Test
    public void onlyManagersGetDeleteOnLongPress() throws Exception {
        String token = Jobs.signIn("qq-del-1", "删帖甲").getAccessToken();
        int content = post(token, "del 不能删");
        int root = reply(token, content, 0, "del 一楼");
        reply(token, content, root, "del 跟帖");
        View row = item(openTopic(ASK), "del 不能删");
        // performLongClick returns false when no listener handles the press, so the author gets no
        // delete anywhere.
        assertFalse(row.performLongClick());
        row.findViewById(R.id.tv_nickname).performClick();
        assertFalse(item(userTopicContents(Jobs.startNext(UserDetailActivity.class)), "del 不能删").performLongClick());
        TopicContentDetailActivity detail = openContent("del 不能删");
        assertFalse(item(list(detail), "del 一楼").performLongClick());
        DisplayHelper.openURL(detail, "/replies/" + root);
        assertFalse(item(list(thread(Jobs.startNext(ReplyDetailActivity.class), "del 一楼")), "del 跟帖").performLongClick());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** Each list's delete removes the pressed row, though the list scrolled on before the server answered. */
    @Test
    public void aDeleteRemovesThePressedRowThoughTheListScrolledOn() throws Exception {
        String token = Jobs.signIn("qq-scroll-1", "滚动甲").getAccessToken();
        int content = 0;
        // Posts 滚动帖10 to 滚动帖25 (16 contents). content keeps the last id, the one that gets the
        // replies.
        for (int i = 10; i < 26; i++) {
            content = post(token, "滚动帖" + i);
        }
        int root = reply(token, content, 0, "滚动回复10");
        // Together with the root, 12 top-level replies (10 to 21), enough to need scrolling.
        for (int i = 11; i < 22; i++) {
            reply(token, content, 0, "滚动回复" + i);
        }
        // 40 children under the root reply, so its thread also scrolls.
        for (int i = 10; i < 50; i++) {
            reply(token, content, root, "滚动跟帖" + i);
        }
        Jobs.signIn("qq-manager-001", "版主小岛");
        RecyclerView list = openTopic(ASK);
        Jobs.deleteWhileScrolling(list, "滚动帖24");

        item(list, "滚动帖25").findViewById(R.id.tv_nickname).performClick();
        Jobs.deleteWhileScrolling(userTopicContents(Jobs.startNext(UserDetailActivity.class)), "滚动帖23");

        item(list, "滚动帖25").performClick();
        TopicContentDetailActivity detail = Jobs.startNext(TopicContentDetailActivity.class);
        // The reply row is waited for before the delete starts, so the list has loaded.
        item(list(detail), "滚动回复11");
        Jobs.deleteWhileScrolling(list(detail), "滚动回复11");

        DisplayHelper.openURL(detail, "/replies/" + root);
        RecyclerView children = list(thread(Jobs.startNext(ReplyDetailActivity.class), "滚动回复10"));
        item(children, "滚动跟帖10");
        Jobs.deleteWhileScrolling(children, "滚动甲：滚动跟帖10");
    }

    /** A content or reply that is gone shows the server's message and stops the wheel; the reply's taps do nothing. */
    @Test
    public void aMissingContentOrReplyStopsTheWheelAndItsTapsDoNothing() {
        Jobs.signIn("qq-missing-1", "找不到");
        // Ids that do not exist make the server answer with a not-found message, which the screen
        // shows as a toast.
        DisplayHelper.openURL(RuntimeEnvironment.getApplication(), "/topics/contents/999999");
        TopicContentDetailActivity detail = Jobs.startNext(TopicContentDetailActivity.class);
        waitToast("话题内容不存在");
        assertFalse(((ProgressWheel) detail.findViewById(R.id.progress_wheel)).isSpinning());

        DisplayHelper.openURL(detail, "/replies/999999");
        ReplyDetailActivity thread = Jobs.startNext(ReplyDetailActivity.class);
        waitToast("回复不存在");
        assertFalse(((ProgressWheel) thread.findViewById(R.id.progress_wheel)).isSpinning());
        // On a missing reply, neither the input bar nor the nickname opens anything.
        Jobs.click(thread.findViewById(R.id.tv_input));
        Jobs.click(thread.findViewById(R.id.tv_nickname));
        assertNull(thread.getSupportFragmentManager().findFragmentByTag("InputDialog"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---------------------helpers---------------------

    private static RecyclerView topicTab() {
        // Each call builds a fresh MainActivity. The settle lets the tab's fragment attach before
        // it is looked up by its "topic" tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_topic).performClick();
        Jobs.settle();
        RecyclerView list = list(main.getSupportFragmentManager().findFragmentByTag("topic").getView());
        // More than one child means at least one topic row has arrived beyond the first.
        Jobs.waitUntil("the topics", () -> list.getChildCount() > 1);
        return list;
    }

    /** Opens the topic from the topic tab; its list, once the first page is in and settled. */
    private static RecyclerView openTopic(String title) {
        item(topicTab(), title).performClick();
        RecyclerView list = list(Jobs.startNext(TopicDetailActivity.class));
        // The header, row 0, must show this topic's title. The settle below then lets the repeated
        // page-1 load finish before rows are used.
        Jobs.waitUntil("the topic", () -> list.getChildCount() > 0 && Jobs.texts(list.getChildAt(0)).contains(title));
        settle();
        return list;
    }

    private static TopicContentDetailActivity openContent(String content) {
        item(openTopic(ASK), content).performClick();
        TopicContentDetailActivity detail = Jobs.startNext(TopicContentDetailActivity.class);
        // Returns only once the content's text is on screen, so callers can use its list and input
        // bar at once.
        shown(list(detail), content);
        return detail;
    }

    private static ReplyDetailActivity thread(ReplyDetailActivity thread, String reply) {
        // Waits for the thread's own reply text, which confirms the screen loaded the intended
        // reply.
        shown(thread.findViewById(R.id.tv_content), reply);
        return thread;
    }

    /** The view of the input dialog showing this hint. */
    private static View input(AppCompatActivity activity, String hint) {
        // The hint tells dialogs apart: empty when answering the content, "回复：name" when answering
        // a person. The wait ends only once the dialog with that hint is shown.
        Jobs.waitUntil("the input dialog", () -> {
            DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputDialog");
            return d != null && d.getView() != null
                    && hint.equals(String.valueOf(((EditText) d.getView().findViewById(R.id.et_content)).getHint()));
        });
        return activity.getSupportFragmentManager().findFragmentByTag("InputDialog").getView();
    }

    private static void answer(AppCompatActivity activity, String hint, String text) {
        View input = input(activity, hint);
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        input.findViewById(R.id.btn_ok).performClick();
    }

    private static RecyclerView userTopicContents(Activity userDetail) {
        // Waits for the user's nickname so the page has its user before the topic-contents entry
        // is tapped.
        Jobs.waitUntil("the user", () -> !Jobs.text(userDetail.getWindow().getDecorView(), R.id.tv_nickname).isEmpty());
        userDetail.findViewById(R.id.ll_my_topic).performClick();
        RecyclerView list = list(Jobs.startNext(UserTopicContentListActivity.class));
        // Waits for at least one row, so this helper can't open a list that is empty from the
        // start.
        Jobs.waitUntil("the list", () -> list.getChildCount() > 0);
        return list;
    }

    private static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    private static RecyclerView list(View root) {
        // Every screen here keeps its list under R.id.recycler_view. findViewById returns the
        // first match in the tree.
        return root.findViewById(R.id.recycler_view);
    }

    /** Waits for a shown text under root; the nearest "container" around it (a list row), or the text's view. */
    private static View item(View root, String text) {
        // Climbs from the text's view until it reaches a view with id container, the root, or a
        // parent that is not a View. If no container is met, the text's own view is returned, for
        // example for a header line.
        View shown = shown(root, text);
        View v = shown;
        while (v.getId() != R.id.container && v.getParent() instanceof View && v != root) {
            v = (View) v.getParent();
        }
        return v.getId() == R.id.container ? v : shown;
    }

    /** Waits for a shown TextView under root whose text includes the text. */
    private static View shown(View root, String text) {
        // A one-element array lets the lambda hand the found view out.
        View[] found = new View[1];
        Jobs.waitUntil("shown: " + text, () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        // Invisible and gone views are skipped with their whole subtree, so hidden blocks never
        // match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is a substring test, and the first match in depth-first child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> items(Dialog dialog) {
        // Only an AlertDialog with a list works here. Any other dialog throws a
        // ClassCastException.
        ListAdapter adapter = ((AlertDialog) dialog).getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /** Picks the item of the AlertDialog shown last. */
    private static void choose(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // indexOf gives -1 for an absent label. The assertion then fails with the label as its
        // message, as it does if the dialog is no longer showing.
        int i = items(dialog).indexOf(item);
        assertTrue(item, i >= 0 && dialog.isShowing());
        ((AlertDialog) dialog).getListView().performItemClick(null, i, i);
        Jobs.settle();
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared. An identical earlier toast satisfies this at once,
        // which is why the like test waits on the button instead.
        Jobs.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user comes back to the screen: it pauses and resumes. */
    private static void back(Activity activity) {
        // Pausing then resuming drives the screen's resume path, which reloads its list.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /** Lets the answers to requests already sent come in (screens load page 1 twice on opening). */
    private static void settle() {
        // A fixed 400 ms of wall-clock time, not a condition on the screen, waited through
        // Jobs.waitUntil.
        long until = System.currentTimeMillis() + 400;
        Jobs.waitUntil("settled", () -> System.currentTimeMillis() > until);
    }

    /** Puts a picture where the picker finds it, opens the picture grid and adds it from there. */
    private static void pickPicture(View screen) throws Exception {
        // A red picture named picked.jpg is placed first, so the picker has something to offer.
        Jobs.picture("picked.jpg", Color.RED);
        // BadgeView's frame wraps the pictures button and takes over its id.
        ((ViewGroup) screen.findViewById(R.id.rl_select_images)).getChildAt(0).performClick();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The add tile appears only after the pictures button has opened the grid.
        Jobs.waitUntil("the add tile", () -> grid.findViewById(R.id.ib_add_images) != null);
        grid.findViewById(R.id.ib_add_images).performClick();
        // The grid goes from the add tile alone to two items.
        Jobs.waitUntil("the picked picture", () -> Jobs.count(grid) == 2);
    }

    /** Arranges a reply to a topic content (or, with replyId, to a reply) through the server; its id. */
    private static int reply(String token, int contentId, int replyId, String content) throws Exception {
        // replyId 0 makes a reply to the content itself. Any other id makes a child of that reply.
        // No pictures are attached.
        return api("replies", "access_token", token, "target_id", "" + contentId, "target_type", "topic",
                "reply_id", "" + replyId, "content", content, "images", "[]").get("id").getAsInt();
    }

    /** Arranges a content in 新手提问 straight through the server; its id. */
    private static int post(String token, String content) throws Exception {
        // topic_id 3 is the topic titled ASK. The returned id lets replies target this content.
        return api("topics/contents", "access_token", token, "topic_id", "3", "content", content,
                "images", "[]").get("id").getAsInt();
    }

    /** POSTs the form to the server replacement; the answer's data. */
    static JsonObject api(String path, String... form) throws Exception {
        // The property's value is joined directly to path, so it must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        StringBuilder body = new StringBuilder();
        // form alternates keys and values. An odd count throws ArrayIndexOutOfBoundsException, and
        // only values are URL-encoded.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // Enabling output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // A non-2xx answer makes getInputStream throw. An answer without "data" returns null,
        // which the callers' get("id") then fails on.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }
}
