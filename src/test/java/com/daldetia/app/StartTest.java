/*
 * Runs the launcher MainActivity inside Robolectric, with native graphics on a 360x640dp xhdpi
 * screen. The app loads categories and articles from the local API server. Jobs.waitUntil keeps
 * running the main looper until the tabs and the first page's list are filled. After that, the
 * test reads every visible text and draws the whole window into a PNG.
 */
package com.daldetia.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldetia.app.display.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher activity against the server replacement. It waits until the first tab
 * has loaded, prints the texts on screen and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherShowsTheArticleTabsWithTheirArticles() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The tabs appear only after the asynchronous category request has answered, so a direct
        // assert would see zero tabs.
        Jobs.waitUntil("the categories", () -> tabs.getTabCount() == 3);
        assertEquals("资讯", tabs.getTabAt(0).getText().toString());
        Jobs.waitUntil("the first category's articles", () -> {
            // The ViewPager may not have created its first page yet, in which case the list is
            // null.
            RecyclerView list = pager.findViewById(R.id.recycler_view);
            // More than one child means at least two rows have been laid out, not just an empty or
            // loading view.
            return list != null && list.getChildCount() > 1;
        });

        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen: " + Jobs.texts(screen));
        assertTrue(Jobs.texts(screen).contains("评测"));

        // The window has been laid out by setup(), so its size follows the configured qualifiers.
        // In NATIVE graphics mode, draw() fills real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This relative path resolves against the test JVM's working directory. mkdirs creates
        // target if it is missing.
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
