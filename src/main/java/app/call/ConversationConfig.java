/*
 * Holds a conversation's title, content text, list of JIDs and muted flag in public final fields;
 * muted is autoboxed, so it is never null when built here.
 */
package app.call;

import java.util.List;

public class ConversationConfig {
    public final String title;
    public final String content;
    public final List<String> jids;
    public final Boolean muted;
    public ConversationConfig(String title, String avatar, String signature, String detail, String note, String content, List<String> jids, boolean muted) {
        this.title = title;
        this.content = content;
        this.jids = jids;
        this.muted = muted;
    }
}
