/*
 * Callback run by the dialog's positive button, before the dialog is dismissed.
 */
package tool.batterysaver.batteryoptimize.dialog;

public interface ConfirmListener {

    void onConfirm();
}
