/*
 * Drives the battery tab. It shows the current level, a charging or remaining-time estimate, a
 * charge-stage label and image, and a grid of battery-usage items fed by a loader. Readings come
 * from the public fields of BatteryApplication, which BatteryService fills. While the view exists,
 * the fragment registers a BatteryChangeHandler with the service, and it redraws through
 * updateBatteryView on every resume. A side panel slides in and out from two buttons. An
 * inbox-style share button opens the recommended-apps screen outside a Japanese locale and shows a
 * badge while unseen items remain.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.batterysaver.fastcharger.BatteryApplication;
import tool.batterysaver.batteryoptimize.view.AnimNumTextView;
import apps.batterysaver.fastcharger.database.BatteryInfo;
import apps.batterysaver.fastcharger.service.BatteryService;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.TimeEstimator;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Timer;

import jp.pridatra.ilibrary.utils.DeviceUtil;
import jp.pridatra.ilibrary.utils.PrefStore;

import tool.batterysaver.batteryoptimize.R;

public final class FragmentTabBattery extends Fragment implements View.OnClickListener {
    /**
     * Created in onCreate and attached to the grid in onCreateView; updateBatteryView asks it to
     * redraw after each refresh.
     */
    BatteryItemAdapter adapter = null;
    /**
     * URI of the enabled battery items, set in onCreate.
     */
    Uri contentUri;
    private AnimNumTextView bigPercentView;
    private ImageView backgroundImage;
    LinearLayout leftLayout;
    private TextView statusText;
    private ImageView shareButton;
    private LinearLayout animView;
    private GridView batteryItemGrid;
    private BatteryApplication app;
    private PrefStore prefs;
    private AnimNumTextView centerPercentView;
    private AnimNumTextView hourText;
    private AnimNumTextView minuteText;
    private LinearLayout chargingTimeLayout;
    private LinearLayout chargingInfoLayout;
    private TextView chargingLabel;
    private LinearLayout chargingLayout;
    private LinearLayout noChargingLayout;
    private ImageView chargingStatusImage;
    /**
     * Cancelled and cleared in onPause when set.
     */
    private Timer timer;
    /**
     * False means the number views of the current layout have not yet been animated, so the next
     * refresh animates instead of setting text.
     */
    private boolean hasShownValues;

    // Icon for a battery item type
    public static int getBatteryItemIcon(int type) {
        // Maps item types 0 to 11 to their icons.
        int resId;
        switch (type) {
            case 0:
                resId = R.drawable.icon_standby;
                break;
            case 1:
                resId = R.drawable.icon_talk;
                break;
            case 2:
                resId = R.drawable.icon_wifi;
                break;
            case 3:
                resId = R.drawable.icon_2g3g;
                break;
            case 4:
                resId = R.drawable.icon_video;
                break;
            case 5:
                resId = R.drawable.icon_audio;
                break;
            case 6:
                resId = R.drawable.icon_2d;
                break;
            case 7:
                resId = R.drawable.icon_3d;
                break;
            case 8:
                resId = R.drawable.icon_read;
                break;
            case 9:
                resId = R.drawable.icon_gps;
                break;
            case 10:
                resId = R.drawable.icon_photography;
                break;
            case 11:
                resId = R.drawable.icon_vidrec;
                break;
            // Any other type returns 0 rather than a drawable id.
            default:
                resId = 0;
                break;
        }
        return resId;
    }

    // Title for a battery item type
    public static String getBatteryItemTitle(Fragment fragment, int type) {
        // Types outside 0 to 11 keep this initial value.
        String title = "1.1";
        switch (type) {
            case 0:
                title = fragment.getString(R.string.text_battery_setting_standby);
                break;
            case 1:
                title = fragment.getString(R.string.text_battery_setting_phone);
                break;
            case 2:
                title = fragment.getString(R.string.text_battery_setting_wifi_internet);
                break;
            case 3:
                title = fragment.getString(R.string.text_battery_setting_lte_internet);
                break;
            case 4:
                title = fragment.getString(R.string.text_battery_setting_video);
                break;
            case 5:
                title = fragment.getString(R.string.text_battery_setting_audio);
                break;
            case 6:
                title = fragment.getString(R.string.text_battery_setting_2dgame);
                break;
            case 7:
                title = fragment.getString(R.string.text_battery_setting_3dgame);
                break;
            case 8:
                title = fragment.getString(R.string.text_battery_setting_reading);
                break;
            case 9:
                title = fragment.getString(R.string.text_battery_setting_gps);
                break;
            case 10:
                title = fragment.getString(R.string.text_battery_setting_photo_taking);
                break;
            case 11:
                title = fragment.getString(R.string.text_battery_setting_video_record);
                break;
            default:
                break;
        }
        return title;
    }

    public static FragmentTabBattery newInstance() {
        return new FragmentTabBattery();
    }

    /**
     * Fields start empty and are filled by onCreate and onCreateView, in that lifecycle order.
     */
    public FragmentTabBattery() {
        this.leftLayout = null;
        this.app = null;
        this.prefs = null;
        this.contentUri = null;
        this.batteryItemGrid = null;
        this.timer = null;
        this.hasShownValues = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Needs an attached activity, which onCreate has. Every later read of app, prefs and
        // adapter relies on this step.
        this.app = (BatteryApplication) this.getActivity().getApplication();
        // Uses the same "preBattery" preference store that BatteryService reads its settings from.
        this.prefs = new PrefStore(this.getActivity(), "preBattery");
        this.contentUri = BatteryInfo.getEnableUri();
        this.adapter = new BatteryItemAdapter(this, this.getActivity().getApplicationContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_battery, container, false);
        this.hasShownValues = false;   // 新しい数字の View はまだカウントしていない
        this.leftLayout = (LinearLayout) view.findViewById(R.id.llLeftLayout);
        this.batteryItemGrid = (GridView) view.findViewById(R.id.gvBatteryItem);
        this.batteryItemGrid.setVerticalScrollBarEnabled(false);
        this.batteryItemGrid.setAdapter(adapter);
        this.statusText = (TextView) view.findViewById(R.id.tvStatus);
        this.chargingTimeLayout = (LinearLayout) view.findViewById(R.id.llChargingTime);
        this.chargingInfoLayout = (LinearLayout) view.findViewById(R.id.llChagingBatteryInfo);
        this.chargingLayout = (LinearLayout) view.findViewById(R.id.llChargingTyu);
        this.noChargingLayout = (LinearLayout) view.findViewById(R.id.llNoChargingTyu);
        this.chargingLabel = (TextView) view.findViewById(R.id.tvCharging);
        this.chargingStatusImage = (ImageView) view.findViewById(R.id.ivChargingStatsImg);
        this.bigPercentView = (AnimNumTextView) view.findViewById(R.id.tvBigBatteryPersent2);
        this.centerPercentView = (AnimNumTextView) view.findViewById(R.id.tvCenterBatteryPersent);
        this.hourText = (AnimNumTextView) view.findViewById(R.id.tvHourNum2);
        this.minuteText = (AnimNumTextView) view.findViewById(R.id.tvMinutesNum2);
        this.backgroundImage = (ImageView) view.findViewById(R.id.ivBackgroundBattery);
        this.animView = (LinearLayout) view.findViewById(R.id.llAnimView);
        this.shareButton = (ImageView) view.findViewById(R.id.ivShare);
        view.findViewById(R.id.ivOpenLeftLayout).setOnClickListener(this);
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.ivShare).setOnClickListener(this);
        // When the ad-none flag is set, the share button stays in the layout but is invisible, so
        // it takes no taps.
        if(this.prefs.getBoolean("per_key_ad_none_disp_flag", false)) {
            view.findViewById(R.id.ivShare).setVisibility(View.INVISIBLE);
        }
        // The loader id reuses the token resource; onDestroy destroys the loader with the same id.
        this.getLoaderManager().initLoader(R.id.token_battery_item_list, null, new BatteryLoaderCallbacks(this));
        // getInstance() is null when the service is not running, and then no change handler is
        // registered for this view. The service keeps a single listener, so this replaces any
        // earlier one.
        if(BatteryService.getInstance() != null) {
            BatteryService.getInstance().setBatteryChangeListener(new BatteryChangeHandler(this));
        }
        view.findViewById(R.id.ivOpenLeftLayout).setOnTouchListener(new BatteryTouchListener(this));
        view.findViewById(R.id.ivClose).setOnTouchListener(new BatteryTouchListener(this));
        // Moves the open button up by 20 dp and back, forever. On a screen where 20 dp is 40 px,
        // it travels from 0 to -40 px over 1000 ms, then reverses.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, ((float) (-1 * DeviceUtil.dpToPx(this.getActivity(), 20))));
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);
        view.findViewById(R.id.ivOpenLeftLayout).startAnimation(anim);
        return view;
    }

    /**
     * Redraws the status area from the BatteryApplication fields. It picks charging or discharging
     * layouts and an estimate, sets a level-based label and image, then either animates or
     * directly sets the four numbers. It does nothing before onCreate has set app.
     */
    final void updateBatteryView() {
        if(this.app != null) {
            BatteryApplication application = (BatteryApplication) this.getActivity().getApplication();
            int level = this.app.batteryLevel;
            Integer[] time = null;
            // Status 2 (charging) uses a time-to-full estimate from the plug type and level. The
            // time row gets no left margin, and the charging layouts are shown while the
            // no-charging one is hidden.
            if(this.app.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                time = TimeEstimator.getRemainingTime(this.app.plugged, this.app.batteryLevel);
                this.statusText.setText(this.getString(R.string.text_status_charging));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.chargingTimeLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                this.chargingTimeLayout.setLayoutParams(params);
                this.chargingTimeLayout.setVisibility(View.VISIBLE);
                this.chargingInfoLayout.setVisibility(View.VISIBLE);
                this.chargingLayout.setVisibility(View.VISIBLE);
                this.noChargingLayout.setVisibility(View.GONE);
            }
            else {
                // Otherwise it shows a remaining-time estimate from level and scale, indents the
                // time row by 50 dp and shows only the no-charging layout.
                time = TimeEstimator.getEstimatedTime(this.getActivity(), application.batteryLevel, application.batteryScale);
                this.statusText.setText(this.getString(R.string.text_status_remaing));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.chargingTimeLayout.getLayoutParams();
                params.setMargins(DeviceUtil.dpToPx(this.getActivity(), 50), 0, 0, 0);
                this.chargingTimeLayout.setLayoutParams(params);
                this.chargingTimeLayout.setVisibility(View.VISIBLE);
                this.chargingInfoLayout.setVisibility(View.GONE);
                this.chargingLayout.setVisibility(View.GONE);
                this.noChargingLayout.setVisibility(View.VISIBLE);
            }
            this.chargingLabel.setVisibility(View.VISIBLE);
            TextView chargingLabel = this.chargingLabel;
            Context context = this.getActivity();
            // The same thresholds apply whether or not the device is charging. Level 95 gives the
            // trickle label and stage 3, level 50 gives the full label and stage 2, and level 20
            // gives the speed label and stage 1, because 20 is not above 20.
            String status_string = level > 90 ? context.getString(R.string.text_battery_charging_trickle) :
                    (level > 20) ? context.getString(R.string.text_battery_charging_full) : context.getString(R.string.text_battery_charging_speed);
            chargingLabel.setText(status_string);
            int charge_state_drawable = level > 90 ? R.drawable.img_stage_3 :
                    (level > 20) ? R.drawable.img_stage_2 : R.drawable.img_stage_1;
            this.chargingStatusImage.setImageResource(charge_state_drawable);
            // On the first refresh after onCreateView, the four views are animated toward their
            // values; later refreshes set the final text instead.
            if(hasShownValues) {
                // 動作中のカウントを止め、その最後の表示の後に新しい値を表示する
                bigPercentView.stopAnimation();
                centerPercentView.stopAnimation();
                hourText.stopAnimation();
                minuteText.stopAnimation();
                // Posting puts the text update behind the stopped animations' pending work on the
                // UI thread. Level 7 is shown as "7", while hours 3 and minutes 5 are shown as
                // "03" and "05".
                bigPercentView.post(new ShowTextsRunnable(
                        new TextView[] {bigPercentView, centerPercentView, hourText, minuteText},
                        new String[] {String.format("%d", this.app.batteryLevel), String.format("%d", this.app.batteryLevel),
                                String.format("%02d", time[0]), String.format("%02d", time[1])}));
            } else {
                hasShownValues = true;
                bigPercentView.startAnimation(this.app.batteryLevel);
                centerPercentView.startAnimation(this.app.batteryLevel);
                hourText.startAnimation(time[0]);
                minuteText.startAnimation(time[1]);
            }
            // Redraws the battery item grid so it matches the new readings.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the loader started in onCreateView. Clearing the service listener stops the
        // service from calling into this fragment after it is gone.
        this.getLoaderManager().destroyLoader(R.id.token_battery_item_list);
        if(BatteryService.getInstance() != null) {
            BatteryService.getInstance().setBatteryChangeListener(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.ivShare: {
                // Saves the current recommendation count before the locale check, so onResume
                // clears the badge even when no screen is opened.
                this.prefs.putInt("pre_key_app_story_notify", this.app.appStoryCount);
                // In a Japanese locale the tap only clears the badge; no event is sent and no
                // screen is opened.
                if(BatteryUtils.isJapaneseLocale()) {
                    break;
                }
                else {
                    ((BatteryApplication) this.getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("MoreApps In").setAction("MoreAPPS画面を表示するためのボタンをタップした回数").setLabel("1.1").build());
                    ActivityLauncher.startRecommendAppActivity(this.getActivity());
                    break;
                }
            }
            case R.id.ivOpenLeftLayout: {
                this.showLeftLayout();
                break;
            }
            case R.id.ivClose: {
                this.hideLeftLayout();
                break;
            }
        }
    }

    final void showLeftLayout() {
        // Only a hidden panel is opened, so repeated taps neither resend the analytics event nor
        // restart the slide-in.
        if(this.leftLayout.getVisibility() == View.GONE) {
            ((BatteryApplication) this.getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("Tracking View").setAction("バッテリータブ左上の青いボタンをタップして開いた回数（閉じた時はカウントしていない）").setLabel("1.1").build());
            this.leftLayout.setVisibility(View.VISIBLE);
            this.animView.startAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.battery_info_slide_in));
        }
    }

    /**
     * Only starts the slide-out; HideAnimationListener receives the animation's callbacks, and
     * this method does not change the panel's visibility.
     */
    final void hideLeftLayout() {
        Animation anim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.battery_info_slide_out);
        anim.setAnimationListener(new HideAnimationListener(this));
        this.animView.startAnimation(anim);
    }

    @Override
    public final void onResume() {
        // Runs on every resume, so the numbers reflect readings that arrived while the tab was not
        // visible.
        this.updateBatteryView();
        this.backgroundImage.setAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotate_circle));
        // The badge stays on while the count stored on the last share tap is below the current
        // count. For example, stored 3 with a current count of 5 shows btn_inbox_on; after a tap
        // stores 5, it shows btn_inbox.
        if(this.prefs.getInt("pre_key_app_story_notify", 0) < this.app.appStoryCount) {
            this.shareButton.setImageResource(R.drawable.btn_inbox_on);
        }
        else {
            this.shareButton.setImageResource(R.drawable.btn_inbox);
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Dropping the reference keeps a cancelled timer from being cancelled again on the next
        // pause.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

}
