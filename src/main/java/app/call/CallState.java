/*
 * Global flag that CallInviteHandler reads to ignore incoming call invites while it is true.
 */
package app.call;

public class CallState {
    public static boolean inCall = false;
}
