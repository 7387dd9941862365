/*
 * Holds the public, mutable settings that FragmentSwitcher.switchFragment reads to run one
 * fragment transaction: host activity, fragment, container, arguments, tag, transition and
 * transaction type.
 */
package jp.pridatra.ilibrary.config;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import tool.batterysaver.batteryoptimize.R;

/**
 * Fragment遷移の設定保持クラス
 * @see jp.pridatra.ilibrary.fragment.FragmentSwitcher
 *
 */
public final class FragmentConfig {
	/**
	 * FragmentActivity
	 */
	public FragmentActivity			activity;
	/**
	 * Fragment
	 */
	public Fragment			fragment;
	/**
	 * コンテナID
	 */
	public int				containerId;
	/**
	 * 遷移前のFragmentは切り離すかどうか
	 */
	public boolean			popPrevious;
	/**
	 * 遷移の種類 (0:replace, 1:addToBackStack + replace, 2:add)
	 */
	public int				transactionType;
	/**
	 * 遷移先のFragmentに渡す値
	 */
	public Bundle			arguments;
	/**
	 * Fragmentのタグを指定
	 */
	public String tag;
	/**
	 * Transition Animationのタイプを指定
	 */
	public int transition;
	/**
	 * Constructor
	 */
	public FragmentConfig(final FragmentActivity act, final Fragment fg, final Bundle args){
		this.activity = null;
		this.fragment = null;
		this.containerId = 0;
		this.popPrevious = false;
		this.transactionType = 0;
		this.arguments = null;
		// switchFragment passes this tag to replace for types 0 and 1; type 2 adds without a tag.
		this.tag = "1.0";
		// -1 makes switchFragment use TRANSIT_NONE; any other value goes to setTransition.
		transition = -1;
		this.activity = act;
		this.fragment = fg;
		// The container is always the llFragment view, whatever activity is given; assign the
		// field afterwards to target another container.
		this.containerId = R.id.llFragment;
		this.popPrevious = false;
		this.transactionType = 0;
		// args may be null, in which case switchFragment leaves the fragment's arguments
		// untouched.
		this.arguments = args;
	}
}
