/*
 * A clickable span on the login screen that opens the user agreement page through a VIEW intent
 * and colors its text with the skin's alternate color.
 */
package app.account.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Locale;

import org.prirenia.iimm.chat.ui.account.LoginActivity;

import app.chat.util.ChatUtils;
import app.util.SkinTheme;

public class UserAgreementSpan extends ClickableSpan {
    public final LoginActivity activity;
    public UserAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Locale.getDefault().getLanguage().startsWith("zh");
        String language =String.format("https://app.example/%s",
    "agreement");
        // startActivity can throw, for example when no app can view the page, so the error is
        // reported rather than crashing the login screen.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse(language));
            activity.startActivity(intent);
        } catch (Exception e) {
            ChatUtils.reportErrorWithCause("不可到达，", e);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(SkinTheme.getTheme(this.activity).altColor);
    }
}
