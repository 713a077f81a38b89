/*
 * Opens a search result's URL in the in-app web view. Unlike the link listener, it adds no
 * download URL extra, so the web view receives only "url".
 */
package app.chat.search.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.search.SearchDesignationContent;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

final public class OpenUrlClickListener implements View.OnClickListener {
    public final SearchDesignationContent.ResultAdapter parent;
    public final String url;

    public OpenUrlClickListener(SearchDesignationContent.ResultAdapter parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    final public void onClick(View v) {
        final SearchDesignationContent.ResultAdapter parent = this.parent;
        Intent intent = new Intent(parent.activity.context, WebViewActivity.class);
        intent.putExtra("url", url);
        parent.activity.context.startActivity(intent);
    }
}
