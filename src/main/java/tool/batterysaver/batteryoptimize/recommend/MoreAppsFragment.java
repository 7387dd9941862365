/*
 * Supplies the hooks for the marketplace list screen. It gives a typeface from assets and loads
 * the app list through AppListLoader on a new thread. It sets a placeholder header image and
 * handles clicks by sending an analytics event, then opening the clicked entry's string as a VIEW
 * URI.
 */
package tool.batterysaver.batteryoptimize.recommend;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.brilalor.marketplace.App;
import com.brilalor.marketplace.FeaturedApp;
import com.brilalor.marketplace.MarketplaceFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import apps.batterysaver.fastcharger.BatteryApplication;
import tool.batterysaver.batteryoptimize.R;

public final class MoreAppsFragment extends MarketplaceFragment {

    private Typeface typeface;
    public static Typeface cachedFont;

    @Override
    protected final Typeface getTypeface() {
        // A font held in the static cachedFont takes priority. This method only reads that field,
        // so when it is null the otf asset is loaded again on every call.
        if (cachedFont != null) {
            typeface = cachedFont;
        } else {
            final String filename = "fonts/Proxima Nova Regular.otf";
            typeface = Typeface.createFromAsset(getActivity().getAssets(),
                    filename);
        }
        return typeface;
    }

    @Override
    protected final void loadData() {
        // The loading happens off the calling thread, and AppListLoader hands the new Marketplace
        // back through setMarketplace from that worker thread.
        Thread dataLoader = new Thread(new AppListLoader(this));
        dataLoader.start();
    }

    @Override
    protected final void styleHeaderImage(ImageView headerImage) {
        headerImage.setBackgroundResource(R.drawable.mp__placeholder_featured);
    }

    @Override
    public final void onFeaturedAppSelected(final FeaturedApp app) {
        openDownloadUrl(app.getTitle());
    }

    @Override
    public final void onAppSelected(final App app) {
        openDownloadUrl(app.getPackageName());
    }

    private void openDownloadUrl(final String targetUrl) {
        // google analytics
        final Tracker globalTracker = ((BatteryApplication) getActivity()
                .getApplication()).getTracker();
        final HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
        event.setCategory("MoreApps DL").setAction("MoreAPPS画面のアプリのどれかをタップしてPLAYSTOREに飛んだ回数").setLabel("1.0");
        globalTracker.send(event.build());

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(targetUrl));

        // Checking for a matching activity first means an unopenable URI shows a toast instead of
        // the exception that startActivity would throw.
        if (getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Cannot open app download url",
                    Toast.LENGTH_LONG).show();
        }
    }
}
