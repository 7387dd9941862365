package jp.pridatra.ilibrary.dialog;

/** 
 * ダイアログのコールバックインタフェース
 */
public interface DialogCallback {
	
}
