/*
 * Shows the business-circle posts in a pull-to-refresh list with a cover header, using the shared
 * messages list bound to CircleAdapter. onCreate picks the mode: with "messageid" it loads that
 * single post, and otherwise it pages the posts of "userId", or the viewer's own posts when userId
 * is absent. requestData sends the request, and the page and single-post callbacks receive the
 * replies. replyComment stores a ReplyTarget and opens the bottom comment bar, whose send listener
 * takes it from there. onSuccess opens the album for a new cover, and onActivityResult uploads the
 * chosen image with BackgroundUploadCallback.
 */
package org.prirenia.iimm.chat.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.chat.ui.adapter.CircleAdapter;
import app.circle.business.AvatarTarget;
import app.circle.business.BackgroundUploadCallback;
import app.circle.business.CirclePopupMenu;
import app.circle.business.CommentSubmitListener;
import app.circle.business.CoverImageTarget;
import app.circle.business.ListScrollListener;
import app.circle.business.NewCircleCloseListener;
import app.circle.business.NewEmojiShopClickListener;
import app.circle.business.NewOwnerClickListener;
import app.circle.business.NewUserInfoClickListener;
import app.circle.business.PublicMessagePageCallback;
import app.circle.business.RefreshCompleteTask;
import app.circle.business.RefreshListener;
import app.circle.business.SinglePublicMessageCallback;
import app.net.request.PostRequest;
import app.note.GlideImageLoader;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;
import org.prirenia.iimm.chat.view.PMsgBottomView;

/**
 * The business circle: the posts of one user ("userId"; one's own without it), paged with pull to
 * refresh (PublicMessagePageCallback, 50 a page), or the one post of "messageid" in detail (a search
 * hit opens it so; SinglePublicMessageCallback, `msgGet`). The rows (CircleAdapter) like, comment and show the comments.
 */
