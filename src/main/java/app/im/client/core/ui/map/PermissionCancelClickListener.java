package app.im.client.core.ui.map;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * The permission notice was refused: without a location there is nothing to pick, so the picker
 * closes.
 */
public class PermissionCancelClickListener implements DialogInterface.OnClickListener {
    public final MapPickerActivity activity;

    public PermissionCancelClickListener(MapPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
