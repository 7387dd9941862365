/*
 * Runnable posted from AppListFragment.onResume that checks the fragment's sessionHolder field
 * when the main-thread Handler runs it.
 */
package apps.batterysaver.fastcharger.fragment;

import apps.batterysaver.fastcharger.listener.ListScrollController;

final class ResumeRunnable implements Runnable {
	
	final AppListFragment fragment;
	
	ResumeRunnable(AppListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		
		if (fragment.sessionHolder != null) {
			ListScrollController holder = fragment.sessionHolder;
		}
		
	}

};
