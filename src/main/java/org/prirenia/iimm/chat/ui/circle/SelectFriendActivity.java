/*
 * Shows a contact-picker screen: onCreate binds the layout, sets the title, attaches a
 * ContactListAdapter over an initially empty contacts list, and starts FriendListLoader in the
 * background with FriendLoadErrorHandler. Item clicks go to FriendSelectItemClickListener, and the
 * close icon goes to SelectFriendCloseListener.
 */
package org.prirenia.iimm.chat.ui.circle;

import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.util.AsyncRunner;
import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.chat.ui.adapter.ContactListAdapter;
import app.circle.business.FriendListLoader;
import app.circle.business.FriendLoadErrorHandler;
import app.circle.business.FriendSelectItemClickListener;
import app.circle.business.SelectFriendCloseListener;
import app.databinding.ListBaseBinding;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * 选择联系人页面
 */
public class SelectFriendActivity extends BaseActivity {
    public static final int ZERO = 0;
    public ListBaseBinding binding;

    public String currentUserId;

    /**
     * Created empty and handed to the adapter, so code that fills it must work on this same public
     * instance.
     */
    public List<IndexEntry<Friend>> contacts;
    public ContactListAdapter contactAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.acctivity_select_friend);
        currentUserId = coreManager.user.getUserId();
        getTitleBar().setup();
        findViewById(R.id.iv_title_left).setOnClickListener(new SelectFriendCloseListener(this));
        ((TextView) findViewById(R.id.tv_title_center)).setText("选择联系人");
        contacts = new ArrayList<>();
        contactAdapter = new ContactListAdapter(this, contacts, true);
        binding.listView.setAdapter(contactAdapter);
        // This check keeps a second dialog from being shown when one is already visible.
        if (!ProgressDialogs.isShowing()) {
            ProgressDialogs.show(this);
        }
        // The loader and the error handler both receive this activity and reach its state through
        // the public fields.
        AsyncRunner.runInBackgroundWithErrorHandler(this,
                new FriendLoadErrorHandler(this), new FriendListLoader(this));
        binding.listView.setOnItemClickListener(new FriendSelectItemClickListener(this));
    }
}
