/*
 * Reads all of the owner's friends from FriendDao once, on the main thread, during onCreate. It
 * keeps the shown names of those whose isDevice flag equals 1 and shows them in a one-line
 * platform list. Taps go to DeviceItemClickNoop.
 */
package org.prirenia.iimm.chat.ui.contacts;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.contacts.listener.DeviceFinishClick;
import app.contacts.listener.DeviceItemClickNoop;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/** The owner's own devices among the contacts (isDevice 1), by name. */
public class DeviceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new DeviceFinishClick(this));
        List<String> names = new ArrayList<>();
        // The list is built only here, so later changes to the friends table appear only when the
        // screen is reopened.
        for (Friend friend : FriendDao.getInstance().getAllFriends(coreManager.getUserId())) {
            if (friend.getIsDevice() == 1) {
                names.add(friend.getShowName());
            }
        }
        ListView list = findViewById(R.id.device_list);
        // The adapter holds only names, so a tap gives just a position back, with no Friend
        // attached.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new DeviceItemClickNoop(this));
    }
}
