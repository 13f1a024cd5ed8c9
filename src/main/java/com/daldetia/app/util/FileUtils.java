/*
 * Static image helpers: one finds or creates an image cache directory on external storage, one
 * encodes a Bitmap as JPEG and then Base64 text, and one decodes a Bitmap from a file. The methods
 * are independent and share no state.
 */
package com.daldetia.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class FileUtils {
	private FileUtils() {
	}

	/**
	 * 获取图片临时缓存路径
	 * @return File
	 */
	public static File getTempSavePath() {

		String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
		+"/newsapp/images/";

		File savedir = new File(savePath);
		if (!savedir.exists()) {
			// The result of mkdirs is not checked, so the returned File may still not exist, for
			// example when storage is unavailable.
			savedir.mkdirs();
		}
		return savedir;
	}

	/**
	 * Bitmap→Base64（省略头部信息）
	 * @param bit Bitmap
	 * @return String 编码后的字符串
	 */

	public static String bitmapToBase64(Bitmap bit) {

		ByteArrayOutputStream bos = null;
		byte[] bytes = null;
		String result = null;

		bos = new ByteArrayOutputStream();
		// Quality 40 of 100 gives a smaller JPEG, and so a shorter Base64 string, at the cost of
		// detail.
		bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 参数：图片格式、图片压缩比、字节流
		bytes = bos.toByteArray();
		// Base64.DEFAULT wraps the output with line breaks, so the string is multi-line.
		result = Base64.encodeToString(bytes, Base64.DEFAULT);

		return result;
	}

	/**
	 * 通过File获取图片
	 * 
	 * @param file File
	 * @return Bitmap
	 */
	public static Bitmap getBitmapByFile(File file) {

		Bitmap bitmap = null;
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);

			// decodeStream returns null when the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeStream(fis);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// A missing file or an out-of-memory error on a large image leaves the bitmap null
			// rather than propagating.
			e.printStackTrace();
		} finally {
			// 关闭流时的异常忽略
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
			}
		}

		return bitmap;
	}
}
