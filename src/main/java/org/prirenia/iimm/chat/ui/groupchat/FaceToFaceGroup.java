/*
 * Finds and joins a group made by people nearby who type the same four digits. onCreate wires the
 * title, the join button and a watcher on the digit field, and starts locating so a position may
 * be ready before typing ends. Once the field holds exactly four characters, query posts them with
 * the device's latitude and longitude and passes this activity to FaceToFaceGroupCallback.
 * showRoom records the room's jid and fills the member line, and joined stores the room, reads it
 * back as a Friend and opens its chat through enterRoom, which closes this screen.
 */
package org.prirenia.iimm.chat.ui.groupchat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.core.LocationHelper;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.ui.groupchat.select.FaceToFaceGroupCallback;
import app.ui.groupchat.select.FinishClickListener;
import app.ui.groupchat.select.JoinRoomClickListener;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The face-to-face group: people nearby enter the same four digits and see the group they make
 * (its first one owns it) and who is in it; a button joins it and opens its chat.
 */
public class FaceToFaceGroup extends BaseActivity {
    /**
     * Jid of the room last passed to showRoom; null until a room has been shown.
     */
    public String roomJid;
    public EditText passwordEdit;
    public TextView membersView;
    public View joinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_to_face_group);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.face_to_face_group);
        findViewById(R.id.tv_title_left).setOnClickListener(new FinishClickListener(this));
        membersView = findViewById(R.id.face_members);
        joinButton = findViewById(R.id.face_join);
        joinButton.setOnClickListener(new JoinRoomClickListener(this));
        passwordEdit = findViewById(R.id.face_password);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 4 triggers a query: a fifth character does not, and
                // deleting back down to four queries again.
                if (s.length() == 4) {
                    query(s.toString());
                }
            }
        });
        // Locating starts as soon as the screen opens, ahead of the first query.
        MyApplication.instance.getChatManager().startLocating();
    }

    /** The group of these digits here. */
    public void query(String password) {
        LocationHelper location = MyApplication.instance.getChatManager();
        // "nearby" needs a place
        if (location.latitude == 0 && location.longitude == 0) {
            location.startLocating();
            ToastUtils.showShortToast(getString(R.string.face_to_face_locating));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("password", password);
        params.put("latitude", String.valueOf(location.latitude));
        params.put("longitude", String.valueOf(location.longitude));
        // The progress dialog is shown before the request is sent.
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().roomLocationQueryUrl).addParams(params).build()
                .execute(new FaceToFaceGroupCallback(this, MucRoom.class));
    }

    public void showRoom(MucRoom room) {
        // Kept so the join step knows which room was found.
        roomJid = room.getJid();
        List<String> names = new ArrayList<>();
        // A room with null members leaves the list empty, so the member line is filled with an
        // empty name string.
        if (room.getMembers() != null) {
            for (MucRoomMember member : room.getMembers()) {
                names.add(member.getNickName());
            }
        }
        // Member nicknames are joined with "、", e.g. two members A and B give "A、B".
        membersView.setText(getString(R.string.face_to_face_members, String.join("、", names)));
        joinButton.setVisibility(View.VISIBLE);
    }

    /** The user is in the room: it is stored, and its chat opens. */
    public void joined(MucRoom room) {
        // The room is saved first so that getFriend below can read it back as a Friend for the
        // same user and jid.
        FriendDao.getInstance().saveRoom(coreManager.getUserId(), room);
        ChatUtils.sendMucGroupUpdate(this);
        // enterRoom uses the stored Friend's userId as the group jid and its nickname as the group
        // name.
        enterRoom(FriendDao.getInstance().getFriend(coreManager.getUserId(), room.getJid()));
    }

    public void enterRoom(Friend room) {
        ChatUtils.openGroupChat(this, room.getUserId(), room.getNickName());
        // finish() closes this screen after the chat is opened, so back does not return to the
        // digit entry.
        finish();
    }
}
