/*
 * Immutable holder for a single ChatToolsView reference.
 */
package app.chat.ui;

import org.prirenia.iimm.chat.view.ChatToolsView;

public final class ChatToolsRef {
   public final ChatToolsView toolsView;

   public ChatToolsRef(ChatToolsView toolsView) {
      this.toolsView = toolsView;
   }
}
