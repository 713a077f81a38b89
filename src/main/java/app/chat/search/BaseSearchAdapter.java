/*
 * Base RecyclerView adapter for one section of search results, holding the matched items, the
 * current keyword and optional empty and more views. filter() stores the keyword, then either
 * clears the list on empty input or hands the search to AsyncRunner with a SearchTaskRunner and a
 * SearchErrorHandler. Subclasses supply queryItems() and getEmptyHintRes(). getItemCount() caps
 * the visible rows at maxCount, while updateEmptyState() compares the full match count with that
 * cap to decide whether the more view shows.
 */
package app.chat.search;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AsyncRunner;
import app.util.SkinTheme;

public abstract class BaseSearchAdapter<T extends RecyclerView.ViewHolder, E> extends RecyclerView.Adapter<T> {

    public View emptyView;
    public View moreView;
    public List<E> items = new ArrayList<>();
    public String keyword;
    public ClickCallback clickCallback;
    public int maxCount;

    public BaseSearchAdapter(int maxCount, ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        // A non-positive maxCount means no cap, stored as Integer.MAX_VALUE.
        if (maxCount <= 0) {
            this.maxCount = Integer.MAX_VALUE;
        } else {
            this.maxCount = maxCount;
        }
    }

    public void fireClick() {
        if (clickCallback != null) clickCallback.onClick();
    }
    //高亮显示字符串
    public void highlightText(TextView textView, String fullText) {
        // Only the first case-sensitive match is colored, and keyword must be non-null; e.g.
        // "hello world" with "wor" colors the range [6, 9).
        int matchIndex = fullText.indexOf(keyword);
        if (matchIndex < 0) {
            textView.setText(fullText);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        builder.setSpan(new ForegroundColorSpan(SkinTheme.getTheme(textView.getContext()).altColor),
                matchIndex, matchIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    public void filter(String keyword) {
        this.keyword = keyword;
        // Empty or null input clears results at once and reports zero matches instead of starting
        // a search.
        if (TextUtils.isEmpty(keyword)) {
            items.clear();
            notifyDataSetChanged();
            updateEmptyState(0);
        } else {
            AsyncRunner.runInBackgroundWithErrorHandler(this, new SearchErrorHandler(this), new SearchTaskRunner(this, keyword));
        }
    }

    public final void updateEmptyState(int matchedCount) { //删除无内容的显示
        if (emptyView != null) {
            // With zero matches the empty view is set to GONE, otherwise to VISIBLE.
            if (matchedCount == 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (moreView != null) {
            if (matchedCount > maxCount) { //搜索出来的数目大于maxCount则可以点表头更多按钮
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() { //获取搜索项最大值
        // E.g. maxCount 3 with 5 items shows 3 rows, and updateEmptyState(5) then shows moreView.
        if (items.size() > maxCount) {
            return maxCount;
        } else {
            return items.size();
        }
    }

    @StringRes
    public abstract int getEmptyHintRes();

    public abstract List<E> queryItems(String keyword) throws Exception;

    public interface ClickCallback {
        void onClick();
    }

}
