/*
 * Click handler that finishes the given PublicNumberListActivity, closing that screen.
 */
package app.nearby;

import android.view.View;

import org.prirenia.iimm.chat.ui.nearby.PublicNumberListActivity;

public class PublicNumberBackListener implements View.OnClickListener{
    public final PublicNumberListActivity activity;

    public PublicNumberBackListener(PublicNumberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
