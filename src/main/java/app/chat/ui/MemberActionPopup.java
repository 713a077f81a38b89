/*
 * A full-width popup with two actions on a live-room member: kick, and a mute toggle. Both go to
 * one click listener supplied by the caller, and roomId and member travel with the popup.
 */
package app.chat.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.bean.Member;

/** What the host or an admin may do to a live room's member: put them out, mute or unmute them. */
public class MemberActionPopup extends PopupWindow {
    public final String roomId;
    public final Member member;

    public MemberActionPopup(Activity activity, View.OnClickListener listener, String roomId, Member member) {
        // The layout is inflated with no parent, and the popup is full width, content height and
        // focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.manager_liveroom_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.roomId = roomId;
        this.member = member;
        // A colour of 0 is fully transparent; setting a background drawable lets outside touches
        // dismiss the popup along with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // The kick and state views share one listener, which can tell them apart by view id.
        getContentView().findViewById(R.id.live_member_kick).setOnClickListener(listener);
        TextView state = getContentView().findViewById(R.id.live_member_state);
        // A state of 0 shows the mute label and any other value shows unmute, so the label offers
        // the opposite of the member's current state.
        state.setText(member.getState() == 0 ? R.string.live_mute : R.string.live_unmute);
        state.setOnClickListener(listener);
    }
}
