/*
 * Opens the image picker with isFrontSide set to false beforehand; it is the counterpart of
 * RealNameCheckedListener, which sets it to true.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.RealNameActivity;

public class RealNameUncheckedListener implements View.OnClickListener {
    public final RealNameActivity activity;

    public RealNameUncheckedListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("------1");
        activity.isFrontSide = false;
        RealNameActivity.openImagePicker(activity);
    }
}
