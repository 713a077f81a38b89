/*
 * A clickable span in the registration screen that, when tapped, opens the privacy policy page in
 * a browser through a view intent, reporting an error if starting that intent throws, and draws
 * its text in the current skin theme's color.
 */
package app.account.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Locale;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;

import app.chat.util.ChatUtils;
import app.util.SkinTheme;

public class RegisterPrivacyPolicySpan extends ClickableSpan {
	public final RegisterActivity activity;

	public RegisterPrivacyPolicySpan(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
		Locale.getDefault().getLanguage().startsWith("zh");
		String privacy = String.format("https://privacy.example/%s", "privacy");
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(privacy));
			activity.startActivity(intent);
		} catch (Exception e) {
			ChatUtils.reportErrorWithCause("不可到达，", e);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The base class sets the default link look first; the theme color set after it replaces
		// the link color.
		super.updateDrawState(ds);
		int defaultTheme = SkinTheme.getTheme(activity).color;
		ds.setColor(defaultTheme);
	}
}
