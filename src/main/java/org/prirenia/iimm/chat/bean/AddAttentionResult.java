package org.prirenia.iimm.chat.bean;

/**
 * The reply to a friend request (attention): type 1 the request waits for the other's
 * verification, 2 both are friends now.
 */
public class AddAttentionResult {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
