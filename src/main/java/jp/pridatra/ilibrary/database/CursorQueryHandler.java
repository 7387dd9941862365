/*
 * Adapts AsyncQueryHandler so that subclasses receive each finished query's cursor and token
 * through handleQueryResult. The query runs off the calling thread and the result arrives on the
 * handler's Looper thread. Insert, update and delete completions only delegate to the base class.
 */
package jp.pridatra.ilibrary.database;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public abstract class CursorQueryHandler extends AsyncQueryHandler {

	/**
	 * コンストラクタ
	 */
	public CursorQueryHandler(ContentResolver contentResolver) {
		super(contentResolver);
	}

	/**
	 * sクエリー取得完了ハンドラ
	 */
	@Override
	public void onQueryComplete(final int token, final Object cookie, final Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		// The cookie is dropped here, so subclasses must tell queries apart by token alone. The
		// cursor is handed over as is, and closing it is left to handleQueryResult.
		handleQueryResult(token, cursor);
	}

	@Override
	public void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
	}

	@Override
	public void onUpdateComplete(int token, Object cookie, int result) {
		super.onUpdateComplete(token, cookie, result);
	}

	@Override
	public void onDeleteComplete(int token, Object cookie, int result) {
		super.onDeleteComplete(token, cookie, result);
	}

	/**
	 * 取得したカーソルを返す抽象メソッド。
	 */
	public abstract void handleQueryResult(int token, Cursor cursor);

}
