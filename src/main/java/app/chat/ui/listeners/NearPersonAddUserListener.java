/*
 * Opens UserAddActivity from the nearby-people screen when its add button is clicked.
 */
package app.chat.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Objects;

import org.prirenia.iimm.chat.ui.me.NearPersonActivity;
import org.prirenia.iimm.chat.ui.nearby.UserAddActivity;

public final class NearPersonAddUserListener implements View.OnClickListener {
    public final NearPersonActivity activity;

    @Override
    public final void onClick(View view) {
        // Fails fast with NullPointerException, before any Intent is created, if the listener was
        // built with a null activity.
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, UserAddActivity.class));
    }

    public NearPersonAddUserListener(NearPersonActivity activity) {
        this.activity = activity;
    }
}
