package app.chat.ui;

import android.view.View;

/**
 * Takes a click on the date popup's panel so that it does not reach the backdrop behind it.
 */
public class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public void onClick(View v) {
    }
}
