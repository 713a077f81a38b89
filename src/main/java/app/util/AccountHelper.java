package app.util;

import android.widget.Button;

/**
 * State that the account screens share.
 */
public class AccountHelper {
    /** The SMS code button of the screen that asked for a code last. */
    public static Button codeButton;
}
