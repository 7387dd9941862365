/*
 * Single-method callback whose onResult carries no data or return value.
 */
package tool.batterysaver.batteryoptimize.service;

public interface BatteryChangeListener {
    void onResult();
}
