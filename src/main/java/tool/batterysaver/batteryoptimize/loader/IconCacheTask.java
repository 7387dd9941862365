/*
 * Loads one launcher activity's icon through the loader's PackageManager and caches its bitmap in
 * BitmapLoader under the package name. Icons that are not BitmapDrawable raise ClassCastException,
 * which is swallowed along with IllegalArgumentException, so those packages get no cached icon.
 */
package tool.batterysaver.batteryoptimize.loader;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import jp.pridatra.ilibrary.BitmapLoader;

final class IconCacheTask implements Runnable {
    final RunningAppsLoader loader;
    
    final ResolveInfo resolveInfo;
    
    IconCacheTask(RunningAppsLoader runningAppsLoader, ResolveInfo info) {
        loader = runningAppsLoader;
        resolveInfo = info;
    }
    
    public final void run() {
        Bitmap icon = null;
        try {
            icon = ((BitmapDrawable) resolveInfo.loadIcon(loader.context
                    .getPackageManager())).getBitmap();
            // Keyed by package, so two launcher activities of one package overwrite each other's
            // entry.
            BitmapLoader.putBitmap(resolveInfo.activityInfo.packageName,
                    icon);
        } catch (IllegalArgumentException le) {
        } catch (ClassCastException ce) {
        }
    }
}
