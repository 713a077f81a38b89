/*
 * A click listener that closes its BqShopActivity by calling finish, no matter which view
 * triggered it.
 */
package app.emoji.sticker;

import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public final class BqShopFinishListener implements View.OnClickListener {
    public final BqShopActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BqShopFinishListener(BqShopActivity bqShopActivity) {
        this.activity = bqShopActivity;
    }
}
