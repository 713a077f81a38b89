package app.chat.ui;

/**
 * The choice made in the login dialogs.
 */
public class LoginChoiceDialog {

    /** Carries the pending login from the dialog back to its screen. */
    public interface ChoiceListener {
    }
}
