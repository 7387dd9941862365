package apps.batterysaver.fastcharger.recommend;

import com.brilalor.marketplace.FeaturedApp;

/** A featured app of the header pager: its store page. */
final class RecommendFeaturedApp implements FeaturedApp {

	private final String url;

	RecommendFeaturedApp(String url) {
		this.url = url;
	}

	@Override
	public String getTitle() {
		return url;
	}
}
