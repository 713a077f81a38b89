package org.prirenia.iimm.chat.ui.systemshare;

import android.os.Bundle;

import java.io.File;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

/**
 * Another app's text or image (ACTION_SEND, through ShareLifeCircleProxyActivity) posted to the
 * circle: the moment screen, filled with the shared text and image.
 */
public class ShareShuoshuoActivity extends SendShuoshuoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = ChatUtils.getSharedText(getIntent());
        if (text != null) {
            contentEdit.setText(text);
        }
        File image = ChatUtils.isImageIntent(getIntent()) ? ChatUtils.getFileFromIntent(this, getIntent()) : null;
        if (image != null) {
            imagePaths.add(image.getPath());
            imageAdapter.notifyDataSetInvalidated();
        }
    }
}
