/*
 * When the user confirms, deletes the mode row for the edit activity's modeId and then closes that
 * activity. modeId is read when the user confirms, not when the listener is built.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.net.Uri;

import apps.batterysaver.fastcharger.activity.ModeEditActivity;
import tool.batterysaver.batteryoptimize.dialog.ConfirmListener;
import tool.batterysaver.batteryoptimize.database.ModeContract;

final class ModeDeleteListener implements ConfirmListener {
  final ModeEditActivity activity;

  ModeDeleteListener(final ModeEditActivity editActivity) {
    activity = editActivity;
  }

  @Override
  public final void onConfirm() {
    Uri uri = ModeContract.getUriForId(activity.getIntent().getLongExtra("intent_extra_mode_id", -1L));
    activity.getContentResolver().delete(uri, null, null);
    activity.finish();
  }
}
