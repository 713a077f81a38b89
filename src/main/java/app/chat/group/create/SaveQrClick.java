/*
 * Saves the dialog's QR bitmap to a file, refreshes the gallery with the returned path, and shows
 * a long toast only when that path is non-empty.
 */
package app.chat.group.create;

import android.text.TextUtils;
import android.view.View;

import app.util.FileUtils;
import app.util.ToastUtils;

public final class SaveQrClick implements View.OnClickListener {
    public final QrCodeDialog owner;

    public SaveQrClick(QrCodeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        System.out.print("-------33-------");
        String path = FileUtils.saveBitmapToFile(this.owner.getQrBitmap());
        // The gallery refresh is requested before the path is checked.
        FileUtils.refreshGallery(this.owner.getContext(), path);
        if (!TextUtils.isEmpty(path)) {
            this.owner.getContext();
            ToastUtils.showLongToast("保存成功！");
        }
    }
}
