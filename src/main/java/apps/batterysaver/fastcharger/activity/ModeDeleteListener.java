/*
 * Confirm callback for ModeEditActivity's delete dialog: removes the mode row whose id the
 * activity holds, then closes the activity.
 */
package apps.batterysaver.fastcharger.activity;

import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.dialog.DialogCallback;

final class ModeDeleteListener implements DialogCallback {
	final ModeEditActivity modeEditActivity;

	ModeDeleteListener(ModeEditActivity modeEditActivity) {
		this.modeEditActivity = modeEditActivity;
	}

	@Override
	public final void onConfirm() {
		// The URI already names the row, so no selection arguments are passed.
		modeEditActivity.getContentResolver().delete(Mode.getUriForId(modeEditActivity.modeId), null, null);
		modeEditActivity.finish();
	}
}
