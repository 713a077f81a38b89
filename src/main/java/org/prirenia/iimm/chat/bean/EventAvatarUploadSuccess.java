package org.prirenia.iimm.chat.bean;

/**
 * Posted on the EventBus when the user's new avatar is stored, so screens showing it reload.
 */
public class EventAvatarUploadSuccess {
    public final boolean success;

    public EventAvatarUploadSuccess(boolean success) {
        this.success = success;
    }
}
