/*
 * Runnable that reads the bundled recommend_apps raw resource line by line off the UI thread. It
 * sorts each line into featured or regular entries by its first tab-separated field, then hands a
 * filled Marketplace to the fragment.
 */
package apps.batterysaver.fastcharger.recommend;

import android.content.res.Resources;

import com.brilalor.marketplace.App;
import com.brilalor.marketplace.FeaturedApp;
import com.brilalor.marketplace.Marketplace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import tool.batterysaver.batteryoptimize.R;

final class RecommendLoader implements Runnable {
    final RecommendAppFragment fragment;
    final Resources resources;

    RecommendLoader(RecommendAppFragment fragment){
       this.fragment = fragment;
       // Resources are fetched in the constructor, on the calling thread while the fragment is
       // attached, and run only uses this stored reference.
       this.resources = fragment.getResources();
    }
    @Override
     public final void run(){
        final Marketplace marketplace = new Marketplace();
        // one app a line, tab-separated: "featured", store url / "app", store url, title, description
        ArrayList<FeaturedApp> featuredApps = new ArrayList<FeaturedApp>();
        ArrayList<App> apps = new ArrayList<App>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    resources.openRawResource(R.raw.recommend_apps), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                // Any first field other than "featured" is read as a regular app, which needs at
                // least four fields; a featured line needs two.
                if (fields[0].equals("featured")) {
                    featuredApps.add(new RecommendFeaturedApp(fields[1]));
                } else {
                    apps.add(new RecommendApp(fields[1], fields[2], fields[3]));
                }
            }
            reader.close();
        } catch (IOException e) {
            // shows what was read
        }
        // This point is reached after a normal end or an IOException, so a read error still hands
        // over the lines parsed so far.
        marketplace.setFeaturedApps(featuredApps);
        marketplace.setApps(apps);
        this.fragment.setMarketplace(marketplace);
     }
}
