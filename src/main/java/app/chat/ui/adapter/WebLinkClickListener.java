/*
 * Tapping a shared-link circle message opens WebViewActivity on the link taken from the message
 * body.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

public final class WebLinkClickListener implements View.OnClickListener {
    public final CircleAdapter adapter;
    public final PublicMessage message;

    public WebLinkClickListener(final CircleAdapter adapter, final PublicMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, WebViewActivity.class);
        // The address is the body's sdkUrl, sent under the "url" extra key.
        intent.putExtra("url", this.message.getBody().getSdkUrl());
        this.adapter.context.startActivity(intent);
    }
}
