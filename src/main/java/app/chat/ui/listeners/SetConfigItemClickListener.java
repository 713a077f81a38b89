/*
 * Copies the tapped option from configOptions into the config input field; position is used
 * directly as the index, with no header offset.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.me.SetConfigActivity;

public class SetConfigItemClickListener implements AdapterView.OnItemClickListener {
    public final SetConfigActivity activity;

    public SetConfigItemClickListener(SetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.configInput.setText(activity.configOptions.get(position));
    }
}
