/*
 * Shows the battery level, a time estimate and a grid of battery items in a tab, along with a
 * slide-in side panel and a share button that lights up when new stories arrive. onCreate gets the
 * shared application object, the "preBattery" preference store and the item adapter. onCreateView
 * then binds the views, starts the item loader, registers a BatteryChangeForwarder with the
 * running BatteryService and starts a bobbing animation on the open button. updateBatteryView
 * reads the level, status, plug type and scale from fields on the application object. It runs on
 * every resume and on every forwarded battery change. onDestroy undoes the loader and the listener
 * registration.
 */
package tool.batterysaver.batteryoptimize.fragment;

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

import com.google.android.gms.analytics.HitBuilders;

import java.util.Timer;

import jp.pridatra.ilibrary.utils.DeviceUtil;
import jp.pridatra.ilibrary.utils.PrefStore;
import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.service.BatteryService;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.TimeEstimator;
import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.BatteryInfoContract;
import tool.batterysaver.batteryoptimize.view.AnimNumTextView;

public final class BatteryTabFragment extends Fragment implements View.OnClickListener{
  /**
   * Side panel toggled by openLeftLayout and closeLeftLayout; whether it is GONE decides if
   * opening does anything.
   */
  LinearLayout leftLayout = null;

  /**
   * Holds the latest battery level, status, plug type, scale and story count; it stays null until
   * onCreate, and until then updateBatteryView returns at once.
   */
  private BatteryApplication batteryApp = null;
  /**
   * Stores the flag that hides the share button and the story count recorded at the last share
   * tap.
   */
  private PrefStore preferences = null;

  Uri contentUri = null;

  private GridView itemGrid = null;
  BatteryItemAdapter adapter = null;

  // ステータス
  private TextView statusText;
  private LinearLayout chargingTimeLayout;
  private LinearLayout chargingInfoLayout;
  private LinearLayout chargingLayout;
  private LinearLayout notChargingLayout;
  private TextView chargingText;
  private ImageView chargingStatusImage;
  private AnimNumTextView bigPercentText;
  private AnimNumTextView centerPercentText;
  private AnimNumTextView hourText;
  private AnimNumTextView minutesText;
  private ImageView backgroundImage;
  private ImageView shareImage;
  private LinearLayout animLayout;

  private Timer timer = null;
  /**
   * False until the first updateBatteryView, which animates the numbers; it is never reset, so
   * every later update sets plain text.
   */
  private boolean initialized = false;

  public static BatteryTabFragment newInstance(){
    return new BatteryTabFragment();
  }

