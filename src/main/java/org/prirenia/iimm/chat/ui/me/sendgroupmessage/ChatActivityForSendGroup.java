/*
 * Composes one broadcast and sends it as a separate single-chat message to each user id in the
 * userIds extra. Text, stickers and picked images each build one ChatMessage and pass it to
 * sendMessage. sendMessage clones the message per recipient, stores the clone, and either sends it
 * at once or uploads its file first. For uploads, uploadListener then sends the copy or marks it
 * failed. The bottom bar and face view are set up with this activity, which provides the send
 * methods and the face callbacks built in onCreate.
 */
package org.prirenia.iimm.chat.ui.me.sendgroupmessage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

import app.chat.media.UploadHelper;
import app.chat.util.ChatUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;

import top.zibin.luban.Luban;
import app.xmpp.MessageSender;

import n.f.a.a.w.settings.groupmsg.CloseGroupChatListener;
import n.f.a.a.w.settings.groupmsg.GroupFileRetryCallback;
import n.f.a.a.w.settings.groupmsg.NotGifFilter;
import n.f.a.a.w.settings.groupmsg.ShopClickListener;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;

/**
 * The broadcast: one message, typed once, goes to each friend chosen in SelectFriendsActivity as
 * a single chat message of its own.
 */
public class ChatActivityForSendGroup extends BaseActivity {
    public static final int REQUEST_IMAGE = 2;
    public static int requestCode;
    public ChatFaceView faceView;
    public List<String> userIds;
    public ChatBottomForSendGroup bottom;
    public ChatFaceView.FaceTabs faceTabs;
    public ChatFaceView.FaceGridCallback faceGridCallback;
    public ChatFaceView.FaceListCallback faceListCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_group);
        getTitleBar().setup();
        findViewById(R.id.tv_title_left).setOnClickListener(new CloseGroupChatListener(this));
        // Both extras are JSON string arrays. The heading shows the number of ids and joins the
        // names with 、.
        userIds = JSON.parseArray(getIntent().getStringExtra("userIds"), String.class);
        List<String> names = JSON.parseArray(getIntent().getStringExtra("names"), String.class);
        ((TextView) findViewById(R.id.send_group_to)).setText(getString(R.string.send_group_to, userIds.size(), TextUtils.join("、", names)));
        faceGridCallback = new ShopClickListener(this);
        faceListCallback = this::sendSticker;
        faceTabs = new ChatFaceView.FaceTabs() {
            @Override
            public void openManage() {
                startActivity(new Intent(ChatActivityForSendGroup.this, CustomBqManageActivity.class));
            }

            @Override
            public void sendEmoji(boolean custom, String packId, String mean, String url, String thumbUrl) {
                sendSticker(custom, packId, mean, url, thumbUrl);
            }
        };
        bottom = findViewById(R.id.send_group_bottom);
        faceView = findViewById(R.id.send_group_face_view);
        // Called after faceView is looked up, because setup takes it as an argument.
        bottom.setup(this, faceView);
    }

    public void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // the sticker shop: a pack was downloaded
        if (requestCode == 1000) {
            faceView.loadPacks();
        }
        // a picked image but a gif is compressed first; if that fails the image goes as it is
        String path = requestCode == REQUEST_IMAGE && data != null ? UiUtils.getPathFromUri(this, data.getData()) : null;
        // path is non-null only for an image pick that came back with data; the shop's code 1000
        // gives none, so nothing is compressed for it.
        if (path != null) {
            // Compressed output goes to the cache directory, and images below the ignoreBy size of
            // 100 are not compressed.
            Luban.with(this).ignoreBy(100).setTargetDir(getCacheDir().getPath()).filter(new NotGifFilter(this))
                    .setCompressListener(new GroupFileRetryCallback(this, new File(path))).load(path).launch();
        }
    }

    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    public void sendText(String text) {
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_TEXT);
        message.setContent(text);
        sendMessage(message);
    }

    public void sendSticker(boolean custom, String packId, String mean, String url, String thumbUrl) {
        ChatMessage message = new ChatMessage();
        // Only the url becomes the content, with type GIF; the other arguments are not put on the
        // message.
        message.setType(XmppMessage.TYPE_GIF);
        message.setContent(url);
        sendMessage(message);
    }

    public void sendFile(File file) {
        // inJustDecodeBounds reads only the width and height without loading the pixels. If the
        // file cannot be decoded, both stay at -1 and are stored as -1.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        ChatMessage message = new ChatMessage();
        message.setType(XmppMessage.TYPE_IMAGE);
        message.setFilePath(file.getPath());
        message.setFileSize((int) file.length());
        message.setLocation_x(String.valueOf(bounds.outWidth));
        message.setLocation_y(String.valueOf(bounds.outHeight));
        sendMessage(message);
    }

    /** A copy of the message to each chosen friend; one with a file goes out once it is uploaded. */
    public void sendMessage(ChatMessage message) {
        String me = coreManager.getUserId();
        for (String to : userIds) {
            // clone(false) is called once per recipient and only the clone is changed afterwards,
            // so message itself stays as it was built.
            ChatMessage copy = message.clone(false);
            copy.setFromUserId(me);
            copy.setFromUserName(coreManager.user.getNickName());
            copy.setToUserId(to);
            copy.setMySend(true);
            // A message with no file path counts as already uploaded and is sent at once. One with
            // a file stays un-uploaded until UploadHelper reports back.
            copy.setUpload(TextUtils.isEmpty(copy.getFilePath()));
            // Each copy gets its own packet id, so three recipients mean three ids, and a failure
            // can be traced to a single copy.
            copy.setPacketId(UiUtils.randomUuid());
            copy.setDoubleTimeSend(TimeUtils.nowDouble());
            // The cast drops the fraction: a double time of 12.75 is stored as 12.
            copy.setTimeSend((long) copy.getDoubleTimeSend());
            // Stored before sending or uploading, so each copy shows in its chat even if the
            // upload fails later.
            ChatMessageDao.getInstance().saveNewSingleChatMessage(me, to, copy);
            if (copy.isUpload()) {
                MessageSender.sendChatMessage(to, copy);
            } else {
                UploadHelper.uploadFile(this, coreManager, coreManager.selfStatus.accessToken, me, to, copy, uploadListener);
            }
        }
        // Runs once after the loop. The toast counts recipients, not messages that were delivered.
        ChatUtils.sendMsgUiUpdate(this);
        ToastUtils.showShortToast(getString(R.string.send_group_sent, userIds.size()));
    }

    public final UploadHelper.UploadListener uploadListener = new UploadHelper.UploadListener() {
        @Override
        public void onSuccess(String toUserId, ChatMessage message) {
            MessageSender.sendChatMessage(toUserId, message);
        }

        @Override
        public void onFailure(String toUserId, ChatMessage message) {
            // Marks only that recipient's copy as failed, found by its packet id.
            MessageSender.failed(coreManager.getUserId(), toUserId, message.getPacketId());
        }
    };
}
