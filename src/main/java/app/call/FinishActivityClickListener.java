/*
 * Click handler that closes the given group member selection screen on any click, whichever view
 * was tapped.
 */
package app.call;

import android.view.View;

import org.prirenia.iimm.chat.call.GroupSelectActivity;

public class FinishActivityClickListener implements View.OnClickListener{
    public final GroupSelectActivity activity;
    public FinishActivityClickListener(GroupSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
