/*
 * Builds the circle screen and loads its posts page by page from circleMessagesUrl into the
 * messages list, which CircleAdapter shows. refresh asks for page 0 or the page after pageIndex;
 * on success it replaces or extends the list and only then updates pageIndex, and on error it
 * shows the retry view. Both paths post DiscoverRefreshRunnable. The fragment is registered on
 * EventBus from initView to onDestroyView, to hear comment taps as CommentPositionHolder events. A
 * finished post screen brings a reload of the first page.
 */
package org.prirenia.iimm.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.chat.discover.BusinessCircleSearchClickListener;
import app.chat.discover.CommentSubmitListener;
import app.chat.discover.DiscoverRefreshListener;
import app.chat.discover.DiscoverRefreshRunnable;
import app.chat.discover.DiscoverScrollListener;
import app.chat.discover.FinishClickListener;
import app.chat.discover.OpenUserInfoClickListener;
import app.chat.discover.RefreshClickListener;
import app.chat.discover.ZanClickListener;
import app.chat.media.AvatarLoader;
import app.chat.ui.TextInputDialog;
import app.chat.ui.adapter.CircleAdapter;
import app.circle.business.CirclePopupMenu;
import app.circle.business.CommentPositionHolder;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.ui.base.BaseFragment;
import app.util.text.TextHelper;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.dao.MyZanDao;

/**
 * The friends' circle (shown by LifeCircleActivity): a header with the user's circle background,
 * avatar and the likes bar, the posts of the user and their friends (CircleAdapter rows), pulled
 * down to reload and up for the next page; the title bar over the header turns opaque as the
 * header scrolls away. A tap on someone's comment is answered in the input dialog.
 */
