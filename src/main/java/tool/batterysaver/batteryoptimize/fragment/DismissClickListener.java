/*
 * Closes the owning AdvancedSavingsDialog when the view this listener is attached to is clicked.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AdvancedSavingsDialog owner;

    DismissClickListener(AdvancedSavingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
