/*
 * Opens WebViewActivity for a circle message, passing its body's SDK URL as the "url" extra.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class OpenWebClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final PublicMessage message;

    public OpenWebClickListener(CircleAdapter circleFragment, PublicMessage publicMessage) {
        this.owner = circleFragment;
        this.message = publicMessage;
    }

    @Override
    public final void onClick(View viewInGroup) {
        Intent intent = new Intent(this.owner.context,
                WebViewActivity.class);
        // getBody() must return non-null here. A null URL is passed on as is.
        intent.putExtra("url", this.message.getBody().getSdkUrl());
        // Started from the adapter's context, not from the clicked view.
        this.owner.context.startActivity(intent);
    }
}
