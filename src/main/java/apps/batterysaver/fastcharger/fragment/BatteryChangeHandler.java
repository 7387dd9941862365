/*
 * Adapts the battery tab fragment to the service's battery-change callback: each notification is
 * logged, then the fragment redraws its battery view.
 */
package apps.batterysaver.fastcharger.fragment;

import apps.batterysaver.fastcharger.service.BatteryChangeListener;
import jp.pridatra.ilibrary.utils.DebugLog;

final class BatteryChangeHandler implements BatteryChangeListener
{
    /**
     * Set once by the constructor and never reassigned.
     */
    final FragmentTabBattery tabFragment;

    BatteryChangeHandler(FragmentTabBattery fragment) 
    {
        tabFragment = fragment;
    }

    @Override
    public final void onBatteryChange()
    {
        DebugLog.debug("battery doctor world", "fragment tab battery onBatteryChange call");
        tabFragment.updateBatteryView();
    }
}
