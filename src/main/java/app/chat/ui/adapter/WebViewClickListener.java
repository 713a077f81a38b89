/*
 * Opens WebViewActivity from the owner adapter's context. The "url" extra is taken from the SDK
 * URL in the message body, which must be non-null when clicked.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class WebViewClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final PublicMessage message;

    public WebViewClickListener(CircleAdapter owner, PublicMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, WebViewActivity.class);
        intent.putExtra("url", message.getBody().getSdkUrl());
        owner.context.startActivity(intent);
    }
}
