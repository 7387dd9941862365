/*
 * Builds a title-less confirm dialog with a transparent background from the fragment's arguments.
 * extra_dialog_title is hidden when null or empty, extra_dialog_message fills the body, and an
 * extra_dialog_button of 1 hides the negative button and relabels the positive one. Positive,
 * negative and back-key listeners are separate classes holding this fragment; only the positive
 * one calls the ConfirmListener, just before dismissing. show does not display at once but posts a
 * DelayedShowRunnable 250 ms later through a Handler created in the constructor.
 */
package tool.batterysaver.batteryoptimize.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;

@SuppressLint("ValidFragment")
public final class ConfirmDialogFragment extends DialogFragment {
    private Dialog dialog = null;

    /**
     * Stays null until setListener is called; it must be set before the positive button can be
     * pressed.
     */
    ConfirmListener listener = null;

    Activity activity = null;

    private Handler handler = null;

    private ConfirmDialogFragment self = null;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The no-argument form used when the fragment is recreated leaves activity null.
     */
    public ConfirmDialogFragment() {
        this(null);
    }

    public ConfirmDialogFragment(Activity act) {
        super();

        self = this;
        // Created in the constructor, so it posts to the looper of the thread that built the
        // fragment.
        handler = new Handler();
        activity = act;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getArguments().getInt("extra_dialog_mode");

        // Uses getActivity rather than the activity field, so it works even when that field is
        // null.
        dialog = new Dialog(getActivity());
        // requestFeature must come before setContentView, or the window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_normal);
        
        // getArguments must have been set before showing; every argument read here depends on it.
        final String title = getArguments().getString("extra_dialog_title");
        if (null != title && title.length() > 0) {
            ((TextView) dialog.findViewById(R.id.tvTitle))
            .setText(title);
        } else {
            dialog.findViewById(R.id.tvTitle)
            .setVisibility(View.GONE);
        }
        
        ((TextView) dialog.findViewById(R.id.tvMessage))
                .setText(getArguments().getString("extra_dialog_message"));

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // A transparent window background lets the layout's own background define the dialog's
        // look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        dialog.findViewById(R.id.tvPositive).setOnClickListener(
                new PositiveClickListener(this));

        dialog.findViewById(R.id.tvNegative).setOnClickListener(
                new NegativeClickListener(this));

        dialog.setOnKeyListener(new BackKeyListener(this));
        
        // single-button mode: hide the negative button
        if (1 == getArguments().getInt("extra_dialog_button")) {
            // In single-button mode only tvPositive remains, so the ConfirmListener is the only
            // exit besides back.
            dialog.findViewById(R.id.tvNegative).setVisibility(View.GONE);

            ((TextView) dialog.findViewById(R.id.tvPositive))
                    .setText(getString(R.string.text_confirm));
        }
        return dialog;
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Delays the real show by 250 ms; until it runs, the fragment is not yet added to the
        // manager.
        handler.postDelayed(new DelayedShowRunnable(this, manager, tag), 250);
    }
}
