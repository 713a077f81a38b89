/*
 * Search button handler: empty input shows a toast asking for a public account name; otherwise it
 * opens PublicNumberListActivity with the typed text.
 */
package app.nearby;

import android.view.View;

import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.nearby.PublicNumberListActivity;
import org.prirenia.iimm.chat.ui.nearby.PublicNumberSearchActivity;

/**
 * 搜索按钮
 *
 */
public final class SearchClickListener implements View.OnClickListener {
    public final PublicNumberSearchActivity activity;

    public SearchClickListener(PublicNumberSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (TextHelper.isTextEmpty(activity.searchInput)) {
            ToastUtils.showShortToast("请输入公众号");
        } else {
            // The text is passed as the extra "keyWord", so renaming the key breaks any screen
            // that reads that extra.
            TextHelper.startActivityWithExtra(activity.context,
                    PublicNumberListActivity.class, "keyWord", activity.searchInput.getText().toString());
        }
    }
}
