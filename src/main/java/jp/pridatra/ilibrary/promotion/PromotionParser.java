/*
 * Parses the server's JSON config and stores its values in PromotionPrefs, returning whether the
 * required parts were found. parseConfig handles the leading, promotion and review sections, each
 * in its own try, so a missing section writes defaults without stopping the others. A complete
 * promotion section also starts PromotionImageLoader on a new thread to fetch its image.
 * parseWallAdConfig stores integer ad ratings from wall_ad and end_ad.
 */
package jp.pridatra.ilibrary.promotion;

import android.content.Context;

import jp.pridatra.ilibrary.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PromotionParser {
	public static boolean parseConfig(final Context ctx, final String json){
		boolean isSucceed = true;
		JSONObject root = null;
		try {
			root = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			// &= false just clears the flag; once false it stays false.
			isSucceed &= false;
		}
		// Invalid JSON skips every section and leaves all stored values untouched.
		if (isSucceed) {
			JSONObject child;
			final PromotionPrefs prefs = new PromotionPrefs(ctx);
			try {
				// A missing leading object resets all leading keys but does not mark failure.
				child = root.getJSONObject("leading");
				try {
					// The first missing key among force, msg and url jumps to the catch, which
					// resets all three even if earlier puts succeeded, and marks failure.
					prefs.putBoolean("pre_key_leading_force",child.getBoolean("force"));
					prefs.putString("pre_key_leading_message", child.getString("msg"));
					prefs.putString("pre_key_leading_url",child.getString("url"));
					prefs.putString("pre_key_leading_message", child.getString("msg"));
					prefs.putString("pre_key_leading_url",child.getString("url"));
				} catch (JSONException e) {
					prefs.putBoolean("pre_key_leading_force",false);
					prefs.putString("pre_key_leading_message", "1.0");
					prefs.putString("pre_key_leading_url", "1.0");
					isSucceed &= false;
				}
				try {
					// version is optional; its absence writes the default without affecting the
					// result.
					prefs.putString("pre_key_leading_new_version",child.getString("version"));
				} catch (JSONException e2) {
					prefs.putString("pre_key_leading_new_version", "1.0");
				}
			} catch (JSONException e) {
				prefs.putString("pre_key_leading_new_version", "1.0");
				prefs.putBoolean("pre_key_leading_force",false);
				prefs.putString("pre_key_leading_message", "1.0");
				prefs.putString("pre_key_leading_title", "1.0");
				prefs.putString("pre_key_leading_url", "1.0");
			}
			
			// プロモーション
			try{
				child = root.getJSONObject("promotion");
				try {
					prefs.putInt("pre_key_promotion_id", child.getInt("0"));
					prefs.putString("pre_key_promotion_label", child.getString("label"));
					// image_url is stored before the loader thread starts, because
					// PromotionImageLoader reads it back from preferences.
					prefs.putString("pre_key_promotion_image_url", child.getString("image_url"));
					prefs.putString("pre_key_promotion_url", child.getString("url"));
					// 別スレッドで画像ダウンロード
					new Thread(new PromotionImageLoader(ctx)).start();
				} catch (JSONException e) {
					DebugLog.log("iLibrary", "promotion perser error");
					prefs.putString("pre_key_promotion_label", "1.0");
					prefs.putString("pre_key_promotion_image_url", "1.0");
					prefs.putString("pre_key_promotion_url", "1.0");
					isSucceed &= false;
				}
				// With the promotion object present, msg is optional and never affects the result.
				try {
					prefs.putString("pre_key_promotion_message", child.getString("msg"));
				} catch (JSONException e) {
					DebugLog.log("iLibrary", "promotion perser error");
					prefs.putString("pre_key_promotion_message", "1.0");
				}
			}catch(final JSONException e){
				// A missing promotion object resets its strings but, unlike review, leaves the
				// result true.
				prefs.putString("pre_key_promotion_message", "1.0");
				prefs.putString("pre_key_promotion_label", "1.0");
				prefs.putString("pre_key_promotion_image_url", "1.0");
				prefs.putString("pre_key_promotion_url", "1.0");
			}
			// レビュー
			try {
				// review.msg is required: a missing object or key marks failure.
				child = root.getJSONObject("review");
				prefs.putString("pre_key_review_please_message", child.getString("msg"));
			} catch (JSONException e) {
				prefs.putString("pre_key_review_please_message", "1.0");
				DebugLog.log("iLibrary", "review perser error");
				isSucceed &= false;
			}
		}
		// Example: {"review":{"msg":"x"}} returns true while leading and promotion keys are reset;
		// the same JSON without review returns false.
		return isSucceed;
	}
	/**
	 * The four ratings amoad, gamefeat, webview and metaps are required: the first missing one
	 * aborts the rest and returns false, keeping ratings already written. directtap and imobile
	 * are optional and default to 0.
	 */
	public static boolean parseWallAdConfig(final Context ctx, final String json) {
		boolean isSucceed = true;
		JSONObject root = null;
		try {
			root = new JSONObject(json);
			JSONObject child;
			final PromotionPrefs prefs = new PromotionPrefs(ctx);
			// WallAD
			// AMOAD, GAMEFEAT
			child = root.getJSONObject("wall_ad");
			prefs.putInt("pre_key_wallad_amoad_rating", child.getInt("amoad"));
			prefs.putInt("pre_key_wallad_gamefeat_rating", child.getInt("gamefeat"));
			// END AD
			child = root.getJSONObject("end_ad");
			// WEBVIEW
			prefs.putInt("pre_key_endad_webview_rating", child.getInt("webview"));
			// METAPS
			prefs.putInt("pre_key_endad_metaps_rating", child.getInt("metaps"));
			try {
				prefs.setDirectTapRating(child.getInt("directtap"));
			} catch (JSONException e) {
				prefs.setDirectTapRating(0);
			}
			try {
				prefs.setImobileRating(child.getInt("imobile"));
			} catch (JSONException e) {
				prefs.setImobileRating(0);
			}
		} catch (final JSONException e){
			e.printStackTrace();
			isSucceed &= false;
		}
		return isSucceed;
	}
}
