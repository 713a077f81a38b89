/*
 * A clickable span that draws a user name in the text_sex_normal colour, or in a custom colour,
 * without underline, and opens that user's profile when tapped.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

public class UserProfileSpan extends ClickableSpan {
    public static final int DEFAULT_VALUE;
    public Context context;
    /**
     * -1 means no custom colour, so the text_sex_normal resource colour is used.
     */
    public int linkColor = -1;
    public String userId;

    static {
        DEFAULT_VALUE = 0;
    }

    public UserProfileSpan(Context context, String uid, String text) {
        this.context = context;
        this.userId = uid;
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        int i = this.linkColor;
        if (i == -1) {
            ds.setColor(this.context.getResources().getColor(R.color.text_sex_normal));
        } else {
            ds.setColor(i);
        }
        ds.setUnderlineText(false);
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        // Opens BasicInfoActivity for the user id captured at construction, using the stored
        // context.
        BasicInfoActivity.start(this.context, this.userId);
    }
}
