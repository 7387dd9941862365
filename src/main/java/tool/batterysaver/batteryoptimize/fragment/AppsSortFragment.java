/*
 * Lets the user pick one of three sort modes, 0, 1 or 2, stored in the "preBattery" store under
 * "per_key_setting_app_sort". onCreateView reads the stored mode, with 0 as the default, and shows
 * it through selectSortMode. That method greys every row, highlights the chosen one and writes the
 * mode back at once. Each tap is saved immediately, so the save button only finishes the activity.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.pridatra.ilibrary.utils.PrefStore;

import tool.batterysaver.batteryoptimize.R;

public final class AppsSortFragment extends Fragment implements View.OnClickListener {

    private TextView autoText, percent10Text, percent20Text;
    private ImageView autoImage, percent10Image, percent20Image;

    /**
     * Created in onCreateView, so selectSortMode cannot run before the view is built.
     */
    private PrefStore preferences;
    /**
     * Mode last passed to selectSortMode; this is the value written to the store.
     */
    private int sortMode = 0;

    /**
     * インスタンス取得
     * 
     * @return AppsSortFragment
     */
    public static AppsSortFragment newInstance() {
        AppsSortFragment fragment = new AppsSortFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_apps_sort, container, false);
        preferences = new PrefStore(getActivity(), "preBattery");

        TextView save = (TextView) rootView.findViewById(R.id.tvSave);
        save.setOnClickListener(this);
        LinearLayout auto = (LinearLayout) rootView.findViewById(R.id.llAuto);
        auto.setOnClickListener(this);
        LinearLayout persent10 = (LinearLayout) rootView.findViewById(R.id.ll10Persent);
        persent10.setOnClickListener(this);
        LinearLayout persent20 = (LinearLayout) rootView.findViewById(R.id.ll20Persent);
        persent20.setOnClickListener(this);

        autoText = (TextView) rootView.findViewById(R.id.tvAuto);
        percent10Text = (TextView) rootView.findViewById(R.id.tv10Persent);
        percent20Text = (TextView) rootView.findViewById(R.id.tv20Persent);

        autoImage = (ImageView) rootView.findViewById(R.id.ivAuto);
        percent10Image = (ImageView) rootView.findViewById(R.id.iv10Persent);
        percent20Image = (ImageView) rootView.findViewById(R.id.iv20Persent);

        sortMode = preferences.getInt("per_key_setting_app_sort", 0);

        // Runs only after all six views are found, because selectSortMode touches each of them; on
        // first display it writes the same stored value back.
        selectSortMode(sortMode);

        return rootView;
    }

    /**
     * A mode other than 0, 1 or 2 leaves every row grey and unselected but is still written to the
     * store.
     */
    private void selectSortMode(int sortMode) {

        autoText.setTextColor(getResources().getColor(R.color.text_color_gray));
        percent10Text.setTextColor(getResources().getColor(R.color.text_color_gray));
        percent20Text.setTextColor(getResources().getColor(R.color.text_color_gray));

        autoImage.setImageResource(R.drawable.mode_unselected_box);
        percent10Image.setImageResource(R.drawable.mode_unselected_box);
        percent20Image.setImageResource(R.drawable.mode_unselected_box);

        this.sortMode = sortMode;
        if (sortMode == 0) {
            autoText.setTextColor(getResources().getColor(R.color.text_color_blue));
            autoImage.setImageResource(R.drawable.mode_selected_box);
        } else if (sortMode == 1) {
            percent10Text.setTextColor(getResources().getColor(R.color.text_color_blue));
            percent10Image.setImageResource(R.drawable.mode_selected_box);
        } else if (sortMode == 2) {
            percent20Text.setTextColor(getResources().getColor(R.color.text_color_blue));
            percent20Image.setImageResource(R.drawable.mode_selected_box);
        }
        preferences.putInt("per_key_setting_app_sort", this.sortMode);

    }

    @Override
    public void onClick(View view) {
        // The auto, 10 and 20 rows map to modes 0, 1 and 2; the finishing buttons end the activity
        // without writing anything more.
        switch (view.getId()) {
            case R.id.tvCancel:
                getActivity().finish();
                break;
            case R.id.llAuto:
                selectSortMode(0);
                break;
            case R.id.ll10Persent:
                selectSortMode(1);
                break;
            case R.id.ll20Persent:
                selectSortMode(2);
                break;
            case R.id.tvSave:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
