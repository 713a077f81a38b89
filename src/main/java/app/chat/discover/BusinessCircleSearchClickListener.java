/*
 * Click handler on the discover screen that opens BusinessCircleSearchActivity. It starts the
 * activity from the fragment's context with a plain intent carrying no extras, and only when
 * UiUtils.isRapidClick returns true for the view.
 */
package app.chat.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.UiUtils;

import org.prirenia.iimm.chat.fragment.DiscoverFragment;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class BusinessCircleSearchClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public BusinessCircleSearchClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isRapidClick(view)) {
            Context ctx = this.fragment.getContext();
            int zero = BusinessCircleSearchActivity.ZERO;
            ctx.startActivity(new Intent(ctx, BusinessCircleSearchActivity.class));
        }
    }
}
