/*
 * Hosts AllRoomFragment for a group search, forwarding the intent's "roomName" extra as the
 * fragment's "roomName" argument; the fragment does the loading and joining itself.
 */
package org.prirenia.iimm.chat.ui.groupchat;

import android.os.Bundle;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/** The groups found for the "roomName" extra (AllRoomFragment). */
public class RoomSearchResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_search_result);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_room_search_result);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation and the screen never holds two copies.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // A missing extra stores null here, which AllRoomFragment turns into "" when it reads
            // the argument with a default.
            args.putString("roomName", getIntent().getStringExtra("roomName"));
            AllRoomFragment fragment = new AllRoomFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.room_fragment, fragment).commit();
        }
    }
}