public class BusinessCircleActivityNew extends BaseActivity {
    public static final int ZERO = 0;
    /**
     * The adapter is built on this list, so the data callbacks change what the rows show by
     * changing this list.
     */
    public final List<PublicMessage> messages = new ArrayList<>();
    public CircleAdapter adapter;
    public PullToRefreshListView refreshListView;
    public int pageIndex;
    /**
     * Starts false, and requestData asks for no further page while it is false; a refresh request
     * does not depend on it.
     */
    public boolean hasMore;
    /** The viewer (who comments); ownerUserId is whose posts show. */
    public String userId;
    public String nickName;
    public String currentUserId;
    public String ownerUserId;
    public ImageView avatarImage;
    /**
     * When set, the screen is in detail mode: requestData asks only for this post and never pages.
     */
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_new);
        getTitleBar().setup();
        // Both fields are the logged-in user, and this onCreate reads coreManager.user directly.
        userId = currentUserId = coreManager.user.getUserId();
        nickName = coreManager.user.getNickName();
        ownerUserId = getIntent().getStringExtra("userId");
        messageId = getIntent().getStringExtra("messageid");
        ((TextView) findViewById(R.id.tv_title_center)).setText(getIntent().getStringExtra("nickName"));
        findViewById(R.id.iv_title_left).setOnClickListener(new NewCircleCloseListener(this));
        avatarImage = findViewById(R.id.circle_owner);
        avatarImage.setOnClickListener(new NewUserInfoClickListener(this));
        // The owner's avatar: the viewer's own when no userId was passed.
        avatarUrl = AvatarLoader.getAvatarUrl(isOwnerMode() ? currentUserId : ownerUserId, true);
        Glide.with(this).load(avatarUrl).into(new AvatarTarget(this));
        refreshListView = findViewById(R.id.circle_list);
        // BOTH allows pulling down to refresh and pulling up for the next page; RefreshListener
        // handles both.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        adapter = new CircleAdapter(this, coreManager, messages);
        ListView list = refreshListView.getRefreshableView();
        // the cover: the owner's background; a tap lets the owner change it
        avatarView = (ImageView) getLayoutInflater().inflate(R.layout.business_circle_cover, list, false);
        avatarView.setOnClickListener(new NewOwnerClickListener(this));
        list.addHeaderView(avatarView);
        // The saved background is shown only when the circle is the viewer's own, whether or not
        // userId names the viewer.
        if (isOwnerMode() || TextUtils.equals(ownerUserId, currentUserId)) {
            Glide.with(this).load(coreManager.user.getMsgBackGroundUrl()).into(new CoverImageTarget(this));
        } else {
            showDefaultBackground();
        }
        list.setAdapter(adapter);
        bottomView = findViewById(R.id.circle_bottom_view);
        bottomView.sendListener = new CommentSubmitListener(this);
        list.setOnScrollListener(new ListScrollListener(this));
        requestData(true);
    }

    /** One's own circle: no other user named. */
    public boolean isOwnerMode() {
        return TextUtils.isEmpty(ownerUserId);
    }

    /** Asks for the first page (refresh) or the next one; a detail asks for its post alone. */
    public void requestData(boolean refresh) {
        // For example, a pull-up with hasMore false, or any pull-up in detail mode, sends nothing
        // and only ends the refresh animation after 200 ms.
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
        // A refresh restarts at page 0, and each further page adds one, so the third load after a
        // refresh asks for page 2.
        pageIndex = refresh ? 0 : pageIndex + 1;
        params.put("userId", isOwnerMode() ? currentUserId : ownerUserId);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Pages hold 50 posts.
        params.put("pageSize", "50");
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().messageListUrl, params)
                .execute(new PublicMessagePageCallback(this, PublicMessage.class, refresh));
    }

    public void showEmptyView() {
        findViewById(R.id.circle_empty).setVisibility(View.VISIBLE);
    }

    /** What a comment typed in the bottom bar answers: the post's position and whom it replies to. */
    public static class ReplyTarget {
        public int position;
        public String toUserId;
        public String toNickname;
        public String body;
    }

    public static final int REQUEST_BACKGROUND = 7001;
    /**
     * Replaced on each replyComment, so only the latest reply target is kept.
     */
    public ReplyTarget commentDraft;
    public PMsgBottomView bottomView;
    public ChatFaceView.FaceTabs faceTabs;
    public ChatFaceView.FaceGridCallback faceGridCallback = new NewEmojiShopClickListener(this);
    public ChatFaceView.FaceListCallback faceListCallback;
    public CirclePopupMenu popupMenu;
    public View.OnClickListener menuClickListener;
    /** The cover header that fades in as the list scrolls (TitleFadeScrollListener). */
    public View headerBar;
    public View headerBarLeft;
    public View headerBarRight;
    public View titleView;
    public CheckBox leftCheckBox;
    public CheckBox rightCheckBox;
    /** The cover image: the owner's background. */
    public ImageView avatarView;
    public String avatarUrl;

    /** Opens the comment bar for the post at position, answering toUserId (none: a comment on the post). */
    public void replyComment(int position, String toUserId, String toNickname, String hint) {
        // body is not set here, so the draft holds only where the comment goes.
        commentDraft = new ReplyTarget();
        commentDraft.position = position;
        commentDraft.toUserId = toUserId;
        commentDraft.toNickname = toNickname;
        bottomView.inputEdit.setHint(hint);
        bottomView.setVisibility(View.VISIBLE);
        // The input gets focus as the bar is shown, so the comment can be typed straight away.
        bottomView.inputEdit.requestFocus();
    }

    public void showDefaultBackground() {
        avatarView.setImageResource(R.drawable.circle_default_background);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            ProgressDialogs.show(this);
        } else {
            ProgressDialogs.dismiss();
        }
    }

    /** The owner changes the background: one image from the album, uploaded, then saved. */
    public void onSuccess() {
        // The album allows one image, and the FileProvider authority is the package name followed
        // by ".fileprovider".
        EasyPhotos.createAlbum(this, true, false, new GlideImageLoader())
                .setFileProviderAuthority(getPackageName() + ".fileprovider")
                .setCount(1)
                .start(REQUEST_BACKGROUND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent gives no photos, so a cancelled pick does nothing.
        List<Photo> photos = data == null ? null : data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        // Only the first photo is used and uploaded.
        if (requestCode == REQUEST_BACKGROUND && resultCode == RESULT_OK && photos != null && !photos.isEmpty()) {
            ProgressDialogs.show(this);
            // The progress dialog shown above stays up while the upload runs; the upload takes the
            // viewer's token and id.
            ChatUtils.uploadFile(this, coreManager, coreManager.selfStatus.accessToken, currentUserId,
                    new File(photos.get(0).path), new BackgroundUploadCallback(this));
        }
    }
}
