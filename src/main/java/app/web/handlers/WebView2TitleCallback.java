package app.web.handlers;

import org.prirenia.iimm.chat.ui.tool.WebView2Activity;

public final class WebView2TitleCallback implements ImageListDialog.Callback {
    public final WebView2ShareCallback owner;

    public WebView2TitleCallback(WebView2ShareCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String url) {
        WebView2Activity.onImageChosen(this.owner.activity, url);
    }
}
