/*
 * Moves input focus to the chat bottom's edit field on every touch of the view it is attached to.
 */
package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

import org.prirenia.iimm.chat.view.ChatBottomView;

public final class ChatBottomTouchListener implements View.OnTouchListener {
   public final ChatBottomView chatBottom;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.chatBottom.mChatEdit.requestFocus();
      // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
      return false;
   }

   public ChatBottomTouchListener(ChatBottomView chatBottom) {
      this.chatBottom = chatBottom;
   }
}
