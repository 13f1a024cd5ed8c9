/*
 * Prepares local pictures for upload. compressImage decodes a picture at a power-of-two reduction
 * and writes it as a JPEG temp file in the app's cache directory. imagesToBase64s runs that for
 * each path, turns each file into a Base64 string through FileUtils, then deletes the file.
 */
package com.daldetia.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ImageUtils {

    /**
     * Pictures are scaled down until their longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;

    private ImageUtils() {
    }

    /**
     * 压缩图片到应用缓存目录，返回压缩后的文件
     */
    public static File compressImage(Context context, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight and allocates no pixels. For a file
        // that cannot be decoded, both are -1.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For a 4000x3000 picture, the loop tries 4000/1 and then 2000/2, both above 1280, and
        // stops at 4 because 4000/4 = 1000. The decode then comes out about 1000x750. For an
        // unreadable file, -1 never exceeds the limit, so the loop stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // An unreadable or missing file ends here, because the second decode returns null.
            throw new IOException("cannot decode " + path);
        }
        // createTempFile gives each call a unique name, so compressed files never overwrite one
        // another.
        File file = File.createTempFile("compressed", ".jpg", context.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * 将本地图片压缩并转换为Base64字符串，不能读取的图片被略过
     */
    public static ArrayList<String> imagesToBase64s(Context context, ArrayList<String> imagePaths) {
        ArrayList<String> base64s = new ArrayList<>();
        for (String path : imagePaths) {
            try {
                File file = compressImage(context, path);
                base64s.add(FileUtils.bitmapToBase64(FileUtils.getBitmapByFile(file)));
                file.delete();
            } catch (IOException e) {
                // A failed picture is skipped, so the result can be shorter than imagePaths and
                // its indices may not line up with the paths.
                e.printStackTrace();
            }
        }
        return base64s;
    }
}
