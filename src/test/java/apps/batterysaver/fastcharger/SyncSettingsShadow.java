/*
 * Shadows ContentResolver so that sync status listeners are kept in one static list. Each listener
 * is told of every master sync change with SYNC_OBSERVER_TYPE_SETTINGS, after
 * ShadowContentResolver has stored the new flag.
 */
package apps.batterysaver.fastcharger;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's sync settings service, which Robolectric leaves out: observers of the sync settings
 * hear each change of the master sync switch.
 */
@Implements(ContentResolver.class)
public class SyncSettingsShadow extends ShadowContentResolver {

    /**
     * Static, so shared by every resolver; resetObservers empties it between tests.
     */
    private static final List<SyncStatusObserver> observers = new ArrayList<SyncStatusObserver>();

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        observers.add(callback);
        // The callback is its own handle, so removeStatusChangeListener can find it in the list.
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        observers.remove(handle);
    }

    @Implementation
    protected static void setMasterSyncAutomatically(boolean sync) {
        ShadowContentResolver.setMasterSyncAutomatically(sync);
        // Iterates over a copy, so an observer that removes itself in onStatusChanged does not
        // change the list during the loop.
        for (SyncStatusObserver observer : new ArrayList<SyncStatusObserver>(observers)) {
            observer.onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS);
        }
    }

    @Resetter
    public static void resetObservers() {
        observers.clear();
    }
}
