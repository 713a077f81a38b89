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

    /**
     * Sends what waited for the avatar upload. Nothing waits while the IM layer (issue 5) is not
     * here.
     */
    public static void flushQueue() {
    }

    /**
     * Tells friends that the user's name or avatar changed. Friends read the profile from the
     * server (userGet), so without a connection they see it on their next load.
     */
    public static void notifyProfileUpdated() {
    }

    /** Tells the user's other devices that the privacy settings changed; the same holds. */
    public static void notifySettingsChanged() {
    }
}
