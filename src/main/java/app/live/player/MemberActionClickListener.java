/*
 * Handles the buttons of the member action dialog in a live room. Every click first closes the
 * dialog and shows the bottom bar again; the kick button then posts the member to kickMemberUrl,
 * the state button posts to memberStateUrl, and any other view id stops there. Each request
 * carries the activity's access token, room id and the member's user id.
 */
package app.live.player;

import android.view.View;

import java.util.HashMap;

import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;
import org.prirenia.iimm.chat.ui.live.bean.Member;

public final class MemberActionClickListener implements View.OnClickListener {
    public final LivePlayingActivity activity;
    public final Member member;

    public MemberActionClickListener(LivePlayingActivity activity, Member member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public final void onClick(View v) {
        activity.memberDialog.dismiss();
        activity.bottomBar.setVisibility(View.VISIBLE);
        int id = v.getId();
        // R.id.live_member_kick kicks the member, R.id.live_member_state toggles the member's state
        if (id != R.id.live_member_kick) {
            if (id == R.id.live_member_state) {
                // The state is flipped by value: 0 sends 1, reported through
                // SetMemberStateCallback, and any other value such as 1 or 2 sends 0, reported
                // through ResetMemberStateCallback; the local member object is not changed here.
                if (member.getState() == 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", activity.accessToken);
                    params.put("roomId", activity.roomId);
                    params.put("userId", String.valueOf(member.getUserId()));
                    params.put("state", String.valueOf(1));
                    TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().memberStateUrl, params)
                            .execute(new SetMemberStateCallback(activity, Void.class));
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", activity.accessToken);
                    params.put("roomId", activity.roomId);
                    params.put("userId", String.valueOf(member.getUserId()));
                    params.put("state", String.valueOf(0));
                    TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().memberStateUrl, params)
                            .execute(new ResetMemberStateCallback(activity, Void.class));
                }
            }
        } else {
            // Kick requests carry no state field and report through KickUserCallback.
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", activity.accessToken);
            params.put("roomId", activity.roomId);
            params.put("userId", String.valueOf(member.getUserId()));
            TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().kickMemberUrl, params)
                    .execute(new KickUserCallback(activity, Void.class));
        }
    }
}
