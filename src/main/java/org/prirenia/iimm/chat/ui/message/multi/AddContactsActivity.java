/*
 * Lets the user pick friends to invite into a room. onCreate wires three views: the friend list,
 * whose taps go to AddContactsToggleListener; a grid of picked ids, whose taps go to
 * AddContactsItemClickListener; and the confirm button, which goes to AddContactsConfirmListener.
 * It then shows a progress dialog and requests the room's members for AddContactsMembersCallback.
 * The contact adapter holds the very sortFriends list object, and the grid reads selectedIds
 * directly, so both views draw whatever those lists hold. inviteFriend posts the chosen ids and
 * closes the screen with RESULT_OK once the server reports success.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.chat.room.listeners.AddContactsConfirmListener;
import app.chat.room.listeners.AddContactsItemClickListener;
import app.chat.room.listeners.AddContactsToggleListener;
import app.chat.room.listeners.AddContactsMembersCallback;
import app.chat.ui.SendTextDialog;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Invites friends who are not yet in the room ("roomId", "roomJid", "roomCreator" extras). Where
 * the owner must approve invitations, a member's invitation goes to the owner as a message
 * (AddContactsConfirmListener); otherwise the server adds them at once.
 */
public class AddContactsActivity extends BaseActivity {
    public String loginUserId;
    /**
     * Taken from the "roomCreator" extra; null if the caller left it out.
     */
    public String ownerId;
    public String roomId;
    public String roomJid;
    /** The room's members, left out of the list. */
    public List<String> existIds = new ArrayList<>();
    /**
     * Picked user ids in order; the selected grid draws one cell per entry, and each cell is
     * looked up by id in sortFriends.
     */
    public List<String> selectedIds = new ArrayList<>();
    /** The friends to pick from, sorted by initial (status 100 picked). */
    public List<IndexEntry<Friend>> sortFriends = new ArrayList<>();
    public List<IndexEntry<Friend>> searchResults = new ArrayList<>();
    public boolean isSearchMode;
    public ContactsAdapter contactsAdapter;
    public SelectedAdapter selectedAdapter;
    public Button confirmButton;
    public SideBar sideBar;
    public SendTextDialog verifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        getTitleBar().setup();
        loginUserId = coreManager.getUserId();
        roomId = getIntent().getStringExtra("roomId");
        roomJid = getIntent().getStringExtra("roomJid");
        ownerId = getIntent().getStringExtra("roomCreator");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_add_contacts);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        // Hidden: this screen offers no text search over the friends.
        findViewById(R.id.search_et).setVisibility(View.GONE);
        sideBar = findViewById(R.id.sidebar);
        ListView listView = findViewById(R.id.list_view);
        contactsAdapter = new ContactsAdapter();
        // The adapter holds the same list object as sortFriends, not a copy. Code that refills
        // sortFriends must change it in place and notify the adapter, or reassign both fields.
        contactsAdapter.data = sortFriends;
        listView.setAdapter(contactsAdapter);
        listView.setOnItemClickListener(new AddContactsToggleListener(this));
        GridView selectedView = findViewById(R.id.selected_grid);
        selectedAdapter = new SelectedAdapter();
        selectedView.setAdapter(selectedAdapter);
        selectedView.setOnItemClickListener(new AddContactsItemClickListener(this));
        confirmButton = findViewById(R.id.ok_btn);
        // Starts with a count of zero, since nothing is picked yet.
        confirmButton.setText(getString(R.string.select_contacts_confirm, "0"));
        confirmButton.setOnClickListener(new AddContactsConfirmListener(this));
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        // The members come in one request capped at 1000 entries, with no page index.
        params.put("pageSize", "1000");
        // The dialog is shown before the request; the members callback receives the activity and
        // handles the reply.
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().roomMemberListUrl).addParams(params).build()
                .execute(new AddContactsMembersCallback(this, MucRoomMember.class));
    }

    /** Adds the users of jsonIds (a JSON array) to the room. */
    public static void inviteFriend(AddContactsActivity activity, String jsonIds) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        // jsonIds is sent unchanged as the "text" parameter.
        params.put("text", jsonIds);
        // Shown before posting; both the response path and the error path below dismiss it.
        ProgressDialogs.show(activity);
        new PostRequest().setUrl(activity.coreManager.getConfig().roomAddMemberUrl).addParams(params).build()
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        ProgressDialogs.dismiss();
                        // A non-success code keeps the screen open and shows the server's message,
                        // so the user can change the selection and try again.
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        // The result is set before finish so that the starting screen receives
                        // RESULT_OK.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        ToastUtils.showGenericError(activity);
                    }
                });
    }

    public class ContactsAdapter extends BaseAdapter {
        /**
         * Assigned in onCreate before the adapter is attached to the list, so it is set whenever
         * the list draws.
         */
        public List<IndexEntry<Friend>> data;

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_select_contacts, parent, false);
            Friend friend = data.get(position).value;
            // The checked state comes from status 100, the picked marker noted on sortFriends. The
            // shared binder also receives the whole list and the position.
            SelectContactsActivity.bindContactRow(row, data, position, friend.getShowName(), friend.getStatus() == 100);
            return row;
        }
    }

    /** The picked friends' names; a tap takes one out. */
    public class SelectedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedIds.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as the TextView the layout inflates; the text is always
            // set again.
            TextView name = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(R.layout.item_mention_member, parent, false);
            String id = selectedIds.get(position);
            // The raw id stays as the text when no friend matches.
            name.setText(id);
            // A linear scan over every friend for each cell; if several entries share the id, the
            // last match's name wins. Example: a picked id that belongs to a friend shows that
            // friend's shown name, while an id not in sortFriends shows the id itself.
            for (IndexEntry<Friend> entry : sortFriends) {
                if (entry.value.getUserId().equals(id)) {
                    name.setText(entry.value.getShowName());
                }
            }
            return name;
        }
    }
}
