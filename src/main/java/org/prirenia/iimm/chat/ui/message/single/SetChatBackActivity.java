/*
 * Lets the user pick an album image as one chat's background, or reset it. A picked image is
 * copied into app storage and checked to decode. Its path is then saved under a preference key
 * made from the logged-in user and the chat id. apply reads that key and shows the image on any
 * view. keyOf and fileOf derive both names, so saving, clearing and showing always use the same
 * key and file.
 */
package org.prirenia.iimm.chat.ui.message.single;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.chat.friend.settings.CloseChatBackListener;
import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The background of one chat (the "userId" extra: a friend's id or a room's jid): an image picked
 * from the album, kept on this device for the logged-in user, or the default again.
 */
public class SetChatBackActivity extends BaseActivity {
    /**
     * Request code sent with the album pick and matched again in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 1;
    public String chatId;
    public ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_chat_back);
        getTitleBar().setup();
        chatId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.chat_background);
        findViewById(R.id.tv_title_left).setOnClickListener(new CloseChatBackListener(this));
        preview = findViewById(R.id.chat_back_preview);
        findViewById(R.id.chat_back_album).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE));
        findViewById(R.id.chat_back_default).setOnClickListener(v -> {
            File file = fileOf(this, chatId);
            // Reset removes both the file and the saved path, then apply shows no background.
            file.delete();
            UiUtils.saveString(this, keyOf(this, chatId), null);
            apply(this, preview, chatId);
            ToastUtils.showShortToast(getString(R.string.chat_background_reset));
        });
        apply(this, preview, chatId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to this request that carries a content Uri goes on; a cancel
        // leaves the background as it was.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = fileOf(this, chatId);
        // The copy goes to a ".tmp" sibling first, so a failed copy or an undecodable file does
        // not replace the current background.
        File tmp = new File(file.getPath() + ".tmp");
        // Creates the chat_background folder on first use.
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            ToastUtils.showShortToast(getString(R.string.im_read_file_error));
            return;
        }
        // The copy counts only if it decodes as a Drawable and the rename to the final name
        // succeeds; otherwise the temp file is removed.
        if (Drawable.createFromPath(tmp.getPath()) == null || !tmp.renameTo(file)) {
            tmp.delete();
            ToastUtils.showShortToast(getString(R.string.im_read_file_error));
            return;
        }
        // The path is saved only after the file is in place under its final name.
        UiUtils.saveString(this, keyOf(this, chatId), file.getPath());
        apply(this, preview, chatId);
        ToastUtils.showShortToast(getString(R.string.chat_background_set));
    }

    public static String keyOf(Activity activity, String chatId) {
        // Precondition: activity must be a BaseActivity, or the cast throws. For example, user
        // "u1" and chat "c9" give "chat_background_u1_c9".
        return "chat_background_" + ((BaseActivity) activity).coreManager.getUserId() + "_" + chatId;
    }

    public static File fileOf(Activity activity, String chatId) {
        // The file is named after the key and placed inside filesDir/chat_background.
        return new File(activity.getFilesDir(), "chat_background/" + keyOf(activity, chatId));
    }

    /** Shows the chat's chosen background on the view, or none. */
    public static void apply(Activity activity, View view, String chatId) {
        String path = UiUtils.getStringPref(activity, keyOf(activity, chatId));
        // With no saved path the drawable is null, which clears the view's image or background.
        Drawable image = path == null ? null : Drawable.createFromPath(path);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(image);
        } else {
            view.setBackground(image);
        }
    }
}
