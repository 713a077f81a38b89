/*
 * Stateless callback that shows a short toast with the data-save-failed string. One shared
 * instance is reused because it holds no fields.
 */
package app.chat.share;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

/**
 * 加载失败
 */

public final class ShareGroupToastCallback implements AsyncRunner.ResultCallback {
    public static final ShareGroupToastCallback instance = new ShareGroupToastCallback();

    @Override
    public final void apply(Object _base) {
        ToastUtils.showShortResToast(R.string.data_save_failed);
    }
}
