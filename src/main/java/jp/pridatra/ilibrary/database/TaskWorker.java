/*
 * Bridges AsyncTask to a BackgroundTask owner. The background step calls the owner's
 * runInBackground, and completion calls the owner's onTaskComplete. The execute parameters and the
 * result are not passed to the owner, and the pre-execute, progress and cancel hooks are sealed as
 * empty.
 */
package jp.pridatra.ilibrary.database;

import android.os.AsyncTask;

final class TaskWorker<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	/** ワーカを所有しているアクティビティまたは、タスクオーナー（実際の処理を実装したクラス） */
	private BackgroundTask<Params, Progress, Result> owner = null;

	/**
	 * パッケージプライベートなコンストラクタ
	 * 
	 * @param owner
	 *            タスクオーナー
	 */
	TaskWorker(final BackgroundTask<Params, Progress, Result> owner) {
		this.owner = owner;
	}

	@Override
	protected final Result doInBackground(final Params... params) {
		return owner.runInBackground();
	}

	@Override
	protected final void onCancelled(final Result result) {
		// 上位クラスでは何もさせない
	}

	@Override
	protected final void onCancelled() {
		// 上位クラスでは何もさせない
	}

	@Override
	protected final void onPostExecute(final Result result) {
		// Runs on the main thread only when the task was not cancelled. A cancelled task ends in
		// the empty onCancelled instead.
		owner.onTaskComplete();
	}

	@Override
	protected final void onPreExecute() {
		// 上位クラスでは何もさせない
	}

	@Override
	protected final void onProgressUpdate(final Progress... values) {
		// 上位クラスでは何もさせない
	}

}
