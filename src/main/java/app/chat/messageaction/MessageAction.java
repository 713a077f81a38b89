package app.chat.messageaction;

/** What a row asks of its chat screen when a failed message is tapped to be sent again. */
public enum MessageAction {
    RESEND
}
