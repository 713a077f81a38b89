/*
 * A click handler that opens the file detail screen for a file shared in a circle post. When
 * clicked, it combines the message's file name and poster nickname with the URL and size captured
 * at construction into a FensaRexBean. It works out a file type code from the text after the last
 * dot in the URL. The bean is passed as the "data" extra of an intent started from the host
 * adapter's context.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

import app.fensarex.ui.FileUtils;
import app.util.text.TextHelper;

/**
 * Opens the file detail screen, building a FensaRexBean from the message plus the given url and
 * size.
 */
public final class FensaRexOpenListener2 implements View.OnClickListener {
    public final CircleAdapter host;
    public final String url;
    public final PublicMessage message;
    public final long size;

    public FensaRexOpenListener2(CircleAdapter host, String url, PublicMessage message, long size) {
        this.host = host;
        this.url = url;
        this.message = message;
        this.size = size;
    }

    @Override
    public final void onClick(View v) {
        long size = this.size;
        String name = message.getFileName();
        String nickname = message.getNickName();
        FensaRexBean bean = new FensaRexBean();
        // lastIndexOf returns -1 when the URL has no dot, and an empty string is then passed to
        // getFileTypeCode. Otherwise the text from the last dot is handed to
        // TextHelper.lowerSubstring.
        int dotIndex = url.lastIndexOf(".");
        int type = FileUtils.getFileTypeCode(dotIndex > -1 ? TextHelper.lowerSubstring(dotIndex, 1, url) : "");
        bean.setNickname(nickname);
        bean.setUrl(url);
        bean.setName(name);
        bean.setSize(size);
        // Every bean built here starts with state 0.
        bean.setState(0);
        bean.setType(type);
        Intent intent = new Intent(host.context, FensaRexDetails.class);
        intent.putExtra("data", bean);
        host.context.startActivity(intent);
    }
}
