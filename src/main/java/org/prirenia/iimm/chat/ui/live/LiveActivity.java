/*
 * Hosts the list of live rooms and lets the user open their own. onCreate sets the title, wires
 * the left button to CloseActivityClickListener and the right button to openMyRoom, and adds
 * LiveRoomListFragment on first creation only. openMyRoom shows a progress dialog and posts the
 * access token, handing the response to LiveEnterCallback with this activity.
 */
package org.prirenia.iimm.chat.ui.live;

import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;

import app.chat.media.ProgressDialogs;
import app.live.player.CloseActivityClickListener;
import app.live.player.LiveEnterCallback;
import app.live.player.roomlist.LiveRoomListFragment;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.live.bean.LiveRoom;

/**
 * The live hub: the open rooms (LiveRoomListFragment), and "开直播", which asks for the user's own
 * room (LiveEnterCallback: start it, or create one in CreateLiveActivity).
 */
public class LiveActivity extends BaseActivity {
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        getTitleBar().setup();
        userId = coreManager.user.getUserId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_live);
        findViewById(R.id.tv_title_left).setOnClickListener(new CloseActivityClickListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(v -> openMyRoom());
        // On recreation the fragment manager restores the existing list fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.live_room_list, new LiveRoomListFragment()).commit();
        }
    }

    /** The user's own room, if they have one. */
    public void openMyRoom() {
        // The request carries only the access token and no room id, so the room asked for is the
        // one tied to the signed-in session.
        ProgressDialogs.show(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().liveRoomGetUrl, params)
                .execute(new LiveEnterCallback(this, LiveRoom.class));
    }
}
