/*
 * Hides the group screen's soft keyboard whenever its list changes scroll state.
 */
package app.chat.discover;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.prirenia.iimm.chat.fragment.GroupFragment;

public class HideKeyboardOnScrollListener extends RecyclerView.OnScrollListener {
    public final GroupFragment groupFragment;

    public HideKeyboardOnScrollListener(GroupFragment fragment) {
        this.groupFragment = fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every state change, idle included, and uses the search input's window token; a
        // flags value of 0 makes the hide unconditional.
        this.groupFragment.inputMethodManager.hideSoftInputFromWindow(this.groupFragment.searchInput.getApplicationWindowToken(), 0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
