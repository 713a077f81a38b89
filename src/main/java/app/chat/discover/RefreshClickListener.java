/*
 * Click handler for a DiscoverFragment that calls the fragment's onSuccess method, but only when
 * UiUtils.isRapidClick returns true for the clicked view.
 */
package app.chat.discover;

import android.view.View;

import java.util.Objects;

import app.util.UiUtils;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;

public final class RefreshClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public RefreshClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        if (UiUtils.isRapidClick(v)) {
            fragment.getContext();
            fragment.onSuccess();
        }
    }
}
