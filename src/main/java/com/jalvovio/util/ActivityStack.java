/*
 * Process-wide registry of open activities, so they can all be finished together. Activities must
 * register with addActivity and unregister with removeActivity themselves. finishAllActivity
 * finishes every registered one and empties the list.
 */
package com.jalvovio.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面，退出应用时一起关闭。
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivity() {
		// Iterates over a copy, so the loop stays valid even if the list changes while activities
		// are being finished.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
