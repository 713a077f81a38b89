/*
 * A clickable span for circle text that draws link-coloured, non-underlined text. The static
 * helper appends a label and covers exactly that label with a new span.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import org.prirenia.iimm.chat.R;

public class LinkTextSpan extends ClickableSpan {
    public Context context;
    public int linkColor = -1;

    public static void appendLink(Context context, SpannableStringBuilder builder, String label, String uid) {
        builder.append(label);
        int textLen = builder.length();
        // The span starts at the builder's new length minus the label length. For example, a
        // builder of length 5 with a 3-character label gets a span from 5 to 8.
        builder.setSpan(new LinkTextSpan(context, uid, label), textLen - label.length(), textLen, 33);
    }

    public LinkTextSpan(Context context, String uid, String text) {
        this.context = context;
    }

    @Override // android.text.style.ClickableSpan
    public void updateDrawState(TextPaint ds) {
        // -1 means no custom colour was set, so the circle_link colour resource is used.
        if (this.linkColor == -1) {
            ds.setColor(this.context.getResources().getColor(R.color.circle_link));
        } else {
            ds.setColor(this.linkColor);
        }
        ds.setUnderlineText(false);
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
    }
}
