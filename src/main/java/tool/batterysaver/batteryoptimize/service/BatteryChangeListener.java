/*
 * Single-method callback whose onBatteryChange carries no data or return value.
 */
package tool.batterysaver.batteryoptimize.service;

public interface BatteryChangeListener {
    void onBatteryChange();
}
