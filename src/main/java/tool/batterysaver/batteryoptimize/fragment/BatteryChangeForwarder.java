/*
 * Adapts the battery service's change listener to the tab fragment: each change is logged and then
 * the fragment's battery view is redrawn.
 */
package tool.batterysaver.batteryoptimize.fragment;

import apps.batterysaver.fastcharger.service.BatteryChangeListener;
import jp.pridatra.ilibrary.utils.DebugLog;

final class BatteryChangeForwarder
implements BatteryChangeListener {
    /**
     * Set once in the constructor; every callback refreshes this fragment.
     */
    final BatteryTabFragment fragment;

    BatteryChangeForwarder(BatteryTabFragment batteryTabFragment) {
        fragment = batteryTabFragment;
    }

    @Override
    public void onBatteryChange() {
        DebugLog.debug("battery doctor world", "fragment tab battery onBatteryChange call");
        fragment.updateBatteryView();
    }
}
