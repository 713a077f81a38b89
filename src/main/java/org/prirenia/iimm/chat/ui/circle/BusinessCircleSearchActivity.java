/*
 * Drives a search screen over a feed of circle messages, filtered by publisher, type, month and
 * keyword. onCreate binds the views, attaches three adapters and hands this activity to each
 * listener object, registers with EventBus, and requests the attention-user list.
 * loadPublicMessages fetches pages of five messages, either replacing or appending them. It then
 * sets noMoreData and calls updateHeaderLayout, which uses displayMode to decide which views and
 * contact lists are shown. A BoolConfig event, or a friend returned under request code 1090,
 * resets paging and reloads from the first page.
 */
package org.prirenia.iimm.chat.ui.circle;

import app.net.callback.ArrayResultCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ToastUtils;
import app.util.text.TextHelper;
import app.video.BoolConfig;
import app.video.ValueHolder;
import app.video.VideoPlayerManager;
import app.ui.base.ActivityStack;
import app.chat.media.ProgressDialogs;
import app.chat.ui.adapter.CircleAdapter;
import app.chat.ui.adapter.ConfirmDialogs;
import app.chat.ui.adapter.FriendSearchAdapter;
import app.databinding.BaseContentBinding;
import app.databinding.RootBinding;
import app.circle.business.AttentionUserCallback;
import app.circle.business.BusinessSearchConfirmListener;
import app.circle.business.BusinessSearchItemClickListener;
import app.circle.business.BusinessSearchPullListener;
import app.circle.business.BusinessSearchRefreshListener;
import app.circle.business.BusinessSearchSelectFriendListener;
import app.circle.business.SearchCloseClickListener;
import app.circle.business.SearchEditorActionListener;
import app.circle.business.SearchFilterClickListener;
import app.circle.business.SearchRefreshRunnable;
import app.circle.business.SearchResetClickListener;
import app.circle.business.SearchTextWatcher;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * State is kept in public fields so that the listener objects built with this activity in onCreate
 * can read and change it.
 */
public class BusinessCircleSearchActivity extends BaseActivity {
    public static final int ZERO = 0;
    public BaseContentBinding binding;
    /**
     * Backing list of friendAdapter in the vertical friendList; filterFriends clears and refills
     * this same instance.
     */
    public List<Friend> searchFriends;
    /**
     * Backing list of the horizontal messageList adapter; filterPickedFriends clears and refills
     * this same instance.
     */
    public List<Friend> pickedFriends;
    public FriendSearchAdapter friendAdapter;
    public ConfirmDialogs pickedAdapter;

    /**
     * Backing list of messageAdapter; a refresh load replaces its contents and any other load
     * appends to it.
     */
    public List<PublicMessage> messages;
    public CircleAdapter messageAdapter;

    /**
     * Sent as the pageIndex request parameter; it is reset to 0 before reloads, and nothing in
     * this class increments it.
     */
    public int pageIndex;
    /**
     * Set after each successful load with data; while true, loadPublicMessages makes no request.
     */
    public boolean noMoreData;

    /**
     * 显示模式
     */
    public int displayMode;

    /**
     * Used as the subtitle in display modes 2, 4, 5 and 8.
     */
    public String timeLabel = "";

    /**
     * When empty, reloads query the current user's feed with the keyword; once onActivityResult
     * sets a friend's id, reloads query that user with an empty keyword.
     */
    public String targetUserId = "";

    /**
     * Read in onCreate before any load, because loadPublicMessages falls back to it when given an
     * empty userId.
     */
    public String currentUserId;

    /**
     * Passed unchanged as the type request parameter on every reload.
     */
    public String typeFilter = "";
    /**
     * Passed unchanged as the monthStr request parameter on every reload.
     */
    public String monthFilter = "";
    /**
     * Used as keyWord on reloads without a target user, copied to messageAdapter.keyword after
     * each load, and used to fill the horizontal list in modes 3 and 4.
     */
    public String keyword = "";

    /**
     * The picked friend's remark name, or the nickname when there is none; used as the title in
     * modes 5 to 8.
     */
    public String friendName = "";

