/*
 * Click listener that clears the configuration list shown by SetConfigActivity.
 */
package app.chat.ui.listeners;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.prirenia.iimm.chat.ui.me.SetConfigActivity;

public class SetConfigClearListener implements View.OnClickListener {

    public final SetConfigActivity activity;

    public SetConfigClearListener(SetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int requestCode = SetConfigActivity.requestCode;
        // Replace the list with an empty one and refresh the adapter
        ArrayList<String> list = new ArrayList<>(Arrays.asList(new String[0]));
        // The same new list is assigned to both activity.dataList and adapter.data, so a later
        // change made through either reference is visible through the other.
        activity.dataList = list;
        SetConfigActivity.ConfigAdapter adapter = activity.adapter;
        adapter.data = list;
        adapter.notifyDataSetChanged();
    }
}
