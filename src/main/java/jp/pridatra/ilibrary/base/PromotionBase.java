package jp.pridatra.ilibrary.base;

/**
 * プロモーション設定クラスの基底クラス
 */
public abstract class PromotionBase {
}
