/*
 * Immutable holder that groups a user ID, a PublicMessage and a ListView so they travel together;
 * all three fields are final and set once.
 */
package app.circle.business;

import android.widget.ListView;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public class PendingCommentInfo {
    public final String userId;
    public final PublicMessage message;
    public final ListView listView;

    public PendingCommentInfo(String token, String userId, int typeId, int defaultType, String content, PublicMessage message, ListView listView) {
        this.userId = userId;
        this.message = message;
        this.listView = listView;
    }
}
