/*
 * Touch handler for FragmentTabBattery that hides the left layout when a finger goes down and
 * shows it again on release.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.MotionEvent;
import android.view.View;

final class BatteryTouchListener implements View.OnTouchListener {
    final FragmentTabBattery owner;

    BatteryTouchListener(FragmentTabBattery fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.owner.hideLeftLayout();
                // Returning false for every action leaves the event unconsumed, so the view's own
                // touch handling still runs.
                return false;
            case MotionEvent.ACTION_UP:
                this.owner.showLeftLayout();
                return false;
            default:
                return false;
        }
    }
}
