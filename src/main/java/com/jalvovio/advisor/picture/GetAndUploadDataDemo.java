package com.jalvovio.advisor.picture;

import android.util.Log;

import com.jalvovio.bean.Contants;
import com.jalvovio.oss.ObjectStoreClient;

/**
 * 把一张图片上传到对象存储（Contants.PICTURE 下，以 name 为对象名）。在调用者的后台线程里同步上传。
 */
public class GetAndUploadDataDemo {

	private byte[] data;
	private String name;

	public GetAndUploadDataDemo(byte[] data, String name) {
		this.data = data;
		this.name = name;
	}

	public void show() {
		try {
			new ObjectStoreClient(Contants.PICTURE).putObject(name, data, "image/png");
		} catch (Exception e) {
			Log.e("GetAndUploadDataDemo", "upload " + name + " failed", e);
		}
	}
}
