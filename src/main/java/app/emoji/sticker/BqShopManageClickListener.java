/*
 * A click listener on the sticker shop screen that opens BqManageActivity and waits for its
 * result.
 */
package app.emoji.sticker;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class BqShopManageClickListener implements View.OnClickListener {
    public final BqShopActivity activity;

    public BqShopManageClickListener(BqShopActivity bqShopActivity) {
        this.activity = bqShopActivity;
    }

    @Override //android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, BqManageActivity.class);
        // The result comes back to BqShopActivity's onActivityResult with request code 1002, which
        // is how that result is told apart from others.
        this.activity.startActivityForResult(intent, 1002);
    }
}
