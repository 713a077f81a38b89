/*
 * Stateless callback that shows a short toast with the data-save-failed string. Because it has no
 * fields, one shared instance serves every caller.
 */
package app.chat.share;

import app.util.AsyncRunner;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;

/**
 * 加载好友信息失败
 */

public final class ShareFriendToastCallback implements AsyncRunner.ResultCallback {
    public static final ShareFriendToastCallback instance = new ShareFriendToastCallback();

    @Override
    public final void apply(Object _base) {
        ToastUtils.showShortResToast(R.string.data_save_failed);
    }
}
