/*
 * Hosts GroupFragment in room_fragment and wires the screen's three buttons. Two of them start
 * SelectContactsActivity and FaceToFaceGroup directly, and the search row goes to RoomSearchClick.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.contacts.listener.RoomSearchClick;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.fragment.GroupFragment;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.groupchat.FaceToFaceGroup;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

/**
 * The user's group chats (GroupFragment); the title row starts a new group or looks for one, the
 * row below makes or finds a face-to-face group.
 */
public class RoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_rooms);
        findViewById(R.id.tv_title_right).setOnClickListener(v -> startActivity(new Intent(this, SelectContactsActivity.class)));
        findViewById(R.id.room_search).setOnClickListener(new RoomSearchClick(this));
        findViewById(R.id.room_face_to_face).setOnClickListener(v -> startActivity(new Intent(this, FaceToFaceGroup.class)));
        // On recreation the fragment manager restores the earlier GroupFragment, so adding only on
        // first creation avoids a stacked duplicate.
        if (savedInstanceState == null) {
            // commit is asynchronous, so the fragment attaches after onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.room_fragment, new GroupFragment()).commit();
        }
    }
}
