/*
 * Full-screen popup for picking contacts. The constructor inflates pop_send_card, titles it and
 * sets up the list and search box. It starts a background friend load through AsyncRunner with
 * FriendLoadCallback. Shared state connects the pieces: selectedFriends, keyed by user id, is
 * written by FriendItemClickListener and read by the adapter to tick checkboxes. The confirm
 * button goes to SelectFriendsListener and the back button to DismissListener, each holding this
 * popup.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.AvatarLoader;
import app.util.AsyncRunner;
import app.util.SkinTheme;
import app.util.UiUtils;
import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class ContactSelectPopup extends PopupWindow {

    public Context context;
    public FriendsSelectedCallback callback;
    public EditText searchInput;
    public ListView friendListView;

    public List<Friend> allFriends = new ArrayList<>();
    /**
     * FriendItemClickListener indexes this list by the tapped row position, so it has to stay in
     * the same order as the adapter's friends list.
     */
    public List<Friend> displayedFriends = new ArrayList<>();

    /**
     * Keyed by user id, so a friend is held at most once however often the row is tapped.
     */
    public Map<String, Friend> selectedFriends;

    public FriendListAdapter friendAdapter;
    public View rootView;

    public ContactSelectPopup(FragmentActivity activity, FriendsSelectedCallback callback) {
        super(activity);

        this.context = activity;
        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_send_card, null);
        View line = rootView.findViewById(R.id.top_line);
        // The top line takes the current skin theme's color.
        int color = SkinTheme.getTheme(activity).color;
        line.setBackgroundColor(color);

        // Created before any listener that reads it is attached.
        selectedFriends = new HashMap<>();

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.card_popup_background)));

        rootView.findViewById(R.id.back).setOnClickListener(new DismissListener(this));

        /*==========================================联系人选择列表=========================================*/
        TextView title = rootView.findViewById(R.id.tv_title);
        title.setText(InternationalizationHelper.getString("SELECT_CONTANTS"));
        TextView save = rootView.findViewById(R.id.tv_send);
        save.setText(R.string.course_name_confirm);
        save.setOnClickListener(new SelectFriendsListener(this));

        searchInput = rootView.findViewById(R.id.contactSearchInput);
        searchInput.setHint(MyApplication.appContext.getString(R.string.card_search_hint));
        friendListView = rootView.findViewById(R.id.friendsListView);

        friendAdapter = new FriendListAdapter();
        friendListView.setAdapter(friendAdapter);

        // Friend loading runs in the background with this popup passed as its target. The
        // adapter's own list starts empty.
        AsyncRunner.runInBackground(this, new FriendLoadCallback(this));

        // SearchTextWatcher holds this popup and gets every change to the search text.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // Row taps go to FriendItemClickListener, which toggles entries in selectedFriends.
        friendListView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    /**
     * Caller's hook for the contacts chosen in this popup.
     */
    public interface FriendsSelectedCallback {
        void onFriendsSelected(List<Friend> friends);
    }

    public class FriendListAdapter extends BaseAdapter {
        /**
         * Rows are drawn from this list only. New data has to be put here, and the adapter
         * notified, before it shows.
         */
        public List<Friend> friends = new ArrayList<>();

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.row_select_contacts, parent, false);
            }
            TextView letterHeader = UiUtils.findViewByIdCached(convertView, R.id.catalog);
            // The row layout's letter header is always hidden in this list.
            letterHeader.setVisibility(View.GONE);
            CheckBox checkBox = UiUtils.findViewByIdCached(convertView, R.id.car_checkBox);

            ImageView avatarView = UiUtils.findViewByIdCached(convertView, R.id.avatar);
            TextView nameView = UiUtils.findViewByIdCached(convertView, R.id.nickName);

            Friend friend = friends.get(position);
            // A null entry leaves the reused view's avatar, name and checkbox as they were.
            if (friend != null) {

                AvatarLoader.getInstance()
                        .displayAvatar(friend.getUserId(), avatarView, true);
                // The remark name wins when present. TextUtils.isEmpty treats null and "" alike,
                // so remark "" with nickname "Sam" shows "Sam".
                String displayName = TextUtils.isEmpty(friend.getRemarkName())
                        ? friend.getNickName()
                        : friend.getRemarkName();
                nameView.setText(displayName);
                // Reset first, because a recycled row keeps the checked state of the row it last
                // showed.
                checkBox.setChecked(false);
                if (selectedFriends.containsKey(friend.getUserId())) {
                    checkBox.setChecked(true);
                }

            }
            return convertView;
        }
    }

}
