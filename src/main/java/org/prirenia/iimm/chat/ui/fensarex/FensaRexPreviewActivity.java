/*
 * Previews a shared file that has already been downloaded. onCreate takes the bean from the "data"
 * extra, titles the screen with the file's name, and finds the local file through
 * FensaRexDownloader. Unless the downloader reports state 5 it shows a toast and closes. Type 1 is
 * drawn as a bitmap and type 8 as text. Any other type is handed to ChatMessageHolder.view, and
 * this screen then closes.
 */
package org.prirenia.iimm.chat.ui.fensarex;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import app.chat.messageaction.ChatMessageHolder;
import app.fensarex.ui.FensaRexDownloader;
import app.util.FileUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

/**
 * A downloaded shared file ("data"): an image or a text shows here; any other file goes to an app
 * that views it.
 */
public class FensaRexPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fensarex_preview);
        getTitleBar().setup();
        FensaRexBean bean = (FensaRexBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_title_center)).setText(bean.getName());
        File file = FensaRexDownloader.downloadFile(bean.getName());
        // Any state other than 5 shows a toast and closes before the file is touched.
        if (FensaRexDownloader.getInstance().getDownBean(bean).state != 5) {
            ToastUtils.showShortToast(getString(R.string.fensarex_not_downloaded));
            finish();
        } else if (bean.getType() == 1) {
            ((ImageView) findViewById(R.id.fensarex_preview_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else if (bean.getType() == 8) {
            // If reading fails, a toast shows and the screen stays open with no text.
            try {
                ((TextView) findViewById(R.id.fensarex_preview_text)).setText(FileUtils.readFile(file));
            } catch (IOException e) {
                ToastUtils.showGenericError(this);
            }
        } else {
            // Other file types go to ChatMessageHolder.view, and the screen then closes, since it
            // has nothing to show for them.
            ChatMessageHolder.view(file, this);
            finish();
        }
    }
}
