/*
 * Builds a borderless message dialog from three arguments (title, message, button count) and shows
 * it after a 250 ms delay. The show method posts a ShowDialogRunnable to a Handler, which calls
 * superShow only while the host activity is not finishing. The positive, negative and back-key
 * listeners each dismiss the dialog, and the positive one first calls the DialogCallback set
 * through setListener.
 */
package apps.batterysaver.fastcharger.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

@SuppressLint({
    "ValidFragment"
})
public final class MessageDialogFragment extends DialogFragment {
    Activity activity = null;
    private MessageDialogFragment self;
    private Dialog dialog;
    // Created in the constructor, so it posts to the looper of the thread that built the fragment.
    private Handler handler;
    DialogCallback listener;

    public MessageDialogFragment() {
        this(null);
    }

    public MessageDialogFragment(Activity activity) {
        self = this;
        handler = new Handler();
        this.activity = activity;
    }

    public final void setListener(DialogCallback callback) {
        listener = callback;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_normal);
        // Arguments must be set before the dialog is built; a missing or empty title hides the
        // title view instead of leaving a blank line.
        String title = getArguments().getString("extra_dialog_title");
        if (title != null && title.length() > 0)
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        else
            dialog.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tvMessage))
                .setText(getArguments().getString("extra_dialog_message"));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.tvPositive).setOnClickListener(new
                PositiveClickListener(this));
        dialog.findViewById(R.id.tvNegative).setOnClickListener(new
                NegativeClickListener(this));
        dialog.setOnKeyListener(new DismissOnBackListener(this));
        // A count of exactly 1 leaves only the positive button, relabeled with the confirm string;
        // any other value, including 0 when the key is absent, keeps both buttons.
        int buttonCount = getArguments().getInt("extra_dialog_button");
        if (1 == buttonCount) {
            dialog.findViewById(R.id.tvNegative).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.tvPositive)).setText(getString(R.string.text_confirm));
        }
        return dialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        handler.postDelayed(new ShowDialogRunnable(this, manager, tag), 250L);
    }

    final void superShow(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
