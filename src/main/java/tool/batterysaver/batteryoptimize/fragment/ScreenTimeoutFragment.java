/*
 * Screen timeout picker with six options: 15 and 30 seconds, and 1, 2, 10 and 30 minutes. The
 * starting value, in milliseconds, comes in through the "selected_timeout" argument. selectTimeout
 * resets every row, stores the millisecond value, converts it to whole seconds and highlights the
 * row whose range contains it, so a timeout that matches no option still snaps to one row. Save
 * returns the stored value as an int under "intent_extra_screen_time_out_mill" with RESULT_OK.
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

public final class ScreenTimeoutFragment extends Fragment implements View.OnClickListener {

    /**
     * Selected timeout in milliseconds; each call to selectTimeout overwrites it, and save returns
     * it.
     */
    private long selectedTimeout = 0;
    private ImageView fifteen_secImage, thirty_secImage, one_minImage, two_minImage, ten_minImage,
            thirty_minImage;

    private TextView fifteen_secText, thirty_secText, one_minText, two_minText, ten_minText,
            thirty_minText;

    /**
     * 選択スクリーンタイムアウト
     */
    private long selectedTimeoutDefault = 0;

    /**
     * The starting timeout, in milliseconds, travels in the argument bundle that onCreateView
     * reads, so the fragment must be built through this method.
     */
    public static ScreenTimeoutFragment newInstance(long selectedTimeoutOut) {
        ScreenTimeoutFragment fragment = new ScreenTimeoutFragment();
        Bundle args = new Bundle();
        args.putLong("selected_timeout", selectedTimeoutOut);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_screen_timeout, container, false);
        selectedTimeoutDefault = getArguments().getLong("selected_timeout");
        selectedTimeout = selectedTimeoutDefault;
        TextView cancelText = (TextView) rootView.findViewById(R.id.tvCancel);
        cancelText.setOnClickListener(this);
        TextView saveText = (TextView) rootView.findViewById(R.id.tvSave);
        saveText.setOnClickListener(this);
        LinearLayout fifteen_secLayout = (LinearLayout) rootView.findViewById(R.id.ll15SecCheck);
        fifteen_secLayout.setOnClickListener(this);
        LinearLayout thirty_secLayout = (LinearLayout) rootView.findViewById(R.id.ll30SecCheck);
        thirty_secLayout.setOnClickListener(this);
        LinearLayout one_minLayout = (LinearLayout) rootView.findViewById(R.id.ll1minCheck);
        one_minLayout.setOnClickListener(this);
        LinearLayout two_minLayout = (LinearLayout) rootView.findViewById(R.id.ll2minCheck);
        two_minLayout.setOnClickListener(this);
        LinearLayout ten_minLayout = (LinearLayout) rootView.findViewById(R.id.ll10minCheck);
        ten_minLayout.setOnClickListener(this);
        LinearLayout thirty_minLayout = (LinearLayout) rootView.findViewById(R.id.ll30minCheck);
        thirty_minLayout.setOnClickListener(this);

        fifteen_secText = (TextView) rootView.findViewById(R.id.tv15sec);
        // Each label is the number followed by the localized unit string, for example 15 followed
        // by the seconds text.
        fifteen_secText.setText(String.format("%d%s", new Object[] { 15,
                getString(R.string.text_sec) }));
        thirty_secText = (TextView) rootView.findViewById(R.id.tv30sec);
        thirty_secText.setText(String.format("%d%s", new Object[] { 30,
                getString(R.string.text_sec) }));
        one_minText = (TextView) rootView.findViewById(R.id.tv1min);
        one_minText.setText(String.format("%d%s", new Object[] { 1, getString(R.string.text_min) }));
        two_minText = (TextView) rootView.findViewById(R.id.tv2min);
        two_minText.setText(String.format("%d%s", new Object[] { 2, getString(R.string.text_min) }));
        ten_minText = (TextView) rootView.findViewById(R.id.tv10min);
        ten_minText.setText(String.format("%d%s", new Object[] { 10, getString(R.string.text_min) }));
        thirty_minText = (TextView) rootView.findViewById(R.id.tv30min);
        thirty_minText.setText(String.format("%d%s", new Object[] { 30,
                getString(R.string.text_min) }));

        fifteen_secImage = (ImageView) rootView.findViewById(R.id.iv15SecCheck);
        thirty_secImage = (ImageView) rootView.findViewById(R.id.iv30SecCheck);
        one_minImage = (ImageView) rootView.findViewById(R.id.iv1minCheck);
        two_minImage = (ImageView) rootView.findViewById(R.id.iv2minCheck);
        ten_minImage = (ImageView) rootView.findViewById(R.id.iv10minCheck);
        thirty_minImage = (ImageView) rootView.findViewById(R.id.iv30minCheck);

        // Highlights the starting value only after all twelve views are bound.
        selectTimeout(selectedTimeoutDefault);
        return rootView;
    }

    /**
     * Clears every row first so that only the row for the matching range ends up highlighted.
     */
    private void selectTimeout(long selectedTimeout) {

        fifteen_secText.setTextColor(getResources().getColor(R.color.text_color_gray));
        thirty_secText.setTextColor(getResources().getColor(R.color.text_color_gray));
        one_minText.setTextColor(getResources().getColor(R.color.text_color_gray));
        two_minText.setTextColor(getResources().getColor(R.color.text_color_gray));
        ten_minText.setTextColor(getResources().getColor(R.color.text_color_gray));
        thirty_minText.setTextColor(getResources().getColor(R.color.text_color_gray));

        fifteen_secImage.setImageResource(R.drawable.mode_unselected_box);
        thirty_secImage.setImageResource(R.drawable.mode_unselected_box);
        one_minImage.setImageResource(R.drawable.mode_unselected_box);
        two_minImage.setImageResource(R.drawable.mode_unselected_box);
        ten_minImage.setImageResource(R.drawable.mode_unselected_box);
        thirty_minImage.setImageResource(R.drawable.mode_unselected_box);

        this.selectedTimeout = selectedTimeout;
        // The cast applies to the long before the division, so the milliseconds are narrowed to
        // int and then cut to whole seconds; for example, 45999 gives 45.
        int timeSec = (int) this.selectedTimeout / 1000;

        // The ranges snap any timeout to one row. For example, 45 falls in 16 to 45 and selects 30
        // seconds, 300 falls in 86 to 350 and selects 2 minutes, and 1800 or more selects 30
        // minutes. A negative second count matches no branch and leaves every row grey.
        if (0 <= timeSec && timeSec <= 15) {
            fifteen_secText.setTextColor(getResources().getColor(R.color.text_color_blue));
            fifteen_secImage.setImageResource(R.drawable.mode_selected_box);
        } else if (16 <= timeSec && timeSec <= 45) {
            thirty_secText.setTextColor(getResources().getColor(R.color.text_color_blue));
            thirty_secImage.setImageResource(R.drawable.mode_selected_box);
        } else if (46 <= timeSec && timeSec <= 85) {
            one_minText.setTextColor(getResources().getColor(R.color.text_color_blue));
            one_minImage.setImageResource(R.drawable.mode_selected_box);
        } else if (86 <= timeSec && timeSec <= 350) {
            two_minText.setTextColor(getResources().getColor(R.color.text_color_blue));
            two_minImage.setImageResource(R.drawable.mode_selected_box);
        } else if (351 <= timeSec && timeSec <= 1799) {
            ten_minText.setTextColor(getResources().getColor(R.color.text_color_blue));
            ten_minImage.setImageResource(R.drawable.mode_selected_box);
        } else if (1800 <= timeSec) {
            thirty_minText.setTextColor(getResources().getColor(R.color.text_color_blue));
            thirty_minImage.setImageResource(R.drawable.mode_selected_box);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel finishes without setting a result.
            case R.id.tvCancel:
                getActivity().finish();
                break;
            case R.id.ll15SecCheck:
                // The values are in milliseconds, and each one falls inside the range of its own
                // row in selectTimeout.
                selectTimeout(15000);
                break;
            case R.id.ll30SecCheck:
                selectTimeout(30000);
                break;
            case R.id.ll1minCheck:
                selectTimeout(60000);
                break;
            case R.id.ll2minCheck:
                selectTimeout(120000);
                break;
            case R.id.ll10minCheck:
                selectTimeout(600000);
                break;
            case R.id.ll30minCheck:
                selectTimeout(1800000);
                break;
            case R.id.tvSave:
                // Narrowed to int for the extra; the largest option, 1800000, fits.
                int timeout = (int) selectedTimeout;
                Intent intent = new Intent();
                intent.putExtra("intent_extra_screen_time_out_mill", timeout);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
