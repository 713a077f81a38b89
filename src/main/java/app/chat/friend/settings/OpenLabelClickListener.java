/*
 * Debounced click listener on SetRemarkActivity that opens SetLabelActivity for the friend being
 * edited.
 */
package app.chat.friend.settings;

import android.content.Intent;
import android.view.View;

import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;
import org.prirenia.iimm.chat.ui.message.single.SetRemarkActivity;

public class OpenLabelClickListener extends DebouncedClickListener {
    public final SetRemarkActivity activity;

    public OpenLabelClickListener(SetRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        Intent intent = new Intent(this.activity, SetLabelActivity.class);
        // The friend's id is passed as the userId extra; a null friendUserId is still put as the
        // extra, holding null.
        intent.putExtra("userId", this.activity.friendUserId);
        this.activity.startActivity(intent);
    }
}
