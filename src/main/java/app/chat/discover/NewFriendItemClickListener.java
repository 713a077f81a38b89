/*
 * Item click listener for the new-friend list. Its constructor ignores the fragment and
 * onItemClick does nothing, so taps on rows have no effect.
 */
package app.chat.discover;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.fragment.NewFriendFragment;

public class NewFriendItemClickListener implements AdapterView.OnItemClickListener {

    public NewFriendItemClickListener(NewFriendFragment fragment) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
