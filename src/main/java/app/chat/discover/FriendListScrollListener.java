/*
 * Scroll listener for the message search results. It pauses Glide image requests while the list
 * moves and resumes them once it stops. It keeps fragment.isScrolling in step with the scroll
 * state, and runs a refresh asked for through needsRefresh once the list goes idle.
 */
package app.chat.discover;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class FriendListScrollListener extends RecyclerView.OnScrollListener {

    public final MessageSearchFragment fragment;

    public FriendListScrollListener(MessageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every state change, idle or not.
        fragment.adapter.onScrollIdle();

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.isScrolling = false;
            if (fragment.needsRefresh) {
                MessageSearchFragment.refreshResults(fragment);
            }
            try {
                // A detached fragment has no context; in that case Glide is left alone.
                if (fragment.getContext() != null) {
                    Glide.with(fragment.getContext()).resumeRequests();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            fragment.isScrolling = true;
            try {
                if (fragment.getContext() != null) {
                    Glide.with(fragment.getContext()).pauseRequests();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
