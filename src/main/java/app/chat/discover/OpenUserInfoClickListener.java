/*
 * Opens BasicInfoActivity for the DiscoverFragment's user when a view is clicked.
 */
package app.chat.discover;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import app.util.UiUtils;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

public final class OpenUserInfoClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public OpenUserInfoClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        // Nothing happens unless UiUtils.isRapidClick(v) returns true.
        if (UiUtils.isRapidClick(v)) {
            Intent intent = new Intent(fragment.getActivity(), BasicInfoActivity.class);
            // The fragment's userId is passed as the "userId" extra, so the screen shows that
            // user's information.
            intent.putExtra("userId", fragment.userId);
            fragment.startActivity(intent);
        }
    }
}
