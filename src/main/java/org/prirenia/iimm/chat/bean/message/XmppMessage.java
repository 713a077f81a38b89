package org.prirenia.iimm.chat.bean.message;

import java.io.Serializable;

/**
 * What every message that travels on the IM channel has: its packet id and its send time
 * (seconds; the double keeps the fraction that orders messages).
 */
public abstract class XmppMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_TEXT = 1;
    /** A notice shown in the middle of the chat (a recalled message, for one). */
    public static final int TYPE_TIP = 10;
    /** A text that quotes another message, kept as JSON in its objectId. */
    public static final int TYPE_REPLY = 94;
    /** A merged forward: its content is the JSON list of the messages' bodies, its objectId the title. */
    public static final int TYPE_CHAT_HISTORY = 85;
    /** Recalls the sender's message whose packet id is the content. */
    public static final int TYPE_BACK = 202;
    /** A sticker: its content is the image's URL. */
    public static final int TYPE_GIF = 5;
    /** An image: content its URL, location_x/_y its width and height. */
    public static final int TYPE_IMAGE = 2;
    /** A voice recording (AMR): content its URL, timeLen its seconds. */
    public static final int TYPE_VOICE = 3;
    /** A place: location_x/_y its latitude and longitude, objectId its address. */
    public static final int TYPE_LOCATION = 4;
    /** A video: content its URL, timeLen its seconds, fileSize its bytes. */
    public static final int TYPE_VIDEO = 6;
    /** A person's card: objectId the user id, content the name. */
    public static final int TYPE_CARD = 8;
    /** A file: content its URL, objectId its name, fileSize its bytes. */
    public static final int TYPE_FILE = 9;
    /** A read receipt: its content is the packet id of the message that was read. */
    public static final int TYPE_READ = 26;
    /** A strong reminder of a room message (its text): the members see it over whatever is open. */
    public static final int TYPE_STRONG_REMIND = 940;
    /** From the server: a friend liked one of the owner's circle posts (objectId, content: the post). */
    public static final int TYPE_CIRCLE_PRAISE = 301;
    /** From the server: the account logged in on another device, so this login has ended. */
    public static final int TYPE_LOGIN_CONFLICT = 9000;

    public abstract String getPacketId();

    public abstract long getTimeSend();

    public abstract double getDoubleTimeSend();

    /** Called by a MessageTimer on each tick before its count runs out; nothing by default. */
    public void onTimeStart() {
    }

    /** Called by a MessageTimer when its count has run out; nothing by default. */
    public void onTimeOut() {
    }
}
