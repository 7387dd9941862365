/*
 * Callback that MessageDialogFragment calls when its positive button is pressed, just before the
 * dialog closes.
 */
package apps.batterysaver.fastcharger.dialog;

public interface DialogCallback {
    public abstract void onConfirm();
}
