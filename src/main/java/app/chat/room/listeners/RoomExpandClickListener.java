/*
 * Debounced toggle for the room members panel on the room info screen, driving ExpandView's
 * expanded flag, its show or hide animation and the arrow icon.
 */
package app.chat.room.listeners;

import android.view.View;

import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.util.ExpandView;

public class RoomExpandClickListener extends DebouncedClickListener
{
    public final RoomInfoActivity activity;

    public RoomExpandClickListener(RoomInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        ExpandView expandView = activity.expandView;
        // The flag is flipped here before the animation starts, so the next click reverses it even
        // while the animation is still playing.
        if (expandView.expanded) {
            // collapse
            expandView.expanded = false;
            // Any running animation is cleared first so the new one starts from a clean state.
            expandView.clearAnimation();
            expandView.startAnimation(expandView.hideAnimation);
            activity.expandIcon.setBackgroundResource(R.drawable.ic_room_members_collapsed);
        } else {
            // expand
            expandView.expanded = true;
            expandView.clearAnimation();
            expandView.startAnimation(expandView.showAnimation);
            activity.expandIcon.setBackgroundResource(R.drawable.ic_room_members_expanded);
        }
    }
}
