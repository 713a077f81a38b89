/*
 * Puts a picked face into the group message input. The text "[del]" removes the last character
 * through ChatUtils.deleteLastChar. Any other span goes at the cursor if the input has focus, or
 * at the end otherwise.
 */
package n.f.a.a.w.settings.groupmsg;

import android.text.SpannableString;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatBottomForSendGroup;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class GroupEmojiInsertListener implements ChatFaceView.EmojiInsertListener {
    public final ChatBottomForSendGroup bottom;

    public GroupEmojiInsertListener(ChatBottomForSendGroup bottom) {
        this.bottom = bottom;
    }

    @Override
    public void onEmojiSelected(SpannableString spannableString) {
        // The selection start is read before the branch, but only the focused case uses it.
        int selectionStart = bottom.inputText.getSelectionStart();

        if ("[del]".equals(spannableString.toString())) {
            ChatUtils.deleteLastChar(bottom.inputText);
        } else {
            if (bottom.inputText.hasFocus()) {
                bottom.inputText.getText().insert(selectionStart, spannableString);
            } else {
                // Example: with text "hi" and no focus, the span is inserted at index 2, after the
                // existing text.
                bottom.inputText.getText().insert(bottom.inputText.getText().toString().length(), spannableString);
            }
        }
    }
}
