/*
 * Preference store named "preiLibrary" that PromotionParser writes and PromotionImageLoader reads,
 * adding setters for the directtap and imobile end-ad ratings.
 */
package jp.pridatra.ilibrary.promotion;

import android.content.Context;

import jp.pridatra.ilibrary.utils.PrefStore;

/**
 * プロモーション・広告の設定を保存するクラス
 *
 */
public final class PromotionPrefs extends PrefStore{
	public PromotionPrefs(final Context c){
		super(c, "preiLibrary");
	}

	public final void setDirectTapRating(int rating) {
		putInt("pre_key_endad_directtap_rating", rating);
	}
	public final void setImobileRating(int rating) {
		putInt("pre_key_endad_imobile_rating", rating);
	}
}
