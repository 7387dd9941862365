package apps.batterysaver.fastcharger.fragment;

import apps.batterysaver.fastcharger.service.BatteryChangeListener;
import jp.pridatra.ilibrary.utils.DebugLog;

final class BatteryChangeHandler implements BatteryChangeListener
{
    final FragmentTabOptimize2 tabFragment;

    BatteryChangeHandler(FragmentTabOptimize2 fragment) 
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
