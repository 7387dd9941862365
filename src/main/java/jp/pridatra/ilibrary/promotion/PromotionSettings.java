package jp.pridatra.ilibrary.promotion;

import jp.pridatra.ilibrary.base.PromotionBase;

/**
 * Class for the promotion Settings
 *
 */
public final class PromotionSettings extends PromotionBase {
}
