/*
 * Runnable that calls refreshStatus on the given FragmentTabOptimize each time it runs.
 */
package apps.batterysaver.fastcharger.fragment;

final class TabOptimizeRunner implements Runnable {
	final FragmentTabOptimize tabOptimize;
	
	TabOptimizeRunner(FragmentTabOptimize tabOptimize) {
		this.tabOptimize = tabOptimize;
	}
	@Override
	public final void run() {
		tabOptimize.refreshStatus();
	}
}
