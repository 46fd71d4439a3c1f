/*
 * Keeps a process-wide list of open activities: pages add and remove themselves, and exit finishes
 * each activity still listed and then empties the list.
 */
package com.bradeno.mfsp.other;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面，便于统一退出
 */
public class SysApplication {
	private static SysApplication instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	private SysApplication() {
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void deleteActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有页面 */
	public void exit() {
		// Loops over a copy, so a removal from the list during finish cannot disturb the
		// iteration.
		for (Activity activity : new LinkedList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
