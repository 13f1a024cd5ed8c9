package com.daldetia.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldetia.app.display.activity.QQLoginActivity;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: waiting on the main looper for the server replacement's answers,
 * signing in through the QQ stand-in, clicking, pictures for the picker stand-in, following the
 * screens the app opens, and reading a screen.
 */
public final class Jobs {

    private Jobs() {
    }

    /** Runs the main looper until the condition holds; fails after about 15 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(what, e);
            }
        }
        fail("timed out waiting for: " + what);
    }

    /** Signs in as the QQ user with this openid, as LoginDialog's button does, after dropping any stored user. */
    public static User signIn(String openId, String nickname) {
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        System.setProperty("qq.openid", openId);
        System.setProperty("qq.nickname", nickname);
        Robolectric.buildActivity(QQLoginActivity.class).setup();
        waitUntil("sign-in", () -> UserShared.getUser(RuntimeEnvironment.getApplication()) != null);
        return UserShared.getUser(RuntimeEnvironment.getApplication());
    }

    /**
     * A user's tap: clicks the view (which must take clicks) and runs the main looper, where
     * ButterKnife's click debouncing re-arms.
     */
    public static void click(View view) {
        assertTrue(view.performClick());
        settle();
    }

    /** Runs what is queued on the main looper, such as ButterKnife's re-enabling of clicks. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a one-colour JPEG of this name where the picker stand-in finds it. */
    public static File picture(String name, int color) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Starts the activity the app asked for last, which must be of this class. */
    public static <T extends Activity> T startNext(Class<T> activityClass) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The item count of a list, 0 while it has no adapter. */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * A manager deletes the shown row with this text through its long-press menu, and scrolls on
     * before the server answers until that row's view shows another row. Once the answer is in,
     * the list goes back to its top, which must no longer show the text.
     */
    public static void deleteWhileScrolling(RecyclerView list, String text) {
        RecyclerView.ViewHolder pressed = null;
        for (int i = 0; i < list.getChildCount() && pressed == null; i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                pressed = list.getChildViewHolder(list.getChildAt(i));
            }
        }
        assertNotNull(text + " in " + texts(list), pressed);
        View row = pressed.itemView;
        int rows = count(list);
        assertTrue(row.findViewById(R.id.container).performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        for (int i = 0; i < 100 && (row.getParent() != list || texts(row).contains(text)); i++) {
            list.scrollBy(0, 100);
        }
        assertFalse("the pressed row's view still shows " + text, texts(row).contains(text));
        waitUntil("the row deleted", () -> count(list) == rows - 1);
        list.scrollToPosition(0);
        waitUntil("the top", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertFalse(texts(list).contains(text));
    }
}
