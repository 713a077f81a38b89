/*
 * Feeds emoji picked in the face panel into the bottom view's input field, either deleting text or
 * inserting the emoji.
 */
package app.chat.ui;

import android.text.SpannableString;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.view.ChatFaceView;
import org.prirenia.iimm.chat.view.PMsgBottomView;

public class FaceInsertListener implements ChatFaceView.EmojiInsertListener {
    public final PMsgBottomView bottomView;
    public FaceInsertListener(PMsgBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void onEmojiSelected(SpannableString emoji) {
        int index = bottomView.inputEdit.getSelectionStart();

        // The "[del]" entry acts as a delete key, so its text is never inserted.
        if ("[del]".equals(emoji.toString())) {
            //删除图片
            ChatUtils.deleteLastChar(bottomView.inputEdit);
        } else {
            // With focus the emoji goes in at the selection start read above; without focus it is
            // appended after the current text.
            if (bottomView.inputEdit.hasFocus()) {
                //添加图片
                bottomView.inputEdit.getText().insert(index, emoji);
            } else {
                bottomView.inputEdit.getText().insert(bottomView.inputEdit.getText().toString().length(), emoji);
            }
        }
    }
}
