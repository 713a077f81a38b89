/*
 * Lets the user choose which friends belong to one of ten privacy lists held by a PrivacySetting;
 * the list is picked by the string extra KEY_LIST_TYPE. The static listGetters and listSetters
 * maps turn that key into getter and setter calls on PrivacySetting. onCreate copies the stored
 * ids into whitelistIds, wires the friend list, selected-avatar strip, side bar, search box and
 * confirm button to listener objects built with this activity, and then starts a background load.
 * Both adapters read whitelistIds: FriendListAdapter marks matching friends with status 100 when
 * data arrives, and SelectedAvatarAdapter draws one avatar per id.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import app.chat.util.ChatUtils;
import app.chat.media.AvatarLoader;
import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;
import app.chat.ui.listeners.PrivacyWhitelistErrorCallback;
import app.chat.ui.listeners.PrivacyWhitelistLoader;
import app.chat.ui.listeners.WhitelistBackListener;
import app.chat.ui.listeners.WhitelistItemClickListener;
import app.chat.ui.listeners.WhitelistRemoveItemListener;
import app.chat.ui.listeners.WhitelistSaveClickListener;
import app.chat.ui.listeners.WhitelistSearchWatcher;
import app.chat.ui.listeners.WhitelistSideBarListener;
import app.util.AsyncRunner;
import app.util.UiUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.PrivacySetting;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.sortlist.SideBar;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.CircleImageView;
import org.prirenia.iimm.chat.view.HorizontalListView;

/**
 * Fields are public so the listener classes in app.chat.ui.listeners, each constructed with this
 * activity, can read and change them.
 */
public class PrivacyWhitelistActivity extends BaseActivity {

    // 列表类型的键 -> PrivacySetting 上对应列表的 getter
    public static final Map<String, Function<PrivacySetting, List<String>>> listGetters;
    // 列表类型的键 -> PrivacySetting 上对应列表的 setter
    public static final Map<String, BiConsumer<PrivacySetting, List<String>>> listSetters;

