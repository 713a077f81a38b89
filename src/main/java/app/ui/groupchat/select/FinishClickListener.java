/*
 * Closes the face-to-face group screen by finishing the held activity when the view it is attached
 * to is tapped.
 */
package app.ui.groupchat.select;

import android.view.View;

import org.prirenia.iimm.chat.ui.groupchat.FaceToFaceGroup;

public final class FinishClickListener implements View.OnClickListener {
    public final FaceToFaceGroup activity;

    public FinishClickListener(FaceToFaceGroup activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
