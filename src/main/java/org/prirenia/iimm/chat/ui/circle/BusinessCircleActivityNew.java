package org.prirenia.iimm.chat.ui.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.chat.ui.adapter.CircleFragment;
import app.circle.business.AvatarTarget;
import app.circle.business.NewCircleCloseListener;
import app.circle.business.NewUserInfoClickListener;
import app.circle.business.PublicMessagePageCallback;
import app.circle.business.RefreshCompleteTask;
import app.circle.business.RefreshListener;
import app.circle.business.SinglePublicMessageCallback;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The business circle: the posts of one user ("userId"; one's own without it), paged with pull to
 * refresh (PublicMessagePageCallback, 50 a page), or the one post of "messageid" in detail (a search
 * hit opens it so; SinglePublicMessageCallback, `msgGet`). The rows (CircleFragment) like, comment and show the comments.
 */
public class BusinessCircleActivityNew extends BaseActivity {
    public static final int ZERO = 0;
    public final List<PublicMessage> messages = new ArrayList<>();
    public CircleFragment adapter;
    public PullToRefreshListView refreshListView;
    public int pageIndex;
    public boolean hasMore;
    /** The viewer (who comments); ownerUserId is whose posts show. */
    public String userId;
    public String nickName;
    public String currentUserId;
    public String ownerUserId;
    public ImageView avatarImage;
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_new);
        getTitleBar().setup();
        userId = currentUserId = coreManager.user.getUserId();
        nickName = coreManager.user.getNickName();
        ownerUserId = getIntent().getStringExtra("userId");
        messageId = getIntent().getStringExtra("messageid");
        ((TextView) findViewById(R.id.tv_title_center)).setText(getIntent().getStringExtra("nickName"));
        findViewById(R.id.iv_title_left).setOnClickListener(new NewCircleCloseListener(this));
        avatarImage = findViewById(R.id.circle_owner);
        avatarImage.setOnClickListener(new NewUserInfoClickListener(this));
        Glide.with(this).load(AvatarLoader.getAvatarUrl(isOwnerMode() ? currentUserId : ownerUserId, true)).into(new AvatarTarget(this));
        refreshListView = findViewById(R.id.circle_list);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        adapter = new CircleFragment(this, coreManager, messages);
        ListView list = refreshListView.getRefreshableView();
        list.setAdapter(adapter);
        requestData(true);
    }

    /** One's own circle: no other user named. */
    public boolean isOwnerMode() {
        return TextUtils.isEmpty(ownerUserId);
    }

    /** Asks for the first page (refresh) or the next one; a detail asks for its post alone. */
    public void requestData(boolean refresh) {
        if (!refresh && (!hasMore || !TextUtils.isEmpty(messageId))) {
            refreshListView.postDelayed(new RefreshCompleteTask(this), 200);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        if (!TextUtils.isEmpty(messageId)) {
            params.put("messageId", messageId);
            TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().msgGetUrl, params)
                    .execute(new SinglePublicMessageCallback(this, PublicMessage.class, true));
            return;
        }
        pageIndex = refresh ? 0 : pageIndex + 1;
        params.put("userId", isOwnerMode() ? currentUserId : ownerUserId);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "50");
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().messageListUrl, params)
                .execute(new PublicMessagePageCallback(this, PublicMessage.class, refresh));
    }

    public void showEmptyView() {
        findViewById(R.id.circle_empty).setVisibility(View.VISIBLE);
    }

    /** Replies to a comment of the post at position (a tap on someone else's comment). */
    public void replyToComment(int position, String toUserId, String toNickName, String shownName) {
        org.prirenia.iimm.chat.bean.circle.Comment to = new org.prirenia.iimm.chat.bean.circle.Comment();
        to.setUserId(toUserId);
        to.setNickName(toNickName);
        adapter.comment(messages.get(position), to);
    }
}
