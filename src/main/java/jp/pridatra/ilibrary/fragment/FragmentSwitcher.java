package jp.pridatra.ilibrary.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import jp.pridatra.ilibrary.config.FragmentConfig;

/**
 * <p>Fragmentの画面遷移を行うユーティリティークラス<br />
 * 遷移先、遷移元のFragmentの存否、コンテナホルダーを指定することにより<br />
 * コード一行で画面遷移が行える<br /></p>
 * 
 * <p>Util class for animation of the Fragment transaction.<br/>
 * You can therefore set up a view transition.<br/>
 * You only need to specify the destination, source of the Fragment,<br />
 * container holder to make a transaction.<br /></p>
 *
 */
public final class FragmentSwitcher {
    /**
     * <p>FragmentTransactionを開始するメソッド
     * @param cfg	パラメタを保持するクラス
     * </p>
     * <p>Method to start the FragmentTransaction.
     * @param cfg	class to hold parameter.
     * </p>
     */
    public static void switchFragment(final FragmentConfig cfg) {

		final FragmentManager manager = cfg.activity.getSupportFragmentManager();

		// 画面遷移したいしたいタイミングで、バックスタックを全て破棄する
		// previousがtrueの場合はFragmentの切り離し
		if(cfg.popPrevious){
			if (manager.getBackStackEntryCount() > 0) {
	            final FragmentManager.BackStackEntry backStack = manager.getBackStackEntryAt(0);
	            if(backStack != null) {
	            	manager.popBackStack(backStack.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
	            }
	        }
		}
		final FragmentTransaction transaction = manager.beginTransaction();
		try{
			//fragmentにbundleをセット
			if(cfg.arguments != null) cfg.fragment.setArguments(cfg.arguments);
		}catch (final IllegalStateException e){
			e.printStackTrace();
		}
		// 0:置き換え 1:バックスタックに積んで置き換え 2:追加
		switch(cfg.transactionType){
			case 0:
				transaction.replace(cfg.containerId, cfg.fragment, cfg.tag);
				break;
			case 1:
				transaction.addToBackStack(null);
				transaction.replace(cfg.containerId, cfg.fragment, cfg.tag);
				break;
			case 2:
				transaction.add(cfg.containerId, cfg.fragment);
				break;
			default:
				break;
		}
		
		//Transistion Animation Type
		try {
			if (cfg.transition != -1) {
				transaction.setTransition(cfg.transition);
			} else {
				transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			}
			transaction.commit();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
