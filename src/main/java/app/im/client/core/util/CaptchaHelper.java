package app.im.client.core.util;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.base.AppSession;

/**
 * The image captcha that the server draws for a phone number, and the countdown of the SMS code
 * button.
 */
public class CaptchaHelper {
    /** The running countdown of the last SMS code sent; its screen cancels it when it closes. */
    public static CountDownTimer smsTimer;

    /** A fresh captcha for the number each time (the address carries the request time). */
    public static String captchaUrl(AppSession session, String telephone) {
        return Uri.parse(session.getConfig().apiUrl + "getImgCode").buildUpon()
                .appendQueryParameter("telephone", telephone)
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis()))
                .build().toString();
    }

    public static void loadCaptcha(Context context, AppSession session, String telephone, ImageView view) {
        Glide.with(context).load(captchaUrl(session, telephone)).asBitmap()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }
}
