/*
 * Marketplace fragment that lists recommended apps. loadData hands the reading to a
 * RecommendLoader on a new thread, which fills the marketplace. A tap on a featured or regular
 * entry logs an analytics event and opens the entry's string as a URI with ACTION_VIEW, or shows a
 * toast when nothing can handle it.
 */
package apps.batterysaver.fastcharger.recommend;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import apps.batterysaver.fastcharger.BatteryApplication;

import com.brilalor.marketplace.App;
import com.brilalor.marketplace.FeaturedApp;
import com.brilalor.marketplace.MarketplaceFragment;
import com.google.android.gms.analytics.HitBuilders;

import tool.batterysaver.batteryoptimize.R;

public final class RecommendAppFragment extends MarketplaceFragment {

	/**
	 * Shared by all instances; when it is set, getTypeface reuses it instead of loading the font
	 * asset again.
	 */
	public static Typeface cachedTypeface;
	private Typeface typeface;
	@Override
	protected final Typeface getTypeface() {
		if (cachedTypeface != null) {
			this.typeface = cachedTypeface;
		} else {
			this.typeface = Typeface.createFromAsset(getActivity().getAssets(),
					"fonts/Proxima Nova Regular.otf");
		}
		return this.typeface;
	}

	@Override
	protected final void loadData() {

		Thread thread = new Thread(new RecommendLoader(this));
		thread.start();
	}

	@Override
	protected final void styleHeaderImage(final ImageView image) {
		image.setBackgroundResource(R.drawable.mp__placeholder_featured);
	}

	@Override
	public final void onFeaturedAppSelected(final FeaturedApp app) {
		this.openDownloadUrl(app.getTitle());
	}

	@Override
	public final void onAppSelected(final App app) {
		this.openDownloadUrl(app.getPackageName());
	}

	private void openDownloadUrl(String marketUrl) {
		((BatteryApplication) getActivity().getApplication())
				.getTracker()
				.send(new HitBuilders.EventBuilder()
				.setCategory("MoreApps DL")
				.setAction("MoreAPPS画面のアプリのどれかをタップしてPLAYSTOREに飛んだ回数")
				.setLabel("1.1")
				.build());
		// These lines will open the app's download page.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(marketUrl));
		// resolveActivity returns null when no installed activity accepts the URI, and
		// startActivity would then throw ActivityNotFoundException, so the toast is shown in its
		// place.
		if (getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
			startActivity(intent);
		} else {
			Toast.makeText(this.getActivity(),
					"Cannot open app download url", Toast.LENGTH_LONG)
					.show();
		}
	}
}
