/*
 * Static helpers that start this app's screens and system actions through Intents. openURL parses
 * a link with UrlRoute and dispatches by route type to the matching detail opener, falling back to
 * the external browser when the link is not recognised. Openers that need data put an id or a
 * Gson-serialised entity into named extras, and the key differs per screen, for example "user_id",
 * "articleId" or "topicId". vestPost passes the user to post as to a VestPostListener, after a
 * login check and, for managers, a chooser dialog. openImagesPicker configures GalleryFinal for
 * multi-selection.
 */
package com.daldetia.app.display.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.daldetia.app.R;
import com.daldetia.app.display.activity.ArticleDetailActivity;
import com.daldetia.app.display.activity.CollectListActivity;
import com.daldetia.app.display.activity.ImagesPreviewActivity;
import com.daldetia.app.display.activity.LiveDetailActivity;
import com.daldetia.app.display.activity.LiveListActivity;
import com.daldetia.app.display.activity.MainActivity;
import com.daldetia.app.display.activity.MessageListActivity;
import com.daldetia.app.display.activity.PostLiveActivity;
import com.daldetia.app.display.activity.PostTopicActivity;
import com.daldetia.app.display.activity.QQLoginActivity;
import com.daldetia.app.display.activity.ReplyDetailActivity;
import com.daldetia.app.display.activity.TopicContentDetailActivity;
import com.daldetia.app.display.activity.TopicDetailActivity;
import com.daldetia.app.display.activity.UserDetailActivity;
import com.daldetia.app.display.activity.UserReplyListActivity;
import com.daldetia.app.display.activity.UserTopicContentListActivity;
import com.daldetia.app.display.dialog.LoginDialog;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.util.UrlRoute;

import java.util.ArrayList;
import java.util.List;

