/*
 * Opens a details screen for a file attached to a circle message. On a tap it fills a FensaRexBean
 * with the message's file name and poster nickname, the url and size given at construction, a
 * state of 0 and a type code from the url's extension. It then starts FensaRexDetails with the
 * bean as the data extra.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.fensarex.ui.FileUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

public final class FensaRexOpenListener implements View.OnClickListener {
    public final PublicMessage message;
    public final String fileUrl;
    public final long fileSize;
    public final  CircleAdapter host;

    public FensaRexOpenListener(CircleAdapter host, String fileUrl, PublicMessage message, long fileSize) {
        this.host = host;
        this.fileUrl = fileUrl;
        this.message = message;
        this.fileSize = fileSize;
    }

    @Override
    public final void onClick(View view) {
        String fileName = message.getFileName();
        String nickName = message.getNickName();
        FensaRexBean bean = new FensaRexBean();
        // For a url ending in a.pdf the text after the last dot is pdf; a url with no dot passes
        // an empty string to getFileTypeCode.
        int lastIndexOf = fileUrl.lastIndexOf(".");
        // file type is taken from the extension of the url
        int fileType = FileUtils.getFileTypeCode(lastIndexOf > -1 ? fileUrl.substring(lastIndexOf + 1) : "");
        bean.setNickname(nickName);
        bean.setUrl(fileUrl);
        bean.setName(fileName);
        bean.setSize(fileSize);
        bean.setState(0);
        bean.setType(fileType);
        Intent intent = new Intent(host.context, FensaRexDetails.class);
        intent.putExtra("data", bean);
        host.context.startActivity(intent);
    }
}
