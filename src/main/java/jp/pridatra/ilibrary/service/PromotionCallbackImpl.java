/*
 * Decides whether to show the stored promotion as a notification, and marks it as shown so it
 * appears once. The shown flag is keyed by promotion id: id 7 gives
 * "pre_key_promotion_disp_end_7", so a new id is shown again. A promotion is hidden if it is
 * already flagged or its message is empty. Otherwise the flag is written first, then the
 * notification is posted with the app's label as its title.
 */
package jp.pridatra.ilibrary.service;

import jp.pridatra.ilibrary.PromotionCallback;
import jp.pridatra.ilibrary.dialog.InfoDialog;
import jp.pridatra.ilibrary.promotion.PromotionPrefs;

final class PromotionCallbackImpl implements PromotionCallback {

    final GNotificationService owner;

    PromotionCallbackImpl(GNotificationService owner) {
        this.owner = owner;
    }

    @Override
    public final void showPromotion() {
        PromotionPrefs prefs = new PromotionPrefs(owner.service);
        String key = String.format("pre_key_promotion_disp_end_%d", prefs.getInt("pre_key_promotion_id", 0));
        boolean dispEnd = prefs.getBoolean(key, false);    // プロモーションを表示済みか？
        String msg = prefs.getString("pre_key_promotion_message", "1.0");
        boolean hide = (dispEnd || msg.isEmpty());                  // 非表示とすべきか？
        if (!hide) {
            prefs.putBoolean(String.format("pre_key_promotion_disp_end_%d", prefs.getInt("pre_key_promotion_id", 0)), true);
            InfoDialog.showNotification(owner.service,
                    owner.getApplicationInfo().loadLabel(owner.getPackageManager()).toString(),
                    prefs.getString("pre_key_promotion_message", "1.0"),
                    "promo",
                    prefs.getString("pre_key_promotion_url", "1.0"),
                    prefs.getString("pre_key_promotion_image_url", "1.0"));
        }
    }
}