public class DisplayHelper {
    /**
     * Does nothing for a null or empty url. A recognised route opens the in-app screen for its
     * type with the parsed id. A route whose type matches none of the five branches opens nothing
     * at all.
     */
    public static void openURL(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlRoute urlRoute = UrlRoute.parseURL(url);
            // parseURL returns null for links it does not map to a screen, and those go to the
            // external browser instead.
            if (urlRoute == null) {
                DisplayHelper.openInBrowser(context, url);
            } else {
                Integer id = urlRoute.getId();
                // The route's Integer type is unboxed and compared against each UrlRoute type
                // constant in turn.
                if (urlRoute.getType().intValue() == UrlRoute.TYPE_ARTICLE_DETAIL) {
                    DisplayHelper.openArticleDetail(context, id);
                } else if (urlRoute.getType().intValue() == UrlRoute.TYPE_TOPIC_DETAIL) {
                    DisplayHelper.openTopicContentDetail(context, id);
                } else if (urlRoute.getType().intValue() == UrlRoute.TYPE_LIVE_DETAIL) {
                    DisplayHelper.openLiveDetail(context, id);
                } else if (urlRoute.getType().intValue() == UrlRoute.TYPE_USER_DETAIL) {
                    DisplayHelper.openUserDetail(context, id);
                } else if (urlRoute.getType().intValue() == UrlRoute.TYPE_REPLY_DETAIL) {
                    // The reply opener takes a primitive int, so the Integer id is unboxed here,
                    // unlike the other branches.
                    DisplayHelper.openReplyDetail(context, id.intValue());
                }
            }
        }
    }

    /**
     * Opens the app store page for this app's own package name.
     */
    public static void openInMarket(@NonNull Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets callers pass a non-Activity Context, such as the application context, when
        // starting the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // resolveActivity returns null when no installed app handles the market: scheme. Starting
        // the intent anyway would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.with(context).show(R.string.no_market_install_in_system);
        }
    }

    /**
     * Sends plain text through the system chooser, titled with the share string, so the user picks
     * the receiving app.
     */
    public static void openShare(@NonNull Context context, @NonNull String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)));
    }

    public static void openInBrowser(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same guard as in openInMarket: when nothing can handle the URL, a toast is shown instead
        // of throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.with(context).show(R.string.no_browser_install_in_system);
        }
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No NEW_TASK flag is added here, so the context should be an Activity. The same holds for
     * openCollectList, openUserReplyList, openUserTopicContentList and openImagesPreview.
     */
    public static void openQQLogin(Context context) {
        Intent intent = new Intent(context, QQLoginActivity.class);
        context.startActivity(intent);
    }

    public static void openCollectList(Context context, Integer userId) {
        Intent intent = new Intent(context, CollectListActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static void openMessageList(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUserReplyList(Context context, Integer userId) {
        Intent intent = new Intent(context, UserReplyListActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static void openUserTopicContentList(Context context, Integer userId) {
        Intent intent = new Intent(context, UserTopicContentListActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static void openArticleDetail(Context context, Integer articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen by id alone, using the "reply_id" extra. The Reply overloads below instead
     * pass whole entities as JSON and wait for a result.
     */
    public static void openReplyDetail(Context context, int replyId) {
        Intent intent = new Intent(context, ReplyDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("reply_id", replyId);
        context.startActivity(intent);
    }

    public static void openReplyDetail(Activity activity, Reply reply) {
        // Same as the three-argument overload, with no post reply.
        openReplyDetail(activity, reply, null);
    }

    public static void openReplyDetail(Activity activity, Reply reply, Reply postReply) {
        Intent intent = new Intent(activity, ReplyDetailActivity.class);
        // Entities travel as Gson JSON strings. A null postReply is serialised by Gson as the text
        // "null" rather than being left out.
        intent.putExtra("reply", EntityUtils.gson.toJson(reply));
        intent.putExtra("post_reply", EntityUtils.gson.toJson(postReply));
        // Started for a result with ReplyDetailActivity.REQUEST_CODE, so the calling activity's
        // onActivityResult must match that code to receive the outcome.
        activity.startActivityForResult(intent, ReplyDetailActivity.REQUEST_CODE);
    }

    public static void openUserDetail(Context context, int userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static void openLiveList(Context context, int userId) {
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static void openTopicDetail(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    public static void openTopicContentDetail(Context context, int topicContentId) {
        Intent intent = new Intent(context, TopicContentDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topicContentId", topicContentId);
        context.startActivity(intent);
    }

    public static void openLiveDetail(Context context, int liveId) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
    }

    /**
     * The identity to post as, typically the user chosen in vestPost, travels as JSON in the
     * "user" extra next to the topic id.
     */
    public static void openPostTopicContent(Activity activity, int topicId, User vest) {
        Intent intent = new Intent(activity, PostTopicActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("user", EntityUtils.gson.toJson(vest));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same as openPostTopicContent, with no topic id; only the posting user is serialised into
     * "user".
     */
    public static void openPostLive(Activity activity, User vest) {
        Intent intent = new Intent(activity, PostLiveActivity.class);
        intent.putExtra("user", EntityUtils.gson.toJson(vest));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openImagesPreview(Context context, ArrayList<String> images, int position) {
        // position is the index within images of the image shown first.
        Intent intent = new Intent(context, ImagesPreviewActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Wraps one image into a single-item list and starts the preview at index 0.
     */
    public static void openImagePreview(Context context, String image) {
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        DisplayHelper.openImagesPreview(context, images, 0);
    }

    /**
     * Calls listener.ok at most once, with the user who should author the post. Nothing happens
     * when the login check returns false, or when a manager dismisses the chooser without picking.
     */
    public static void vestPost(AppCompatActivity activity, final VestPostListener listener) {
        if (LoginDialog.startForResultWithLoginedCheck(activity)) {
            User user = UserShared.getUser(activity);
            if (user.isManager()) { // 是运营，可以选择马甲
                List<String> options = new ArrayList<>();
                // The signed-in user goes first, then their vests, and options is filled in the
                // same order. The dialog's index therefore maps directly into vests: with vests B
                // and C, options are [self, B, C] and tapping index 2 picks C.
                final List<User> vests = new ArrayList<>();
                vests.add(user);
                vests.addAll(user.getVests());
                for (int i = 0; i < vests.size(); i++) {
                    options.add(vests.get(i).getNickname());
                }
                // The items are the nicknames in the same order as vests, and the title is a fixed
                // string rather than a resource.
                new AlertDialog.Builder(activity).setTitle("选择马甲").setItems(options.toArray(new String[0]),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the tapped item in options, which is valid
                                // for vests because both lists share order and length.
                                User vest = vests.get(which);
                                listener.ok(vest);
                            }
                        }).show();
            } else {
                // Non-manager users post as themselves, without any dialog.
                listener.ok(user);
            }
        }
    }

    /**
     * imageCount caps how many images can be selected, and imagePaths appear as already selected.
     * GalleryFinal reports the outcome to callback, tagged with requestCode.
     */
    public static void openImagesPicker(int imageCount, int requestCode, ArrayList<String> imagePaths, GalleryFinal.OnHanlderResultCallback callback) {
        FunctionConfig config = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(imageCount)
                .setSelected(imagePaths)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        GalleryFinal.openGalleryMuti(requestCode, config, callback);
    }
}
