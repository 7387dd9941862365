/*
 * PromotionFetcher calls showPromotion on its own worker thread, not the main thread.
 */
package jp.pridatra.ilibrary;

/**
 * プロモーション設定の取得完了を受け取る。
 */
public interface PromotionCallback {
    void showPromotion();
}
