/*
 * Callback for code that reacts to a change in battery state.
 */
package apps.batterysaver.fastcharger.service;

public interface BatteryChangeListener {
	public void onBatteryChange();
}
