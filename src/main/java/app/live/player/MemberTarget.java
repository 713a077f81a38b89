/*
 * Pairs the live playing activity with one member as a member dialog action listener; this class
 * holds only those two references.
 */
package app.live.player;

import app.live.gift.MemberDialog;

import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.bean.Member;

public final class MemberTarget implements MemberDialog.MemberActionListener {
    public final LivePlayingActivity activity;
    public final Member member;

    public MemberTarget(LivePlayingActivity activity, Member member) {
        this.activity = activity;
        this.member = member;
    }
}
