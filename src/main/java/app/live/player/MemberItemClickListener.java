/*
 * Forwards a tapped member row to the activity's onMemberClick, using the row position as a direct
 * index into memberAdapter.items, so the list rows and the adapter items must stay aligned.
 */
package app.live.player;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

public class MemberItemClickListener implements AdapterView.OnItemClickListener {

    public final LivePlayingActivity activity;

    public MemberItemClickListener(LivePlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.activity.onMemberClick(this.activity.memberAdapter.items.get(position));
    }
}
