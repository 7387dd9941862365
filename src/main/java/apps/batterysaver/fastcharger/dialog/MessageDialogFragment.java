package apps.batterysaver.fastcharger.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;

@SuppressLint({
    "ValidFragment"
})
public final class MessageDialogFragment extends DialogFragment {
    Activity activity = null;
    private MessageDialogFragment self;
    private Dialog dialog;
    private Handler handler;
    DialogCallback listener;

    public MessageDialogFragment() {
        this(null);
    }

    public MessageDialogFragment(Activity a) {
        dialog = null;
        listener = null;
        activity = null;
        handler = null;
        self = null;
        self = this;
        handler = new Handler();
        activity = a;
    }

    public final void setListener(DialogCallback callback) {
        listener = callback;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        getArguments().getInt("extra_dialog_mode");
        dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(R.layout.dialog_normal);
        String s = getArguments().getString("extra_dialog_title");
        if (s != null && s.length() > 0)
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(s);
        else
            ((TextView) dialog.findViewById(R.id.tvTitle)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tvMessage))
                .setText(getArguments().getString("extra_dialog_message"));
        dialog.getWindow().setFlags(1024, 256);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.findViewById(R.id.tvPositive).setOnClickListener(new
                PositiveClickListener(this));
        dialog.findViewById(R.id.tvNegative).setOnClickListener(new
                NegativeClickListener(this));
        dialog.setOnKeyListener(new DismissOnBackListener(this));
        int k = getArguments().getInt("extra_dialog_button");
        if (1 == k) {
            dialog.findViewById(R.id.tvNegative).setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.tvPositive)).setText(getString(R.string.text_confirm));
        }
        return dialog;
    }

    @Override
    public final void show(FragmentManager manager, String s) {
        handler.postDelayed(new ShowDialogRunnable(this, manager, s), 250L);
    }

    final void superShow(FragmentManager manager, String s) {
        super.show(manager, s);
    }
}
