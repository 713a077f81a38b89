package app.chat.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputFilter;

/**
 * The one progress dialog shown while a request runs.
 */
public class ProgressDialogs {
    public static ProgressDialog dialog;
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
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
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
}
