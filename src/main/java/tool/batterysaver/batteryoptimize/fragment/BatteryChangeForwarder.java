package tool.batterysaver.batteryoptimize.fragment;

import jp.pridatra.ilibrary.utils.LogUtil;
import tool.batterysaver.batteryoptimize.service.BatteryChangeListener;

final class BatteryChangeForwarder
implements BatteryChangeListener {
    final BatteryTabFragment fragment;

    BatteryChangeForwarder(BatteryTabFragment batterytabfragment) {
        fragment = batterytabfragment;
    }

    @Override
    public void onBatteryChange() {
        LogUtil.Debug("battery doctor world", "fragment tab battery onBatteryChange call");
        fragment.updateBatteryView();
    }
}
