/*
 * Opens a search result link in the in-app web view, passing the page URL and a separate download
 * URL as extras. Either value is passed through unchanged, including null.
 */
package app.chat.search.listeners;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.message.search.SearchDesignationContent;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

final public class OpenLinkClickListener implements View.OnClickListener {
    public final SearchDesignationContent.ResultAdapter parent;
    public final String url;
    public final String downloadUrl;

    public OpenLinkClickListener(SearchDesignationContent.ResultAdapter parent, String url,
                                 String downloadUrl) {
        this.parent = parent;
        this.url = url;
        this.downloadUrl = downloadUrl;
    }

    @Override
    final public void onClick(View v) {
        final SearchDesignationContent.ResultAdapter parent = this.parent;
        Intent intent = new Intent(parent.activity.context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("download_url", downloadUrl);
        // Started through the activity's context rather than the activity itself.
        parent.activity.context.startActivity(intent);
    }
}
