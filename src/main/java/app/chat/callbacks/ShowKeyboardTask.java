/*
 * Runnable that focuses the chat input, moves the cursor to the end of its text and toggles the
 * soft keyboard.
 */
package app.chat.callbacks;

import android.view.inputmethod.InputMethodManager;

import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class ShowKeyboardTask implements Runnable {
    public final ChatActivity activity;
    public final InputMethodManager inputMethodManager;

    public ShowKeyboardTask(ChatActivity activity, InputMethodManager inputMethodManager) {

        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        activity.chatBottomView.getmChatEdit().requestFocus();
        // A selection at the text length puts the cursor after the last character; for "hello"
        // that is 5.
        activity.chatBottomView.getmChatEdit().setSelection(activity.chatBottomView.getmChatEdit().getText().toString().length());
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
