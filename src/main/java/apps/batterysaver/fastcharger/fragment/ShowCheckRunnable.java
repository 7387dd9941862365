/*
 * Posted with a one-second delay by applyFilter while the empty-state layout shows; it makes the
 * fragment's after-check image visible.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;

/**
 * Show After Check Image
 */
final class ShowCheckRunnable implements Runnable {
	
	final AppListFragment fragment;
	
	ShowCheckRunnable(AppListFragment fragment) {
		
		this.fragment = fragment;
		
	}
	
	@Override
	public final void run() {
		this.fragment.afterCheckImage.setVisibility(View.VISIBLE);
	}
}
