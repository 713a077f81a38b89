/*
 * A clickable span that draws a user's name in link colour without underline and opens that user's
 * profile when tapped. The static helper appends a label and spans exactly that label.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

public class UserLinkSpan extends ClickableSpan {
    public Context context;
    public int linkColor = -1;
    public String userId;

    public static void appendLink(Context context, SpannableStringBuilder builder, String label, String uid) {
        builder.append(label);
        int textLen = builder.length();
        // The span covers from the builder's new length minus the label length to the end. For
        // example, a length of 10 with a 4-character label spans 10 to 14.
        builder.setSpan(new UserLinkSpan(context, uid, label), textLen - label.length(), textLen, 33);
    }

    public UserLinkSpan(Context context, String uid, String text) {
        this.context = context;
        this.userId = uid;
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        // -1 selects the circle_link colour resource, and any other value is used as the colour
        // directly.
        if (this.linkColor == -1) {
            ds.setColor(this.context.getResources().getColor(R.color.circle_link));
        } else {
            ds.setColor(this.linkColor);
        }
        ds.setUnderlineText(false);
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        // Opens BasicInfoActivity for the user id given at construction.
        BasicInfoActivity.start(this.context, this.userId);
    }
}
