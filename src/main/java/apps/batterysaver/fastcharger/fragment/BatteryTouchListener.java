package apps.batterysaver.fastcharger.fragment;

import android.view.MotionEvent;
import android.view.View;

final class BatteryTouchListener implements View.OnTouchListener {
    final FragmentTabOptimize2 owner;

    BatteryTouchListener(FragmentTabOptimize2 fragmentTabOptimize2) {
        this.owner = fragmentTabOptimize2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.owner.hideLeftLayout();
                return false;
            case 1:
                this.owner.showLeftLayout();
                return false;
            default:
                return false;
        }
    }
}
