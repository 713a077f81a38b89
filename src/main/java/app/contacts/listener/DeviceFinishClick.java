/*
 * Click listener that finishes the DeviceActivity passed to its constructor, whatever view was
 * clicked.
 */
package app.contacts.listener;

import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.DeviceActivity;

public class DeviceFinishClick implements View.OnClickListener {
    public final DeviceActivity activity;

    public DeviceFinishClick(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
