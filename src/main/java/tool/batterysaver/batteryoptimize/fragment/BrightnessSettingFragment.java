/*
 * Brightness picker with six options: automatic, 10, 20, 50, 80 and 100 percent. The starting
 * value comes in through the "brightness" argument set by newInstance. Each tap calls
 * selectBrightness with a raw value on the 0 to 255 scale, or 9999 for automatic. selectBrightness
 * stores that value, turns it into a percentage, asks BatteryUtils.getBrightnessLevel for a level
 * and highlights the matching row. Save returns the stored raw value under
 * "intent_extra_brightness_persent" with RESULT_OK, and cancel finishes without a result.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.util.BatteryUtils;

public final class BrightnessSettingFragment extends Fragment implements View.OnClickListener {

    private TextView autoText, percent10Text, percent20Text, percent50Text, percent80Text,
            percent100Text;
    private ImageView autoImage, percent10Image, percent20Image, percent50Image, percent80Image,
            percent100Image;

    /**
     * Static, so one value is shared by every instance of this fragment. It holds the raw value
     * last passed to selectBrightness, on the 0 to 255 scale or 9999 for automatic, and save
     * returns this value.
     */
    private static int brightness = 0;

    /**
     * The level travels in the argument bundle for onCreateView to read; a fragment built any
     * other way has no arguments and would fail there.
     */
    public static BrightnessSettingFragment newInstance(int brightnessLevel) {
        BrightnessSettingFragment fragment = new BrightnessSettingFragment();
        Bundle args = new Bundle();
        args.putInt("brightness", brightnessLevel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_brightness_setting, container, false);

        TextView cancel = (TextView) rootView.findViewById(R.id.tvCancel);
        cancel.setOnClickListener(this);
        TextView save = (TextView) rootView.findViewById(R.id.tvSave);
        save.setOnClickListener(this);
        LinearLayout auto = (LinearLayout) rootView.findViewById(R.id.llAuto);
        auto.setOnClickListener(this);
        LinearLayout persent10 = (LinearLayout) rootView.findViewById(R.id.ll10Persent);
        persent10.setOnClickListener(this);
        LinearLayout persent20 = (LinearLayout) rootView.findViewById(R.id.ll20Persent);
        persent20.setOnClickListener(this);
        LinearLayout persent50 = (LinearLayout) rootView.findViewById(R.id.ll50Persent);
        persent50.setOnClickListener(this);
        LinearLayout persent80 = (LinearLayout) rootView.findViewById(R.id.ll80Persent);
        persent80.setOnClickListener(this);
        LinearLayout persent100 = (LinearLayout) rootView.findViewById(R.id.ll100Persent);
        persent100.setOnClickListener(this);

        autoText = (TextView) rootView.findViewById(R.id.tvAuto);
        autoText.setText(getString(R.string.text_auto));
        percent10Text = (TextView) rootView.findViewById(R.id.tv10Persent);
        // The format string receives the integer percentage of each fixed row.
        percent10Text.setText(String.format(getString(R.string.text_format_persent), 10));
        percent20Text = (TextView) rootView.findViewById(R.id.tv20Persent);
        percent20Text.setText(String.format(getString(R.string.text_format_persent), 20));
        percent50Text = (TextView) rootView.findViewById(R.id.tv50Persent);
        percent50Text.setText(String.format(getString(R.string.text_format_persent), 50));
        percent80Text = (TextView) rootView.findViewById(R.id.tv80Persent);
        percent80Text.setText(String.format(getString(R.string.text_format_persent), 80));
        percent100Text = (TextView) rootView.findViewById(R.id.tv100Persent);
        percent100Text.setText(String.format(getString(R.string.text_format_persent), 100));

        autoImage = (ImageView) rootView.findViewById(R.id.ivAuto);
        percent10Image = (ImageView) rootView.findViewById(R.id.iv10Persent);
        percent20Image = (ImageView) rootView.findViewById(R.id.iv20Persent);
        percent50Image = (ImageView) rootView.findViewById(R.id.iv50Persent);
        percent80Image = (ImageView) rootView.findViewById(R.id.iv80Persent);
        percent100Image = (ImageView) rootView.findViewById(R.id.iv100Persent);

        percent100Image.setImageResource(R.drawable.mode_unselected_box);

        // Highlights the starting level only after every text and image view is bound.
        selectBrightness(getArguments().getInt("brightness"));

        return rootView;
    }

    /**
     * Resets all six rows to grey and unselected first, so that only one row ends up highlighted.
     */
    private void selectBrightness(int brightnessDef) {

        autoText.setTextColor(getResources().getColor(R.color.text_color_gray));
        percent10Text.setTextColor(getResources().getColor(R.color.text_color_gray));
        percent20Text.setTextColor(getResources().getColor(R.color.text_color_gray));
        percent50Text.setTextColor(getResources().getColor(R.color.text_color_gray));
        percent80Text.setTextColor(getResources().getColor(R.color.text_color_gray));
        percent100Text.setTextColor(getResources().getColor(R.color.text_color_gray));

        autoImage.setImageResource(R.drawable.mode_unselected_box);
        percent10Image.setImageResource(R.drawable.mode_unselected_box);
        percent20Image.setImageResource(R.drawable.mode_unselected_box);
        percent50Image.setImageResource(R.drawable.mode_unselected_box);
        percent80Image.setImageResource(R.drawable.mode_unselected_box);
        percent100Image.setImageResource(R.drawable.mode_unselected_box);

        // The raw value is stored before conversion, because save reports the raw value and not
        // the derived level. The percentage uses integer arithmetic: 127 gives 12700 / 255 = 49,
        // and 204 gives 80.
        brightness = brightnessDef;
        // 9999 marks automatic brightness
        int brightnessLevel = BatteryUtils.getBrightnessLevel(brightnessDef == 9999,
                brightness * 100 / 255);
        // Level 5 selects the automatic row, and levels 0 to 3 select the 10, 20, 50 and 80
        // percent rows; any other level falls through to the 100 percent row.
        if (brightnessLevel == 5) {
            autoText.setTextColor(getResources().getColor(R.color.text_color_blue));
            autoImage.setImageResource(R.drawable.mode_selected_box);
        } else if (brightnessLevel == 0) {
            percent10Text.setTextColor(getResources().getColor(R.color.text_color_blue));
            percent10Image.setImageResource(R.drawable.mode_selected_box);
        } else if (brightnessLevel == 1) {
            percent20Text.setTextColor(getResources().getColor(R.color.text_color_blue));
            percent20Image.setImageResource(R.drawable.mode_selected_box);
        } else if (brightnessLevel == 2) {
            percent50Text.setTextColor(getResources().getColor(R.color.text_color_blue));
            percent50Image.setImageResource(R.drawable.mode_selected_box);
        } else if (brightnessLevel == 3) {
            percent80Text.setTextColor(getResources().getColor(R.color.text_color_blue));
            percent80Image.setImageResource(R.drawable.mode_selected_box);
        } else {
            percent100Text.setTextColor(getResources().getColor(R.color.text_color_blue));
            percent100Image.setImageResource(R.drawable.mode_selected_box);
        }

    }

    @Override
    public void onClick(View view) {
        // Cancel finishes without setting a result, so the caller gets the activity's default
        // canceled result.
        switch (view.getId()) {
            case R.id.tvCancel:
                getActivity().finish();
                break;
            case R.id.llAuto:
                // Each option passes a raw value on the 0 to 255 scale; 9999 is the automatic
                // marker that selectBrightness checks.
                selectBrightness(9999);
                break;
            case R.id.ll10Persent:
                selectBrightness(25);
                break;
            case R.id.ll20Persent:
                selectBrightness(51);
                break;
            case R.id.ll50Persent:
                selectBrightness(127);
                break;
            case R.id.ll80Persent:
                selectBrightness(204);
                break;
            case R.id.ll100Persent:
                selectBrightness(255);
                break;
            case R.id.tvSave:
                // Returns the raw stored value, not a percentage, under this key with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("intent_extra_brightness_persent", brightness);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
