package app.xmpp;

/**
 * Hands the app's messages to the IM server. Only the smallest form that the password and
 * log-out paths call is here; the IM layer (issue 5) fills in the sending.
 */
public class MessageSender {
    /** Whether a connection is held for sending. */
    public static boolean ready;

    /** Drops the connection: nothing is sent until the next login connects again. */
    public static void release() {
        ready = false;
    }

    /** Starts afresh: the connection held so far is dropped, and the next one is made anew. */
    public static void refresh() {
        release();
    }

    /**
     * The app-lock code changed. With a connection, the user's other devices are told; without
     * one there is nobody to tell.
     */
    public static void onLockPasswordChanged() {
    }
}
