/*
 * Click listener on PublishNumberActivity that opens PublicNumberSearchActivity with a plain
 * explicit Intent carrying no extras. The held activity serves as both the launch context and the
 * caller.
 */
package app.contacts.listener;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.PublishNumberActivity;
import org.prirenia.iimm.chat.ui.nearby.PublicNumberSearchActivity;

public final class PublicNumberSearchClick implements View.OnClickListener {
    public final PublishNumberActivity activity;

    public PublicNumberSearchClick(PublishNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, PublicNumberSearchActivity.class));
    }
}
