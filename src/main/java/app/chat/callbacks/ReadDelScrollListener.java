/*
 * Sets FLAG_SECURE on the chat window while any read-and-delete message lies in the scanned range
 * of rows, and clears it otherwise. On each scroll it checks the messages from the first visible
 * position onward and records in hasReadDel whether any has the read-delete flag. It changes the
 * window flag only when that answer differs from the last one.
 */
package app.chat.callbacks;

import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.message.ChatActivity;

public class ReadDelScrollListener extends RecyclerView.OnScrollListener {

    public final ChatActivity activity;
    /**
     * Result of the last scan; it starts false, so the first scan that finds such a message sets
     * the flag.
     */
    public boolean hasReadDel = false;

    public ReadDelScrollListener(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (firstVisibleItemPosition >= 0 && visibleItemCount > 0) {
            // The end index is the last visible position plus the visible count, capped at the
            // item count. With first 10, last 14, 5 visible and 30 items, positions 10 to 18 are
            // scanned; with 16 items the scan stops at 15.
            List<ChatMessage> messages = activity.messages.subList(firstVisibleItemPosition, Math.min((lastVisibleItemPosition + visibleItemCount), totalItemCount));
            boolean old = hasReadDel;
            hasReadDel = false;
            for (ChatMessage message : messages) {
                if (message.getIsReadDel()) {
                    hasReadDel = true;
                    break;
                }
            }
            // Block screenshots while a read-and-delete message is on screen
            if (hasReadDel != old) {
                if (hasReadDel) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }
}
