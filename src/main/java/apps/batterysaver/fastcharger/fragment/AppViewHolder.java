/*
 * Caches the four row views looked up once in AppListAdapter.newView, so bindView can fill a
 * recycled row without further findViewById calls.
 */
package apps.batterysaver.fastcharger.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
	final AppListAdapter adapter;
	
	/** アプリ名. */
	TextView nameView = null;
	
	/** アプリアイコン. */
	ImageView iconView = null;
	
	/** 選択中アイコン. */
	ImageView checkView = null;
	
	/** メモリ使用量. */
	TextView memoryView = null;
	
	/**
	 * コンストラクタ.
	 */
	AppViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
		
		nameView = null;
		iconView = null;
		checkView = null;
		memoryView = null;
	}
}
