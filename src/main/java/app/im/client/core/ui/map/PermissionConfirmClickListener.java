package app.im.client.core.ui.map;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * The permission notice was accepted: ask the system for the location permissions.
 */
public class PermissionConfirmClickListener implements DialogInterface.OnClickListener {
    public final MapPickerActivity activity;

    public PermissionConfirmClickListener(MapPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestLocationPermission();
    }
}