    static {
        // 后面用于通过不同的键访问不同的列表（getters）
        listGetters = new HashMap<String, Function<PrivacySetting, List<String>>>();
        // Each of the ten keys put here also has a same-named entry in listSetters, so a list read
        // through one map can be written back through the other. Any other key, or null, makes get
        // return null.
        listGetters.put("throughoutShowLastLoginTimeList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getThroughoutShowLastLoginTimeList();
            }
        });

        listGetters.put("noShowLastLoginTimeList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getNoShowLastLoginTimeList();
            }
        });

        listGetters.put("throughoutShowTelephoneList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getThroughoutShowTelephoneList();
            }
        });
        listGetters.put("noShowTelephoneList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getNoShowTelephoneList();
            }
        });
        listGetters.put("throughoutAllowMsgList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getThroughoutAllowMsgList();
            }
        });
        listGetters.put("noAllowMsgList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getNoAllowMsgList();
            }
        });

        listGetters.put("throughoutAllowCallList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getThroughoutAllowCallList();
            }
        });
        listGetters.put("noAllowCallList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getNoAllowCallList();
            }
        });

        listGetters.put("throughoutAllowJoinRoomList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getThroughoutAllowJoinRoomList();
            }
        });
        listGetters.put("noAllowJoinRoomList", new Function<PrivacySetting, List<String>>() {
            @Override
            public List<String> apply(PrivacySetting privacySetting) {
                return privacySetting.getNoAllowJoinRoomList();
            }
        });

        // 存储型的键（setters）
        listSetters = new HashMap<String, BiConsumer<PrivacySetting, List<String>>>();
        // The keys mirror listGetters one for one, ten in all. Each setter hands a whole id list
        // to the matching PrivacySetting setter.
        listSetters.put("throughoutShowLastLoginTimeList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setThroughoutShowLastLoginTimeList(strings);
            }
        });
        listSetters.put("noShowLastLoginTimeList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setNoShowLastLoginTimeList(strings);
            }
        });

        listSetters.put("throughoutShowTelephoneList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setThroughoutShowTelephoneList(strings);
            }
        });
        listSetters.put("noShowTelephoneList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setNoShowTelephoneList(strings);
            }
        });
        listSetters.put("throughoutAllowMsgList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setThroughoutAllowMsgList(strings);
            }
        });
        listSetters.put("noAllowMsgList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setNoAllowMsgList(strings);
            }
        });

        listSetters.put("throughoutAllowCallList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setThroughoutAllowCallList(strings);
            }
        });
        listSetters.put("noAllowCallList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setNoAllowCallList(strings);
            }
        });

        listSetters.put("throughoutAllowJoinRoomList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setThroughoutAllowJoinRoomList(strings);
            }
        });
        listSetters.put("noAllowJoinRoomList", new BiConsumer<PrivacySetting, List<String>>() {
            @Override
            public void accept(PrivacySetting privacySetting, List<String> strings) {
                privacySetting.setNoAllowJoinRoomList(strings);
            }
        });
    }

    // 当前用户的好友
    public List<Friend> friends;
    // 列表条目
    public List<IndexEntry<Friend>> allFriends;
    public List<IndexEntry<Friend>> pendingItems;
    /**
     * Created at declaration; onCreate does not fill it.
     */
    public List<IndexEntry<Friend>> searchResults = new ArrayList<>();
    // 当前的用户Id
    public String userId;
    /**
     * Copied from the KEY_LIST_TYPE extra and used to select entries in listGetters and
     * listSetters. It is null when the extra is absent.
     */
    public String listType;
    /** The request parameter that carries the list: the list type itself. */
    public String idsParamKey;
    /**
     * Assigned the same TextView as the action bar title in onCreate, so any text written through
     * this field replaces the title.
     */
    public TextView titleCountText;
    /**
     * Created in onCreate before the list view exists; it shows no rows until setData is called.
     */
    public FriendListAdapter sortAdapter;
    // 已选好友头像的适配器
    public SelectedAvatarAdapter whitelistAdapter;
    // Side Index 侧边栏
    public SideBar sideBar;
    // 侧边栏提示
    public TextView sideBarHint;
    // 搜索
    public boolean isSearching;
    // 好友列表
    public ListView listView;
    // 已选定的好友列表
    public HorizontalListView selectedListView;
    // 选定的用户ID列表
    public List<String> whitelistIds;
    // 搜索栏
    public EditText searchEdit;
    // 页面底部按钮确定
    public Button confirmButton;
    /**
     * Read once from PrivacyStore in onCreate. The stored list for listType is taken from it, and
     * onCreate does not modify it.
     */
    public PrivacySetting privacySetting;

    /**
     * Order matters here. whitelistIds is filled before any adapter or listener exists.
     * FriendListAdapter.setItems marks friends by looking them up in that list, so the
     * preselection must already be in place when friend data arrives. The background load is
     * started last, after all views and listeners are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_whitelist);
        // 获取当前用户的Id
        userId = coreManager.user.getUserId();
        new ArrayList<>();
        allFriends = new ArrayList<>();
        pendingItems = new ArrayList<>();
        sortAdapter = new FriendListAdapter();
        whitelistIds = new ArrayList<>();
        // getStringExtra returns null when the caller sent no KEY_LIST_TYPE. HashMap accepts a
        // null key, so the lookup below then yields null instead of throwing.
        listType = getIntent().getStringExtra("KEY_LIST_TYPE");
        idsParamKey = listType;
        privacySetting = PrivacyStore.getPrivacySetting(this);
        Function<PrivacySetting, List<String>> listGetter = listGetters.get(listType);
        // A missing or unknown key is reported, but onCreate carries on: the screen still builds,
        // with an empty selection and a confirm count of 0.
        if (listGetter == null) {
            ChatUtils.reportErrorWithCause("不可到达，", new IllegalArgumentException("Unknown list type: " + listType));
        } else {
            List<String> currentList = listGetter.apply(privacySetting);
            new StringBuilder("默认列表， ").append(listType).append(": ").append(currentList).toString();
            // A null or empty stored list leaves the selection empty. The ids are copied into
            // whitelistIds, so adding or removing selections here does not change the list
            // object held by privacySetting.
            if (currentList != null && !currentList.isEmpty()) {
                whitelistIds.addAll(currentList);
            }
        }
        // 将要显示选择头像的好友的显示到列表上面的适配器
        whitelistAdapter = new SelectedAvatarAdapter();
        // The default action bar is hidden; the layout's own bar supplies back_container and
        // action_bar_title.
        getSupportActionBar().hide();
        findViewById(R.id.back_container).setOnClickListener(new WhitelistBackListener(this));
        TextView titleView = findViewById(R.id.action_bar_title);
        String selectTitle = InternationalizationHelper.getString("SELECT_GROUP_MEMBERS");
        titleView.setText(selectTitle);
        titleCountText = titleView;
        listView = findViewById(R.id.friend_list);
        // The adapter is still empty here, so the list stays blank until loaded items are passed
        // to setData.
        listView.setAdapter(sortAdapter);
        selectedListView = findViewById(R.id.selected_list);
        selectedListView.setAdapter(whitelistAdapter);
        confirmButton = findViewById(R.id.confirm_button);
        sideBar = findViewById(R.id.sideBar);
        sideBar.setVisibility(View.VISIBLE);
        sideBarHint = findViewById(R.id.tv_search_index);
        sideBar.setTextView(sideBarHint);
        // 导航滑动
        sideBar.setOnTouchingLetterChangedListener(new WhitelistSideBarListener(this));
        //添加搜索功能
        searchEdit = findViewById(R.id.search_input);
        searchEdit.setHint(MyApplication.instance.getString(R.string.search));
        searchEdit.addTextChangedListener(new WhitelistSearchWatcher(this));
        // 填充所选名单的尺寸
        confirmButton.setText(getString(R.string.confirm_selection_size, whitelistIds.size()));
        // 点击好友列表条目时
        listView.setOnItemClickListener(new WhitelistItemClickListener(this));
        // 点击已选头像时
        selectedListView.setOnItemClickListener(new WhitelistRemoveItemListener(this));
        // 设置保存
        confirmButton.setOnClickListener(new WhitelistSaveClickListener(this));
        // 显示进度条
        ProgressDialogs.show(this);
        // 在后台加载数据
        AsyncRunner.runInBackgroundWithErrorHandler(this, new PrivacyWhitelistErrorCallback(this), new PrivacyWhitelistLoader(this));
    }

    /**
     * 填充已选好友头像的列表
     */
    public class SelectedAvatarAdapter extends BaseAdapter {

        /**
         * Counts straight from whitelistIds. Whoever changes that list must call
         * notifyDataSetChanged, or the strip shows stale avatars.
         */
        @Override
        public int getCount() {
            return whitelistIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are user id strings, so callers get a String here, not a Friend.
            return whitelistIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever an entry is removed from the middle of
            // whitelistIds.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // New cells are built in code as circular images, 37dp square. Recycled cells are
            // reused as they are, and only their avatar is replaced.
            if (convertView == null) {
                imageView = new CircleImageView(context);
                int imageWidth = ChatUtils.dpToPx(context, 37f);
                imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
            } else {
                imageView = (ImageView) convertView;
            }
            // This local userId shadows the activity's userId field: it is the selected friend's
            // id, not the current user's.
            String userId = whitelistIds.get(position);
            // 按照具体的显示的高度填充大小
            AvatarLoader.getInstance().displayAvatar(userId, imageView, true);
            return imageView;
        }
    }

    /**
     * 循环填充列表
     */
    public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
        /**
         * Replaced by setData rather than filled. It starts empty, so getCount returns 0 before
         * any data is loaded.
         */
        public List<IndexEntry<Friend>> items = new ArrayList<>();

        /**
         * Keeps the caller's list as is, without copying. Items whose ids are in whitelistIds
         * get status 100. Items not in the selection keep whatever status they already had.
         */
        public void setData(List<IndexEntry<Friend>> items) {
            this.items = items;
            // For example, whitelistIds [u1, u3] and items u1, u2, u3 mark u1 and u3 with status
            // 100 and leave u2's status untouched. contains scans the list, so the cost is items
            // times selected ids.
            for (IndexEntry<Friend> item : items) {
                // 设置默认选中的好友
                if (whitelistIds.contains(item.value.getUserId())) {
                    item.value.setStatus(100);
                }
            }
            // Rows redraw their check boxes from the statuses that were just set.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Scans for the first item whose upper-cased index letter has this character code;
            // with items sorted by letter, that is the first row of the group. Returns -1 when no
            // item matches. Example: letters A, A, B with sectionIndex 66 ('B') give 2.
            for (int i = 0; i < getCount(); i++) {
                // 把组的索引和position中的索引匹配起来。
                String sortStr = items.get(i).indexLetter.toUpperCase();
                char firstChar = sortStr.charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section is the character code of the first index letter, for example 65 for "A".
            return items.get(position).indexLetter.charAt(0);
        }

        @Override
        public Object[] getSections() {
            // No section array is provided; this adapter exchanges sections as character codes.
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_handled_friend, parent, false);
            } else {
                view = convertView;
            }

            TextView tvLetter = (TextView) UiUtils.findViewCached(view, R.id.tv_catalog);
            CheckBox selectedIcon = (CheckBox) UiUtils.findViewCached(view, R.id.mContactCheckbox);
            ImageView friendIcon = (ImageView) UiUtils.findViewCached(view, R.id.civ_head);
            TextView nameText = (TextView) UiUtils.findViewCached(view, R.id.tv_title);

            // The letter header shows only on the first row of each letter group. Example: for
            // letters A, A, B, rows 0 and 2 show headers, while row 1 finds its group's first
            // position 0, which differs, so its header is hidden.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(items.get(position).indexLetter);
            } else {
                tvLetter.setVisibility(View.GONE);
            }

            Friend item = items.get(position).value;
            // A null Friend leaves the recycled row showing whatever the previous item put into
            // it.
            if (item != null) {
                AvatarLoader.getInstance().displayAvatar(item.getUserId(), friendIcon, true);
                // A non-empty remark name is shown in preference to the nick name.
                nameText.setText(TextUtils.isEmpty(item.getRemarkName()) ? item.getNickName() : item.getRemarkName());
                // Status 100 is the selection mark set by setData, and any other status shows
                // unchecked. The box is set on every bind because rows are recycled.
                selectedIcon.setChecked(false);
                if (item.getStatus() == 100) {
                    selectedIcon.setChecked(true);
                } else {
                    selectedIcon.setChecked(false);
                }
            }
            return view;
        }
    }
}
