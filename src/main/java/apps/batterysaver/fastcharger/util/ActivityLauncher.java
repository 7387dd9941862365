/*
 * Starts the app's screens with explicit intents and reports the outcome as an int: 0 once the
 * request has been handed to the system, -1 when the system throws ActivityNotFoundException. Most
 * launchers start from the given Activity, and startModeEditActivity routes the start through a
 * Fragment. The two launchers that take a plain Context set FLAG_ACTIVITY_NEW_TASK and wrap the
 * start in DeviceUtil calls: the wake lock is acquired and the keyguard disabled first, and the
 * wake lock is released last. Data reaches the target screens only as intent extras under fixed
 * string keys.
 */
package apps.batterysaver.fastcharger.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import apps.batterysaver.fastcharger.activity.AlarmDialog;
import apps.batterysaver.fastcharger.activity.MainActivity;
import apps.batterysaver.fastcharger.activity.ModeEditActivity;
import apps.batterysaver.fastcharger.activity.OptimizeCleanActivity;
import apps.batterysaver.fastcharger.activity.SettingChargeNotificationActivity;
import apps.batterysaver.fastcharger.activity.SettingEditDialog;
import apps.batterysaver.fastcharger.activity.SettingTaskKillActivity;
import apps.batterysaver.fastcharger.activity.StopRunningActivity;
import apps.batterysaver.fastcharger.activity.WhiteListActivity;
import apps.batterysaver.fastcharger.recommend.RecommendAppActivity;

import jp.pridatra.ilibrary.utils.DeviceUtil;

/**
 * Activity 遷移を行う。
 * 
 */
public final class ActivityLauncher {

    /**
     * Returns 0 when startActivity returns normally and -1 when no activity matches the intent;
     * the other Activity-based launchers below keep the same 0/-1 contract.
     */
    public static int startMainActivity(Activity activity) {
	try {
	    activity.startActivity(new Intent(activity, MainActivity.class));
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    /**
     * _battery is passed through unchanged as an int extra.
     */
    public static int startAlarmDialog(Context context, int _battery) {
	int result = 0;
	// スクリーンロックを解除 スクリーンOFFを禁止
	DeviceUtil.acquireWakeLock(context);
	// The wake lock and keyguard calls come before the start, so the screen is kept on and the
	// lock screen is lifted when the dialog opens.
	DeviceUtil.disableKeyguard(context);
	try {
	    Intent intent = new Intent(context, AlarmDialog.class);
	    intent.putExtra("intent_extra_battery_chage_persent", _battery);
	    // NEW_TASK is needed because context may be a service or receiver rather than an Activity,
	    // and starting an activity from such a context without this flag throws.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	} catch (ActivityNotFoundException e) {
	    // The failure is stored instead of returned so that the wake lock release below still runs
	    // on this path.
	    result = -1;
	}
	// WakeLockを解除
	DeviceUtil.releaseWakeLock();
	// The wake lock has been released by this point whatever the outcome, but the keyguard stays
	// disabled.
	return result;
    }

    /**
     * Follows the same wake lock, keyguard and NEW_TASK sequence as startAlarmDialog, and adds the
     * boolean _plugIn extra.
     */
    public static int startPlugInOutActivity(Context context, int _battery, boolean _plugIn) {
	int result = 0;
	// スクリーンロックを解除 スクリーンOFF禁止
	DeviceUtil.acquireWakeLock(context);
	DeviceUtil.disableKeyguard(context);
	try {
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.putExtra("intent_extra_plug_in_flag", _plugIn);
	    intent.putExtra("intent_extra_battery_chage_persent", _battery);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    // The target is named by a string built from the runtime package name, not by a class
	    // literal, so a missing manifest entry shows up only here as ActivityNotFoundException and
	    // a result of -1.
	    intent.setClassName(context.getPackageName(),
		    context.getPackageName() + ".activity.PlugInOutActivity");
	    context.startActivity(intent);
	} catch (ActivityNotFoundException e) {
	    result = -1;
	}
	// WakeLockを解除
	DeviceUtil.releaseWakeLock();
	return result;
    }

    /**
     * The intent is built against the activity but started through the fragment, so the result for
     * requestCode is delivered to that fragment's onActivityResult.
     */
    public static int startModeEditActivity(Activity activity, Fragment fragment, long modeId,
	    int requestCode) {
	try {
	    Intent intent = new Intent(activity, ModeEditActivity.class);
	    intent.putExtra("intent_extra_mode_id", modeId);
	    fragment.startActivityForResult(intent, requestCode);
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    public static int startOptimizeCleanActivity(Activity activity) {
	try {
	    activity.startActivity(new Intent(activity, OptimizeCleanActivity.class));
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    public static int startWhiteListActivity(Activity activity) {
	try {
	    activity.startActivity(new Intent(activity, WhiteListActivity.class));
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    public static int startSettingTaskKillActivity(Activity activity) {
	try {
	    activity.startActivity(new Intent(activity, SettingTaskKillActivity.class));
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    /**
     * Starts the dialog for a result on the activity and passes mode id, setting type and current
     * value as three extras.
     */
    public static int startSettingEditDialog(Activity activity, int type, int value, long modeId,
	    int requestCode) {
	try {
	    Intent intent = new Intent(activity, SettingEditDialog.class);
	    intent.putExtra("intent_extra_mode_id", modeId);
	    intent.putExtra("intent_extra_setting_type", type);
	    intent.putExtra("intent_extra_setting_value", value);
	    activity.startActivityForResult(intent, requestCode);
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    public static int startStopRunningActivity(Activity activity) {
	try {
	    activity.startActivity(new Intent(activity, StopRunningActivity.class));
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    public static int startRecommendAppActivity(Activity activity) {
	try {
	    activity.startActivity(new Intent(activity, RecommendAppActivity.class));
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }

    public static int startChargeNotificationSettings(Activity act) {
	try {
	    act.startActivity(new Intent(act, SettingChargeNotificationActivity.class));
	} catch (ActivityNotFoundException e) {
	    return -1;
	}
	return 0;
    }
}
