/*
 * Async callback that sets the message state of each upload still recorded for the session user to
 * STATE_FAILED, finding each message by its target user id and message id.
 */
package app.call.callback;

import java.util.List;

import app.util.AsyncRunner;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.UploadingFile;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.UploadingFileDao;
import org.prirenia.iimm.chat.ui.MainActivity;

public final class UploadingFileResetHandler implements AsyncRunner.ResultCallback {
    public final MainActivity activity;

    public UploadingFileResetHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void apply(Object obj) {
        List<UploadingFile> allUploadingFiles = UploadingFileDao.getInstance().getAllUploadingFiles(this.activity.coreManager.user.getUserId());
        // Walks the list from last to first; an empty list skips the loop, and the upload records
        // themselves are left in place.
        for (int size = allUploadingFiles.size() - 1; size >= 0; size--) {
            ChatMessageDao.getInstance().updateMessageState(this.activity.coreManager.user.getUserId(), allUploadingFiles.get(size).getToUserId(), allUploadingFiles.get(size).getMsgId(), MessageSender.STATE_FAILED);
        }
    }
}
