package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;

/**
 * Shows short or long toast messages from any thread by posting to MyApplication.mainHandler. One
 * Toast of each length is made on first use and then reused with new text. Showing either kind
 * first cancels the other, so at most one is on screen. resources and appContext are taken when
 * the class loads, so MyApplication.instance must be set before first use.
 */
public class ToastUtils {

    public static Resources resources = MyApplication.instance.getResources();
    public static Context appContext = MyApplication.instance.getApplicationContext();
    public static Toast shortToast;
    public static Toast longToast;

    //通用错误提示
    public static void showGenericError(Context context) {
        // The string is read through the given context, but the toast itself is shown with
        // appContext.
        showShortToast(context.getString(R.string.tip_generic_error));
    }
    /**
     * 显示长Toast
     */
    public static void showLongToast(final String message) {

        MyApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Creation, setText and show all happen on the main handler's thread, so the
                // shared Toast fields are only touched there.
                if (shortToast != null) {
                    shortToast.cancel();
                }
                if (longToast == null) {
                    longToast = Toast.makeText(appContext, message,
                            Toast.LENGTH_LONG);
                } else {
                    longToast.setText(message);
                }
                longToast.show();
            }
        });
    }

    public static void showShortResToast(int vid) {
        // Behaves the same as showShortResToastAgain; both resolve the id with the application
        // resources.
        showShortToast(resources.getString(vid));
    }

    /**
     * 显示短Toast
     */
    public static void showShortToast(final String message) {
        MyApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (longToast != null) {
                    longToast.cancel();
                }
                if (shortToast == null) {
                    shortToast = Toast.makeText(appContext, message,
                            Toast.LENGTH_SHORT);
                } else {
                    shortToast.setText(message);
                }
                shortToast.show();
            }
        });
    }

    public static void showShortResToastAgain(int vid) {
        showShortToast(resources.getString(vid));
    }

}
