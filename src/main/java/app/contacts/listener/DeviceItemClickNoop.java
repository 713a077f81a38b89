/*
 * Item-click listener that does nothing. The constructor keeps no reference to the activity and
 * onItemClick has an empty body, so taps on list items have no effect.
 */
package app.contacts.listener;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.contacts.DeviceActivity;

public class DeviceItemClickNoop implements AdapterView.OnItemClickListener {
    public DeviceItemClickNoop(DeviceActivity activity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
