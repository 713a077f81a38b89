/*
 * Media listener that only holds a reference to the main activity and declares no methods of its
 * own.
 */
package app.call.callback;

import app.chat.media.MediaListener;

import org.prirenia.iimm.chat.ui.MainActivity;

public class MainActivityHolder implements MediaListener {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
