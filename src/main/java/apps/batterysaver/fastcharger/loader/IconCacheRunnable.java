/*
 * Loads one launcher app's icon and stores its bitmap in BitmapLoader under the package name.
 * RunningAppsLoader starts one thread running this task for each app it records.
 */
package apps.batterysaver.fastcharger.loader;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;

import jp.pridatra.ilibrary.BitmapLoader;

final class IconCacheRunnable implements Runnable {
    final RunningAppsLoader loader;
    final ResolveInfo resolveInfo;

    IconCacheRunnable(RunningAppsLoader loader, ResolveInfo resolveInfo) {
        this.loader = loader;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final void run() {
        try {
            // An icon that is not a BitmapDrawable throws ClassCastException and is left uncached;
            // an IllegalArgumentException is swallowed the same way.
            BitmapLoader.putBitmap(resolveInfo.activityInfo.packageName,
                    ((BitmapDrawable) resolveInfo.loadIcon(loader.context.getPackageManager()))
                            .getBitmap());
            return;
        } catch (IllegalArgumentException ex) {
        } catch (ClassCastException ex) {
        }
    }
}
