package app.chat.media;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.chat.ui.LoadingDialog;
import app.scan.AlbumLauncher;
import app.ui.base.AppSession;
import app.util.FileUtils;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;

/**
 * The one progress dialog (LoadingDialog) shown while a request runs.
 */
public class ProgressDialogs {
    public static LoadingDialog dialog;
    /** Input filters of the group dialogs: no line breaks, and no emoji (characters beyond the BMP). */
    public static final InputFilter filter1 = (source, start, end, dest, dstart, dend) -> strip(source, start, end, "\n");
    public static final InputFilter filter2 = (source, start, end, dest, dstart, dend) -> strip(source, start, end, "[\\x{10000}-\\x{10FFFF}]");

    /** The typed text without what matches regex, or null (kept as typed) when nothing matches. */
    static CharSequence strip(CharSequence source, int start, int end, String regex) {
        String typed = source.subSequence(start, end).toString();
        String kept = typed.replaceAll(regex, "");
        return kept.equals(typed) ? null : kept;
    }

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(context);
        dialog.message = message;
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showProgress(Context context) {
        show(context);
    }

    public static void dismissProgress() {
        dismiss();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the window was gone already
            }
            dialog = null;
        }
    }

    /**
     * A group's share card: its name and size and the code that a scan joins it by
     * (shareUrl?action=group&tigId=roomId), which can be saved as an image.
     */
    public static AlertDialog showShareDialog(Activity activity, String name, String userSize, String shareUrl,
                                              String roomId, Friend room, AppSession session) {
        Bitmap code = AlbumLauncher.encodeQr(shareUrl + "?action=group&tigId=" + roomId, 480);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(code);
        return new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.room_share_count, name, userSize))
                .setView(image)
                .setPositiveButton(R.string.room_share_save, (dialog, which) -> {
                    String path = FileUtils.saveBitmapToFile(code);
                    ToastUtils.showShortToast(path == null ? "保存失败" : "保存成功！");
                })
                .show();
    }
}
