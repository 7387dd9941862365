/*
 * Runnable started on a worker thread by MoreAppsFragment.loadData; it builds a Marketplace and
 * passes it to the owning fragment's setMarketplace.
 */
package tool.batterysaver.batteryoptimize.recommend;

import com.brilalor.marketplace.Marketplace;

final class AppListLoader implements Runnable {

    final MoreAppsFragment owner;

    AppListLoader(MoreAppsFragment parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        Marketplace marketplace = new Marketplace();
        owner.setMarketplace(marketplace);
    }
}
