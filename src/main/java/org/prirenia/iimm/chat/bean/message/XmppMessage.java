package org.prirenia.iimm.chat.bean.message;

import java.io.Serializable;

/**
 * What every message that travels on the IM channel has: its packet id and its send time
 * (seconds; the double keeps the fraction that orders messages).
 */
public abstract class XmppMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_TEXT = 1;
    /** A read receipt: its content is the packet id of the message that was read. */
    public static final int TYPE_READ = 26;
    /** From the server: a friend liked one of the owner's circle posts (objectId, content: the post). */
    public static final int TYPE_CIRCLE_PRAISE = 301;
    /** From the server: the account logged in on another device, so this login has ended. */
    public static final int TYPE_LOGIN_CONFLICT = 9000;

    public abstract String getPacketId();

    public abstract long getTimeSend();

    public abstract double getDoubleTimeSend();
}
