/*
 * Scroll listener for the chat content view that passes each scroll-state change on to every
 * listener in the view's scrollListeners collection.
 */
package app.chat.messageaction;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class ChatScrollListener extends RecyclerView.OnScrollListener {

    public final MucChatContentView contentView;

    public ChatScrollListener(MucChatContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Listeners are called in the collection's iteration order, each with the same
        // RecyclerView and state, so an exception from one stops the rest.
        for(RecyclerView.OnScrollListener listener : contentView.scrollListeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false once the list cannot move further toward its end; both
        // branches only check that contentView is non-null.
        if(!contentView.canScrollVertically(1)) {
            Objects.requireNonNull(contentView);
        } else {
            Objects.requireNonNull(contentView);
        }

    }
}
