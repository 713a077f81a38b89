/*
 * First pauses the details screen's download if it is running. Then it routes by file type: types
 * 2 and 3 open ChatVideoPreviewActivity with the remote url, types 4, 5, 6 and 10 only show a
 * toast, and every other type opens FensaRexPreviewActivity with the bean itself.
 */
package app.fensarex.ui;

import android.content.Intent;
import android.view.View;

import app.util.ToastUtils;

import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexPreviewActivity;
import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;

public class OpenFensaRexClickListener implements View.OnClickListener {
    public final FensaRexDetails details;

    public OpenFensaRexClickListener(FensaRexDetails details) {
        this.details = details;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // State 1 is what the download task sets while it transfers; pause() sets state 2, and the
        // task stops after its next chunk.
        if (this.details.fensaRexBean.getState() == 1) {
            FensaRexDownloader.getInstance().pause(this.details.fensaRexBean);
        }
        if (this.details.fensaRexBean.getType() == 2) {
            Intent intent = new Intent(this.details.context, ChatVideoPreviewActivity.class);
            // The remote url is passed as the video path, not the local downloaded file.
            intent.putExtra("video_file_path", this.details.fensaRexBean.getUrl());
            this.details.startActivity(intent);
        } else if (this.details.fensaRexBean.getType() == 3) {
            Intent intent = new Intent(this.details.context, ChatVideoPreviewActivity.class);
            intent.putExtra("video_file_path", this.details.fensaRexBean.getUrl());
            this.details.startActivity(intent);
        } else if (this.details.fensaRexBean.getType() == 4 || this.details.fensaRexBean.getType() == 5 || this.details.fensaRexBean.getType() == 6 || this.details.fensaRexBean.getType() == 10) {
            ToastUtils.showShortToast("暂不支持该类型文件预览");
        } else {
            Intent intent = new Intent(this.details, FensaRexPreviewActivity.class);
            // The whole bean is passed as an extra, so the preview screen receives all its fields
            // rather than only the url.
            intent.putExtra("data", this.details.fensaRexBean);
            this.details.startActivity(intent);
        }
    }
}
