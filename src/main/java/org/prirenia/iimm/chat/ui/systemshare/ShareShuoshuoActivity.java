package org.prirenia.iimm.chat.ui.systemshare;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import java.io.File;

import app.chat.share.ShareCloseClickListener;
import app.chat.share.ShareImageItemClickListener;
import app.chat.share.ShareLoginResultListener;
import app.chat.share.ShareShuoshuoSendClickListener;
import app.chat.ui.ConfirmDialog;
import app.chat.util.ChatUtils;
import app.video.ui.ImageResultEvent;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.prirenia.iimm.chat.R;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

/**
 * Another app's text or image (ACTION_SEND, through ShareLifeCircleProxyActivity) posted to the
 * circle: the moment screen, filled with the shared text and image. Once the post is sent, a
 * dialog goes back to that app or stays here (ShareLoginResultListener).
 */
public class ShareShuoshuoActivity extends SendShuoshuoActivity {
    public ConfirmDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_title_left).setOnClickListener(new ShareCloseClickListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new ShareShuoshuoSendClickListener(this));
        ((GridView) findViewById(R.id.grid_view)).setOnItemClickListener(new ShareImageItemClickListener(this));
        loadingDialog = new ConfirmDialog(this);
        loadingDialog.setContent(getString(R.string.back_to_app), getString(R.string.stay_in_app), new ShareLoginResultListener(this));
        String text = ChatUtils.getSharedText(getIntent());
        if (text != null) {
            contentEdit.setText(text);
        }
        File image = ChatUtils.isImageIntent(getIntent()) ? ChatUtils.getFileFromIntent(this, getIntent()) : null;
        if (image != null) {
            selectedImages.add(image.getPath());
            imageAdapter.notifyDataSetInvalidated();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The pictures picked in PhotoPickerActivity (SharePhotoSourceDialogListener's request 2). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // the picker took no more than the places left ("max_select_count")
            selectedImages.addAll(data.getStringArrayListExtra("select_result"));
            imageAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onPublished(String msgId) {
        loadingDialog.show();
        loadingDialog.showErrorState();
    }

    /** The photo confirmed in EasyCameraActivity. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ImageResultEvent event) {
        if (selectedImages.size() < MAX_IMAGES) {
            selectedImages.add(event.path);
            imageAdapter.notifyDataSetInvalidated();
        }
    }
}
