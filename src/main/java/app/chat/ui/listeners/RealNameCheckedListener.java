/*
 * Opens the image picker with isFrontSide set to true beforehand; RealNameUncheckedListener does
 * the same with false.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.RealNameActivity;

public class RealNameCheckedListener implements View.OnClickListener {
    public final RealNameActivity activity;

    public RealNameCheckedListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("------2");
        activity.isFrontSide = true;
        RealNameActivity.openImagePicker(activity);
    }
}
