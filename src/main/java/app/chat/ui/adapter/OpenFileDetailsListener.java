/*
 * Opens the file details screen for a file shared in a circle post. It builds a FensaRexBean from
 * the post's file name, the poster's nickname, the url, the size and a type code worked out from
 * the url's extension. The bean is then started with the adapter's context.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.fensarex.ui.FileUtils;
import app.util.text.TextHelper;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

public final class OpenFileDetailsListener implements View.OnClickListener {
    public final CircleMessageAdapter owner;
    public final String fileUrl;
    public final PublicMessage message;
    public final long fileSize;

    public OpenFileDetailsListener(CircleMessageAdapter owner, String fileUrl, PublicMessage message, long fileSize) {
        this.owner = owner;
        this.fileUrl = fileUrl;
        this.message = message;
        this.fileSize = fileSize;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String fileName = this.message.getFileName();
        String nickName = this.message.getNickName();
        FensaRexBean bean = new FensaRexBean();
        // the file type is derived from the extension after the last dot of the url
        int dotIndex = this.fileUrl.lastIndexOf(".");
        // With no dot in the url, an empty string is passed to get the type code.
        int fileType = FileUtils.getFileTypeCode(dotIndex > -1 ? TextHelper.lowerSubstring(dotIndex, 1, this.fileUrl) : "");
        bean.setNickname(nickName);
        bean.setUrl(this.fileUrl);
        bean.setName(fileName);
        bean.setSize(this.fileSize);
        // The details screen gets a new bean with state 0 and the url, name, size, type and poster
        // nickname of the post.
        bean.setState(0);
        bean.setType(fileType);
        Intent intent = new Intent(this.owner.context, FensaRexDetails.class);
        // The bean is passed under the key "data", which the details activity reads.
        intent.putExtra("data", bean);
        this.owner.context.startActivity(intent);
    }
}
