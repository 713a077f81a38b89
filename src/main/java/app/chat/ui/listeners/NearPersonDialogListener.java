package app.chat.ui.listeners;

import android.view.View;

import java.util.Objects;

import app.chat.ui.NearFilterDialog;
import org.prirenia.iimm.chat.ui.me.NearPersonActivity;

public final class NearPersonDialogListener implements View.OnClickListener {
    public final NearPersonActivity activity;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        // Each click builds a fresh dialog and overwrites any earlier one held in filterDialog
        // before showing it.
        activity.filterDialog = new NearFilterDialog(activity, activity.filterListener);
        activity.filterDialog.show();
    }

    public NearPersonDialogListener(NearPersonActivity activity) {
        this.activity = activity;
    }
}
