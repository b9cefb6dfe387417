/*
 * Uploads one byte array as an object named name into the Contants.PICTURE store and blocks the
 * calling thread until the upload is done. upload logs and returns false when any exception
 * occurs.
 */
package com.jalvovio.advisor.picture;

import android.util.Log;

import com.jalvovio.bean.Contants;
import com.jalvovio.oss.ObjectStoreClient;

/**
 * 把一张图片上传到对象存储（Contants.PICTURE 下，以 name 为对象名）。在调用者的后台线程里同步上传，成功时返回 true。
 */
public class GetAndUploadDataDemo {

	private byte[] data;
	private String name;

	public GetAndUploadDataDemo(byte[] data, String name) {
		this.data = data;
		this.name = name;
	}

	public boolean upload() {
		try {
			// A new client is made for each call, and the content type is always image/png,
			// whatever the bytes hold.
			new ObjectStoreClient(Contants.PICTURE).putObject(name, data, "image/png");
			return true;
		} catch (Exception e) {
			Log.e("GetAndUploadDataDemo", "upload " + name + " failed", e);
			return false;
		}
	}
}
