/*
 * Handles a click on the zan entry of a DiscoverFragment. It hides the zan badge, posts an
 * IntHolder of 0 on EventBus, and opens NewZanActivity with "OpenALL" set to false.
 */
package app.chat.discover;

import android.content.Intent;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.Objects;

import app.chat.ui.adapter.IntHolder;
import app.util.UiUtils;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;
import org.prirenia.iimm.chat.ui.circle.range.NewZanActivity;

public final class ZanClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public ZanClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        if (UiUtils.isRapidClick(v)) {
            // The badge is hidden before the activity starts, so it is already gone when the user
            // returns.
            fragment.zanBadge.setVisibility(View.GONE);
            // Subscribers to IntHolder receive the value 0.
            EventBus.getDefault().post(new IntHolder(0));
            Intent intent = new Intent(fragment.getActivity(), NewZanActivity.class);
            intent.putExtra("OpenALL", false);
            fragment.startActivity(intent);
        }
    }
}
