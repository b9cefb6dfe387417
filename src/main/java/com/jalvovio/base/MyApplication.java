/*
 * Sets up the shared libraries when the process starts and keeps two stores in memory for the
 * whole app: a map for handing objects between screens, and the current advisor User. Neither
 * store is saved, so both are empty after the process restarts.
 */
package com.jalvovio.base;

import android.app.Application;

import com.jalvovio.advisor.SharePreferenceUtil;
import com.jalvovio.advisor.bean.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用对象：启动时初始化图片加载、推送和 SharePreferenceUtil；在页面之间传递对象 (putValues / removeValues，
 * 只存在内存里)；保存顾问的个人信息 (setAdvisorUser / getAdvisorUser)。
 */
public class MyApplication extends Application {

	private final Map<String, Object> values = new HashMap<String, Object>();
	private User user;

	@Override
	public void onCreate() {
		super.onCreate();
		// ImageLoader has to be initialised here, before any screen asks it to load an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
		SharePreferenceUtil.init(this);
	}

	public void putValues(String key, Object value) {
		// A second put under the same key replaces the first, so removeValues returns only the
		// latest value.
		values.put(key, value);
	}

	// 取出并移除，没有时为 null
	public Object removeValues(String key) {
		return values.remove(key);
	}

	public void setAdvisorUser(User user) {
		this.user = user;
	}

	public User getAdvisorUser() {
		return user;
	}
}