  public BatteryTabFragment(){}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // SharedPreferenceの生成
    batteryApp = (BatteryApplication)getActivity().getApplication();
    preferences = new PrefStore(getActivity(), "preBattery");
    contentUri = BatteryInfoContract.getEnableUri();
    // Created in onCreate so that it already exists when onCreateView attaches it to the grid.
    adapter = new BatteryItemAdapter(this, getActivity().getApplicationContext());
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState){
    View rootView = inflater.inflate(R.layout.fragment_tab_battery, container, false);

    leftLayout = (LinearLayout)rootView.findViewById(R.id.llLeftLayout);

    itemGrid = (GridView)rootView.findViewById(R.id.gvBatteryItem);
    itemGrid.setVerticalScrollBarEnabled(false);
    itemGrid.setAdapter(adapter);

    // << ステータス領域の変換
    statusText = (TextView)rootView.findViewById(R.id.tvStatus);
    chargingTimeLayout = (LinearLayout)rootView.findViewById(R.id.llChargingTime);
    chargingInfoLayout = (LinearLayout)rootView.findViewById(R.id.llChagingBatteryInfo);
    chargingLayout = (LinearLayout)rootView.findViewById(R.id.llChargingTyu);
    notChargingLayout = (LinearLayout)rootView.findViewById(R.id.llNoChargingTyu);
    chargingText = (TextView)rootView.findViewById(R.id.tvCharging);
    chargingStatusImage = (ImageView)rootView.findViewById(R.id.ivChargingStatsImg);
    bigPercentText = (AnimNumTextView)rootView.findViewById(R.id.tvBigBatteryPersent2);
    centerPercentText = (AnimNumTextView)rootView.findViewById(R.id.tvCenterBatteryPersent);
    hourText = (AnimNumTextView)rootView.findViewById(R.id.tvHourNum2);
    minutesText = (AnimNumTextView)rootView.findViewById(R.id.tvMinutesNum2);
    backgroundImage = (ImageView)rootView.findViewById(R.id.ivBackgroundBattery);
    animLayout = (LinearLayout)rootView.findViewById(R.id.llAnimView);
    // / ステータス領域の変換 >>

    // リスナの設定
    rootView.findViewById(R.id.ivOpenLeftLayout).setOnClickListener(this);
    rootView.findViewById(R.id.ivClose).setOnClickListener(this);
    // 共有用ボタン
    shareImage = (ImageView)rootView.findViewById(R.id.ivShare);
    rootView.findViewById(R.id.ivShare).setOnClickListener(this);
    // When the flag is set, the button becomes INVISIBLE rather than GONE, so it still keeps its
    // space in the layout.
    boolean isHide = preferences.getBoolean("per_key_ad_none_disp_flag",false);
    if(isHide) rootView.findViewById(R.id.ivShare).setVisibility(View.INVISIBLE);

    // The loader id token_battery_item_list must match the id destroyed in onDestroy.
    getLoaderManager().initLoader(R.id.token_battery_item_list, null, new BatteryListLoaderCallbacks(this));

    // With no service instance at this point nothing is registered, and the view then refreshes
    // only in onResume.
    if(BatteryService.getInstance() != null){
      // BatteryServiceからの電池状態変化を受け取る
      BatteryService.getInstance().setBatteryChangeListener(new BatteryChangeForwarder(this));
    }

    rootView.findViewById(R.id.ivOpenLeftLayout).setOnTouchListener(new HoldButtonTouchListener(this));
    rootView.findViewById(R.id.ivClose).setOnTouchListener(new HoldButtonTouchListener(this));

    // アニメーションで上下のUPヘルパー
    int upOffset = -1 * (int)DeviceUtil.dpToPx(this.getActivity(), 20);
    TranslateAnimation anim = new TranslateAnimation(
        0, 0, 0, upOffset);
    // REVERSE with INFINITE repeats moves the button up over one second and back over the next,
    // without end.
    anim.setRepeatMode(Animation.REVERSE);
    anim.setRepeatCount(Animation.INFINITE);
    anim.setDuration(1000);
    ImageView img = ((ImageView)rootView.findViewById(R.id.ivOpenLeftLayout));
    img.startAnimation(anim);
    return rootView;
  }

  void updateBatteryView() {
    // Guards against calls made before onCreate, because every value below comes from the
    // application fields.
    if(batteryApp == null)return ;
    BatteryApplication app = (BatteryApplication)this.getActivity().getApplication();

    int batteryPercent = batteryApp.batteryLevel;
    Integer[] batteryTime;

    // Only BATTERY_STATUS_CHARGING takes this branch; any other status, including full, falls to
    // the usage estimate from level and scale.
    if (batteryApp.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING){
      //残り充電時間
      batteryTime = TimeEstimator.getRemainingTime(batteryApp.plugged, batteryApp.batteryLevel);
      statusText.setText(getString(R.string.text_status_charging));
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)chargingTimeLayout.getLayoutParams();
      // Both branches change the same LayoutParams object, so each one must set its own margin:
      // zero here, a 50 dp left indent otherwise.
      lp.setMargins(0,0,0,0);
      chargingTimeLayout.setLayoutParams(lp);
      chargingTimeLayout.setVisibility(View.VISIBLE);
      chargingInfoLayout.setVisibility(View.VISIBLE);
      chargingLayout.setVisibility(View.VISIBLE);
      notChargingLayout.setVisibility(View.GONE);
    } else {
      //推定使用時間
      batteryTime = TimeEstimator.getEstimatedTime(getActivity(), app.batteryLevel, app.batteryScale);
      statusText.setText(getString(R.string.text_status_remaing));
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)chargingTimeLayout.getLayoutParams();
      lp.setMargins(
          (int)DeviceUtil.dpToPx(this.getActivity(), 50),
          0,
          0,
          0
          );
      chargingTimeLayout.setLayoutParams(lp);
      chargingTimeLayout.setVisibility(View.VISIBLE);
      chargingInfoLayout.setVisibility(View.GONE);
      chargingLayout.setVisibility(View.GONE);
      notChargingLayout.setVisibility(View.VISIBLE);
    }

    chargingText.setVisibility(View.VISIBLE);
    // The level picks the label: 0 to 20 gives the speed text, 21 to 90 the full text and anything
    // above 90 the trickle text; for example, 55 selects text_battery_charging_full. The label is
    // shown in both charging states.
    chargingText.setText(batteryPercent<=20?
        getActivity().getString(R.string.text_battery_charging_speed):
          (batteryPercent<=90?
              getActivity().getString(R.string.text_battery_charging_full):getActivity().getString(R.string.text_battery_charging_trickle))
        );

    // Uses the same thresholds as the label, so the stage image and the text always agree.
    chargingStatusImage.setImageResource(batteryPercent<=20?R.drawable.img_stage_1:(batteryPercent<=90?R.drawable.img_stage_2:R.drawable.img_stage_3));
    // Element 0 of batteryTime is read as hours and element 1 as minutes.
    if(!initialized){
      initialized = true;
      bigPercentText.startAnimation(batteryApp.batteryLevel);
      centerPercentText.startAnimation(batteryApp.batteryLevel);
      hourText.startAnimation(batteryTime[0]);
      minutesText.startAnimation(batteryTime[1]);
    } else {
      bigPercentText.setText(String.format("%d", batteryApp.batteryLevel));
      centerPercentText.setText(String.format("%d", batteryApp.batteryLevel));
      // %02d pads to two digits, so 5 hours shows as 05.
      hourText.setText(String.format("%02d", batteryTime[0]));
      minutesText.setText(String.format("%02d", batteryTime[1]));
    }
  }

  @Override
  public void onDestroy() {
    // Clears what onCreateView set up, so that this fragment no longer holds the loader or stays
    // registered as the service's listener.
    getLoaderManager().destroyLoader(R.id.token_battery_item_list);
    if(BatteryService.getInstance() != null){
      BatteryService.getInstance().setBatteryChangeListener(null);
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.ivShare:
      // Saves the current story count as seen, so onResume shows the plain inbox icon until the
      // count grows again.
      preferences.putInt("pre_key_app_story_notify", batteryApp.appStoryCount);
      // MoreAppsの表示ボタンをタップした回数
      if(BatteryUtils.isJapaneseLocale()){
        getActivity();
      } else{
        ((BatteryApplication)this.getActivity().getApplication()).getTracker()
        .send(new HitBuilders.EventBuilder()
        .setCategory("MoreApps In")
        .setAction("MoreAPPS画面を表示するためのボタンをタップした回数")
        .setLabel("1.0")
        .build());
        // In non-Japanese locales the tap is first sent as an analytics event, and then the
        // recommended-apps screen opens.
        ActivityLauncher.startRecommendAppActivity(getActivity());
      }
      break;
    case R.id.ivOpenLeftLayout:
      openLeftLayout();
      break;
    case R.id.ivClose:
      closeLeftLayout();
      break;
    default:
      break;
    }
  }

  void openLeftLayout() {
    // Acts only when the panel is GONE, so extra taps while it is open neither replay the slide-in
    // nor log another event.
    if (leftLayout.getVisibility() == View.GONE) {
      ((BatteryApplication)this.getActivity().getApplication()).getTracker()
      .send(new HitBuilders.EventBuilder()
      .setCategory("Tracking View")
      .setAction("バッテリータブ左上の青いボタンをタップして開いた回数（閉じた時はカウントしていない）")
      .setLabel("1.0")
      .build());
      // The panel is made visible before the slide-in starts on its inner animLayout, so the
      // animation can be seen.
      leftLayout.setVisibility(View.VISIBLE);
      Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.battery_info_slide_in);
      animLayout.startAnimation(anim);
    }
  }

  void closeLeftLayout() {
    // Unlike openLeftLayout, this has no visibility check; hiding is left to
    // HideAfterAnimationListener, which is attached before the animation starts.
    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.battery_info_slide_out);
    anim.setAnimationListener(new HideAfterAnimationListener(this));
    animLayout.startAnimation(anim);
  }


  @Override
  public void onResume() {
    // 表示の更新
    updateBatteryView();
    // 背景アニメーション
    Animation anim = AnimationUtils.loadAnimation(getActivity(),R.anim.rotate_circle);
    // setAnimation attaches the rotation to the background image instead of starting it at once as
    // startAnimation would.
    backgroundImage.setAnimation(anim);

    // ストーリーの通知
    int currentCount = preferences.getInt("pre_key_app_story_notify", 0);
    // Shows the lit inbox icon when the app's story count is above the count saved at the last
    // share tap; for example, saved 3 and current 5 gives btn_inbox_on.
    if(currentCount < batteryApp.appStoryCount){
      shareImage.setImageResource(R.drawable.btn_inbox_on);
    } else {
      shareImage.setImageResource(R.drawable.btn_inbox);
    }

    super.onResume();
  }

  @Override
  public void onPause() {
    // Cancels any timer and drops the reference, so that nothing from it runs while the fragment
    // is paused.
    if(timer != null) {
      timer.cancel();
      timer = null;
    }
    super.onPause();
  }
}
