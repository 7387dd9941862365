/*
 * Runs a subclass's runInBackground on an AsyncTask worker and then calls onTaskComplete on the
 * main thread. The worker is created once per instance, and an AsyncTask can run only once, so
 * execute may be called only once per instance.
 */
package jp.pridatra.ilibrary.database;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public abstract class BackgroundTask<Params, Progress, Result> {
	
	private TaskWorker<Params, Progress, Result> worker = new TaskWorker<Params, Progress, Result>(this);
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
		// From API 11 the thread pool executor is chosen so that several tasks run in parallel
		// instead of waiting on the default serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			worker.execute(params);
		}
		return this;
	}
	
	protected abstract Result runInBackground();
	
	protected void onTaskComplete() {
	}

}