    public String emptyText = "";

    public String lastMessageId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything below, since every view access goes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.acctivity_business_circle_search);
        getTitleBar().setup();
        currentUserId = coreManager.user.getUserId();
        RootBinding header = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.business_circle_head, null, false);
        // The header is added to the inner list before the message adapter is attached to that
        // same list further down.
        binding.listView.getRefreshableView().addHeaderView(header.getRoot());
        //设置用户选择列表
        searchFriends = new ArrayList<>();
        friendAdapter = new FriendSearchAdapter(this, searchFriends);
        binding.friendList.setLayoutManager(new LinearLayoutManager(this));
        binding.friendList.setAdapter(friendAdapter);
        //横向联系人列表
        pickedFriends = new ArrayList<>();
        pickedAdapter = new ConfirmDialogs(this, pickedFriends);
        binding.messageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.messageList.setAdapter(pickedAdapter);

        messages = new ArrayList<>();
        messageAdapter = new CircleAdapter(this, coreManager, messages);
        binding.listView.getRefreshableView().setAdapter(messageAdapter);
        // Registered before any load starts, so the BoolConfig and ValueHolder handlers can
        // receive events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        binding.listView.getRefreshableView().setOnItemClickListener(new BusinessSearchItemClickListener(this));
        friendAdapter.listener = new BusinessSearchRefreshListener(this);
        pickedAdapter.callback = new BusinessSearchConfirmListener(this);
        binding.listView.setOnRefreshListener(new BusinessSearchPullListener(this));
        binding.footerLayout.setOnClickListener(new BusinessSearchSelectFriendListener(this));
        binding.toolbarLayout.setOnClickListener(new SearchFilterClickListener(this));
        binding.sendIcon.setOnClickListener(new SearchResetClickListener(this));
        binding.emptyText.setOnClickListener(new SearchCloseClickListener(this));

        binding.inputField.setOnEditorActionListener(new SearchEditorActionListener(this));
        binding.inputField.addTextChangedListener(new SearchTextWatcher(this));
        //请求关注用户
        ProgressDialogs.show(this);
        HashMap<String, String> params = new HashMap<>();
        // Sends the access token in the params map to the configured attention-list URL; the
        // response goes to AttentionUserCallback, which gets this activity and the AttentionUser
        // type.
        TextHelper.configureAndBuild(
                TextHelper.putAndCreate(params, "access_token", coreManager.selfStatus.accessToken),
                coreManager.getConfig().attentionListUrl, params).execute(new AttentionUserCallback(this, AttentionUser.class));
    }

    /**
     * Every mode from 1 to 8 shows emptyLayout and toolbarLayout. Modes 1 and 2 show the divider
     * and hide the footer, and leave titleText as it was; modes 3 to 8 show the footer and hide
     * the divider. Any other value, including the initial 0, hides all four views and resets both
     * labels. For example, mode 4 gives the title "发布人" and the subtitle timeLabel, and refills
     * the horizontal list from keyword.
     */
    public void updateHeaderLayout() {
        if (displayMode == 1) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.subtitleText.setText("发布时间");
        } else if (displayMode == 2) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(timeLabel);
            binding.footerLayout.setVisibility(View.GONE);
        } else if (displayMode == 3) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            binding.titleText.setText("发布人");
            binding.subtitleText.setText("发布时间");
            // Modes 3 and 4 refill the horizontal list from keyword, modes 7 and 8 clear it, and
            // modes 5 and 6 leave it unchanged.
            filterPickedFriends(keyword);
        } else if (displayMode == 4) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            binding.titleText.setText("发布人");
            binding.subtitleText.setText(timeLabel);
            filterPickedFriends(keyword);
        } else if (displayMode == 5) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            binding.titleText.setText(friendName);
            binding.subtitleText.setText(timeLabel);
        } else if (displayMode == 6) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            binding.titleText.setText(friendName);
            binding.subtitleText.setText("发布时间");
        } else if (displayMode == 7) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            binding.titleText.setText(friendName);
            binding.subtitleText.setText("发布时间");
            filterPickedFriends("");
        } else if (displayMode == 8) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
            binding.titleText.setText(friendName);
            binding.subtitleText.setText(timeLabel);
            filterPickedFriends("");
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.toolbarLayout.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
            binding.titleText.setText("发布人");
            binding.subtitleText.setText("发布时间");
        }
        // For modes 1 to 8 this also clears the vertical friend results, shows inputLayout, and
        // disables the input field in a faint gray color.
        if (displayMode == 1 || displayMode == 2 || displayMode == 3 || displayMode == 4
                || displayMode == 5 || displayMode == 6 || displayMode == 7 || displayMode == 8) {
            filterFriends("");
            setProgressVisible(true);
            binding.inputField.setEnabled(false);
            binding.inputField.setTextColor(getColor(R.color.faint_gray));
        }
    }

    /**
     * 加载商务圈消息，进行展示
     *
     * @param refresh  为true时替换已有数据，否则追加
     * @param userId   查询的用户id，传空则使用当前用户
     * @param type     类型
     * @param monthStr 月份
     * @param keyWord  关键字
     */
    public final void loadPublicMessages(boolean refresh, String userId, String type,
                                         String monthStr, String keyWord) {
        // 没有更多数据时只结束刷新
        if (noMoreData) {
            // No request is made and no dialog is shown here; the labels change and a
            // SearchRefreshRunnable is posted after 200 ms.
            binding.listView.setReleaseLabel(getString(R.string.no_more));
            binding.listView.setRefreshingLabel(getString(R.string.no_more));
            binding.listView.postDelayed(new SearchRefreshRunnable(this), 200);
            return;
        }
        ProgressDialogs.show(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        // A null or empty userId falls back to the current user's id.
        params.put("userId", TextUtils.isEmpty(userId) ? currentUserId : userId);
        params.put("type", type);
        params.put("monthStr", monthStr);
        params.put("keyWord", keyWord);
        params.put("pageIndex", pageIndex + "");
        // The fixed page size of "5" must match the size check in onResponse that decides
        // noMoreData.
        TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "pageSize", "5"),
                coreManager.getConfig().messageListUrl, params).execute(new ArrayResultCallback<PublicMessage>(PublicMessage.class) {
            @Override
            public void onError(Call call, Exception e) {
                // On failure, the messages, noMoreData and the header are all left unchanged.
                ProgressDialogs.dismiss();
                ToastUtils.showShortResToastAgain(R.string.error_service_busy);
            }

            @Override
            public void onResponse(ArrayResult<PublicMessage> result) {
                ProgressDialogs.dismiss();
                // When checkSuccess fails, nothing is updated, including the header.
                if (Result.checkSuccess(BusinessCircleSearchActivity.this, result)) {
                    List<PublicMessage> _messages = result.getData();
                    if (_messages != null) {
                        // The adapter gets the keyword field, not the keyWord argument, so
                        // highlighting follows the activity state even when "" was sent to the
                        // server.
                        if (refresh) {
                            messages.clear();
                            messages.addAll(_messages);
                            messageAdapter.keyword = keyword;
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            // Only the append path posts a SearchRefreshRunnable after 200 ms.
                            binding.listView.postDelayed(new SearchRefreshRunnable(BusinessCircleSearchActivity.this), 200);
                            messages.addAll(_messages);
                            messageAdapter.keyword = keyword;
                            messageAdapter.notifyDataSetChanged();
                        }
                        // A page with fewer than five items marks the end. For example, 3 items
                        // sets the flag to true, so the next call only posts the runnable; 5 items
                        // sets it to false. An empty first page also sets it to true.
                        if (_messages.size() < 5) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                    } else {
                        // Null data leaves paging open, so a later call will request again.
                        noMoreData = false;
                    }
                    // setEmptyVisible toggles countText, which is shown only when the combined
                    // message list is empty.
                    if (messages.size() == 0) {
                        setEmptyVisible(true);
                    } else {
                        setEmptyVisible(false);
                    }
                    // The header is refreshed after each successful response, whether or not data
                    // came back.
                    updateHeaderLayout();
                }
            }
        });
    }

    /**
     * 按关键字筛选联系人
     */
    public void filterFriends(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            List<Friend> filteredFriends = FriendDao.getInstance()
                    .querySingleFriendByKey(coreManager.user.getUserId(), keyword);
            if (filteredFriends != null && filteredFriends.size() > ZERO) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
                searchFriends.clear();
                searchFriends.addAll(filteredFriends);
                friendAdapter.keyword = keyword;
                friendAdapter.friends = searchFriends;
                friendAdapter.notifyDataSetChanged();
            } else {
                binding.bottomLayout.setVisibility(View.GONE);
                searchFriends.clear();
                friendAdapter.keyword = "";
                friendAdapter.friends = searchFriends;
                friendAdapter.notifyDataSetChanged();
            }
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
            searchFriends.clear();
            friendAdapter.keyword = "";
            friendAdapter.friends = searchFriends;
            friendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按关键字筛选联系人，结果显示在横向列表
     */
    public void filterPickedFriends(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            List<Friend> filteredFriends = FriendDao.getInstance()
                    .querySingleFriendByKey(coreManager.user.getUserId(), keyword);
            if (filteredFriends != null && filteredFriends.size() > ZERO) {
                binding.messageLayout.setVisibility(View.VISIBLE);
                pickedFriends.clear();
                pickedFriends.addAll(filteredFriends);
                pickedAdapter.keyword = keyword;
                pickedAdapter.friends = pickedFriends;
                pickedAdapter.notifyDataSetChanged();
            } else {
                binding.messageLayout.setVisibility(View.GONE);
                pickedFriends.clear();
                pickedAdapter.keyword = "";
                pickedAdapter.friends = pickedFriends;
                pickedAdapter.notifyDataSetChanged();
            }
        } else {
            binding.messageLayout.setVisibility(View.GONE);
            pickedFriends.clear();
            pickedAdapter.keyword = "";
            pickedAdapter.friends = pickedFriends;
            pickedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides countText.
     */
    public void setEmptyVisible(boolean showVisible) {
        if (showVisible) {
            binding.countText.setVisibility(View.VISIBLE);
        } else {
            binding.countText.setVisibility(View.GONE);
        }
    }

    /**
     * @param showVisible 可见性
     */
    public void setProgressVisible(boolean showVisible) {
        if (showVisible) {
            binding.inputLayout.setVisibility(View.VISIBLE);
        } else {
            binding.inputLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(BoolConfig tag) {
        pageIndex = 0;
        noMoreData = false;
        if (TextUtils.isEmpty(targetUserId)) {
            loadPublicMessages(true, "", typeFilter, monthFilter, keyword);
        } else {
            // With a target user, the keyword is sent empty.
            loadPublicMessages(true, targetUserId, typeFilter, monthFilter, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(ValueHolder tag) {
        if (tag.value.equals("prepare")) {
            messageAdapter.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1090 with RESULT_OK and non-null data; the picked Friend
        // arrives as a serializable extra named "friend".
        if (requestCode == 1090 && resultCode == RESULT_OK && data != null) {
            Friend friend = (Friend) data.getSerializableExtra("friend");
            if (friend != null) {
                friendName = TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName();
                targetUserId = friend.getUserId();
                pageIndex = 0;
                noMoreData = false;
                keyword = "";
                // Moves mode 4 to 5 and mode 3 to 6, so the header shows the friend's name instead
                // of "发布人"; the other modes are kept.
                if (displayMode == 4) {
                    displayMode = 5;
                } else if (displayMode == 3) {
                    displayMode = 6;
                }
                //清空横向联系人列表
                filterPickedFriends("");
                //更新展现列表
                loadPublicMessages(true, targetUserId, typeFilter, monthFilter, "");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback and the adapter's players are released whenever the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
        if (messageAdapter != null) {
            messageAdapter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        if (messageAdapter != null) {
            messageAdapter.release();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() is true, back only releases the player and the screen stays open.
        // Otherwise the default back handling runs and returns to the previous screen.
        if (JCVideoPlayer.backPress()) {
            VideoPlayerManager.getInstance().release();
        } else {
            super.onBackPressed();
        }
    }
}
