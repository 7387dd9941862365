/*
 * Supplies the main screen's five tabs: optimize, battery, app list, modes and settings. getItem
 * creates the fragment for a position, and getPageTitle returns its label upper-cased. Both
 * switches and getCount must cover the same positions, 0 to 4.
 */
package apps.batterysaver.fastcharger.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import apps.batterysaver.fastcharger.fragment.AppListFragment;
import apps.batterysaver.fastcharger.fragment.FragmentTabBattery;
import apps.batterysaver.fastcharger.fragment.FragmentTabOptimize;
import apps.batterysaver.fastcharger.fragment.ModeListFragment;
import apps.batterysaver.fastcharger.fragment.SettingTabFragment;

import java.util.Locale;

import tool.batterysaver.batteryoptimize.R;

public final class TabPagerAdapter extends FragmentPagerAdapter {
	final MainActivity mainActivity;

	public TabPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);

		this.mainActivity = activity;
	}

	@Override
	public final Fragment getItem(int number) {
		Fragment f = null;

		switch (number) {
		case 0:
			f = FragmentTabOptimize.newInstance();
			break;
		case 1:
			f = FragmentTabBattery.newInstance();
			break;
		case 2:
			f = AppListFragment.newInstance();
			break;
		case 3:
			f = ModeListFragment.newInstance();
			break;
		case 4:
            f = SettingTabFragment.newInstance();
            break;
		}

		return f;
	}

	@Override
	public final int getCount() {
		// Must match the number of cases in getItem and getPageTitle.
		return 5;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// The default locale drives the upper-casing, e.g. Turkish rules change how i is
		// upper-cased.
		Locale l = Locale.getDefault();
		String title = null;

		switch (position) {
		case 0:
			title = mainActivity.getString(R.string.title_section1).toUpperCase(l);
			break;
		case 1:
			title = mainActivity.getString(R.string.title_section2).toUpperCase(l);
			break;
		case 2:
			title = mainActivity.getString(R.string.title_section3).toUpperCase(l);
			break;
		case 3:
            title = mainActivity.getString(R.string.tab_mode).toUpperCase(l);
            break;
		case 4:
            title = mainActivity.getString(R.string.tab_settings).toUpperCase(l);
            break;
		}

		return title;
	}
}
