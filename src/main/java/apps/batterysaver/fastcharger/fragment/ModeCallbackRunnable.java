/*
 * Runnable posted by ModeListFragment.onResume onto the main thread; when the fragment's callback
 * is set it only copies it into a local and calls nothing on it.
 */
package apps.batterysaver.fastcharger.fragment;

import apps.batterysaver.fastcharger.listener.ListScrollController;

final class ModeCallbackRunnable implements Runnable {
    final ModeListFragment owner;

    ModeCallbackRunnable(ModeListFragment modeListFragment) {
        this.owner = modeListFragment;
    }

    @Override
    public final void run() {
        if (this.owner.callback != null) {
            ListScrollController callback = this.owner.callback;
        }
    }
}
