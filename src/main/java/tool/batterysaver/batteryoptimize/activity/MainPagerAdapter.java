/*
 * Supplies the five pages of MainActivity's pager. getItem returns a new fragment for each
 * position, and getPageTitle returns an upper-cased title. getCount fixes the page count at 5, so
 * the pager asks only for positions 0 to 4. Any other position gets null from both methods.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

import apps.batterysaver.fastcharger.activity.MainActivity;
import apps.batterysaver.fastcharger.fragment.FragmentTabOptimize;
import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.fragment.BatteryAppsFragment;
import tool.batterysaver.batteryoptimize.fragment.BatteryTabFragment;
import tool.batterysaver.batteryoptimize.fragment.ModeListFragment;
import tool.batterysaver.batteryoptimize.fragment.SettingsFragment;

/**
 * ViewPager用のAdapter。
 *
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
  /** フィールド定義。 */
  final MainActivity activity;

  /**
   * コンストラクタ。
   */
  public MainPagerAdapter(final MainActivity mainActivity, final FragmentManager manager) {
    super(manager);
    activity = mainActivity;
  }

  @Override
  public final Fragment getItem(final int position) {
    // FragmentPagerAdapter keeps the fragments it has created and calls getItem only for a page
    // that has none yet, so each newInstance runs once per position for a given fragment manager.
    Fragment fragment = null;
    // getItem is called to instantiate the fragment for the given page.
    switch (position) {
      case 0:
        fragment = FragmentTabOptimize.newInstance();
        break;
      case 1:
        fragment = BatteryTabFragment.newInstance();
        break;
      case 2:
        fragment = BatteryAppsFragment.newInstance();
        break;
      case 3:
        fragment = ModeListFragment.newInstance();
        break;
      case 4:
        fragment = SettingsFragment.newInstance();
        break;
      default:
        // 何もしない。
        break;
    }
    return fragment;
  }

  @Override
  public final int getCount() {
    // Must stay in step with the cases in getItem and getPageTitle; a larger count would hand null
    // fragments to the pager.
    return 5;
  }

  @Override
  public final CharSequence getPageTitle(final int position) {
    // Titles are upper-cased with the default locale, so they follow the device's casing rules.
    Locale locale = Locale.getDefault();
    switch (position) {
      case 0:
        return activity.getString(R.string.title_section1).toUpperCase(locale);
      case 1:
        return activity.getString(R.string.title_section2).toUpperCase(locale);
      case 2:
        return activity.getString(R.string.title_section3).toUpperCase(locale);
      case 3:
        return activity.getString(R.string.tab_mode).toUpperCase(locale);
      case 4:
        return activity.getString(R.string.tab_settings).toUpperCase(locale);
      default:
        break;
    }
    return null;
  }
}
