package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

import app.fensarex.ui.FileUtils;
import app.util.text.TextHelper;

/**
 * Opens FensaRexDetails for a moment's file. The url and size come from construction, not from the
 * message; the name and nickname come from the message.
 */
public final class FileDownloadClickListener implements View.OnClickListener {
    public final CircleAdapter adapter;
    public final String url;
    public final PublicMessage message;
    public final long size;

    public FileDownloadClickListener(final CircleAdapter adapter, final String url, final PublicMessage message, final long size) {
        this.adapter = adapter;
        this.url = url;
        this.message = message;
        this.size = size;
    }

    @Override
    public final void onClick(View v) {
        String fileName = this.message.getFileName();
        String nickName = this.message.getNickName();
        FensaRexBean bean = new FensaRexBean();
        // the file type is taken from the extension of the url
        int lastIndexOf = this.url.lastIndexOf(".");
        // A url with no dot passes an empty string to getFileType.
        int type = FileUtils.getFileTypeCode(lastIndexOf > -1 ? TextHelper.lowerSubstring(lastIndexOf, 1, this.url) : "");
        bean.setNickname(nickName);
        bean.setUrl(this.url);
        bean.setName(fileName);
        bean.setSize(this.size);
        // A new bean is built on each click with state 0.
        bean.setState(0);
        bean.setType(type);
        Intent intent = new Intent(this.adapter.context, FensaRexDetails.class);
        intent.putExtra("data", bean);
        this.adapter.context.startActivity(intent);
    }
}
