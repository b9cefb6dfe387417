/*
 * Compresses a bitmap to JPEG at quality 90, uploads it to folder/objectName under
 * Contants.PICTURE on a new thread, and returns the object URL at once. A caller may use that URL
 * before the upload finishes, or even when it fails; failures are only logged.
 */
package com.jalvovio.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.jalvovio.bean.Contants;
import com.jalvovio.oss.ObjectStoreClient;

import java.io.ByteArrayOutputStream;

/**
 * 图片上传到对象存储（Contants.PICTURE 下的 folder/objectName）。
 * 立即返回图片地址，上传在后台线程进行。
 */
public class AliyunOSS {

	public static String sendImage(Context context, Bitmap bitmap, String folder, String objectName, Object callback) {
		// For example, folder "a" and objectName "b.jpg" give the key "a/b.jpg".
		final String key = folder + "/" + objectName;
		final ObjectStoreClient client = new ObjectStoreClient(Contants.PICTURE);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Compression runs on the caller's thread; only the upload runs on the new thread.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		final byte[] data = bos.toByteArray();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					client.putObject(key, data, "image/jpeg");
				} catch (Exception e) {
					Log.e("AliyunOSS", "upload " + key + " failed", e);
				}
			}
		}).start();
		return client.getObjectUrl(key);
	}
}
