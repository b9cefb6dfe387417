/*
 * Creates the umoney folder under external storage. The mkdirs result is ignored, so an existing
 * folder and a failure both pass silently.
 */
package com.jalvovio.advisor.picture;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 准备拍照和上传前存放图片的目录（SD 卡 /umoney/）
 */
public class Utile {

	public static void store(Context context) {
		new File(Environment.getExternalStorageDirectory(), "umoney").mkdirs();
	}
}
