package apps.batterysaver.fastcharger.recommend;

import com.brilalor.marketplace.App;

/** An app of the recommend list: its store page, title and description. */
final class RecommendApp implements App {

	private final String url;
	private final String title;
	private final String description;

	RecommendApp(String url, String title, String description) {
		this.url = url;
		this.title = title;
		this.description = description;
	}

	@Override
	public String getPackageName() {
		return url;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
