/*
 * Stand-in for the GalleryFinal picker library, which is not served: a picker without a screen.
 * Written from the app's callers (DisplayHelper, UserFragment, SelectImagesListAdapter), not
 * from the library's code.
 *
 * The "user" picks the pictures (.jpg, .jpeg, .png) in the device's public Pictures folder,
 * in name order: the single picker returns the first one; the multi picker keeps the earlier
 * selection (paths from FunctionConfig that still exist), then adds the folder's other pictures,
 * up to the multi-select limit. The answer comes on the main thread, as after a picker screen
 * closes; with no pictures the callback gets onHanlderFailure.
 */
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GalleryFinal {

    public static final String NO_PICTURES = "没有图片";

    private GalleryFinal() {
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        int maxSize = config != null ? config.getMutiSelectMaxSize() : FunctionConfig.DEFAULT_MAX_SIZE;
        List<String> paths = new ArrayList<String>();
        if (config != null) {
            for (String path : config.getSelected()) {
                if (path != null && !paths.contains(path) && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        }
        for (String path : listPictures()) {
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        deliver(requestCode, paths, Math.max(1, maxSize), callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, listPictures(), 1, callback);
    }

    /** Absolute paths of the pictures in the public Pictures folder, sorted by file name. */
    private static List<String> listPictures() {
        List<String> paths = new ArrayList<String>();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private static void deliver(final int requestCode, List<String> paths, int maxSize,
                                final OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        final List<PhotoInfo> result = new ArrayList<PhotoInfo>();
        for (int i = 0; i < paths.size() && i < maxSize; i++) {
            result.add(new PhotoInfo(paths.get(i)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    callback.onHanlderFailure(requestCode, NO_PICTURES);
                } else {
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }
}
