/*
 * Click handler that closes the given ModeSummaryDialog, whichever view was clicked.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    final ModeSummaryDialog dialog;

    DismissClickListener(ModeSummaryDialog dialog)
    {
    	this.dialog = dialog;
    }

    public final void onClick(View view)
    {
    	dialog.dismiss();
    }
}
