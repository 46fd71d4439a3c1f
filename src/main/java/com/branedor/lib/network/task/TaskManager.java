package com.branedor.lib.network.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on background threads and hands their results to the main thread. Each owner (a
 * screen, a service) takes its own instance and cancels it when it goes away; a cancelled task
 * delivers nothing but its onCancelled().
 */
public class TaskManager {

	private final ThreadPoolExecutor executor;

	private final List<Task> tasks = new ArrayList<Task>();

	/**
	 * A new manager running up to {@code threads} tasks at once (one when less than one).
	 */
	public static TaskManager getInstance(int threads) {
		return new TaskManager(Math.max(1, threads));
	}

	private TaskManager(int threads) {
		executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "TaskManager");
						t.setDaemon(true);
						return t;
					}
				});
		executor.allowCoreThreadTimeOut(true);
	}

	/**
	 * Runs onPreExecute on the main thread, doInBackground on a worker, then onPostExecute on the
	 * main thread unless the task was cancelled meanwhile.
	 */
	public void execute(final Task task) {
		task.manager = this;
		synchronized (tasks) {
			tasks.add(task);
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (task.cancelled) {
					return;
				}
				task.onPreExecute();
				executor.execute(task);
			}
		});
	}

	/**
	 * Cancels every task not delivered yet; each gets onCancelled() on the main thread.
	 */
	public void cancelAll() {
		final List<Task> cancelled;
		synchronized (tasks) {
			cancelled = new ArrayList<Task>(tasks);
			tasks.clear();
		}
		executor.getQueue().clear();
		for (final Task task : cancelled) {
			task.cancelled = true;
			runOnMain(new Runnable() {
				@Override
				public void run() {
					task.onCancelled();
				}
			});
		}
	}

	private boolean finish(Task task) {
		synchronized (tasks) {
			return tasks.remove(task);
		}
	}

	static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public abstract static class Task implements Runnable {

		private volatile boolean cancelled;

		private TaskManager manager;

		/** Main thread, before the work. */
		protected void onPreExecute() {
		}

		/** Worker thread. */
		protected abstract void doInBackground();

		/** Main thread, after the work, unless cancelled. */
		protected abstract void onPostExecute();

		/** Main thread, when cancelled before its result was delivered. */
		protected void onCancelled() {
		}

		@Override
		public final void run() {
			if (cancelled) {
				return;
			}
			doInBackground();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (!cancelled && manager.finish(Task.this)) {
						onPostExecute();
					}
				}
			});
		}
	}
}