public class DiscoverFragment extends BaseFragment {
    /** The request of the post screens; a post made reloads the feed. */
    public static final int REQUEST_CODE = 1;
    /**
     * The pageSize of every request.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * The same list object the adapter shows, so changes appear after notifyDataSetChanged.
     */
    public final List<PublicMessage> messages = new ArrayList<>();
    public CircleAdapter messageAdapter;
    public PullToRefreshListView refreshList;
    public View topBackground;
    public View middleBackground;
    public View bottomBackground;
    public View titleView;
    public CheckBox tabOne;
    public CheckBox tabTwo;
    public CheckBox tabThree;
    public TextView zanBadge;
    public ImageView background;
    public View retryView;
    public String userId;
    public String nickName;
    /**
     * The last page loaded successfully, 0 after a reload.
     */
    public int pageIndex;
    /** The circle's popup menu and the handling of its items. */
    public CirclePopupMenu popupMenu;
    public View.OnClickListener menuItems;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        userId = coreManager.user.getUserId();
        nickName = coreManager.user.getNickName();
        topBackground = findView(R.id.discover_top_bar);
        middleBackground = findView(R.id.discover_middle_bar);
        bottomBackground = findView(R.id.discover_bottom_bar);
        titleView = findView(R.id.tv_title_center);
        tabOne = findView(R.id.discover_back);
        tabOne.setOnClickListener(new FinishClickListener(this));
        tabTwo = findView(R.id.circle_search);
        tabTwo.setOnClickListener(new BusinessCircleSearchClickListener(this));
        tabThree = findView(R.id.tv_title_right);
        tabThree.setOnClickListener(new DiscoverClickListener(this));
        retryView = findView(R.id.discover_retry);
        retryView.setOnClickListener(new RefreshClickListener(this));
        refreshList = findView(R.id.circle_list);
        // BOTH allows pull down and pull up; DiscoverRefreshListener receives both.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new DiscoverRefreshListener(this));
        ListView list = refreshList.getRefreshableView();
        // Inflated against the list but not attached, so it gets the list's layout params;
        // addHeaderView adds it below.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_header_layout, list, false);
        background = header.findViewById(R.id.discover_background);
        ImageView avatar = header.findViewById(R.id.discover_avatar);
        avatar.setOnClickListener(new OpenUserInfoClickListener(this));
        AvatarLoader.getInstance().displayAvatar(userId, avatar, true);
        ((TextView) header.findViewById(R.id.discover_nick)).setText(nickName);
        zanBadge = header.findViewById(R.id.circle_zan);
        zanBadge.setOnClickListener(new ZanClickListener(this));
        // The header is added before setAdapter, as older ListView versions require, and becomes
        // the first row.
        list.addHeaderView(header);
        // 200 dp in pixels, and 255/height the step per scrolled pixel; with density 2 the height
        // is 400 px and the step 0.6375, so 200 px of scroll gives about 127 of 255.
        float height = getResources().getDisplayMetrics().density * 200;
        list.setOnScrollListener(new DiscoverScrollListener(this, height, 255 / height));
        messageAdapter = new CircleAdapter(getActivity(), coreManager, messages);
        refreshList.setAdapter(messageAdapter);
        // The background comes from the stored user, and refresh(true) asks for page 0.
        loadDiscover();
        refresh(true);
        // Registered only once the views exist; onDestroyView unregisters, so no event reaches a
        // fragment without its views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A tap on someone's comment in a row (CommentClickListener): a reply to it, on this screen's post. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReply(CommentPositionHolder reply) {
        // The list may have been reloaded between the tap and the event, so the dialog opens only
        // while the position is in range and that post still has the comment.
        if (reply.position < messages.size() && messages.get(reply.position).getComments().contains(reply.comment)) {
            new TextInputDialog(requireContext(), getString(R.string.circle_reply_hint, reply.comment.getNickName()),
                    new CommentSubmitListener(this, reply)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // zanBadge is set in initView; before that the badge is left alone.
        if (zanBadge != null) {
            // The likes count is read again on each resume, and the badge is hidden when it is 0.
            int count = MyZanDao.getInstance().getZanSize(userId);
            zanBadge.setText(getString(R.string.circle_zan_count, count));
            zanBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the user's circle background. */
    public void loadDiscover() {
        Glide.with(requireContext()).load(coreManager.user.getMsgBackGroundUrl()).into(background);
    }

    /** The retry after a failed load. */
    public void onSuccess() {
        // Hides the retry view and reloads the first page.
        retryView.setVisibility(View.GONE);
        refresh(true);
    }

    /** Reloads the first page (down) or asks for the next one. */
    public void refresh(boolean down) {
        // Example: with pageIndex 2 a pull up asks for page 3; pageIndex becomes 3 only on
        // success, so a failed request is asked for again as page 3.
        int page = down ? 0 : pageIndex + 1;
        HashMap<String, String> params = new HashMap<>();
        // The token, page and page size are sent as form parameters of the POST.
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().circleMessagesUrl, params)
                .execute(new ArrayResultCallback<PublicMessage>(PublicMessage.class) {
                    @Override
                    public void onResponse(ArrayResult<PublicMessage> result) {
                        // Posted to the list on success and on error alike.
                        refreshList.post(new DiscoverRefreshRunnable(DiscoverFragment.this));
                        // A detached fragment, a failed result or missing data leaves the list and
                        // pageIndex unchanged.
                        if (getContext() != null && Result.checkSuccess(getContext(), result) && result.getData() != null) {
                            if (down) {
                                // Only a reload clears the list; later pages are appended to it.
                                messages.clear();
                            }
                            pageIndex = page;
                            messages.addAll(result.getData());
                            // Jumps to the top only after a reload, so a next page keeps the
                            // scroll position.
                            refreshList(down);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        refreshList.post(new DiscoverRefreshRunnable(DiscoverFragment.this));
                        // The retry view stays visible until onSuccess hides it.
                        retryView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Shows the changed posts, from the top if asked. */
    public void refreshList(boolean top) {
        messageAdapter.notifyDataSetChanged();
        if (top) {
            // Position 0 is the header, so the list returns to its very top.
            refreshList.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, and a post screen closed without RESULT_OK, leave the feed as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refresh(true);
        }
    }
}
