/*
 * On click, fills a file bean from a search hit and starts the file details screen with it under
 * "data". The file name serves as both name and nickname, the message content as the URL, and the
 * message's size as the size. The state is set to 0, and the type code comes from FileUtils
 * mapping the file type string.
 */
package app.chat.search.listeners;

import android.content.Intent;
import android.view.View;

import app.fensarex.ui.FileUtils;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.message.search.SearchDesignationContent;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;
import org.prirenia.iimm.chat.ui.fensarex.bean.FensaRexBean;

/**
 * Opens the file details screen for a file message found by search, wrapping the message in a
 * FensaRexBean.
 */
final public class FileDownloadClickListener implements View.OnClickListener {
    public final SearchDesignationContent.ResultAdapter parent;
    public final String fileName;
    public final ChatMessage message;
    public final String fileType;

    public FileDownloadClickListener(SearchDesignationContent.ResultAdapter parent, String fileName,
                                     ChatMessage message, String fileType) {
        this.parent = parent;
        this.fileName = fileName;
        this.message = message;
        this.fileType = fileType;
    }

    @Override
    public final void onClick(View v) {
        final SearchDesignationContent.ResultAdapter parent = this.parent;
        FensaRexBean fileBean = new FensaRexBean();
        fileBean.setName(fileName);
        fileBean.setNickname(fileName);
        fileBean.setUrl(message.getContent());
        fileBean.setSize(message.getFileSize());
        fileBean.setState(0);
        fileBean.setType(FileUtils.getFileTypeCode(fileType));
        // The intent is built from the activity's context but started through the activity itself.
        Intent intent = new Intent(parent.activity.context, FensaRexDetails.class);
        intent.putExtra("data", fileBean);
        parent.activity.startActivity(intent);
    }
}
