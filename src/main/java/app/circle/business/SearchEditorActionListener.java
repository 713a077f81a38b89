/*
 * Starts a keyword search in BusinessCircleSearchActivity when the keyboard's search action fires.
 * An empty trimmed keyword shows a toast asking for input. Otherwise paging is reset and the first
 * page is loaded with the keyword alone.
 */
package app.circle.business;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BusinessCircleSearchActivity activity;

    public SearchEditorActionListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions return false so the default handling still runs; the search action
        // returns true even when the keyword is empty.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 搜索
            activity.keyword = TextHelper.getTrimmedText(activity.binding.inputField);
            if (TextUtils.isEmpty(activity.keyword)) {
                ToastUtils.showShortToast("请输入搜索内容");
            } else {
                activity.noMoreData = false;
                activity.pageIndex = 0;
                // 3 is the mode set for a keyword search; SearchFilterClickListener changes 3 to 4
                // once a date is picked.
                activity.displayMode = 3;
                // The field is read and trimmed again, giving the same text as keyword; the user,
                // type and month arguments are passed as empty strings.
                activity.loadPublicMessages(true, "", "", "", TextHelper.getTrimmedText(activity.binding.inputField));
            }

            return true;
        }

        return false;
    }
}
