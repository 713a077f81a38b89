/*
 * Runnable that brings the list item at a stored adapter position into view. If the item is
 * currently attached it smooth-scrolls to it; otherwise the layout manager jumps straight to the
 * position.
 */
package app.chat.messageaction;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public final class ScrollToMessageRunnable implements Runnable {

    public final MucChatContentView contentView;
    public final RecyclerView recyclerView;
    public final int position;
    public final LinearLayoutManager layoutManager;

    public ScrollToMessageRunnable(MucChatContentView contentView, RecyclerView recyclerView, int position, LinearLayoutManager layoutManager) {
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.position = position;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void run() {
        int position = this.position;
        Objects.requireNonNull(this.contentView);

        // index of the target among the currently attached children
        int childIndex = position - recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // For example, if the first attached child is at position 10 and five children are
        // attached, position 13 gives index 3, so the list smooth-scrolls by that child's bottom
        // edge; position 20 gives 10 and takes the else branch.
        if(childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
            recyclerView.smoothScrollBy(0, recyclerView.getChildAt(childIndex).getBottom());
        } else {
            // The jump places the item with an offset equal to the negated bottom edge of the
            // content view.
            layoutManager.scrollToPositionWithOffset(position, -this.contentView.getBottom());
        }
    }
}
